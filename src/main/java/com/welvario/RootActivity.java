/*
 * Routes app start. With no stored user or access token it opens sign-in; otherwise it opens the
 * dashboard, restores the user and sets the API auth header to the token type, a space, then the
 * token. It then finishes, leaving the back stack.
 */
package com.welvario;

import android.content.Intent;

import com.welvario.api.API;
import com.welvario.api.response.ResponseUser;
import com.welvario.base.BaseActivity;
import com.welvario.utils.UserDefaults;

public class RootActivity extends BaseActivity {

    @Override
    protected int getContentViewResource() {
        return 0;
    }

    @Override
    protected void onViewCreated() {
        ResponseUser user = UserDefaults.getUser();
        if (user == null || user.getData().getAccessToken() == null) {
            startActivity(new Intent(this, SignInActivity.class));
        } else {
            startActivity(new Intent(this, DashboardActivity.class));
            UserDefaults.setUser(user);
            API.setAccessToken(user.getData().getTokenType() + " " + user.getData().getAccessToken());
        }
        finish();
    }
}
