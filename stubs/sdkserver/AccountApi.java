/*
 * Stand-in for the SDK server's account endpoints (login, register, guest, second and code
 * login, third-party login and bind, verification codes, passwords, bind state, preamble codes,
 * account deletion) and for the real-name service's check (id.example). Users, tokens, login
 * codes, guest keys per device, third-party ids and codes are kept in memory; the codes the
 * server "sends" go to the server's log and to the codes map.
 */
package sdkserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Function;

import static sdkserver.SdkServer.fail;
import static sdkserver.SdkServer.ok;

public class AccountApi {
    /** A preamble code lives a week. */
    static final long PREAMBLE_TTL = 7 * 24 * 3600;
    /** The third-party platforms by channel. */
    static final Map<String, String> CHANNELS = Map.of("6", "google", "7", "facebook", "9", "naver",
            "10", "line", "11", "twitter", "13", "huawei");

    public static class User {
        public String user_id, username, pass, email, mobile, token, login_code, equip;
        /** 0: a guest that has bound nothing. */
        public int upgraded;
        public boolean deleting;
        /** A warning that stops the login (code 13100); null for none. */
        public String warning;
        public String preamble_code;
        public long preamble_expiry;
        /** The platform accounts bound: the id in the sign-in's auth_info by channel. */
        public final Map<String, String> thirds = new HashMap<>();
        /** Whether the player's identity information is complete (the real-name service). */
        public boolean info_updated;
    }

    private final SdkServer server;
    private final SecureRandom random = new SecureRandom();
    private int nextId = 100000;
    /** The users by user id. */
    public final Map<String, User> users = new LinkedHashMap<>();
    /** The last verification code sent to each email or mobile. */
    public final Map<String, String> codes = new HashMap<>();

