/*
 * Runs wake-time actions for the intent extras it is started with: a two-step sunrise on a bridge
 * light and on a cloud light, and MQTT-driven webhook triggers. onStartCommand reads the extras
 * and starts either path, or both. Each sunrise sends two state requests per light, and the second
 * is sent only from the first one's callback, so the light is set dark before the long rise
 * begins. The webhook path connects an MQTT client, subscribes to the device's status topic only
 * after the connect succeeds, and installs the message handler only after the subscription
 * succeeds. The handler matches the payload text against each wake action's stored trigger and
 * fires that action's webhook only while its called flag is unset.
 */
package com.welvario;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.util.Log;

import com.welvario.api.APICallback;
import com.welvario.api.IFTTT;
import com.welvario.api.LIFX;
import com.welvario.api.Philips;
import com.welvario.api.request.LIFXRequest;
import com.welvario.api.request.PhilipsRequest;
import com.welvario.api.response.BadRequest;
import com.welvario.api.response.LIFXLight;
import com.welvario.api.response.ResponseLIFX;
import com.welvario.model.PhilipsLights;
import com.welvario.utils.UserDefaults;

import org.eclipse.paho.android.service.MqttAndroidClient;
import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;

public class WakeActionService extends Service {

    /**
     * Kept across starts so connectToBroker can disconnect and unregister the previous client;
     * null until the first start that carries the webhook extra.
     */
    private MqttAndroidClient client;
    /**
     * Refreshed on every start and read later by subscribeToTopic, which runs asynchronously after
     * the connect succeeds, to build the topic name.
     */
    private String macAddress;

    /**
     * Returned to bound clients, whose getServerInstance call hands back this service object
     * itself.
     */
    IBinder mBinder = new LocalBinder();


    @Override
    @Nullable
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    /**
     * intent.getExtras() is dereferenced directly, so the intent must carry an extras bundle.
     * START_NOT_STICKY keeps the system from restarting the service after it is killed.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        macAddress = UserDefaults.getMacAddress();
        String dataIfttt = intent.getExtras().getString("EXTRA_DATA_IFTTT");
        String dataSmartLightSunrise = intent.getExtras().getString("EXTRA_DATA_SMARTLIGHT_SUNRISE");

        // Only the presence of this extra matters; its value is never read.
        if (dataIfttt != null) {
            connectToBroker();
        }

        if (dataSmartLightSunrise != null) {

            PhilipsLights smartLightSunrise = UserDefaults.getSmartLightSunrise();
            LIFXLight lifxLight = UserDefaults.getLifxSmartlightSunrise();

            // Each light runs only if it is stored with a non-empty id and the shared
            // sunrise-enabled flag is on, so both lights can run from one start.
            if (smartLightSunrise != null && !"".equals(smartLightSunrise.getId())) {
                if (UserDefaults.getSmartLightSunriseEnabled())
                    setFirstSmartLightSunrise();
            }
            if (lifxLight != null && !"".equals(lifxLight.getId())) {
                if (UserDefaults.getSmartLightSunriseEnabled())
                    setFirstLifxSmartlightSunrise();
            }
        }
        return START_NOT_STICKY;
    }


    /**
     * Sets the bridge light on at brightness 0 with fixed hue and saturation, at a URL built from
     * the stored bridge address, username and light id; for light id 3 the path ends in
     * /lights/3/state. The second step is started on success and on error alike, so the rise still
     * runs if this reset fails.
     */
    private void setFirstSmartLightSunrise() {

        String ip = UserDefaults.getBridgeSmartLightSunriseIp();
        String username = UserDefaults.getBridgeSmartLightSunriseUsername();
        PhilipsLights light = UserDefaults.getSmartLightSunrise();

        String url = "http://"
                + ip
                + "/api/"
                + username
                + "/lights/"
                + light.getId()
                + "/state";
        final PhilipsRequest request = new PhilipsRequest();
        request.setBri(0);
        request.setHue(46920);
        request.setOn(true);
        request.setSat(128);
        Philips.service().changeLightState(url, request).enqueue(
                new APICallback<String>() {
                    @Override
                    protected void onSuccess(String s) {
                        setSecondSmartLightSunrise();
                    }

                    @Override
                    protected void onError(BadRequest error) {
                        setSecondSmartLightSunrise();
                    }
                });

    }

