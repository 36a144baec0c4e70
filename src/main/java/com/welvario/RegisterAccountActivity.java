/*
 * Shows a sign-up form, checks that the two password entries match and sends first name, last
 * name, email and password to the server. The done menu item is the only trigger for
 * registerAccount. On success the returned user, the typed email and a token string are stored
 * before RegisterDeviceActivity is opened; on a bad request each rejected field is emptied and
 * shows the server's first message. A layout listener hands focus to theftFocus whenever the soft
 * keyboard seems closed.
 */
package com.welvario;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Rect;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.welvario.api.API;
import com.welvario.api.APICallback;
import com.welvario.api.request.SignUp;
import com.welvario.api.response.BadRequest;
import com.welvario.api.response.ResponseUser;
import com.welvario.base.ToolbarActivity;
import com.welvario.utils.UserDefaults;

public class RegisterAccountActivity extends ToolbarActivity {

    @BindView(R.id.rootLayout)
    LinearLayout rootLayout;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.etFirstName)
    EditText etFirstName;
    @BindView(R.id.etLastName)
    EditText etLastName;
    @BindView(R.id.etEmail)
    EditText etEmail;
    @BindView(R.id.etPassword)
    EditText etPassword;
    @BindView(R.id.etRePassword)
    EditText etRePassword;
    /**
     * Receives focus whenever the form fields give it up, so none of them keeps a cursor after the
     * keyboard closes.
     */
    @BindView(R.id.theftFocus)
    EditText theftFocus;

    @Override
    protected int getContentViewResource() {
        return R.layout.activity_register_account;
    }

    @Override
    protected void onViewCreated() {
        title.setText(R.string.register_account);
        // Runs after every layout pass, so focus is reset each time the visible window size
        // changes, not only once.
        rootLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                //r will be populated with the coordinates of your view that area still visible.
                Rect r = new Rect();
                rootLayout.getWindowVisibleDisplayFrame(r);

                // Height of the root view hidden below the visible frame; for a 2000 px root with
                // r.bottom 1900 this is 100.
                int heightDiff = rootLayout.getRootView().getHeight() - r.bottom;
                // The branch runs when that part is at most 15% of the root height: 100 is not
                // above 300, so focus moves, while r.bottom 1200 gives 800, which counts as an
                // open keyboard, and focus stays.
                if (!(heightDiff > rootLayout.getRootView().getHeight() * 0.15)) { // if more than 15% of the screen, its probably a keyboard...
                    etFirstName.clearFocus();
                    etLastName.clearFocus();
                    etEmail.clearFocus();
                    etPassword.clearFocus();
                    etRePassword.clearFocus();

                    theftFocus.requestFocus();
                }
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.done_string, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Registration starts and the event still reaches the parent handler below.
            case R.id.done:
                registerAccount();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    private void registerAccount() {
        // Only equality is checked here, so two empty passwords pass this check.
        if (!etPassword.getText().toString().equals(etRePassword.getText().toString())) {
            Toast.makeText(this, "Password not match", Toast.LENGTH_SHORT).show();
        } else {
            // Cancelable, so the user can dismiss it; nothing here stops the request when that
            // happens.
            final ProgressDialog loading = new ProgressDialog(this);
            loading.setIndeterminate(false);
            loading.setCancelable(true);
            loading.show();
            // Kept in a final local so the callback stores exactly the address that was sent, even
            // if the field changes meanwhile.
            final String email = etEmail.getText().toString();
            SignUp signUp = new SignUp();
            signUp.setFirstName(etFirstName.getText().toString());
            signUp.setLastName(etLastName.getText().toString());
            signUp.setEmail(email);
            signUp.setPassword(etPassword.getText().toString());

            API.service().registerAccount(signUp).enqueue(new APICallback<ResponseUser>() {
                @Override
                protected void onSuccess(ResponseUser responseUser) {
                    loading.dismiss();
                    UserDefaults.setUser(responseUser);
                    // The email stored is the one the account was registered with.
                    UserDefaults.setEmail(email);

                    // Token type and access token are joined with one space, so type Bearer and
                    // token abc become "Bearer abc".
                    API.setAccessToken(responseUser.getData().getTokenType() + " " + responseUser.getData().getAccessToken());
                    Intent intent = new Intent(RegisterAccountActivity.this, RegisterDeviceActivity.class);
                    // This activity is not finished, so Back returns to the filled form.
                    startActivity(intent);
                }

                @Override
                protected void onError(BadRequest error) {
                    // Only fields the server names are emptied and marked with the first message
                    // of their list; the confirm password field is never cleared here.
                    if (error.getEmail() != null) {
                        etEmail.setText("");
                        etEmail.setError(error.getEmail().get(0));
                    }

                    if (error.getPassword() != null) {
                        etPassword.setText("");
                        etPassword.setError(error.getPassword().get(0));
                    }

                    if (error.getLastName() != null) {
                        etLastName.setText("");
                        etLastName.setError(error.getLastName().get(0));
                    }

                    if (error.getFirstName() != null) {
                        etFirstName.setText("");
                        etFirstName.setError(error.getFirstName().get(0));
                    }

                    // The dialog closes only after all field errors are set.
                    loading.dismiss();
                }
            });
        }
    }
}