    public AccountApi(SdkServer server) {
        this.server = server;
        server.route("/user/login", this::login);
        server.route("/user/register", this::register);
        server.route("/user/quick/login", this::quickLogin);
        server.route("/user/third/login", this::thirdLogin);
        server.route("/user/third/bind", req -> withUser(req, user -> bindThird(req, user)));
        server.route("/user/third/bind/upgrade", req -> withUser(req, user -> user.upgraded == 0
                ? bindThird(req, user) : fail(13007, "This account is already upgraded")));
        server.route("/api/v1/sample/check", this::realNameCheck);
        server.route("/user/second/login", req -> {
            User user = users.get(req.get("user_id"));
            return user == null || !req.get("login_code").equals(user.login_code)
                    ? fail(13004, "Please log in again") : loginAnswer(user, false);
        });
        server.route("/user/preamble/login", req -> {
            User user = users.get(req.get("user_id"));
            return user == null || !req.get("preamble_code").equals(user.preamble_code) || now() > user.preamble_expiry
                    ? fail(13005, "Wrong user ID or code") : loginAnswer(user, false);
        });
        server.route("/user/logout", req -> withUser(req, user -> {
            user.token = null;
            return ok(null);
        }));
        server.route("/sdk/agreement", req -> {
            Map<String, Object> texts = new LinkedHashMap<>();
            for (String name : new String[]{"user_privacy_protocol", "user_protocol", "user_subscribe_service"}) {
                texts.put(name, server.config.get(name));
            }
            return ok(texts);
        });
        server.route("/user/email/code", this::emailCode);
        server.route("/user/email/code/check", req -> {
            String email = "3".equals(req.get("type")) ? emailOf(req) : req.get("email");
            return checkCode(email, req.get("code")) ? ok(null) : fail(13006, "Wrong verification code");
        });
        server.route("/user/password/email", req -> {
            String email = req.get("username").isEmpty() ? emailOf(req) : req.get("username");
            return resetPassword(req, byEmail(email), email);
        });
        server.route("/user/password/phone", req -> {
            User user = req.get("username").isEmpty() ? userOf(req) : byMobile(req.get("username"));
            return resetPassword(req, user, user == null ? null : user.mobile);
        });
        server.route("/user/password/old", req -> withUser(req, user -> req.get("old_pass").equals(user.pass)
                ? newPassword(user, req.get("new_pass")) : fail(13002, "Wrong password")));
        server.route("/user/account/bind", req -> withUser(req, user -> bindEmail(req, user)));
        server.route("/user/account/bind/upgrade", req -> withUser(req, user -> user.upgraded == 0
                ? bindEmail(req, user) : fail(13007, "This account is already upgraded")));
        server.route("/user/phone/code", req -> {
            User user = userOf(req);
            String mobile = "3".equals(req.get("type")) ? (user == null ? null : user.mobile) : req.get("mobile");
            if (mobile == null || mobile.isEmpty()) {
                return fail(13009, "No mobile number");
            }
            sendCode(mobile);
            return ok(null);
        });
        server.route("/user/phone/bind", req -> withUser(req, user -> {
            if (byMobile(req.get("mobile")) != null) {
                return fail(13010, "This mobile number is already bound");
            }
            if (!checkCode(req.get("mobile"), req.get("code"))) {
                return fail(13006, "Wrong verification code");
            }
            codes.remove(req.get("mobile"));
            user.mobile = req.get("mobile");
            return ok(null);
        }));
        server.route("/user/modules", req -> withUser(req, user -> {
            Map<String, Object> state = new LinkedHashMap<>();
            state.put("email", user.email == null ? null : Map.of("is_bind", true, "email", user.email));
            state.put("mobile", user.mobile == null ? null : Map.of("is_bind", true, "mobile", user.mobile));
            for (Map.Entry<String, String> channel : CHANNELS.entrySet()) {
                state.put(channel.getValue(), user.thirds.containsKey(channel.getKey()) ? Map.of("is_bind", true) : null);
            }
            return ok(state);
        }));
        server.route("/user/preamble/get", req -> withUser(req, user -> ok(preambleCode(user))));
        server.route("/user/preamble/create", req -> withUser(req, user -> {
            user.preamble_code = md5(user.user_id + random.nextLong()).substring(0, 8).toUpperCase();
            user.preamble_expiry = now() + PREAMBLE_TTL;
            return ok(preambleCode(user));
        }));
        server.route("/user/delete/info", req -> {
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("delete_account_confirm", "Delete this account? You can restore it by logging in within 7 days.");
            info.put("delete_account_panel", "/user/delete/panel");
            info.put("delete_account_protocol", "/user/delete/protocol");
            return ok(info);
        });
        server.serve("/user/delete/panel", "text/html; charset=utf-8", page("Delete your account",
                "Your account, its roles and purchases are deleted 7 days after you confirm. Log in within those days to restore it."));
        server.serve("/user/delete/protocol", "text/html; charset=utf-8", page("Account deletion agreement",
                "A deleted account cannot be recovered after 7 days, and its purchases are not refunded."));
        server.route("/user/delete", req -> withUser(req, user -> {
            // This only flags the user, and any type other than "delete" clears the flag. Nothing
            // in this stub removes the user after the 7 days that its own deletion pages state.
            user.deleting = "delete".equals(req.get("type"));
            return ok(bean(user, false));
        }));
    }

    private static byte[] page(String title, String text) {
        return ("<html><head><title>" + title + "</title></head><body><h1>" + title + "</h1><p>" + text
                + "</p></body></html>").getBytes(StandardCharsets.UTF_8);
    }

    private Map<String, Object> login(SdkServer.Req req) {
        User user = byUsername(req.get("username"));
        if (user == null) {
            return fail(13001, "This account does not exist");
        }
        if (!req.get("pass").equals(user.pass)) {
            return fail(13002, "Wrong password");
        }
        return loginAnswer(user, false);
    }

    private Map<String, Object> register(SdkServer.Req req) {
        String email = req.get("username");
        if (byUsername(email) != null || byEmail(email) != null) {
            return fail(13003, "This email is already registered");
        }
        User user = newUser(email);
        user.email = email;
        user.pass = req.get("pass");
        user.upgraded = 1;
        return loginAnswer(user, true);
    }

