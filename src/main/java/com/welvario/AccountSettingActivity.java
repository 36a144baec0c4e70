/*
 * Loads the account's people from the backend and sends a tap to one of two screens, chosen by the
 * person's isAdmin flag. onViewCreated sets up the list and its click handler, then getTargets
 * fetches the people and fills the adapter. A child screen started with request code 1 that comes
 * back with RESULT_OK makes getTargets run again.
 */
package com.welvario;

import android.app.ProgressDialog;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.welvario.adapter.AdminAccountAdapter;
import com.welvario.api.API;
import com.welvario.api.APICallback;
import com.welvario.api.response.BadRequest;
import com.welvario.api.response.ResponseTarget;
import com.welvario.api.response.Targets;
import com.welvario.base.ToolbarActivity;

import org.parceler.Parcels;

// The account's people by name: one it administers opens AccountDetailActivity, one shared with it
// opens LinkedAccountActivity.
public class AccountSettingActivity extends ToolbarActivity {

    /**
     * Created in onViewCreated before the first fetch; the click handler and both fetch callbacks
     * read it, so they rely on that order.
     */
    private AdminAccountAdapter adapter;

    @Override
    protected int getContentViewResource() {
        return R.layout.activity_account_setting;
    }

    @Override
    protected void onViewCreated() {
        ((TextView) findViewById(R.id.title)).setText("Account Settings");

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new AdminAccountAdapter(new AdminAccountAdapter.OnItemClickListener() {
            @Override
            public void onClick(View view, int position) {
                // The position indexes whatever list getTargets last gave the adapter.
                Targets target = adapter.getItem(position);
                Intent intent;
                // The two screens get the person under different extra keys, so the key has to
                // match the screen it goes with.
                if (target.isAdmin()) {
                    intent = new Intent(AccountSettingActivity.this, AccountDetailActivity.class);
                    // Parceler's wrap makes the Targets object Parcelable so it can ride in the
                    // Intent.
                    intent.putExtra("EXTRA_ADMIN", Parcels.wrap(target));
                } else {
                    intent = new Intent(AccountSettingActivity.this, LinkedAccountActivity.class);
                    intent.putExtra("EXTRA_LINKEDACCOUNT", Parcels.wrap(target));
                }
                // Code 1 is the only code onActivityResult reloads on; a different code here would
                // leave the list stale.
                startActivityForResult(intent, 1);
            }
        });
        recyclerView.setAdapter(adapter);

        getTargets();
    }

    private void getTargets() {
        // A new dialog is made on every call and both callbacks dismiss it; because it is
        // cancelable, the user can close it while the request keeps running.
        final ProgressDialog loading = new ProgressDialog(this);
        loading.setIndeterminate(false);
        loading.setCancelable(true);
        loading.setMessage("Please wait...");
        loading.show();
        API.service().getTargets().enqueue(new APICallback<ResponseTarget>() {
            @Override
            protected void onSuccess(ResponseTarget responseTarget) {
                // Replaces every row with the list from the response rather than adding to it.
                adapter.setItems(responseTarget.getData().getTargets());
                loading.dismiss();
            }

            @Override
            protected void onError(BadRequest error) {
                loading.dismiss();
                Toast.makeText(AccountSettingActivity.this, error.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The person was edited, deleted or left: reload the list.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            getTargets();
        }
    }
}
