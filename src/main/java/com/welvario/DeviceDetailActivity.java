/*
 * Shows one sensor passed in through the intent, then loads the sensor's target from the API and
 * lists the target's view accounts. onViewCreated unwraps the sensor and fills the fixed fields,
 * then calls getDataTarget. On success, getDataTarget copies the accounts into item, and setData
 * attaches an adapter that shows them. The unlink button deletes the sensor and leaves through
 * onBackPressed, which returns RESULT_OK both after a delete and on a plain back press.
 */
package com.welvario;

import android.app.ProgressDialog;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.welvario.adapter.DeviceInsightAdapter;
import com.welvario.api.API;
import com.welvario.api.APICallback;
import com.welvario.api.response.BadRequest;
import com.welvario.api.response.ResponseDelete;
import com.welvario.api.response.ResponseTargetById;
import com.welvario.api.response.Sensors;
import com.welvario.api.response.ViewAccounts;
import com.welvario.base.ToolbarActivity;

import java.util.ArrayList;
import java.util.List;

import org.parceler.Parcels;

public class DeviceDetailActivity extends ToolbarActivity {

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.tvUser)
    TextView tvUser;
    @BindView(R.id.tvDeviceId)
    TextView tvDeviceId;
    @BindView(R.id.tvStatus)
    TextView tvStatus;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;


    /**
     * Set in onViewCreated from the intent and read by both API calls, so it must be set before
     * either request is made.
     */
    private Sensors sensor;
    /**
     * Filled by getDataTarget from the target response and handed to the adapter in setData.
     */
    private ArrayList<ViewAccounts> item = new ArrayList<>();


    @Override
    protected int getContentViewResource() {
        return R.layout.activity_device_detail;
    }

    @Override
    protected void onViewCreated() {
        title.setText(R.string.device_details);

        // Requires the launching intent to carry a Parcels-wrapped Sensors under "EXTRA_SENSOR";
        // if it is absent, sensor is null and the next line throws.
        sensor = Parcels.unwrap(getIntent().getParcelableExtra("EXTRA_SENSOR"));
        tvDeviceId.setText(sensor.getJuvoDeviceId());
        // The status is fixed text and is not read from the sensor.
        tvStatus.setText("Linked");

        getDataTarget();
    }

    private void getDataTarget() {
        final ProgressDialog loading = new ProgressDialog(this);
        loading.setIndeterminate(false);
        loading.setCancelable(true);
        loading.setMessage("Please wait...");
        loading.show();
        // The request is asynchronous, so the dialog stays up until onSuccess or onError dismisses
        // it. Because the dialog is cancelable, the user can close it early while the request
        // still completes.
        API.service().getTargetbyId(sensor.getTarget()).enqueue(new APICallback<ResponseTargetById>() {
            @Override
            protected void onSuccess(ResponseTargetById response) {
                tvUser.setText(response.getData().getName());

                List<ViewAccounts> viewAccounts = response.getData().getViewAccounts();
                // Appends each account to item, after anything item already holds.
                for (int i = 0; i < viewAccounts.size(); i++) {
                    item.add(viewAccounts.get(i));
                }

                // The list and its adapter are set up only once data has arrived, so after an
                // error the list stays empty.
                setData();

                loading.dismiss();
            }

            @Override
            protected void onError(BadRequest error) {
                loading.dismiss();
            }
        });
    }

    private void setData() {
        recyclerView.setHasFixedSize(true);

        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);

        DeviceInsightAdapter adapter = new DeviceInsightAdapter(new DeviceInsightAdapter.OnItemClickListener() {
            @Override
            public void onClick(View view, int position) {

            }
        });
        recyclerView.setAdapter(adapter);
        adapter.setItems(item);
    }

    @OnClick(R.id.btnUnlink)
    void deleteSensor() {
        final ProgressDialog loading = new ProgressDialog(this);
        loading.setIndeterminate(false);
        loading.setCancelable(true);
        loading.show();
        API.service().deleteSensor(sensor.getSensorId()).enqueue(new APICallback<ResponseDelete>() {
            @Override
            protected void onSuccess(ResponseDelete response) {
                loading.dismiss();
                // Goes through the overridden onBackPressed, so the caller receives RESULT_OK
                // after the unlink.
                DeviceDetailActivity.this.onBackPressed();
            }

            @Override
            protected void onError(BadRequest error) {
                loading.dismiss();
            }
        });
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        setResult(RESULT_OK, intent);
        finish();
    }

}
