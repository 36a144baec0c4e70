/*
 * Lets the user pick, for the sunset smart-light feature, a bridge, a light on that bridge and a
 * LIFX light, saving each choice in UserDefaults and showing it on the three labels. Tapping the
 * bridge label runs searchBridge, whose pick dialog leads to a confirm dialog and then
 * createAccount, which registers with the bridge and stores the returned username. searchLights
 * builds its URL from that stored IP and username, so it needs a completed pairing.
 * searchLifxLights saves the token typed in etToken and sends it as a Bearer token. Each search
 * shows a cancelable progress dialog that its callback dismisses.
 */
package com.welvario;

import android.app.ProgressDialog;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.welvario.adapter.LIFXLightAdapter;
import com.welvario.adapter.PhilipsBridgeAdapter;
import com.welvario.adapter.PhilipsLightAdapter;
import com.welvario.api.APICallback;
import com.welvario.api.LIFX;
import com.welvario.api.Philips;
import com.welvario.api.PhilipsBridge;
import com.welvario.api.request.CreateBridgeAccount;
import com.welvario.api.response.BadRequest;
import com.welvario.api.response.LIFXLight;
import com.welvario.api.response.ResponsePhilips;
import com.welvario.api.response.ResponsePhilipsBridge;
import com.welvario.base.ToolbarActivity;
import com.welvario.model.PhilipsLights;
import com.welvario.utils.UserDefaults;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SmartlightSunsetActivity extends ToolbarActivity {
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.tvBridge)
    TextView tvBridge;
    @BindView(R.id.tvLight)
    TextView tvLight;
    @BindView(R.id.etToken)
    EditText etToken;
    @BindView(R.id.tvLifxLight)
    TextView tvLifxLight;
    /**
     * Adapters live in fields because each click listener is created before its adapter is
     * assigned and reads the tapped item through the field at click time; every new search
     * replaces the previous adapter.
     */
    private PhilipsBridgeAdapter bridgeAdapter;
    private PhilipsLightAdapter lightAdapter;
    private LIFXLightAdapter lightLifxAdapter;

    @Override
    protected int getContentViewResource() {
        return R.layout.activity_smartlight_sunset;
    }

    @Override
    protected void onViewCreated() {
        title.setText(R.string.smartlight_sunset);
        // This label doubles as the record of the last paired bridge: createAccount's failure
        // paths read it back to restore the stored IP, so it must only change on a successful
        // pairing.
        tvBridge.setText(UserDefaults.getBridgeSmartLightSunsetIp());
        PhilipsLights smartLightSunset = UserDefaults.getSmartLightSunset();

        // When no light, or one without a name, was saved, the label keeps the text the layout
        // gives it.
        if (smartLightSunset != null && smartLightSunset.getName() != null) {
            tvLight.setText(smartLightSunset.getName());
        }
        LIFXLight lifxSmartlightSunset = UserDefaults.getLifxSmartlightSunset();
        if (lifxSmartlightSunset != null && lifxSmartlightSunset.getLabel() != null) {
            tvLifxLight.setText(lifxSmartlightSunset.getLabel());
        }
        // The token is stored apart from the chosen light; an edited token is saved again by
        // searchLifxLights or onBackPressed.
        etToken.setText(UserDefaults.getTokenLifxSmartLightSunset());
    }

    @OnClick(R.id.tvBridge)
    void onSearchBridge() {
        searchBridge();
    }

    @OnClick(R.id.tvLight)
    void onSearchLights() {
        searchLights();
    }

    @OnClick(R.id.tvLifxLight)
    void onSearchLifxLights() {
        searchLifxLights();
    }

    private void searchBridge() {
        // Created per call and captured by the callback, so each request dismisses its own dialog.
        final ProgressDialog loading = new ProgressDialog(this);
        loading.setIndeterminate(false);
        loading.setCancelable(true);
        loading.setMessage("Please wait...");
        loading.show();

        // Only each returned entry's internal IP address is used from this list.
        Philips.service()
                .getPhilips()
                .enqueue(new APICallback<List<ResponsePhilips>>() {
                    @Override
                    protected void onSuccess(List<ResponsePhilips> responsePhilipses) {
                        loading.dismiss();
                        final AlertDialog diag = new AlertDialog.Builder(SmartlightSunsetActivity.this)
                                .setView(R.layout.dialog_bridge)
                                .setTitle("Select your bridge")
                                .create();
                        diag.show();
                        // The dialog's custom view is looked up after show(), once the dialog has
                        // set up its content; if the list is not found, the dialog stays open with
                        // nothing to pick.
                        RecyclerView listBridge = (RecyclerView) diag.findViewById(R.id.listBridge);
                        if (listBridge != null) {
                            listBridge.setHasFixedSize(true);
                            RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(SmartlightSunsetActivity.this);
                            listBridge.setLayoutManager(layoutManager);
                            bridgeAdapter = new PhilipsBridgeAdapter(new PhilipsBridgeAdapter.OnItemClickListener() {
                                @Override
                                public void onClick(View view, int position) {
                                    // position indexes the items given to setItems below; this
                                    // list has no header row, so position 0 is the first bridge.
                                    final String ipAddress = bridgeAdapter.getItem(position);
                                    diag.dismiss();
                                    // A second dialog asks for the bridge button to be pressed;
                                    // closing it without tapping btnConfirm saves nothing.
                                    final AlertDialog dialog = new AlertDialog.Builder(SmartlightSunsetActivity.this)
                                            .setView(R.layout.dialog_pressbridge)
                                            .create();
                                    dialog.show();
                                    Button btnConfirm = (Button) dialog.findViewById(R.id.btnConfirm);
                                    if (btnConfirm != null)
                                        btnConfirm.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                // Saved first because createAccount builds its URL
                                                // from the stored IP rather than taking it as a
                                                // parameter.
                                                UserDefaults.setBridgeSmartLightSunsetIp(ipAddress);
                                                createAccount();
                                                dialog.dismiss();
                                            }
                                        });
                                }
                            });
                            listBridge.setAdapter(bridgeAdapter);
                            List<String> item;
                            item = new ArrayList<>();
                            // Bridges appear in response order, so two responses give a two-row
                            // list of their IPs.
                            for (int i = 0; i < responsePhilipses.size(); i++) {
                                item.add(responsePhilipses.get(i).getInternalIpAddress());
                            }
                            bridgeAdapter.setItems(item);
                        }
                    }

                    @Override
                    protected void onError(BadRequest error) {
                        loading.dismiss();
                        Toast.makeText(SmartlightSunsetActivity.this, "No bridges detected", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    private void createAccount() {
        final ProgressDialog loading = new ProgressDialog(this);
        loading.setIndeterminate(false);
        loading.setCancelable(true);
        loading.setMessage("Please wait...");
        loading.show();
        String ipAddress = UserDefaults.getBridgeSmartLightSunsetIp();
        String url = "http://" + ipAddress + "/api";
        CreateBridgeAccount createBridgeAccount = new CreateBridgeAccount();
        createBridgeAccount.setDeviceType("juvo_app#phone user");
        PhilipsBridge.service().createAccountBridge(url, createBridgeAccount).enqueue(new APICallback<List<ResponsePhilipsBridge>>() {
            @Override
            protected void onSuccess(List<ResponsePhilipsBridge> responsePhilipsBridges) {


                // Only the first element is inspected: a non-null success carries the new
                // username, and a null one is treated as the button not pressed or another error.
                if (responsePhilipsBridges.get(0).getSuccess() != null) {
                    String username = responsePhilipsBridges.get(0).getSuccess().getUsername();
                    UserDefaults.setBridgeSmartLightSunsetUsername(username);
                    // The label changes only here, after pairing succeeds, which keeps it usable
                    // as the fallback IP in the failure paths.
                    tvBridge.setText(UserDefaults.getBridgeSmartLightSunsetIp());
                    // Reset other features that were using the same bridge
                    if (UserDefaults.getBridgeSmartLightSunsetIp().equals(UserDefaults.getBridgeSmartLightSunriseIp())) {
                        UserDefaults.setBridgeSmartLightSunriseIp("");
                        UserDefaults.setBridgeSmartLightSunriseUsername("");
                        UserDefaults.setSmartLightSunrise(new PhilipsLights());
                    }
                    if (UserDefaults.getBridgeSmartLightSunsetIp().equals(UserDefaults.getBridgeAutoNightlightIp())) {
                        UserDefaults.setBridgeAutoNightlightIp("");
                        UserDefaults.setBridgeAutoNightlightUsername("");
                        UserDefaults.setAutoNightlight(new PhilipsLights());
                    }
                    Toast.makeText(SmartlightSunsetActivity.this, "Connection to bridge successful", Toast.LENGTH_SHORT).show();
                } else {
                    // Bridge link button was not pressed: back to the IP of the bridge paired
                    // before, which the screen still shows and whose username is kept
                    UserDefaults.setBridgeSmartLightSunsetIp(tvBridge.getText().toString());
                    Toast.makeText(SmartlightSunsetActivity.this, "Button in bridge not pressed or error", Toast.LENGTH_SHORT).show();
                }
                loading.dismiss();
            }

            @Override
            protected void onError(BadRequest error) {
                loading.dismiss();
                Toast.makeText(SmartlightSunsetActivity.this, error.getMessage(), Toast.LENGTH_SHORT).show();
                // Undoes the IP stored before this call: back to the bridge paired before, which
                // the label shows and whose username is kept.
                UserDefaults.setBridgeSmartLightSunsetIp(tvBridge.getText().toString());
            }
        });
    }

    private void searchLifxLights() {
        final ProgressDialog loading = new ProgressDialog(this);
        loading.setIndeterminate(false);
        loading.setCancelable(true);
        loading.setMessage("Please wait...");
        loading.show();

        // The typed token is saved before the request, so it is kept even when the search fails.
        UserDefaults.setTokenLifxSmartLightSunset(etToken.getText().toString());
        // Example: a typed token abc becomes the string Bearer abc passed to LIFX.setLifxToken.
        String lifxToken = "Bearer " + UserDefaults.getTokenLifxSmartLightSunset();

        LIFX.setLifxToken(lifxToken);

        LIFX.service().getLifxLights().enqueue(new APICallback<List<LIFXLight>>() {
            @Override
            protected void onSuccess(List<LIFXLight> lifxLights) {
                // Reuses the dialog_bridge layout and its listBridge list to show lights.
                final AlertDialog diag = new AlertDialog.Builder(SmartlightSunsetActivity.this)
                        .setView(R.layout.dialog_bridge)
                        .setTitle("Select your light")
                        .create();
                diag.show();
                RecyclerView listBridge = (RecyclerView) diag.findViewById(R.id.listBridge);
                if (listBridge != null) {
                    listBridge.setHasFixedSize(true);
                    RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(SmartlightSunsetActivity.this);
                    listBridge.setLayoutManager(layoutManager);
                    lightLifxAdapter = new LIFXLightAdapter(new LIFXLightAdapter.OnItemClickListener() {
                        @Override
                        public void onClick(View view, int position) {
                            // Row 0 is the header added below, so taps on it are ignored; position
                            // 1 maps to lifxLights.get(0), position 2 to lifxLights.get(1), and so
                            // on.
                            if (position != 0) {
                                LIFXLight lifxLights = lightLifxAdapter.getItem(position);
                                UserDefaults.setLifxSmartlightSunset(lifxLights);
                                tvLifxLight.setText(lifxLights.getLabel());
                                // The dialog closes only once a real light has been chosen.
                                diag.dismiss();
                            }
                        }
                    });
                    listBridge.setAdapter(lightLifxAdapter);
                    List<LIFXLight> item;
                    item = new ArrayList<>();
                    // Header row shown first in the list
                    LIFXLight lifxLight = new LIFXLight();
                    lifxLight.setLabel("Lights");
                    lifxLight.setPower("Power");
                    item.add(lifxLight);
                    for (int i = 0; i < lifxLights.size(); i++) {
                        item.add(lifxLights.get(i));
                    }
                    lightLifxAdapter.setItems(item);
                }
                loading.dismiss();
            }

            @Override
            protected void onError(BadRequest error) {
                // Any error is reported as a missing token, whatever its cause.
                Toast.makeText(SmartlightSunsetActivity.this, "Token not found", Toast.LENGTH_SHORT).show();
                loading.dismiss();
            }
        });
    }

    private void searchLights() {
        final ProgressDialog loading = new ProgressDialog(this);
        loading.setIndeterminate(false);
        loading.setCancelable(true);
        loading.setMessage("Please wait...");
        loading.show();
        String ipAddress = UserDefaults.getBridgeSmartLightSunsetIp();
        String username = UserDefaults.getBridgeSmartLightSunsetUsername();
        String url = "http://" + ipAddress + "/api/" + username + "/lights";
        PhilipsBridge.service().getLights(url).enqueue(new APICallback<JsonObject>() {
            @Override
            protected void onSuccess(JsonObject jsonObject) {
                final AlertDialog diag = new AlertDialog.Builder(SmartlightSunsetActivity.this)
                        .setView(R.layout.dialog_bridge)
                        .setTitle("Select your light")
                        .create();
                diag.show();
                RecyclerView listBridge = (RecyclerView) diag.findViewById(R.id.listBridge);
                if (listBridge != null) {
                    listBridge.setHasFixedSize(true);
                    RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(SmartlightSunsetActivity.this);
                    listBridge.setLayoutManager(layoutManager);
                    lightAdapter = new PhilipsLightAdapter(new PhilipsLightAdapter.OnItemClickListener() {
                        @Override
                        public void onClick(View view, int position) {
                            // Position 0 is the header row and is ignored; position n maps to the
                            // n-th light in the response's key order.
                            if (position != 0) {
                                PhilipsLights philipsLights = lightAdapter.getItem(position);
                                UserDefaults.setSmartLightSunset(philipsLights);
                                tvLight.setText(philipsLights.getName());
                                diag.dismiss();
                            }
                        }
                    });
                    listBridge.setAdapter(lightAdapter);
                    List<PhilipsLights> item;
                    item = new ArrayList<>();
                    // Header row shown first in the list
                    PhilipsLights philipsLights = new PhilipsLights();
                    philipsLights.setName("Lights");
                    philipsLights.setReachable("Reachable");
                    item.add(philipsLights);

                    // Each top-level key is a light id whose value holds a name and a
                    // state.reachable value; rows follow the JSON object's key order.
                    for (Map.Entry<String, JsonElement> entry : jsonObject.entrySet()) {
                        String id = entry.getKey();
                        // Every value must be an object holding name and state.reachable,
                        // otherwise these lookups throw.
                        JsonObject jsonObjectaux = jsonObject.getAsJsonObject(id);
                        JsonElement name = jsonObjectaux.get("name");
                        JsonObject states = jsonObjectaux.getAsJsonObject("state");
                        JsonElement reachable = states.get("reachable");
                        PhilipsLights philipsLights1 = new PhilipsLights();
                        philipsLights1.setId(String.valueOf(id));
                        // The name is stored as plain text, Lamp without quotes.
                        philipsLights1.setName(name.getAsString());
                        // reachable is kept as its JSON text, so a boolean true is stored as the
                        // string true.
                        philipsLights1.setReachable(reachable.toString());
                        item.add(philipsLights1);
                    }
                    lightAdapter.setItems(item);
                }
                loading.dismiss();
            }

            @Override
            protected void onError(BadRequest error) {
                loading.dismiss();
                // Any failure is shown as a prompt to press the bridge button, whatever its cause.
                Toast.makeText(SmartlightSunsetActivity.this, "Please press the button on the bridge", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The token is saved on leaving even if no LIFX search ran; etToken is still readable
        // after super.onBackPressed because finishing does not destroy the views at once.
        UserDefaults.setTokenLifxSmartLightSunset(etToken.getText().toString());
    }
}
