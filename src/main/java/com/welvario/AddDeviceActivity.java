/*
 * Loads the account's sensors from the backend and opens a sensor's details on tap, or the
 * registration screen from the add button. getSensors fills the adapter when the screen is
 * created. It runs again when the detail screen, started with request code 1, returns RESULT_OK.
 */
package com.welvario;

import android.app.ProgressDialog;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.welvario.adapter.DeviceAdapter;
import com.welvario.api.API;
import com.welvario.api.APICallback;
import com.welvario.api.response.BadRequest;
import com.welvario.api.response.ResponseSensor;
import com.welvario.base.ToolbarActivity;

import org.parceler.Parcels;

// The account's devices (sensors); a row opens its details, the button registers a new one.
// Leaving always returns RESULT_OK so the Dashboard reloads.
public class AddDeviceActivity extends ToolbarActivity {

    /**
     * Created before getSensors runs; the click handler and the fetch callbacks both read it.
     */
    private DeviceAdapter adapter;

    @Override
    protected int getContentViewResource() {
        return R.layout.activity_add_device;
    }

    @Override
    protected void onViewCreated() {
        ((TextView) findViewById(R.id.title)).setText("Devices");

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new DeviceAdapter(new DeviceAdapter.OnItemClickListener() {
            @Override
            public void onClick(View view, int position) {
                Intent intent = new Intent(AddDeviceActivity.this, DeviceDetailActivity.class);
                // The tapped sensor is wrapped by Parceler and sent under EXTRA_SENSOR.
                intent.putExtra("EXTRA_SENSOR", Parcels.wrap(adapter.getItem(position)));
                startActivityForResult(intent, 1);
            }
        });
        recyclerView.setAdapter(adapter);

        findViewById(R.id.btnAdd).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Started without a request code, so coming back from registration triggers no
                // reload here.
                startActivity(new Intent(AddDeviceActivity.this, RegisterDeviceActivity.class));
            }
        });

        getSensors();
    }

    private void getSensors() {
        // A fresh dialog per fetch; the user can cancel it, but that does not stop the request,
        // and both callbacks still dismiss it.
        final ProgressDialog loading = new ProgressDialog(this);
        loading.setIndeterminate(false);
        loading.setCancelable(true);
        loading.setMessage("Please wait...");
        loading.show();
        API.service().getSensors().enqueue(new APICallback<ResponseSensor>() {
            @Override
            protected void onSuccess(ResponseSensor responseSensor) {
                // getData() is the sensor list itself, and it replaces all rows.
                adapter.setItems(responseSensor.getData());
                loading.dismiss();
            }

            @Override
            protected void onError(BadRequest error) {
                loading.dismiss();
                Toast.makeText(AddDeviceActivity.this, error.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only code 1, the detail screen, leads to a reload.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            getSensors();
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so finish() is what closes the screen, after the
        // result has been set.
        setResult(RESULT_OK, new Intent());
        finish();
    }
}