    /**
     * Switches the cloud light on at brightness 0 with duration 0, so the change applies at once,
     * authorising with "Bearer " plus the stored token. The second step is sent only on success;
     * an error ends the sequence with nothing logged.
     */
    private void setFirstLifxSmartlightSunrise() {
        LIFXRequest request = new LIFXRequest();
        request.setDuration(0);
        request.setColor("blue saturation:0.5");
        request.setBrightness(0f);
        request.setPower("on");
        LIFXLight lifxLight = UserDefaults.getLifxSmartlightSunrise();
        LIFX.service().changeLifxState(request, lifxLight.getId(), "Bearer " + UserDefaults.getTokenLifxSmartLightSunrise()).
                enqueue(new APICallback<ResponseLIFX>() {
                    @Override
                    protected void onSuccess(ResponseLIFX responseLIFX) {
                        setSecondLifxSmartlightSunrise();
                    }

                    @Override
                    protected void onError(BadRequest error) {

                    }
                });
    }

    /**
     * Keeps the colour from the first step and raises brightness from the 0 set there to 0.5 over
     * the duration 1800. Its result is ignored either way.
     */
    private void setSecondLifxSmartlightSunrise() {
        LIFXRequest request = new LIFXRequest();
        request.setDuration(1800);
        request.setColor("blue saturation:0.5");
        request.setBrightness(0.5f);
        request.setPower("on");
        LIFXLight lifxLight = UserDefaults.getLifxSmartlightSunrise();
        LIFX.service().changeLifxState(request, lifxLight.getId(), "Bearer " + UserDefaults.getTokenLifxSmartLightSunrise()).
                enqueue(new APICallback<ResponseLIFX>() {
                    @Override
                    protected void onSuccess(ResponseLIFX responseLIFX) {

                    }

                    @Override
                    protected void onError(BadRequest error) {

                    }
                });
    }

    /**
     * Same URL, hue and saturation as the first step, but brightness 128 and a transition time of
     * 18000, so the light rises from the 0 set by the first step. Results are only logged.
     */
    private void setSecondSmartLightSunrise() {

        String ip = UserDefaults.getBridgeSmartLightSunriseIp();
        String username = UserDefaults.getBridgeSmartLightSunriseUsername();
        PhilipsLights light = UserDefaults.getSmartLightSunrise();

        String url = "http://"
                + ip
                + "/api/"
                + username
                + "/lights/"
                + light.getId()
                + "/state";
        final PhilipsRequest request = new PhilipsRequest();
        request.setBri(128);
        request.setHue(46920);
        request.setOn(true);
        request.setSat(128);
        request.setTransitionTime(18000);
        Philips.service().changeLightState(url, request).enqueue(
                new APICallback<String>() {
                    @Override
                    protected void onSuccess(String s) {
                        Log.i("asd", "onSuccess");
                    }

                    @Override
                    protected void onError(BadRequest error) {
                        Log.i("asd", "onError");
                    }
                });

    }

    /**
     * Each call builds a new client with a freshly generated id, which is also stored in
     * UserDefaults. The broker URL comes from a system property with a fixed fallback, and the
     * username and password also come from system properties. connect() is asynchronous. An
     * MqttException is only printed and nothing retries, so a failed call leaves no subscription.
     */
    private void connectToBroker() {
        // A client of an earlier start leaves the broker and the MQTT service before the new one comes
        if (client != null) {
            try {
                if (client.isConnected())
                    client.disconnect();
            } catch (MqttException e) {
                e.printStackTrace();
            }
            client.unregisterResources();
        }
        String clientId = MqttClient.generateClientId();
        UserDefaults.setClientId(clientId);
        client = new MqttAndroidClient(this.getApplicationContext(),
                System.getProperty("welvario.mqtt.url", "ssl://broker.example:1884"),
                clientId);

        try {
            MqttConnectOptions options = new MqttConnectOptions();
            options.setUserName(System.getProperty("welvario.mqtt.username"));
            String password = System.getProperty("welvario.mqtt.password");
            // Without this guard a missing password property would make toCharArray throw; with
            // it, the options carry no password.
            if (password != null)
                options.setPassword(password.toCharArray());
            // Pins the protocol to MQTT 3.1 instead of letting the client negotiate a version.
            options.setMqttVersion(MqttConnectOptions.MQTT_VERSION_3_1);
            IMqttToken token = client.connect(options);

            // Subscribing waits for this success callback because subscribe needs a connected
            // client. A failure is only logged, so no messages arrive from this start.
            token.setActionCallback(new IMqttActionListener() {
                @Override
                public void onSuccess(IMqttToken asyncActionToken) {
                    subscribeToTopic();
                }

                @Override
                public void onFailure(IMqttToken asyncActionToken,
                                      Throwable exception) {
                    Log.d("onFailure", "onFailure");
                }
            });

        } catch (MqttException e) {
            e.printStackTrace();
        }

    }

