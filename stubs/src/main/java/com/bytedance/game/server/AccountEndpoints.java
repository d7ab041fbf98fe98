package com.bytedance.game.server;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import org.json.JSONObject;

/**
 * Stand-in for the game's account servers: the game login (a guest gets a new account, a request
 * with Sdk-Account-Id that account, a Facebook id the account bound to it, and both together bind
 * the Facebook id to that guest account), its login log, and the account server's exchange of a
 * Facebook access token for the Facebook user id, which sets a token header.
 */
final class AccountEndpoints {

    private static final String GUEST = "GUEST";

    private static final String FACEBOOK = "APP_CLOUD_FACEBOOK";

    /** The token each login gave, to its sdk_account_id: the pay server takes only these. */
    static final Map<String, String> tokens = new ConcurrentHashMap<>();

    private AccountEndpoints() {
    }

    static void register(GameServer server) {
        // sdk_account_id to login type, and Facebook user id to sdk_account_id.
        Map<String, String> accounts = new ConcurrentHashMap<>();
        Map<String, String> bound = new ConcurrentHashMap<>();
        // Facebook access token to Facebook user id: one user per token.
        Map<String, Long> facebookUsers = new ConcurrentHashMap<>();
        AtomicLong nextId = new AtomicLong(100000);
        server.route("/light_game/v1/login", call -> {
            JSONObject body = call.json();
            String type = body.optString("login_type");
            String accountId = call.header("Sdk-Account-Id");
            String facebookId = body.optString("facebook_account_id", null);
            synchronized (accounts) {
                if (!GUEST.equals(type) && !FACEBOOK.equals(type)) {
                    return error(2001, "unknown login type");
                }
                if (accountId != null && !accounts.containsKey(accountId)) {
                    return error(2002, "no such account");
                }
                String id = accountId;
                if (facebookId == null && accountId == null) {
                    if (!GUEST.equals(type)) {
                        return error(2003, "facebook_account_id missing");
                    }
                    id = String.valueOf(nextId.incrementAndGet());
                    accounts.put(id, GUEST);
                } else if (facebookId != null && accountId == null) {
                    id = bound.get(facebookId);
                    if (id == null) {
                        id = String.valueOf(nextId.incrementAndGet());
                        accounts.put(id, FACEBOOK);
                        bound.put(facebookId, id);
                    }
                } else if (facebookId != null) {
                    if (!GUEST.equals(accounts.get(accountId))) {
                        return error(2004, "only a guest account can be bound");
                    }
                    if (bound.containsKey(facebookId)) {
                        return error(2005, "facebook account already bound");
                    }
                    accounts.put(accountId, FACEBOOK);
                    bound.put(facebookId, accountId);
                }
                String token = UUID.randomUUID().toString();
                tokens.put(token, id);
                JSONObject data = new JSONObject().put("sdk_account_id", id).put("login_type", accounts.get(id))
                        .put("token", token);
                return new JSONObject().put("code", 0).put("message", "success").put("data", data).toString();
            }
        });
        // Login events are kept in the server's call record.
        server.route("/login", call -> {
            call.json();
            return "{\"code\":0}";
        });
        // The account server's token exchange (the path AuthCallback's stand-in posts to).
        server.route("/passport/auth/token_exchange/", call -> {
            Map<String, String> params = call.params();
            String token = params.get("access_token");
            if (token == null || token.isEmpty() || !"facebook".equals(params.get("platform"))) {
                return new JSONObject().put("message", "error").put("data", new JSONObject()
                        .put("error_code", 1011).put("description", "invalid access token")).toString();
            }
            long userId = facebookUsers.computeIfAbsent(token, t -> nextId.incrementAndGet() * 1000 + 7);
            call.answerHeaders.put("X-Token", UUID.randomUUID().toString());
            return new JSONObject().put("message", "success")
                    .put("data", new JSONObject().put("user_id", userId)).toString();
        });
    }

    private static String error(int code, String message) throws Exception {
        return new JSONObject().put("code", code).put("message", message).toString();
    }
}
