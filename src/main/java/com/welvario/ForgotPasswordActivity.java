/*
 * Sends a password-reset request for the typed email address. On success it shows the server's
 * reply and restarts at the sign-in screen in a fresh task. On failure it puts the server's email
 * error on the field.
 */
package com.welvario;

import android.app.ProgressDialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.welvario.api.API;
import com.welvario.api.APICallback;
import com.welvario.api.request.Email;
import com.welvario.api.response.BadRequest;
import com.welvario.base.ToolbarActivity;

public class ForgotPasswordActivity extends ToolbarActivity {
    @BindView(R.id.etEmail)
    EditText etEmail;
    @BindView(R.id.title)
    TextView title;

    @Override
    protected int getContentViewResource() {
        return R.layout.activity_forgot_password;
    }

    @Override
    protected void onViewCreated() {
        title.setText(R.string.password_reset);
    }

    @OnClick(R.id.btnSend)
    void sendEmail() {
        final ProgressDialog loading = new ProgressDialog(this);
        loading.setIndeterminate(false);
        loading.setCancelable(true);
        loading.setMessage("Please wait...");
        loading.show();
        Email email = new Email();
        // The text is sent exactly as typed, with no trimming or format check here, so a bad
        // address is reported only through the server's error.
        email.setEmail(etEmail.getText().toString());
        API.service().forgotPassword(email).enqueue(new APICallback<String>() {
            @Override
            protected void onSuccess(String response) {
                Toast.makeText(ForgotPasswordActivity.this, response, Toast.LENGTH_SHORT).show();
                loading.dismiss();
                Intent intent = new Intent(ForgotPasswordActivity.this, SignInActivity.class);
                // NEW_TASK together with CLEAR_TASK removes every activity in the current task, so
                // pressing back from sign-in cannot return here.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }

            @Override
            protected void onError(BadRequest error) {
                // Only an email error is shown: the field is cleared and the first message in the
                // list becomes its error. Any other error just closes the dialog.
                if (error.getEmail() != null) {
                    etEmail.setText("");
                    etEmail.setError(error.getEmail().get(0));
                }
                loading.dismiss();
            }
        });
    }
}
