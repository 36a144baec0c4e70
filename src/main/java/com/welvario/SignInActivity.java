/*
 * Signs a user in. The button handler shows a progress dialog and sends the typed email and
 * password to the login call. On success it stores the email, the user and an authorization value,
 * then replaces this screen with the dashboard. On failure it shows per-field errors and a general
 * message, and two text links open registration and password recovery.
 */
package com.welvario;

import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.welvario.api.API;
import com.welvario.api.APICallback;
import com.welvario.api.request.LogIn;
import com.welvario.api.response.BadRequest;
import com.welvario.api.response.ResponseUser;
import com.welvario.base.BaseActivity;
import com.welvario.utils.UserDefaults;

public class SignInActivity extends BaseActivity {
    @BindView(R.id.etEmail) EditText etEmail;
    @BindView(R.id.etPassword) EditText etPassword;
    @BindView(R.id.btnSignIn) Button btnSignIn;
    @BindView(R.id.tvError) TextView tvError;

    /**
     * Made anew on each sign-in click and dismissed from whichever callback answers.
     */
    private ProgressDialog loading;

    @Override
    protected int getContentViewResource() {
        return R.layout.activity_sign_in;
    }

    @Override
    protected void onViewCreated() {
        btnSignIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the message left by an earlier failed attempt.
                tvError.setText("");
                loading = new ProgressDialog(SignInActivity.this);
                loading.setIndeterminate(false);
                loading.setCancelable(true);
                loading.setMessage("Please wait...");
                loading.show();

                LogIn logIn = new LogIn();
                logIn.setEmail(etEmail.getText().toString());
                logIn.setPassword(etPassword.getText().toString());
                // The request is queued rather than run here; its answer arrives in onSuccess or
                // onError below.
                API.service().loginAccount(logIn).enqueue(new APICallback<ResponseUser>() {

                @Override protected void onSuccess(ResponseUser response) {
                    loading.dismiss();
                    // Reads the email field again at response time rather than reusing the value
                    // that was sent.
                    UserDefaults.setEmail(etEmail.getText().toString());
                    UserDefaults.setUser(response);
                    // Joins token type and token with one space, e.g. type "Bearer" and token
                    // "abc" give "Bearer abc".
                    API.setAccessToken(response.getData().getTokenType() + " " + response.getData().getAccessToken());
                    Intent intent = new Intent(SignInActivity.this, DashboardActivity.class);
                    startActivity(intent);
                    // Finishing removes sign-in from the back stack, so Back from the dashboard
                    // does not return here.
                    finish();
                }

                @Override protected void onError(BadRequest response) {
                    // A missing message becomes an empty string, which clears the error line.
                    String error = response.getMessage() == null ? "" : response.getMessage();

                    if (response.getEmail() != null) {
                        etEmail.setText("");
                        // Only the first message in each field's list is shown, and the rejected
                        // input is erased.
                        etEmail.setError(response.getEmail().get(0));
                    }

                    if (response.getPassword() != null) {
                        etPassword.setText("");
                        etPassword.setError(response.getPassword().get(0));
                    }

                    loading.dismiss();
                    tvError.setText(error);
                }

                });
            }
        });
    }

    /**
     * Opened on top of sign-in, which stays in the back stack.
     */
    @OnClick(R.id.tvRegister) void onRegister() {
        startActivity(new Intent(this, RegisterTermActivity.class));
    }

    @OnClick(R.id.tvForgot) void onForgot() {
        startActivity(new Intent(this, ForgotPasswordActivity.class));
    }

}
