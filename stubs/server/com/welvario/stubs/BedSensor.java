// Plain stand-in for the bed sensor device on the MQTT broker (127.0.0.1:1884): publishes what the run tells it on
// <mac>/status, <mac>/env and <mac>/alerts, keeps its readings and answers the app's "realtime" on <mac>/appview.
package com.welvario.stubs;

import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;

import java.nio.charset.StandardCharsets;

public class BedSensor {

    private static final String BROKER = "tcp://127.0.0.1:1884";

    private final String mac;
    private MqttClient client;
    // Last readings, null until env() is called
    private String readings;
    private int realtimeRequests;

    public BedSensor(String mac) {
        this.mac = mac;
    }

    public BedSensor start() {
        try {
            client = new MqttClient(BROKER, MqttClient.generateClientId(), new MemoryPersistence());
            client.connect();
            // The app publishes "realtime" retained, so a request made before this sensor came up arrives on subscribe
            client.subscribe(mac + "/appview", 0, (topic, message) -> {
                if ("realtime".equals(new String(message.getPayload(), StandardCharsets.UTF_8))) {
                    String answer;
                    synchronized (this) {
                        realtimeRequests++;
                        answer = readings;
                    }
                    if (answer != null) {
                        publish("env", answer);
                    }
                }
            });
            return this;
        } catch (MqttException e) {
            throw new IllegalStateException(e);
        }
    }

    public void stop() {
        try {
            client.disconnect();
            client.close();
        } catch (MqttException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Publishes a status word on <mac>/status: detecting, inbed, asleep, awake, nodetection, disconnected. */
    public void status(String word) {
        publish("status", word);
    }

    /**
     * Keeps the readings and publishes them on <mac>/env as light=<light>&temp=<tenths of a degree C>&noise=<noise>.
     * The current-status screen reads only payloads longer than 24 characters.
     */
    public void env(int light, double temp, int noise) {
        String payload = "light=" + light + "&temp=" + Math.round(temp * 10) + "&noise=" + noise;
        synchronized (this) {
            readings = payload;
        }
        publish("env", payload);
    }

    public void alert(String text) {
        publish("alerts", text);
    }

    /** How many "realtime" requests arrived on <mac>/appview (a retained one counts on start). */
    public synchronized int realtimeRequests() {
        return realtimeRequests;
    }

    // qos 0, not retained: the app subscribes at qos 0 and reads only what arrives while it listens.
    // Through MqttTopic, which waits only until sent: MqttClient.publish would hang in the appview listener.
    private void publish(String topic, String payload) {
        MqttMessage message = new MqttMessage(payload.getBytes(StandardCharsets.UTF_8));
        message.setQos(0);
        try {
            client.getTopic(mac + "/" + topic).publish(message);
        } catch (MqttException e) {
            throw new IllegalStateException(e);
        }
    }
}