    /**
     * Subscribes to "<macAddress>/status", so a stored address "AA" gives "AA/status", at QoS 0,
     * meaning at-most-once delivery. The message callback is set only once the subscription
     * succeeds. A failed subscription is silently ignored.
     */
    private void subscribeToTopic() {
        try {
            String topic = macAddress + "/status";
            int qos = 0;
            IMqttToken subToken = client.subscribe(topic, qos);

            subToken.setActionCallback(new IMqttActionListener() {
                @Override
                public void onSuccess(IMqttToken asyncActionToken) {
                    client.setCallback(new MqttCallback() {
                        @Override
                        public void connectionLost(Throwable cause) {

                        }

                        @Override
                        public void messageArrived(String topic, MqttMessage message) throws Exception {

                            // The payload bytes are decoded with the platform default charset.
                            // Each enabled wake action then checks the same payload independently,
                            // so one message can fire both.
                            final String data = new String(message.getPayload());
                            if (UserDefaults.getIftttAwake1Enabled())
                                checkIftttAwake1(data);
                            if (UserDefaults.getIftttAwake2Enabled())
                                checkIftttAwake2(data);
                        }

                        @Override
                        public void deliveryComplete(IMqttDeliveryToken token) {
                            System.out.println("Delivery complete");
                        }

                    });
                }

                @Override
                public void onFailure(IMqttToken asyncActionToken,
                                      Throwable exception) {

                }

            });
        } catch (MqttException e) {
            e.printStackTrace();
        }

    }

