/*
 * Shows live sleep and room readings for the paired sensor, taken from an MQTT broker.
 * onViewCreated reads the stored sensor address and, if it isn't empty, connects. A successful
 * connect leads to subscribing to three topics under that address. The status subscription's
 * success installs the one message callback, and the alerts subscription's success publishes a
 * retained "realtime" request. Each arriving message updates the status text, and longer ones also
 * update the light, temperature and noise indicators. The client is shared by all these steps and
 * is disconnected and released on back or destroy.
 */
package com.welvario;

import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.welvario.base.ToolbarActivity;
import com.welvario.utils.UserDefaults;

import java.io.UnsupportedEncodingException;

import org.eclipse.paho.android.service.MqttAndroidClient;
import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;

public class CurrentStatusActivity extends ToolbarActivity {
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.tvTemperature)
    TextView tvTemperature;
    @BindView(R.id.tvLight)
    TextView tvLight;
    @BindView(R.id.tvNoise)
    TextView tvNoise;
    @BindView(R.id.viewNoise)
    View viewNoise;
    @BindView(R.id.viewLight)
    View viewLight;
    @BindView(R.id.viewTemperature)
    View viewTemperature;
    @BindView(R.id.tvCurrentStatus)
    TextView tvCurrentStatus;
    @BindView(R.id.lnHeart)
    LinearLayout lnHeart;
    @BindView(R.id.lnBreath)
    LinearLayout lnBreath;
    private MqttAndroidClient client;
    private String macAddress;

    @Override
    protected int getContentViewResource() {
        return R.layout.activity_current_status;
    }

    @Override
    protected void onViewCreated() {
        // The heart and breath rows stay hidden on this screen, whatever messages arrive.
        lnHeart.setVisibility(View.GONE);
        lnBreath.setVisibility(View.GONE);
        title.setText(R.string.current_status);
        macAddress = UserDefaults.getMacAddress();
        // An empty address means no sensor is paired, so no client is created and client stays
        // null for the back and destroy handlers.
        if (!"".equals(macAddress))
            connectToBroker();
        else
            Toast.makeText(this, "No sensor found", Toast.LENGTH_SHORT).show();

    }

    private void connectToBroker() {
        // A fresh random client id is made on each connect, so the broker treats every visit to
        // the screen as a new client.
        String clientId = MqttClient.generateClientId();
        client =
                new MqttAndroidClient(this.getApplicationContext(),
                        System.getProperty("welvario.mqtt.url", "ssl://mqtt.broker.example:1884"),
                        clientId);
        try {
            MqttConnectOptions options = new MqttConnectOptions();
            options.setUserName(System.getProperty("welvario.mqtt.username"));
            String password = System.getProperty("welvario.mqtt.password");
            // The password is set only when the property exists; the user name is passed even when
            // its property is unset.
            if (password != null)
                options.setPassword(password.toCharArray());
            options.setMqttVersion(MqttConnectOptions.MQTT_VERSION_3_1);

            // connect returns at once; subscribing waits for onSuccess, because subscribing before
            // the session is up would fail.
            IMqttToken token = client.connect(options);
            token.setActionCallback(new IMqttActionListener() {
                @Override
                public void onSuccess(IMqttToken asyncActionToken) {
                    Log.d("onSuccess", "onSuccess");
                    subscribeToTopic();
                }

                @Override
                public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
                    Log.d("onFailure", "onFailure");

                }
            });
        } catch (MqttException e) {
            e.printStackTrace();
        }
        // This log runs right after the connect request is sent, before its outcome is known.
        Log.d("connectToBroker", "connectToBroker");

    }

    private void subscribeToTopic() {
        try {

            // All three subscriptions use QoS 0, so messages sent while the client is offline are
            // not kept for it.
            IMqttToken subToken = client.subscribe(macAddress + "/status", 0);
            IMqttToken subToken1 = client.subscribe(macAddress + "/env", 0);
            IMqttToken subToken2 = client.subscribe(macAddress + "/alerts", 0);
            subToken.setActionCallback(new IMqttActionListener() {
                @Override
                public void onSuccess(IMqttToken asyncActionToken) {
                    Log.d("Subscribed", "status");
                    // setCallback is client-wide, so this one callback receives messages from all
                    // three topics once the status subscription has succeeded; messages that
                    // arrive earlier find no callback.
                    client.setCallback(new MqttCallback() {
                        @Override
                        public void connectionLost(Throwable cause) {

                        }

                        @Override
                        public void messageArrived(String topic, MqttMessage message) throws Exception {
                            String data = new String(message.getPayload());
                            Log.i("zxc", "" + data);
                            // Every payload goes through the status check, including environment
                            // payloads, which change the status text only if they contain one of
                            // its keywords.
                            setCurrentStatus(data);
                            // Longer payloads carry the environment values as key=value pairs joined by '&':
                            // light, temperature (tenths of a degree) and noise
                            if (data.length() > 24) {
                                // Example: "light=4&temperature=215&noise=7" has 31 characters, so
                                // it is parsed: light 4 gives dim and yellow, 215 gives "21.5 ° C"
                                // and green, and noise 7 gives moderate and yellow.
                                String[] env = data.split("&");
                                if (env.length < 3) {
                                    Log.w("messageArrived", "Unexpected environment payload");
                                    return;
                                }
                                String[] light = env[0].split("=");
                                String[] temperature = env[1].split("=");
                                String[] noise = env[2].split("=");
                                if (light.length < 2 || temperature.length < 2 || noise.length < 2) {
                                    Log.w("messageArrived", "Unexpected environment payload");
                                    return;
                                }
                                try {
                                    // The temperature text is set before the checks run, so if a
                                    // later value fails to parse it stays updated while the other
                                    // indicators keep their old state.
                                    tvTemperature.setText(Float.parseFloat(temperature[1]) / 10.0F + " \u00B0 C");
                                    checkLight(light[1]);
                                    checkTemperature(temperature[1]);
                                    checkNoise(noise[1]);
                                } catch (NumberFormatException e) {
                                    Log.w("messageArrived", "Unexpected environment value", e);
                                }
                            }
                        }

                        @Override
                        public void deliveryComplete(IMqttDeliveryToken token) {
                            System.out.println("Delivery complete");

                        }
                    });
                }

                @Override
                public void onFailure(IMqttToken asyncActionToken, Throwable exception) {

                }
            });
            subToken1.setActionCallback(new IMqttActionListener() {
                @Override
                public void onSuccess(IMqttToken asyncActionToken) {
                    Log.d("Subscribed", "env");
                }

                @Override
                public void onFailure(IMqttToken asyncActionToken, Throwable exception) {

                }
            });
            subToken2.setActionCallback(new IMqttActionListener() {
                @Override
                public void onSuccess(IMqttToken asyncActionToken) {
                    Log.d("Subscribed", "alerts");
                    // The "realtime" request goes out only after the alerts subscription succeeds,
                    // so it doesn't depend on the status or env subscriptions having finished.
                    publishMessage();
                }

                @Override
                public void onFailure(IMqttToken asyncActionToken, Throwable exception) {

                }
            });
        } catch (MqttException e) {
            e.printStackTrace();
        }
    }

    private void publishMessage() {
        String topic = macAddress + "/appview";
        String payload = "realtime";
        byte[] encodedPayload;
        try {
            encodedPayload = payload.getBytes("UTF-8");
            MqttMessage message = new MqttMessage(encodedPayload);
            // Retained, so the broker keeps this request and hands it to any client that
            // subscribes to the appview topic later.
            message.setRetained(true);

            client.publish(topic, message);
            System.out.println("Published ");
        } catch (UnsupportedEncodingException | MqttException e) {
            e.printStackTrace();
        }
    }

    private void setCurrentStatus(String data) {
        // The checks are independent, so when several keywords occur the last match wins. For
        // example, a payload with both "asleep" and "disconnected" shows not_connected. A payload
        // with none of them leaves the text unchanged.
        if (data.contains("detecting"))
            tvCurrentStatus.setText(R.string.detecting);
        if (data.contains("asleep"))
            tvCurrentStatus.setText(R.string.sleep);
        if (data.contains("nodetection"))
            tvCurrentStatus.setText(R.string.not_in_bed);
        if (data.contains("inbed"))
            tvCurrentStatus.setText(R.string.iftt_asleep_1);
        if (data.contains("disconnected"))
            tvCurrentStatus.setText(R.string.not_connected);
    }

    private void checkLight(String light) {
        int lightValue = Integer.parseInt(light);
        // Bands: below 3 is dark and green, 3 to 5 is dim and yellow, 6 and up is bright and red;
        // negative values count as dark.
        if (lightValue < 3) {
            tvLight.setText(R.string.dark);
            viewLight.setBackgroundResource(R.drawable.circle_green);
        } else if (lightValue >= 3 && lightValue < 6) {
            tvLight.setText(R.string.dim);
            viewLight.setBackgroundResource(R.drawable.circle_yellow);
        } else if (lightValue >= 6) {
            tvLight.setText(R.string.bright);
            viewLight.setBackgroundResource(R.drawable.circle_red);
        }
    }

    private void checkTemperature(String temperature) {
        // The raw value is in tenths of a degree, so "215" becomes 21.5.
        float temperatureValue = Float.parseFloat(temperature) / 10.0F;
        // The green range is 10.0 to 35.0 inclusive, so 350 is green and 351 is red. A "NaN"
        // reading fails both tests and leaves the colour unchanged.
        if (temperatureValue < 10 || temperatureValue > 35) {
            viewTemperature.setBackgroundResource(R.drawable.circle_red);
        } else if (temperatureValue >= 10 && temperatureValue <= 35) {
            viewTemperature.setBackgroundResource(R.drawable.circle_green);
        }
    }

    private void checkNoise(String noise) {
        // All non-digits are removed, so "7dB" reads as 7 and "-5" as 5. A value with no digits
        // becomes an empty string, and parsing it throws NumberFormatException, which the caller
        // catches.
        noise = noise.replaceAll("\\D+", "");
        int noiseValue = Integer.parseInt(noise);
        // Bands: below 3 is silent and green, 3 to 9 is moderate and yellow, 10 and up is noisy
        // and red.
        if (noiseValue < 3) {
            tvNoise.setText(R.string.silent);
            viewNoise.setBackgroundResource(R.drawable.circle_green);
        } else if (noiseValue >= 3 && noiseValue < 10) {
            tvNoise.setText(R.string.moderate);
            viewNoise.setBackgroundResource(R.drawable.circle_yellow);
        } else if (noiseValue >= 10) {
            tvNoise.setText(R.string.noisy);
            viewNoise.setBackgroundResource(R.drawable.circle_red);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // client is null when no sensor was paired, so there is nothing to disconnect.
        if (client != null) try {
            client.disconnect();
        } catch (MqttException e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onDestroy() {
        // However the screen goes (back, up, finish or a new configuration), its client leaves the
        // broker and lets go of the MQTT service
        if (client != null) {
            try {
                // disconnect runs only on a connected client, since calling it on one that never
                // connected or has already disconnected is not needed.
                if (client.isConnected())
                    client.disconnect();
            } catch (MqttException e) {
                e.printStackTrace();
            }
            // Resources are released whether or not a disconnect happened, and before
            // super.onDestroy.
            client.unregisterResources();
        }
        super.onDestroy();
    }
}
