/*
 * Shows one linked target and unlinks it. onViewCreated unwraps the Targets passed in the intent
 * and shows its name. The unlink button chains two requests: first fetch the account id, then send
 * it with the target's id to unlink. A progress dialog covers both requests and is dismissed on
 * every outcome. Leaving by back, including after a successful unlink, returns RESULT_OK with an
 * empty intent.
 */
package com.welvario;

import android.app.ProgressDialog;
import android.content.Intent;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.welvario.api.API;
import com.welvario.api.APICallback;
import com.welvario.api.request.AccountIdRequest;
import com.welvario.api.response.BadRequest;
import com.welvario.api.response.ResponseAccountId;
import com.welvario.api.response.ResponseNoData;
import com.welvario.api.response.Targets;
import com.welvario.base.ToolbarActivity;

import org.parceler.Parcels;

public class LinkedAccountActivity extends ToolbarActivity {
    @BindView(R.id.title)
    TextView       title;
    /**
     * Set in onViewCreated and read by unlinkTarget for its target id.
     */
    private Targets target;

    @Override
    protected int getContentViewResource() {
        return R.layout.activity_linked_account;
    }

    @Override
    protected void onViewCreated() {
        // The caller must put a Parceler-wrapped Targets under EXTRA_LINKEDACCOUNT, since the next
        // line dereferences the result.
        target = Parcels.unwrap(getIntent().getParcelableExtra("EXTRA_LINKEDACCOUNT"));
        title.setText(target.getName());

    }

    @OnClick(R.id.btnUnlink)
    void unlinkTarget() {
        final ProgressDialog loading = new ProgressDialog(this);
        loading.setIndeterminate(false);
        // The user can cancel the dialog, but the requests carry on and their callbacks still run.
        loading.setCancelable(true);
        loading.setMessage("Please wait...");
        loading.show();
        API.service().getAccountId().enqueue(new APICallback<ResponseAccountId>() {
            @Override
            protected void onSuccess(ResponseAccountId responseAccountId) {
                // A successful response without data is treated as a failure with a generic toast,
                // since there is no account id to send.
                if (responseAccountId.getData() != null) {
                    API.service()
                           .unlinkTarget(target.getTargetId(), new AccountIdRequest(responseAccountId.getData().getAccountId()))
                           .enqueue(new APICallback<ResponseNoData>() {
                               @Override
                               protected void onSuccess(ResponseNoData responseNoData) {
                                   // Calls this class's override, so a successful unlink finishes
                                   // the screen with RESULT_OK. The dialog is dismissed after
                                   // finish has been requested.
                                   onBackPressed();
                                   loading.dismiss();
                               }

                               @Override
                               protected void onError(BadRequest error) {
                                   loading.dismiss();
                                   Toast.makeText(LinkedAccountActivity.this, error.getMessage(), Toast.LENGTH_SHORT).show();
                               }
                           });
                } else {
                    loading.dismiss();
                    Toast.makeText(LinkedAccountActivity.this, "Unlink failed", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            protected void onError(BadRequest error) {
                loading.dismiss();
                Toast.makeText(LinkedAccountActivity.this, error.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Super is not called, so every back exit reports RESULT_OK. The result alone does not show
     * whether anything was unlinked.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        setResult(RESULT_OK, intent);
        finish();
    }
}