    /**
     * With trigger "Off Bed", only a payload containing "nodetection" fires the action. With
     * "Awake", a payload containing "nodetection" or "awake" fires it, so "state:awake" fires here
     * but not under "Off Bed". Any other trigger does nothing, and a null trigger throws because
     * switch on a null String throws NullPointerException. Each branch fires only while action 1's
     * called flag is unset.
     */
    private void checkIftttAwake1(String data) {
        String trigger = UserDefaults.getTriggerAwake1();
        switch (trigger) {
            case "Off Bed":
                if (!UserDefaults.getHasCalledIftttAwake1()) {
                    if (data.contains("nodetection")) {
                        getIftttOffBed1(getResources().getString(R.string.ifttt_wake_action_1));
                    }
                }
                break;
            case "Awake":
                if (!UserDefaults.getHasCalledIftttAwake1()) {
                    if (data.contains("nodetection") || data.contains("awake")) {
                        getIftttAwake1(getResources().getString(R.string.ifttt_wake_action_1));
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Applies the same payload rules as checkIftttAwake1, but uses action 2's own trigger and
     * called flag, and logs the payload with the trigger first.
     */
    private void checkIftttAwake2(String data) {
        String trigger = UserDefaults.getTriggerAwake2();
        System.out.println("Status2 " + data + " " + trigger);
        switch (trigger) {
            case "Off Bed":
                if (!UserDefaults.getHasCalledIftttAwake2()) {
                    if (data.contains("nodetection")) {
                        getIftttOffBed2(getResources().getString(R.string.ifttt_wake_action_2));
                    }
                }
                break;
            case "Awake":
                if (!UserDefaults.getHasCalledIftttAwake2()) {
                    if (data.contains("nodetection") || data.contains("awake")) {
                        getIftttAwake2(getResources().getString(R.string.ifttt_wake_action_2));
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Sends the webhook with action 1's event and secret. The data argument is compared with the
     * two action resource strings to choose which called flag to set on success, so the action 1
     * string passed by checkIftttAwake1 sets flag 1. On error only the message is printed and the
     * flag stays unset, so the next matching message sends the request again.
     */
    private void getIftttOffBed1(final String data) {
        IFTTT.service().getIfttt(UserDefaults.getEventAwake1(), UserDefaults.getSecretAwake1())
                .enqueue(new APICallback<String>() {
                    @Override
                    protected void onSuccess(String response) {
                        System.out.println("onSuccess " + response);
                        if (data.equals(getResources().getString(R.string.ifttt_wake_action_1))) {
                            UserDefaults.hasCalledIftttAwake1(true);
                        } else if (data.equals(getResources().getString(R.string.ifttt_wake_action_2))) {
                            UserDefaults.hasCalledIftttAwake2(true);
                        }
                    }

                    @Override
                    protected void onError(BadRequest onError) {
                        System.out.println("onError " + onError.getMessage());
                    }
                });
    }

    /**
     * Sends the same request and follows the same flag rules as getIftttOffBed1; the two differ
     * only in which trigger branch of checkIftttAwake1 calls them.
     */
    private void getIftttAwake1(final String data) {
        IFTTT.service().getIfttt(UserDefaults.getEventAwake1(), UserDefaults.getSecretAwake1())
                .enqueue(new APICallback<String>() {
                    @Override
                    protected void onSuccess(String response) {
                        System.out.println("onSuccess " + response);
                        if (data.equals(getResources().getString(R.string.ifttt_wake_action_1))) {
                            UserDefaults.hasCalledIftttAwake1(true);
                        } else if (data.equals(getResources().getString(R.string.ifttt_wake_action_2))) {
                            UserDefaults.hasCalledIftttAwake2(true);
                        }
                    }

                    @Override
                    protected void onError(BadRequest onError) {
                        System.out.println("onError " + onError.getMessage());
                    }
                });
    }

    /**
     * Uses action 2's event and secret; checkIftttAwake2 passes the action 2 string, so success
     * sets flag 2 through the second comparison.
     */
    private void getIftttOffBed2(final String data) {
        IFTTT.service().getIfttt(UserDefaults.getEventAwake2(), UserDefaults.getSecretAwake2())
                .enqueue(new APICallback<String>() {
                    @Override
                    protected void onSuccess(String response) {
                        System.out.println("onSuccess " + response);
                        if (data.equals(getResources().getString(R.string.ifttt_wake_action_1))) {
                            UserDefaults.hasCalledIftttAwake1(true);
                        } else if (data.equals(getResources().getString(R.string.ifttt_wake_action_2))) {
                            UserDefaults.hasCalledIftttAwake2(true);
                        }
                    }

                    @Override
                    protected void onError(BadRequest onError) {
                        System.out.println("onError " + onError.getMessage());
                    }
                });
    }

    /**
     * Identical in request and flag handling to getIftttOffBed2, reached from the "Awake" branch
     * of checkIftttAwake2 instead.
     */
    private void getIftttAwake2(final String data) {
        IFTTT.service().getIfttt(UserDefaults.getEventAwake2(), UserDefaults.getSecretAwake2())
                .enqueue(new APICallback<String>() {
                    @Override
                    protected void onSuccess(String response) {
                        System.out.println("onSuccess " + response);
                        if (data.equals(getResources().getString(R.string.ifttt_wake_action_1))) {
                            UserDefaults.hasCalledIftttAwake1(true);
                        } else if (data.equals(getResources().getString(R.string.ifttt_wake_action_2))) {
                            UserDefaults.hasCalledIftttAwake2(true);
                        }
                    }

                    @Override
                    protected void onError(BadRequest onError) {
                        System.out.println("onError " + onError.getMessage());
                    }
                });
    }

    /**
     * Lets a client bound in the same process call the service's public methods directly through
     * getServerInstance.
     */
    public class LocalBinder extends Binder {
        public WakeActionService getServerInstance() {
            return WakeActionService.this;
        }
    }

}
