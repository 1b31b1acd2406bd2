/*
 * Registers the account endpoints on a BackendServer and keeps their state in memory: pending
 * codes keyed by phone or address, per-account extras made on first use, and a list of third-party
 * bindings, guarded by synchronized methods, whose ids count up from 1. A verification code is six
 * random digits, stored under its recipient, added to server.seen and printed; register, reset,
 * setEmail and setMobile remove it after a match, while the /sms_codes/check route leaves it in
 * place. Login accepts a phone number or an email saved on an account. Each install call resets
 * the shared release map, so the version route starts at 1.0.
 */
package backend;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The backend replacement's endpoints for accounts, codes, log in and the user's settings.
 * A code "sent" by SMS or mail is recorded in {@link BackendServer#seen} as
 * "SMS phone code" or "MAIL address code", where a test reads it as the user reads the message,
 * and printed, where the start console's user reads it.
 */
public class AccountRoutes {

    /** The latest release that GET /api/v1/version offers; each start resets it to the installed 1.0. */
    public static final Map<String, Object> release = new ConcurrentHashMap<>();

    /** A user's data beyond the account: email, profile, push info, bound accounts, devices. */
    static class Extra {
        String email;
        final Map<String, String> profile = new LinkedHashMap<>();
        final Map<String, Object> push = new LinkedHashMap<>();
        final Map<String, Boolean> devices = new LinkedHashMap<>();
    }

    static class Auth {
        int id;
        String provider;
        String uid;
        String nickname;
        BackendServer.Account owner;
    }

    private static final List<String> DEVICES = Arrays.asList("Garmin", "Suunto", "Apple 健康");

    private final BackendServer server;
    private final Map<String, String> codes = new ConcurrentHashMap<>();
    private final Map<BackendServer.Account, Extra> extras = new ConcurrentHashMap<>();
    private final List<Auth> auths = new ArrayList<>();
    private final Random random = new Random();
    private int lastAuthId;

    private AccountRoutes(BackendServer server) {
        this.server = server;
    }

    static void install(BackendServer server) {
        release.clear();
        release.put("version_code", 1);
        release.put("version_name", "1.0");
        release.put("download_url", "http://127.0.0.1:" + BackendServer.PORT + "/download");
        release.put("description", "");
        AccountRoutes r = new AccountRoutes(server);
        server.route("GET", "/api/v1/version", false, req -> release);
        server.route("GET", "/download", false, req -> new BackendServer.Res(200,
                "<html><body><h1>爱燃烧</h1><p>Android " + release.get("version_name") + "</p></body></html>", "text/html"));
        server.route("POST", "/api/v1/sms_codes", false, req -> r.send("SMS", req.param("mobile")));
        server.route("POST", "/api/v1/sms_codes/check", false,
                req -> r.checks(req.param("mobile"), req.param("code")) ? ok() : fail("验证码错误"));
        server.route("POST", "/api/v1/users", false, r::register);
        server.route("POST", "/api/v1/sessions", false, r::login);
        server.route("POST", "/api/v1/passwords/reset", false, r::reset);
        server.route("GET", "/api/v1/push_info", true, req -> with(ok(), r.extra(req.user).push));
        server.route("POST", "/api/v1/push_info", true, r::setPush);
        server.route("GET", "/api/v1/users/profile", true, req -> with(ok(), r.extra(req.user).profile));
        server.route("POST", "/api/v1/users/profile", true, r::setProfile);
        server.route("POST", "/api/v1/users/email_code", true, req -> r.send("MAIL", req.param("email")));
        server.route("POST", "/api/v1/users/email", true, r::setEmail);
        server.route("POST", "/api/v1/users/mobile", true, r::setMobile);
        server.route("POST", "/api/v1/users/password", true, r::setPassword);
        server.route("GET", "/api/v1/users/account", true, r::account);
        server.route("GET", "/api/v1/users/authorizations", true, r::bindList);
        server.route("POST", "/api/v1/users/authorizations", true, r::bind);
        server.route("POST", "/api/v1/users/authorizations/force", true, r::forceBind);
        server.route("DELETE", "/api/v1/users/authorizations", true, r::unbind);
        server.route("GET", "/api/v1/users/devices", true, r::devices);
        server.route("POST", "/api/v1/users/devices", true, r::setDevice);
    }

    static Map<String, Object> ok() {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("success", true);
        return body;
    }

    static BackendServer.Res fail(String error) {
        return BackendServer.error(200, error);
    }

    static Map<String, Object> with(Map<String, Object> body, Map<String, ?> more) {
        body.putAll(more);
        return body;
    }

    private Extra extra(BackendServer.Account account) {
        return extras.computeIfAbsent(account, a -> new Extra());
    }

    private Object send(String how, String to) {
        if (to == null || to.isEmpty()) {
            return fail("SMS".equals(how) ? "请填写手机号" : "请填写邮箱");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(to, code);
        synchronized (server.seen) {
            server.seen.add(how + " " + to + " " + code);
        }
        System.out.println(how + " to " + to + ": 验证码 " + code);
        return ok();
    }

    /** A code is good for one use, for the phone or address it was sent to. */
    private boolean checks(String to, String code) {
        return to != null && code != null && code.equals(codes.get(to));
    }

    private Map<String, Object> session(BackendServer.Account account) {
        Map<String, Object> body = ok();
        body.put("access_token", server.issueToken(account));
        body.put("user_slug", account.slug);
        return body;
    }

    private Object register(BackendServer.Req req) {
        String mobile = req.param("mobile");
        String password = req.param("password");
        if (!checks(mobile, req.param("code"))) {
            return fail("验证码错误");
        }
        if (server.accounts.containsKey(mobile)) {
            return fail("该手机号已注册");
        }
        if (password == null || password.length() < 8) {
            return fail("密码不能少于8位");
        }
        codes.remove(mobile);
        return session(server.register(mobile, password));
    }

    private BackendServer.Account find(String login) {
        if (login == null) {
            return null;
        }
        BackendServer.Account account = server.accounts.get(login);
        for (Map.Entry<BackendServer.Account, Extra> e : extras.entrySet()) {
            if (account == null && login.equals(e.getValue().email)) {
                account = e.getKey();
            }
        }
        return account;
    }

    private Object login(BackendServer.Req req) {
        BackendServer.Account account = find(req.param("login"));
        if (account == null || account.password == null || !account.password.equals(req.param("password"))) {
            return BackendServer.error(401, "用户名或密码错误");
        }
        Map<String, Object> body = session(account);
        Map<String, String> profile = extra(account).profile;
        body.put("trainable", profile.containsKey("age") && profile.containsKey("height") && profile.containsKey("weight"));
        body.put("gender", profile.get("gender"));
        body.put("age", profile.get("age"));
        return body;
    }

    private Object reset(BackendServer.Req req) {
        String login = req.param("login");
        BackendServer.Account account = find(login);
        String password = req.param("password");
        if (account == null || !checks(login, req.param("code"))) {
            return fail("验证码错误");
        }
        if (password == null || password.length() < 8 || !password.equals(req.param("password_confirmation"))) {
            return fail("密码不一致或少于8位");
        }
        codes.remove(login);
        account.password = password;
        return session(account);
    }

    private Object setPush(BackendServer.Req req) {
        Map<String, Object> push = extra(req.user).push;
        for (String key : new String[]{"registration_id", "app_version"}) {
            if (req.param(key) != null) {
                push.put(key, req.param(key));
            }
        }
        if (req.param("enabled") != null) {
            push.put("enabled", Boolean.parseBoolean(req.param("enabled")));
        }
        push.putIfAbsent("enabled", true);
        return ok();
    }

    private Object setProfile(BackendServer.Req req) {
        Map<String, String> profile = extra(req.user).profile;
        for (Map.Entry<String, String> param : req.params.entrySet()) {
            String key = param.getKey();
            if (key.startsWith("profile[") && key.endsWith("]")) {
                profile.put(key.substring(8, key.length() - 1), param.getValue());
            }
        }
        return ok();
    }

    private Object setEmail(BackendServer.Req req) {
        String email = req.param("email");
        if (!checks(email, req.param("code"))) {
            return fail("验证码错误");
        }
        if (find(email) != null && find(email) != req.user) {
            return fail("该邮箱已被使用");
        }
        codes.remove(email);
        extra(req.user).email = email;
        return ok();
    }

    private Object setMobile(BackendServer.Req req) {
        String mobile = req.param("mobile");
        if (!checks(mobile, req.param("code"))) {
            return fail("验证码错误");
        }
        if (server.accounts.containsKey(mobile)) {
            return fail("该手机号已注册");
        }
        codes.remove(mobile);
        server.accounts.remove(req.user.phone);
        req.user.phone = mobile;
        server.accounts.put(mobile, req.user);
        return ok();
    }

    private Object setPassword(BackendServer.Req req) {
        String password = req.param("password");
        if (password == null || password.length() < 8) {
            return fail("密码长度不小于8位");
        }
        if ("update".equals(req.param("action"))
                && (req.user.password == null || !req.user.password.equals(req.param("old_password")))) {
            return fail("旧密码错误");
        }
        if ("create".equals(req.param("action")) && req.user.password != null) {
            return fail("已设置过密码");
        }
        req.user.password = password;
        return ok();
    }

    private Object account(BackendServer.Req req) {
        Map<String, Object> body = ok();
        body.put("mobile", req.user.phone);
        body.put("email", extra(req.user).email);
        body.put("password_set", req.user.password != null);
        return body;
    }

    private Map<String, Object> authBody(Auth auth, boolean bound) {
        Map<String, Object> body = ok();
        body.put("provider", auth.provider);
        body.put("authorization_id", auth.id);
        body.put("bound", bound);
        body.put("nickname", auth.nickname);
        return body;
    }

    private synchronized Object bindList(BackendServer.Req req) {
        Map<String, Object> authorizations = new LinkedHashMap<>();
        for (Auth auth : auths) {
            if (auth.owner == req.user) {
                Map<String, Object> one = new LinkedHashMap<>();
                one.put("id", auth.id);
                one.put("nickname", auth.nickname);
                authorizations.put(auth.provider, one);
            }
        }
        Map<String, Object> body = ok();
        body.put("authorizations", authorizations);
        return body;
    }

    /**
     * Binds the provider's account to the caller, unless another user holds it: then bound is true.
     * A WeChat sign-in sends only a code, so the account's name is the one WeChat would give for it.
     */
    private synchronized Object bind(BackendServer.Req req) {
        String provider = req.param("provider");
        String uid = req.param("uid");
        if (provider == null || uid == null) {
            return fail("授权信息不完整");
        }
        String nickname = req.param("screen_name") != null ? req.param("screen_name") : "微信用户" + uid.substring(Math.max(0, uid.length() - 4));
        for (Auth auth : auths) {
            if (auth.provider.equals(provider) && auth.uid.equals(uid)) {
                auth.nickname = nickname;
                boolean elsewhere = auth.owner != req.user;
                return authBody(auth, elsewhere);
            }
        }
        auths.removeIf(auth -> auth.owner == req.user && auth.provider.equals(provider));
        Auth auth = new Auth();
        auth.id = ++lastAuthId;
        auth.provider = provider;
        auth.uid = uid;
        auth.nickname = nickname;
        auth.owner = req.user;
        auths.add(auth);
        return authBody(auth, false);
    }

    private synchronized Object forceBind(BackendServer.Req req) {
        for (Auth auth : auths) {
            if (String.valueOf(auth.id).equals(req.param("authorization_id"))) {
                auths.removeIf(a -> a.owner == req.user && a.provider.equals(auth.provider) && a != auth);
                auth.owner = req.user;
                return authBody(auth, false);
            }
        }
        return fail("绑定不存在");
    }

    private synchronized Object unbind(BackendServer.Req req) {
        boolean removed = auths.removeIf(a -> a.owner == req.user && String.valueOf(a.id).equals(req.param("id")));
        return removed ? ok() : fail("绑定不存在");
    }

    private Object devices(BackendServer.Req req) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (String name : DEVICES) {
            Map<String, Object> one = new LinkedHashMap<>();
            one.put("name", name);
            one.put("connected", Boolean.TRUE.equals(extra(req.user).devices.get(name)));
            list.add(one);
        }
        Map<String, Object> body = ok();
        body.put("devices", list);
        return body;
    }

    private Object setDevice(BackendServer.Req req) {
        if (!DEVICES.contains(req.param("name"))) {
            return fail("不支持的设备");
        }
        extra(req.user).devices.put(req.param("name"), Boolean.parseBoolean(req.param("connected")));
        return ok();
    }
}