    /**
     * The device's guest, known by the key this server gave it; a new guest for a new device.
     */
    private Map<String, Object> quickLogin(SdkServer.Req req) {
        for (User user : users.values()) {
            if (user.equip != null && user.equip.equals(req.get("equip"))) {
                return loginAnswer(user, false);
            }
        }
        User user = newUser(null);
        user.username = "Guest" + user.user_id;
        user.equip = md5(user.user_id + random.nextLong());
        return loginAnswer(user, true);
    }

    /**
     * The user of the platform account that signed in; a new user the first time.
     */
    private Map<String, Object> thirdLogin(SdkServer.Req req) {
        String channel = req.get("channel");
        String id = thirdId(req);
        if (!CHANNELS.containsKey(channel) || id.isEmpty()) {
            return fail(13011, "Sign-in failed");
        }
        User user = byThird(channel, id);
        if (user != null) {
            return loginAnswer(user, false);
        }
        user = newUser(null);
        user.username = CHANNELS.get(channel) + user.user_id;
        user.thirds.put(channel, id);
        user.upgraded = 1;
        return loginAnswer(user, true);
    }

    /**
     * The platform account becomes one of the user's logins, unless it is another user's.
     */
    private Map<String, Object> bindThird(SdkServer.Req req, User user) {
        String channel = req.get("channel");
        String id = thirdId(req);
        if (!CHANNELS.containsKey(channel) || id.isEmpty()) {
            return fail(13011, "Sign-in failed");
        }
        User owner = byThird(channel, id);
        if (owner != null && owner != user) {
            return fail(13012, "This account is already bound to another user");
        }
        user.thirds.put(channel, id);
        user.upgraded = 1;
        return ok(bean(user, false));
    }

    /**
     * The platform's user id in the sign-in's auth_info; LINE hands on only its access token.
     */
    private static String thirdId(SdkServer.Req req) {
        JSONObject auth = JSON.parseObject(req.get("auth_info"));
        for (String key : new String[]{"userID", "userId", "accessToken"}) {
            if (auth != null && auth.getString(key) != null) {
                return auth.getString(key);
            }
        }
        return "";
    }

    /**
     * The real-name service's answer ({error_code, message, data}) for the user named, whose
     * hash must be the one the SDK signs the name with.
     */
    private Map<String, Object> realNameCheck(SdkServer.Req req) {
        User user = byUsername(req.get("user_name"));
        boolean known = user != null && md5(user.username + "|YOUR_HASH_SALT").equals(req.get("hash"));
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("error_code", known ? 0 : 40001);
        answer.put("message", known ? "success" : "Unknown user");
        answer.put("data", known ? Map.of("info_updated", user.info_updated) : null);
        return answer;
    }

    /**
     * Type 1 (bind) wants a free email, type 2 (password reset) a registered one, type 3 the
     * logged-in user's.
     */
    private Map<String, Object> emailCode(SdkServer.Req req) {
        String email = "3".equals(req.get("type")) ? emailOf(req) : req.get("email");
        if (email == null || email.isEmpty()) {
            return fail(13008, "No email");
        }
        if ("1".equals(req.get("type")) && byEmail(email) != null) {
            return fail(13003, "This email is already registered");
        }
        if ("2".equals(req.get("type")) && byEmail(email) == null) {
            return fail(13001, "This account does not exist");
        }
        sendCode(email);
        return ok(null);
    }

    /**
     * The email and password become the user's login; the code must be the one sent to the
     * email.
     */
    private Map<String, Object> bindEmail(SdkServer.Req req, User user) {
        String email = req.get("username");
        if (byEmail(email) != null || byUsername(email) != null) {
            return fail(13003, "This email is already registered");
        }
        if (!checkCode(email, req.get("code"))) {
            return fail(13006, "Wrong verification code");
        }
        codes.remove(email);
        user.username = email;
        user.email = email;
        user.pass = req.get("pass");
        user.upgraded = 1;
        return ok(bean(user, false));
    }

    /**
     * The user's preamble code and its seconds to live; none when it has run out.
     */
    private Map<String, Object> preambleCode(User user) {
        long ttl = user.preamble_code == null ? 0 : Math.max(0, user.preamble_expiry - now());
        Map<String, Object> code = new LinkedHashMap<>();
        code.put("preamble_code", ttl > 0 ? user.preamble_code : "");
        code.put("ttl", String.valueOf(ttl));
        return code;
    }

