// Stand-in for the app's backend, which can't be had here: the account endpoints (verification
// codes, code and password login, registration, session check, password and name changes), the
// version endpoint and the app's log upload.
package stubserver;

import static stubserver.Api.fail;
import static stubserver.Api.obj;
import static stubserver.Api.ok;
import static stubserver.Api.soft;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

final class AccountApi {
    private final Store store;

    AccountApi(Store store) { this.store = store; }

    void register(StubServer s) {
        s.on("login/verifyno", false, this::verifyNo);
        s.on("login", false, this::loginByCode);
        s.on("registerforpw", false, this::register);
        s.on("loginforpw", false, this::loginByPassword);
        s.on("logincommon", false, this::loginCommon);
        s.on("forget", false, this::forget);
        s.on("setpw", true, this::setPassword);
        s.on("modifyusername", true, this::modifyName);
        s.on("lastapk", true, this::lastApk);
        s.on("upload_log", false, this::uploadLog);
    }

    private static String phone(Api.Req r) {
        String phone = r.str("phone");
        if (!Store.validPhone(phone)) throw fail(101, "验证码或手机号错误");
        return phone;
    }

    private static void checkPassword(String pwd) {
        if (pwd == null || pwd.length() < 6 || pwd.length() > 20) throw fail(106, "密码须为6-20位字母或数字");
    }

    private JsonObject verifyNo(Api.Req r) {
        String phone = phone(r);
        String[] issued = store.issueCode(phone);
        String masked = phone.substring(0, 3) + "****" + phone.substring(7);
        String what = store.user(phone) == null ? "注册并登录" : "登录";
        return ok("data", obj("token", issued[1],
                "success", "验证码已发送至" + masked + "，5分钟内有效，用于" + what,
                "content_privacyinfo", "登录即表示同意《用户协议》和《隐私政策》"));
    }

    private List<JsonObject> companies(Store.User u, String key) {
        List<JsonObject> out = new ArrayList<>();
        Store.Team t = store.teamOf(u.phone);
        if (t != null) out.add(obj(key, t.name));
        return out;
    }

    /** Code login; an unknown phone (or one invited without a password) gets a generated password, shown once. */
    private JsonObject loginByCode(Api.Req r) {
        String phone = phone(r);
        store.checkCode(phone, r.str("verifyno", ""), r.str("token"));
        Store.User u = store.user(phone);
        String generated = "";
        if (u == null || u.password == null) {
            generated = store.randomDigits(8);
            if (u == null) u = store.addUser(phone, generated, null);
            u.password = generated;
        }
        String token = store.login(u);
        return ok("data", obj("phone", u.phone, "token", token, "username", u.name, "password", generated,
                "companyList", companies(u, "companyName")));
    }

    private JsonObject register(Api.Req r) {
        String phone = r.str("phone");
        if (!Store.validPhone(phone)) throw fail(105, "手机号格式错误");
        if (store.user(phone) != null) throw fail(109, "该号码已被注册");
        checkPassword(r.str("password"));
        Store.User u = store.addUser(phone, r.str("password"), null);
        u.email = r.str("email", "");
        return ok("data", obj("phone", u.phone, "token", store.login(u), "username", u.name));
    }

    private JsonObject loginByPassword(Api.Req r) {
        Store.User u = store.user(r.str("phone"));
        String pwd = r.str("password");
        if (u == null || pwd == null || !pwd.equals(u.password)) throw fail(102, "手机号或密码错误");
        return ok("data", obj("phone", u.phone, "token", store.login(u), "username", u.name,
                "company_name_list", companies(u, "company_name")));
    }

    /** Auto-login on start: the stored token must still be live and belong to the phone sent. */
    private JsonObject loginCommon(Api.Req r) {
        String token = r.str("token");
        Store.User u = store.session(token);
        if (u == null || (r.str("phone") != null && !u.phone.equals(r.str("phone")))) {
            throw fail(114, "登录过期，请重新登录");
        }
        store.refresh(token);
        u.lastVersion = r.str("version", "");
        return ok("data", obj("phone", u.phone, "token", token, "username", u.name));
    }

    private JsonObject forget(Api.Req r) {
        String phone = r.str("phone");
        Store.User u = store.user(phone);
        if (u == null) throw fail(104, "该手机号未注册");
        String pwd = r.str("pwd");
        checkPassword(pwd);
        store.checkCode(phone, r.str("verifyno", ""), r.str("token"));
        u.password = pwd;
        store.logoutAll(phone);
        return ok("content", "密码已重置，请重新登录");
    }

    /** A log file from the app, kept by its file name with the version sent beside it. */
    private JsonObject uploadLog(Api.Req r) {
        Api.Part f = r.file("file");
        if (f == null) throw fail(400, "没有日志文件");
        store.logs.put(f.filename, new String[] {r.str("version", ""), new String(f.data, StandardCharsets.UTF_8)});
        return ok();
    }

    private JsonObject setPassword(Api.Req r) {
        Store.User u = r.user;
        if (u.password != null && !u.password.equals(r.str("originalpw"))) throw fail(103, "旧密码错误");
        checkPassword(r.str("password"));
        u.password = r.str("password");
        return ok("content", "密码修改成功");
    }

    private JsonObject modifyName(Api.Req r) {
        Store.User u = r.user;
        String name = r.str("newname");
        if (name == null) throw soft("用户名不能为空");
        if (name.length() > 20) throw soft("用户名不能超过20个字");
        if (name.equals(u.name)) throw soft("新用户名与原用户名相同");
        String old = r.str("oldname");
        if (old != null && !old.equals(u.name)) throw soft("原用户名不正确");
        u.name = name;
        return ok("token", r.str("token"), "content", "修改成功");
    }

    private JsonObject lastApk(Api.Req r) {
        return ok("address", r.host + "/apk/costcontroll" + store.latestVersion + ".apk");
    }
}
