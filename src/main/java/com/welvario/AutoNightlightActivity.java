/*
 * Lets the user choose the lights used by the auto nightlight: a bridge found on the network, one
 * light on that bridge, and one light from a token-based cloud account. Tapping a text view shows
 * a progress dialog, sends a request and lists the results in a picker dialog. Picking a row saves
 * it in UserDefaults and shows it in the text view. Picking a bridge opens a confirm dialog and
 * then createAccount, which pairs with the bridge and stores the username. searchLights later
 * reads that bridge IP and username back from UserDefaults.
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

public class AutoNightlightActivity extends ToolbarActivity {

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.tvBridge)
    TextView tvBridge;
    @BindView(R.id.tvLight)
    TextView tvLight;
    @BindView(R.id.tvLifxLight)
    TextView tvLifxLight;
    @BindView(R.id.etToken)
    EditText etToken;

    /**
     * The adapters are kept in fields so each click listener, created before its adapter is
     * assigned, can read the tapped row back with getItem.
     */
    private PhilipsBridgeAdapter bridgeAdapter;
    private PhilipsLightAdapter lightAdapter;
    private LIFXLightAdapter lightLifxAdapter;

    @Override
    protected int getContentViewResource() {
        return R.layout.activity_auto_nightlight;
    }

    @Override
    protected void onViewCreated() {
        title.setText(R.string.auto_nightlight);

        // Restores the saved picks. A light label is set only when a saved light and its name both
        // exist, so otherwise the layout's own text stays.
        tvBridge.setText(UserDefaults.getBridgeAutoNightlightIp());
        PhilipsLights nightBulb = UserDefaults.getAutoNightlight();
        if (nightBulb != null) {
            if (nightBulb.getName() != null) {
                tvLight.setText(nightBulb.getName());
            }
        }

        LIFXLight lifxBulb = UserDefaults.getLifxAutoNightlight();
        if (lifxBulb != null) {
            if (lifxBulb.getLabel() != null) {
                tvLifxLight.setText(lifxBulb.getLabel());
            }
        }
        etToken.setText(UserDefaults.getTokenLifxAutoNightlight());
    }

    /**
     * Lists the internal IP addresses from the bridge discovery request. A picked IP is saved only
     * after the user confirms in the press-button dialog, and createAccount then pairs with it.
     */
    private void searchBridge() {
        final ProgressDialog loading = new ProgressDialog(this);
        loading.setIndeterminate(false);
        // The user can cancel the spinner, but the request still completes and its callback still
        // runs.
        loading.setCancelable(true);
        loading.setMessage("Please wait...");
        loading.show();

        Philips.service().getPhilips().enqueue(new APICallback<List<ResponsePhilips>>() {
            @Override
            protected void onSuccess(List<ResponsePhilips> philipsResponse) {

                loading.dismiss();

                final AlertDialog diag = new AlertDialog.Builder(AutoNightlightActivity.this)
                        .setView(R.layout.dialog_bridge)
                        .setTitle("Select your bridge")
                        .create();

                diag.show();

                // The dialog's custom view is only available after show(). If the list view is not
                // found, the dialog stays empty and no adapter is set.
                RecyclerView listBridge = (RecyclerView) diag.findViewById(R.id.listBridge);

                if (listBridge != null) {
                    listBridge.setHasFixedSize(true);

                    RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(AutoNightlightActivity.this);
                    listBridge.setLayoutManager(layoutManager);

                    bridgeAdapter = new PhilipsBridgeAdapter(new PhilipsBridgeAdapter.OnItemClickListener() {
                        @Override
                        public void onClick(View view, int position) {

                            // The picker has no header row, so the position indexes straight into
                            // the IP list built below.
                            final String ipAddress = bridgeAdapter.getItem(position);
                            diag.dismiss();

                            final AlertDialog dialog = new AlertDialog.Builder(AutoNightlightActivity.this)
                                    .setView(R.layout.dialog_pressbridge)
                                    .create();

                            dialog.show();

                            Button btnConfirm = (Button) dialog.findViewById(R.id.btnConfirm);

                            if (btnConfirm != null) {

                                btnConfirm.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {

                                        // The IP is saved before createAccount because
                                        // createAccount reads it back from UserDefaults. The text
                                        // view still shows the previous IP, which the failure
                                        // paths use to restore it.
                                        UserDefaults.setBridgeAutoNightlightIp(ipAddress);
                                        createAccount();
                                        dialog.dismiss();
                                    }
                                });
                            }
                        }
                    });
                    listBridge.setAdapter(bridgeAdapter);

                    // Row i is the internal IP of response entry i. An empty response gives an
                    // empty picker, not the "No bridges detected" toast.
                    List<String> item = new ArrayList<>();
                    for (int i = 0; i < philipsResponse.size(); i++) {
                        item.add(philipsResponse.get(i).getInternalIpAddress());
                    }
                    bridgeAdapter.setItems(item);
                }
            }

            @Override
            protected void onError(BadRequest error) {
                loading.dismiss();
                Toast.makeText(AutoNightlightActivity.this, "No bridges detected", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Posts a device type to the /api path of the bridge whose IP was just saved. The first
     * response entry either carries a success object with a new username or it does not.
     */
    private void createAccount() {
        final ProgressDialog loading = new ProgressDialog(this);
        loading.setIndeterminate(false);
        loading.setCancelable(true);
        loading.setMessage("Please wait...");
        loading.show();

        String ipAddress = UserDefaults.getBridgeAutoNightlightIp();
        String url = "http://" + ipAddress + "/api";

        CreateBridgeAccount create = new CreateBridgeAccount();
        create.setDeviceType("juvo_app" + "#" + "phone user");

        PhilipsBridge.service().createAccountBridge(url, create).enqueue(new APICallback<List<ResponsePhilipsBridge>>() {
            @Override
            protected void onSuccess(List<ResponsePhilipsBridge> philipsResponse) {

                // A success object means pairing worked. The username is stored and the text view
                // switches to the new IP, which later failures restore as the previous one.
                if (philipsResponse.get(0).getSuccess() != null) {
                    String userName = philipsResponse.get(0).getSuccess().getUsername();
                    UserDefaults.setBridgeAutoNightlightUsername(userName);
                    tvBridge.setText(UserDefaults.getBridgeAutoNightlightIp());

                    // A bridge paired here is taken away from the sunrise and sunset settings that
                    // use the same IP: their IP and username become empty and their light a blank
                    // PhilipsLights. If sunset used this IP and sunrise another, only sunset is
                    // cleared.
                    if (UserDefaults.getBridgeAutoNightlightIp().equals(UserDefaults.getBridgeSmartLightSunriseIp())) {
                        UserDefaults.setBridgeSmartLightSunriseIp("");
                        UserDefaults.setBridgeSmartLightSunriseUsername("");
                        UserDefaults.setSmartLightSunrise(new PhilipsLights());
                    }
                    if (UserDefaults.getBridgeAutoNightlightIp().equals(UserDefaults.getBridgeSmartLightSunsetIp())) {
                        UserDefaults.setBridgeSmartLightSunsetIp("");
                        UserDefaults.setBridgeSmartLightSunsetUsername("");
                        UserDefaults.setSmartLightSunset(new PhilipsLights());
                    }
                    Toast.makeText(AutoNightlightActivity.this, "Connection to bridge successful", Toast.LENGTH_SHORT).show();
                } else {
                    // Back to the IP of the bridge paired before, shown on screen, with its username
                    UserDefaults.setBridgeAutoNightlightIp(tvBridge.getText().toString());
                    Toast.makeText(AutoNightlightActivity.this, "Button in bridge not pressed or error", Toast.LENGTH_SHORT).show();
                }
                loading.dismiss();
            }
            @Override
            protected void onError(BadRequest error) {
                loading.dismiss();
                // A failed request goes back to the bridge IP paired before, as shown.
                UserDefaults.setBridgeAutoNightlightIp(tvBridge.getText().toString());
            }
        });
    }

    /**
     * The token typed in etToken is saved before the request, so it persists even if the request
     * fails. The spinner is dismissed only after the picker has been built.
     */
    private void searchLifxLights() {
        final ProgressDialog loading = new ProgressDialog(this);
        loading.setIndeterminate(false);
        loading.setCancelable(true);
        loading.setMessage("Please wait...");
        loading.show();

        UserDefaults.setTokenLifxAutoNightlight(etToken.getText().toString());
        // The header value is "Bearer", a space, then the token, so a token abc gives "Bearer
        // abc".
        String auth = "Bearer" + " " + UserDefaults.getTokenLifxAutoNightlight() ;
        LIFX.setLifxToken(auth);

        LIFX.service().getLifxLights().enqueue(new APICallback<List<LIFXLight>>() {
            @Override
            protected void onSuccess(List<LIFXLight> lifxResponse) {
                final AlertDialog diag = new AlertDialog.Builder(AutoNightlightActivity.this)
                        .setView(R.layout.dialog_bridge)
                        .setTitle("Select your light")
                        .create();

                diag.show();

                RecyclerView listBridge = (RecyclerView) diag.findViewById(R.id.listBridge);

                if (listBridge != null) {
                    listBridge.setHasFixedSize(true);

                    RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(AutoNightlightActivity.this);
                    listBridge.setLayoutManager(layoutManager);

                    lightLifxAdapter = new LIFXLightAdapter(new LIFXLightAdapter.OnItemClickListener() {
                        @Override
                        public void onClick(View view, int position) {
                            // Row 0 is the header row added below, so taps on it are ignored, and
                            // position n maps to response entry n-1.
                            if (position != 0 ) {
                                LIFXLight lifxLights = lightLifxAdapter.getItem(position);
                                UserDefaults.setLifxAutoNightlight(lifxLights);
                                tvLifxLight.setText(lifxLights.getLabel());
                                diag.dismiss();
                            }

                        }
                    });

                    listBridge.setAdapter(lightLifxAdapter);

                    List<LIFXLight> item = new ArrayList<>();

                    // The header row carries the column titles and is never saved, because clicks
                    // on row 0 are skipped.
                    LIFXLight listDescription = new LIFXLight();
                    listDescription.setLabel("Lights");
                    listDescription.setPower("Power");
                    item.add(listDescription);

                    for (int i = 0; i < lifxResponse.size(); i++) {
                        item.add(lifxResponse.get(i));
                    }
                    lightLifxAdapter.setItems(item);
                }
                loading.dismiss();
            }
            // A failed request only closes the spinner and shows no message.
            @Override
            protected void onError(BadRequest error) {
                loading.dismiss();
            }
        });
    }

    /**
     * Needs a paired bridge. The URL is built from the saved IP and username as
     * /api/<username>/lights, and the reply is a JSON object keyed by light id.
     */
    private void searchLights() {
        final ProgressDialog loading = new ProgressDialog(this);
        loading.setIndeterminate(false);
        loading.setCancelable(true);
        loading.setMessage("Please wait...");
        loading.show();

        String ipAddress = UserDefaults.getBridgeAutoNightlightIp();
        String userName = UserDefaults.getBridgeAutoNightlightUsername();
        String url = "http://" + ipAddress + "/api" + "/" + userName + "/lights";

        PhilipsBridge.service().getLights(url).enqueue(new APICallback<JsonObject>() {
            @Override
            protected void onSuccess(JsonObject lightResponse) {
                final AlertDialog diag = new AlertDialog.Builder(AutoNightlightActivity.this)
                        .setView(R.layout.dialog_bridge)
                        .setTitle("Select your light")
                        .create();
                diag.show();

                RecyclerView listBridge =
                        (RecyclerView) diag.findViewById(R.id.listBridge);

                if (listBridge != null) {
                    listBridge.setHasFixedSize(true);

                    RecyclerView.LayoutManager layoutManager =
                            new LinearLayoutManager(AutoNightlightActivity.this);
                    listBridge.setLayoutManager(layoutManager);

                    lightAdapter =
                            new PhilipsLightAdapter(new PhilipsLightAdapter.OnItemClickListener() {
                        @Override
                        public void onClick(View view, int position) {
                            if (position != 0 ) {
                                PhilipsLights philipsLights = lightAdapter.getItem(position);
                                UserDefaults.setAutoNightlight(philipsLights);
                                tvLight.setText(philipsLights.getName());
                                diag.dismiss();
                            }
                        }
                    });

                    listBridge.setAdapter(lightAdapter);

                    List<PhilipsLights> item = new ArrayList<>();

                    PhilipsLights listDescription = new PhilipsLights();
                    listDescription.setName("Lights");
                    listDescription.setReachable("Reachable");
                    item.add(listDescription);

                    // Each key is a light id whose value holds a name and a state.reachable field.
                    // A key "3" with name Desk and reachable true gives a row with id "3", name
                    // Desk and reachable "true".
                    for (Map.Entry<String, JsonElement> entry : lightResponse.entrySet()) {
                        Object id = entry.getKey();

                        JsonObject objLight = lightResponse.getAsJsonObject(String.valueOf(id));
                        JsonElement name = objLight.get("name");
                        JsonObject objState = objLight.getAsJsonObject("state");
                        JsonElement reachable = objState.get("reachable");

                        PhilipsLights philipsLights = new PhilipsLights();
                        philipsLights.setId(String.valueOf(id));
                        // The name is stored as plain text, without JSON quote marks.
                        philipsLights.setName(name.getAsString());
                        philipsLights.setReachable(reachable.toString());
                        item.add(philipsLights);
                    }
                    lightAdapter.setItems(item);
                }
                loading.dismiss();
            }

            @Override
            protected void onError(BadRequest error) {
                loading.dismiss();
                // Any error from the lights request shows this same prompt, whatever its cause.
                Toast.makeText(AutoNightlightActivity.this, "Please press the button on the bridge", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * The binder wraps each of the three click handlers in a debouncing listener and routes it to
     * the matching search.
     */
    @OnClick(R.id.tvBridge)
    void onSearchBridge() {
        searchBridge();
    }

    @OnClick(R.id.tvLight)
    void onSearchLights() {
        searchLights();
    }

    @Override
    public void onBackPressed() {
        // The typed token is saved when leaving with Back even if no search was run, so an edited
        // token is not lost.
        super.onBackPressed();
        UserDefaults.setTokenLifxAutoNightlight(etToken.getText().toString());
    }

    @OnClick(R.id.tvLifxLight)
    void onSearchLifxLights() {
        searchLifxLights();
    }
}