    /** A new code "sent" to the email or mobile: the server's console and log show it. */
    void sendCode(String to) {
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(to, code);
        String sent = "code " + code + " sent to " + to;
        server.log.add(sent);
        System.out.println(sent);
    }

    boolean checkCode(String to, String code) {
        return to != null && !code.isEmpty() && code.equals(codes.get(to));
    }

    /**
     * A new password for the user, with the code sent to the user's email or mobile; the code is
     * then used up.
     */
    Map<String, Object> resetPassword(SdkServer.Req req, User user, String to) {
        if (user == null || !checkCode(to, req.get("code"))) {
            return fail(13006, "Wrong verification code");
        }
        codes.remove(to);
        return newPassword(user, req.get("pass"));
    }

    Map<String, Object> newPassword(User user, String pass) {
        user.pass = pass;
        user.login_code = md5(user.user_id + random.nextLong());
        user.token = md5(user.login_code + random.nextLong());
        Map<String, Object> login = new LinkedHashMap<>();
        login.put("login_code", user.login_code);
        login.put("token", user.token);
        return ok(login);
    }

    /**
     * The user that the request's user_id and token name; null when they do not match.
     */
    User userOf(SdkServer.Req req) {
        User user = users.get(req.get("user_id"));
        return user != null && user.token != null && user.token.equals(req.get("token")) ? user : null;
    }

    Map<String, Object> withUser(SdkServer.Req req, Function<User, Map<String, Object>> then) {
        User user = userOf(req);
        return user == null ? fail(10002, "Please log in again") : then.apply(user);
    }

    private String emailOf(SdkServer.Req req) {
        User user = userOf(req);
        return user == null ? null : user.email;
    }

    User byUsername(String username) {
        for (User user : users.values()) {
            if (username.equals(user.username)) {
                return user;
            }
        }
        return null;
    }

    User byThird(String channel, String id) {
        for (User user : users.values()) {
            if (id.equals(user.thirds.get(channel))) {
                return user;
            }
        }
        return null;
    }

    User byMobile(String mobile) {
        for (User user : users.values()) {
            if (mobile != null && mobile.equals(user.mobile)) {
                return user;
            }
        }
        return null;
    }

    User byEmail(String email) {
        for (User user : users.values()) {
            if (email != null && email.equals(user.email)) {
                return user;
            }
        }
        return null;
    }

    private User newUser(String username) {
        User user = new User();
        user.user_id = String.valueOf(nextId++);
        user.username = username;
        user.login_code = md5(user.user_id + random.nextLong());
        users.put(user.user_id, user);
        return user;
    }

    /**
     * A login: a new token, or the user's warning with code 13100.
     */
    Map<String, Object> loginAnswer(User user, boolean register) {
        if (user.warning != null) {
            Map<String, Object> bean = bean(user, register);
            bean.put("warn_msg", user.warning);
            Map<String, Object> answer = fail(13100, user.warning);
            answer.put("data", bean);
            return answer;
        }
        user.token = md5(user.login_code + random.nextLong());
        return ok(bean(user, register));
    }

    /**
     * The LoginBean of a user; sign is the login verify sign of user id, token and time.
     */
    Map<String, Object> bean(User user, boolean register) {
        String ts = String.valueOf(now());
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("user_id", user.user_id);
        bean.put("username", user.username);
        bean.put("show_name", user.username);
        bean.put("token", user.token);
        bean.put("login_code", user.login_code);
        bean.put("ts", ts);
        bean.put("sign", md5(user.user_id + "|" + user.token + "|" + ts));
        bean.put("equip", user.equip == null ? "" : user.equip);
        bean.put("is_register", String.valueOf(register));
        bean.put("upgraded", user.upgraded);
        bean.put("mobile", user.mobile);
        bean.put("delete_account", user.deleting ? 1 : 0);
        bean.put("delete_msg", user.deleting ? "This account is waiting to be deleted. Restore it to play on." : "");
        return bean;
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
