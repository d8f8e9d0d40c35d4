package com.calveria.android.internal;

import java.util.Random;
import java.util.UUID;

import org.json.JSONObject;

public class SessionInfoBuilder extends BasePayloadBuilder {

  private String sessionId;
  private String shieldId;
  private String clusterId;

  /**
   * Ids are fixed per builder, so every buildPayload call reuses them.
   */
  public SessionInfoBuilder() {
    // Stripping the four dashes from a 36-character UUID leaves 32 hex characters.
    sessionId = UUID.randomUUID().toString().replaceAll("[^a-zA-Z0-9]", "");
    shieldId = UUID.randomUUID().toString().replaceAll("[^a-zA-Z0-9]", "");
    clusterId = UUID.randomUUID().toString().replaceAll("[^a-zA-Z0-9]", "");
  }

  public JSONObject buildPayload() {
    JSONObject payload = new JSONObject();

    try {
      payload.put("version", "1.1.0");

      // Unix seconds sent as a string, for example 12345678 ms becomes "12345".
      payload.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
      payload.put("session_id", this.sessionId);
      payload.put("platform", "Android");

      JSONObject deviceInfo = new JSONObject();
      deviceInfo.put("shield_id", this.shieldId);
      deviceInfo.put("cluster_id", this.clusterId);
      // The score is drawn uniformly from 0 to 249, and every flag below is a new random boolean
      // on each call.
      deviceInfo.put("device_score", new Random().nextInt(250));
      deviceInfo.put("running_clone_apps", new Random().nextBoolean());
      deviceInfo.put("running_gps_spoofers", new Random().nextBoolean());
      deviceInfo.put("running_vpn_spoofers", new Random().nextBoolean());
      deviceInfo.put("has_clone_apps", new Random().nextBoolean());
      deviceInfo.put("has_gps_spoofers", new Random().nextBoolean());
      deviceInfo.put("has_vpn_spoofers", new Random().nextBoolean());
      deviceInfo.put("is_jailbroken", new Random().nextBoolean());
      deviceInfo.put("is_emulated", new Random().nextBoolean());
      deviceInfo.put("app_tampering", new Random().nextBoolean());
      deviceInfo.put("has_spoofing_tools", new Random().nextBoolean());

      payload.put("device_intelligence", deviceInfo);

    } catch (Exception ignored) {

    }

    // A JSON error returns whatever was filled in so far.
    return payload;
  }
}
