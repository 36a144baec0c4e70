/*
 * Screen for picking the Philips bridge, the Philips light and the LIFX light that the sunrise
 * smart-light setting uses, all saved in UserDefaults. onViewCreated shows the saved values, and
 * each click starts an asynchronous request behind a progress dialog. Its result fills a list
 * dialog, and the item picked there is saved. Pairing takes two steps: searchBridge saves the
 * chosen IP, and then createAccount registers with that bridge and saves the username that
 * searchLights needs in its URL. The text of tvBridge holds the last IP that paired successfully
 * and is used to roll back the saved IP when pairing fails.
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

public class SmartlightSunriseActivity extends ToolbarActivity{

    /**
     * The ViewBinder sets these fields directly, so they must not be private.
     */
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
     * The adapters are fields because each item listener is built before its adapter exists and
     * reads the adapter only when clicked. Every new search replaces them.
     */
    private PhilipsBridgeAdapter bridgeAdapter;
    private PhilipsLightAdapter lightAdapter;
    private LIFXLightAdapter lightLifxAdapter;

    @Override
    protected int getContentViewResource() {
        return R.layout.activity_smartlight_sunrise;
    }

    @Override
    protected void onViewCreated() {
        title.setText(R.string.smartlight_sunrise);
        // createAccount later reads this text back as the IP to restore, so the view must only
        // ever show the IP that last paired.
        tvBridge.setText(UserDefaults.getBridgeSmartLightSunriseIp()); //display bridge IP
        PhilipsLights lights = UserDefaults.getSmartLightSunrise(); //display light name
        // If no light was saved, or a light was saved without a name, the layout's own text stays.
        if(lights != null && lights.getName() != null) {
            tvLight.setText(lights.getName());
        }
        LIFXLight lifxLight = UserDefaults.getLifxSmartlightSunrise(); //display light name
        if(lifxLight != null && lifxLight.getLabel() != null) {
            tvLifxLight.setText(lifxLight.getLabel());
        }
        // The field is filled from the saved token, and both searchLifxLights and onBackPressed
        // write it back.
        etToken.setText(UserDefaults.getTokenLifxSmartLightSunrise());
    }

    @OnClick(R.id.tvBridge)
    void onSearchBridge() {
        searchBridge();
    }

    @OnClick(R.id.tvLifxLight)
    void onSearchLifxLights() {
        searchLifxLights();
    }

    @OnClick(R.id.tvLight)
    void onSearchLights() {
        searchLights();
    }

    private void searchBridge() {
        // The dialog can be cancelled, but both callbacks still dismiss it.
        final ProgressDialog loading = new ProgressDialog(this);
        loading.setIndeterminate(false);
        loading.setCancelable(true);
        loading.setMessage("Please wait...");
        loading.show();

        Philips.service().getPhilips().enqueue(new APICallback<List<ResponsePhilips>>() {
            @Override
            protected void onSuccess(List<ResponsePhilips> responsePhilipses) {
                loading.dismiss();

                //create dialog
                final AlertDialog diag = new AlertDialog.Builder(SmartlightSunriseActivity.this).setView(R.layout.dialog_bridge).setTitle("Select your bridge").create();
                diag.show();
                //get list bridge from dialog
                RecyclerView listBridge = (RecyclerView) diag.findViewById(R.id.listBridge);
                if(listBridge != null){
                    listBridge.setHasFixedSize(true);
                    RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(SmartlightSunriseActivity.this);
                    listBridge.setLayoutManager(layoutManager);
                    bridgeAdapter = new PhilipsBridgeAdapter(new PhilipsBridgeAdapter.OnItemClickListener() {
                        @Override
                        public void onClick(View view, int position) {
                            // Items are bridge IP strings in the order of the response.
                            final String ipAddress = bridgeAdapter.getItem(position);
                            diag.dismiss();
                            //show another dialog
                            final AlertDialog dialog = new AlertDialog.Builder(SmartlightSunriseActivity.this).setView(R.layout.dialog_pressbridge).create();
                            dialog.show();
                            Button btnConfirm = (Button) dialog.findViewById(R.id.btnConfirm);
                            if(btnConfirm != null){
                                btnConfirm.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        //save bridge IP
                                        UserDefaults.setBridgeSmartLightSunriseIp(ipAddress);
                                        //click [Press] to connect to bridge
                                        createAccount();
                                        dialog.dismiss();
                                    }
                                });
                            }
                        }
                    });
                    listBridge.setAdapter(bridgeAdapter);
                    List<String> item = new ArrayList<>();
                    // Each found bridge contributes its internal IP. An empty result opens the
                    // dialog with an empty list.
                    for (int i = 0; i < responsePhilipses.size(); i++){
                        item.add(responsePhilipses.get(i).getInternalIpAddress());
                    }

                    bridgeAdapter.setItems(item);
                }
            }
            @Override
            protected void onError(BadRequest error) {
                loading.dismiss();
                Toast.makeText(SmartlightSunriseActivity.this, "No bridges detected", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void searchLifxLights(){
        final ProgressDialog loading = new ProgressDialog(this);
        loading.setIndeterminate(false);
        loading.setCancelable(true);
        loading.setMessage("Please wait...");
        loading.show();
        // The raw text of the field is stored, and the Bearer prefix is added only to the value
        // handed to LIFX. This saves the token even if the request then fails.
        UserDefaults.setTokenLifxSmartLightSunrise(etToken.getText().toString());
        String token = "Bearer " + UserDefaults.getTokenLifxSmartLightSunrise();
        LIFX.setLifxToken(token);
        LIFX.service().getLifxLights().enqueue(new APICallback<List<LIFXLight>>() {
            @Override
            protected void onSuccess(List<LIFXLight> lifxLights) {

                final AlertDialog diag = new AlertDialog.Builder(SmartlightSunriseActivity.this).setView(R.layout.dialog_bridge).setTitle("Select your light").create();
                diag.show();
                RecyclerView listBridge = (RecyclerView) diag.findViewById(R.id.listBridge);
                if(listBridge != null){
                    listBridge.setHasFixedSize(true);
                    RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(SmartlightSunriseActivity.this);
                    listBridge.setLayoutManager(layoutManager);
                    lightLifxAdapter = new LIFXLightAdapter(new LIFXLightAdapter.OnItemClickListener() {
                        @Override
                        public void onClick(View view, int position) {
                            // position 0 is the header row
                            if(position != 0) {
                                // The item list begins with the header, so position n holds the
                                // n-th light returned, counting from one.
                                LIFXLight lifxLight = lightLifxAdapter.getItem(position);
                                //save selected light
                                UserDefaults.setLifxSmartlightSunrise(lifxLight);
                                tvLifxLight.setText(lifxLight.getLabel());
                                diag.dismiss();
                            }
                        }
                    });
                    listBridge.setAdapter(lightLifxAdapter);
                    List<LIFXLight> item = new ArrayList<>();
                    // The header row is a LIFXLight whose label and power carry the column titles,
                    // which is why clicks at position 0 are ignored.
                    LIFXLight lights = new LIFXLight();
                    lights.setLabel("Lights");
                    lights.setPower("Power");
                    item.add(lights);
                    for (int i = 0; i < lifxLights.size(); i++){
                        item.add(lifxLights.get(i));
                    }
                    lightLifxAdapter.setItems(item);
                }

                loading.dismiss();
            }

            @Override
            protected void onError(BadRequest error) {
                // When the light search fails, the only effect is that the progress dialog closes.
                // No message is shown.
                loading.dismiss();
            }
        });
    }

    
    /**
     * Registers the app with the bridge at the saved IP. The bridge answers with a list whose
     * first entry either carries a success with a username or carries none, and the code checks
     * only that first entry. On failure, the saved IP is rolled back to the one tvBridge shows, so
     * the IP and the username saved for it stay a pair.
     */
    private void createAccount() {
        final ProgressDialog loading = new ProgressDialog(this);
        loading.setIndeterminate(false);
        loading.setCancelable(true);
        loading.setMessage("Please wait...");
        loading.show();

        //read saved bridge IP
        String ipAddress = UserDefaults.getBridgeSmartLightSunriseIp();
        String url = "http://" + ipAddress + "/api";

        //create request for connecting to bridge
        CreateBridgeAccount createBridgeAccount = new CreateBridgeAccount();
        createBridgeAccount.setDeviceType("juvo_app#phone user");

        PhilipsBridge.service().createAccountBridge(url, createBridgeAccount).enqueue(new APICallback<List<ResponsePhilipsBridge>>() {
            @Override
            protected void onSuccess(List<ResponsePhilipsBridge> responsePhilipsBridges) {
                //if click [press] in bridge
                if (responsePhilipsBridges.get(0).getSuccess() != null) {
                    // This username goes into the path of later bridge requests, as searchLights
                    // does.
                    String username = responsePhilipsBridges.get(0).getSuccess().getUsername();
                    //save username
                    UserDefaults.setBridgeSmartLightSunriseUsername(username);
                    // tvBridge is only updated here, on success, which keeps it showing the last
                    // IP that paired.
                    tvBridge.setText(UserDefaults.getBridgeSmartLightSunriseIp());
                    //clear smartlight sunset settings if it uses the same bridge
                    if (UserDefaults.getBridgeSmartLightSunriseIp().equals(UserDefaults.getBridgeSmartLightSunsetIp())) {
                        UserDefaults.setBridgeSmartLightSunsetIp("");
                        UserDefaults.setBridgeSmartLightSunsetUsername("");
                        UserDefaults.setSmartLightSunset(new PhilipsLights());
                    }
                    //clear autoNightlight settings if it uses the same bridge
                    if (UserDefaults.getBridgeSmartLightSunriseIp().equals(UserDefaults.getBridgeAutoNightlightIp())) {
                        UserDefaults.setBridgeAutoNightlightIp("");
                        UserDefaults.setBridgeAutoNightlightUsername("");
                        UserDefaults.setAutoNightlight(new PhilipsLights());
                    }
                    // Whatever the outcome, the progress dialog is closed after the response has
                    // been handled.
                    Toast.makeText(SmartlightSunriseActivity.this, "Connection to bridge successful", Toast.LENGTH_SHORT).show();
                } else {
                    // No new username: back to the IP of the bridge paired before, which the
                    // screen still shows, so it goes with the username saved for it.
                    UserDefaults.setBridgeSmartLightSunriseIp(tvBridge.getText().toString());
                    Toast.makeText(SmartlightSunriseActivity.this, "Button in bridge not pressed or error", Toast.LENGTH_SHORT).show();
                }
                loading.dismiss();
            }
            @Override
            protected void onError(BadRequest error) {
               // This path shows no toast. Only the saved IP is rolled back.
               loading.dismiss();
                //back to the bridge IP paired before, as shown
                UserDefaults.setBridgeSmartLightSunriseIp(tvBridge.getText().toString());
            }
        });
    }

    private void searchLights() {
        final ProgressDialog loading = new ProgressDialog(this);
        loading.setIndeterminate(false);
        loading.setCancelable(true);
        loading.setMessage("Please wait...");
        loading.show();

        String ipAddress = UserDefaults.getBridgeSmartLightSunriseIp();
        String username = UserDefaults.getBridgeSmartLightSunriseUsername();
        String url = "http://" + ipAddress + "/api/" + username + "/lights";
        PhilipsBridge.service().getLights(url).enqueue(new APICallback<JsonObject>() {
            @Override
            protected void onSuccess(JsonObject jsonObject) {

                //create dialog
                final AlertDialog diag = new AlertDialog.Builder(SmartlightSunriseActivity.this).setView(R.layout.dialog_bridge).setTitle("Select your light").create();
                diag.show();
                //get list light from dialog
                RecyclerView listBridge = (RecyclerView) diag.findViewById(R.id.listBridge);
                if(listBridge != null){
                    listBridge.setHasFixedSize(true);
                    RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(SmartlightSunriseActivity.this);
                    listBridge.setLayoutManager(layoutManager);
                    lightAdapter = new PhilipsLightAdapter(new PhilipsLightAdapter.OnItemClickListener() {
                        @Override
                        public void onClick(View view, int position) {
                            // position 0 is the header row
                            if(position != 0) {
                                PhilipsLights philipsLight = lightAdapter.getItem(position);
                                //save selected light
                                UserDefaults.setSmartLightSunrise(philipsLight);
                                tvLight.setText(philipsLight.getName());
                                diag.dismiss();
                            }
                        }
                    });
                    listBridge.setAdapter(lightAdapter);

                    List<PhilipsLights> item = new ArrayList<>();
                    PhilipsLights lights = new PhilipsLights();
                    lights.setName("Lights");
                    lights.setReachable("Reachable");
                    item.add(lights);
                    // Each key at the top level is a light id whose value is an object holding
                    // name and state.reachable. The rows follow the order of the keys in the
                    // response.
                    for (Map.Entry<String, JsonElement> entry : jsonObject.entrySet()) {
                        String id = entry.getKey(); //get id light
                        // The value is fetched again by key as an object. The light's fields are
                        // read only after that.
                        JsonObject selectedLight = jsonObject.getAsJsonObject(id); //get selectedLight object
                        JsonElement name = selectedLight.get("name"); //get name
                        JsonObject state = selectedLight.getAsJsonObject("state"); //get state
                        JsonElement reachable = state.get("reachable"); //get reachable

                        PhilipsLights light = new PhilipsLights();
                        // The id is kept as the key string so a saved light can be traced back to
                        // its entry on the bridge.
                        light.setId(String.valueOf(id));
                        // The name is stored as plain text; reachable keeps its JSON form, "true"
                        // or "false".
                        light.setName(name.getAsString());
                        light.setReachable(reachable.toString());

                        item.add(light);
                    }
                    lightAdapter.setItems(item);
                }

                // Here the progress dialog closes only after the list dialog has been built, which
                // also covers the case where the list view is not found.
                loading.dismiss();
            }
            @Override
            protected void onError(BadRequest error) {
                loading.dismiss();
                // Every failure of the lights request gives this same message, whatever the cause.
                Toast.makeText(SmartlightSunriseActivity.this, "Please press the button on the bridge", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // A token that was typed but never used in a search is saved on leaving, so onViewCreated
        // shows it on the next visit.
        super.onBackPressed();
        UserDefaults.setTokenLifxSmartLightSunrise(etToken.getText().toString());
    }
}
