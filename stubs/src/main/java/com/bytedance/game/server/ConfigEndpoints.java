package com.bytedance.game.server;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import org.json.JSONObject;

/**
 * Stand-in for the SDK's config server and event log: the ad config of each app id from the data
 * file app_configs.json beside this class, and the events the SDK reports.
 */
final class ConfigEndpoints {

    private ConfigEndpoints() {
    }

    static void register(GameServer server) throws java.io.IOException {
        JSONObject configs;
        try (InputStream in = ConfigEndpoints.class.getResourceAsStream("app_configs.json")) {
            configs = new JSONObject(new String(GameServer.readAll(in), StandardCharsets.UTF_8));
        } catch (org.json.JSONException e) {
            throw new java.io.IOException(e);
        }
        server.route("/sdk/v1/config", call -> {
            JSONObject config = configs.optJSONObject(String.valueOf(call.query.get("appid")));
            if (config == null) {
                return new JSONObject().put("status", 1).put("message", "unknown app id").toString();
            }
            return new JSONObject().put("status", 0).put("data", config).toString();
        });
        // Events are kept in the server's call record; the SDK reads no answer.
        server.route("/aggregate", call -> {
            call.json();
            return "{\"status\":0}";
        });
    }
}
