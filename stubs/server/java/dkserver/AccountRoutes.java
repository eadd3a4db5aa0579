// Stands in for the app's server: the member account endpoints of the in-process replacement.
package dkserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Locale;
import java.util.Random;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

/**
 * The member account: registration and password reset with an SMS code, login, the session's
 * profile, avatar and nickname. Users live in the seed's {@code users} (User bean fields plus the
 * server's own: password, PeopleCenterWarnCount2, balance, integration); sessions map the onlyid
 * header to a user id. The SMS codes sent are kept under the seed key {@code smsCodes}
 * ({@code {"regist"|"forgetpwd": {phone: {code, sentAt}}}}) and printed to stdout, where a tester
 * reads them as the phone would; {@link #smsCode} gives them to tests.
 */
public final class AccountRoutes {
    /** How long a code stays valid, as the app's screens count it. */
    static final long CODE_MILLIS = 2 * 60 * 1000;
    /** The error code of a refused account request (the app shows the message; 1 and 101 log out). */
    static final int REFUSED = 2;

    private static final Pattern PHONE = Pattern.compile("^1\\d{10}$");
    private static final int MIN_PASS_LENGTH = 6;
    /** DESCode's key and IV. */
    private static final byte[] DES_KEY = "dkmall18".getBytes(StandardCharsets.UTF_8);
    private static final Random RANDOM = new Random();

    private AccountRoutes() {
    }

    static void register(StubServer s) {
        s.route("app/regist", r -> sendCode(r, "regist"));
        s.route("app/regist/registdone", AccountRoutes::registDone);
        s.route("app/forgetpwd", r -> sendCode(r, "forgetpwd"));
        s.route("app/forgetpwd/forgetpwddone", AccountRoutes::forgetPwdDone);
        s.route("app/login", AccountRoutes::login);
        s.route("api/MemberData", AccountRoutes::memberData);
        s.route("api/Balance", AccountRoutes::balance);
        s.route("app/upload", AccountRoutes::uploadAvatar);
        s.route("app/upload/updateNickname", AccountRoutes::updateNickname);
    }

    // For tests, which run the app in a class loader of its own: plain types only, no Gson types.

    /** The last code sent to phone for purpose ("regist" or "forgetpwd"), or null when none is pending. */
    public static String smsCode(Store store, String purpose, String phone) {
        synchronized (store) {
            JsonObject sent = codes(store, purpose).getAsJsonObject(phone);
            return sent == null ? null : sent.get("code").getAsString();
        }
    }

    /** The full record (password included) of the user with this phone as JSON text, or null. */
    public static String userRecord(Store store, String phone) {
        synchronized (store) {
            JsonObject u = store.userByPhone(phone);
            return u == null ? null : StubServer.GSON.toJson(u);
        }
    }

    /** The user as the app's User bean sees it, as JSON text (what a login returns), or null. */
    public static String userView(Store store, int userId) {
        synchronized (store) {
            JsonObject u = store.user(userId);
            return u == null ? null : StubServer.GSON.toJson(Store.userView(u));
        }
    }

    /** Changes a text field of a user's record, as a change made elsewhere (another device, the back office). */
    public static void setUserField(Store store, int userId, String field, String value) {
        synchronized (store) {
            store.user(userId).addProperty(field, value);
        }
    }

    /** The id of the user that onlyId is logged in as, or 0. */
    public static int sessionUserId(Store store, String onlyId) {
        synchronized (store) {
            JsonObject u = store.sessionUser(onlyId);
            return u == null ? 0 : u.get("userId").getAsInt();
        }
    }

    /**
     * app/regist and app/forgetpwd (phoneNum): sends a new six-digit code by "SMS". Registration
     * wants a phone not yet registered, a reset one that is.
     */
    private static Object sendCode(Req r, String purpose) throws Fail {
        String phone = r.param("phoneNum", "");
        if (!PHONE.matcher(phone).matches()) {
            throw new Fail("手机号码格式不正确", REFUSED);
        }
        boolean registered = r.store().userByPhone(phone) != null;
        if (purpose.equals("regist") && registered) {
            throw new Fail("该手机号已注册", REFUSED);
        }
        if (purpose.equals("forgetpwd") && !registered) {
            throw new Fail("该手机号未注册", REFUSED);
        }
        String code = String.format(Locale.ROOT, "%06d", RANDOM.nextInt(1000000));
        JsonObject sent = new JsonObject();
        sent.addProperty("code", code);
        sent.addProperty("sentAt", System.currentTimeMillis());
        codes(r.store(), purpose).add(phone, sent);
        System.out.println("[dkserver] SMS to " + phone + ": " + (purpose.equals("regist") ? "注册" : "找回密码")
                + "验证码 " + code + "，2分钟内有效");
        return "";
    }

    /** app/regist/registdone (phoneNum, verifycode, pass): creates the user. */
    private static Object registDone(Req r) throws Fail {
        String phone = r.param("phoneNum", "");
        String pass = r.param("pass", "");
        checkCode(r, "regist", phone, r.param("verifycode", ""));
        if (r.store().userByPhone(phone) != null) {
            throw new Fail("该手机号已注册", REFUSED);
        }
        checkPass(pass);
        int id = 0;
        for (JsonElement e : r.store().array("users")) {
            id = Math.max(id, e.getAsJsonObject().get("userId").getAsInt());
        }
        JsonObject u = new JsonObject();
        u.addProperty("userId", id + 1);
        u.addProperty("username", phone);
        u.addProperty("userNickName", "");
        u.addProperty("userAvatar", "");
        u.addProperty("phoneNum", phone);
        u.addProperty("is_invite", "否");
        u.addProperty("invite_Date", "");
        u.addProperty("password", pass);
        u.addProperty("PeopleCenterWarnCount2", 0);
        u.addProperty("balance", 0.0);
        u.addProperty("integration", 0);
        r.store().addUser(u);
        codes(r.store(), "regist").remove(phone);
        return "";
    }

    /** app/forgetpwd/forgetpwddone (phoneNum, verifycode, pass): sets the new password. */
    private static Object forgetPwdDone(Req r) throws Fail {
        String phone = r.param("phoneNum", "");
        String pass = r.param("pass", "");
        checkCode(r, "forgetpwd", phone, r.param("verifycode", ""));
        JsonObject u = r.store().userByPhone(phone);
        if (u == null) {
            throw new Fail("该手机号未注册", REFUSED);
        }
        checkPass(pass);
        u.addProperty("password", pass);
        codes(r.store(), "forgetpwd").remove(phone);
        return "";
    }

    /**
     * app/login (sys, data): data is DESCode's "onlyid;phone;password;1". A right password binds the
     * onlyid to the user and returns the User.
     */
    private static Object login(Req r) throws Fail {
        String[] fields = decode(r.param("data", "")).split(";", -1);
        if (fields.length < 3 || fields[0].isEmpty()) {
            throw new Fail("登录信息有误", REFUSED);
        }
        JsonObject u = r.store().userByPhone(fields[1]);
        if (u == null) {
            throw new Fail("该手机号未注册", REFUSED);
        }
        if (!u.get("password").getAsString().equals(fields[2])) {
            throw new Fail("密码错误", REFUSED);
        }
        r.store().bindSession(fields[0], u.get("userId").getAsInt());
        return Store.userView(u);
    }

    /** The session's balance and points (the user record's balance and integration). */
    private static Object balance(Req r) throws Fail {
        JsonObject u = r.requireUser();
        JsonObject data = new JsonObject();
        data.addProperty("balance", String.format("%.2f", u.get("balance").getAsDouble()));
        data.addProperty("integration", u.get("integration").getAsInt());
        data.addProperty("BalanceIntegration", String.format("%.2f", u.get("balance").getAsDouble()));
        return data;
    }

    /** The session's User; error_code 1 (the app logs out) without a logged-in session. */
    private static Object memberData(Req r) throws Fail {
        return Store.userView(r.requireUser());
    }

    /**
     * app/upload (multipart part "file"): keeps the image under /Uploads/avatar/, where GET serves it,
     * makes it the session user's avatar and returns {path}.
     */
    private static Object uploadAvatar(Req r) throws Fail {
        JsonObject u = r.requireUser();
        Req.Part file = r.file("file");
        if (file == null || file.bytes.length == 0) {
            throw new Fail("请选择图片", REFUSED);
        }
        int n = u.has("avatarUploads") ? u.get("avatarUploads").getAsInt() + 1 : 1;
        u.addProperty("avatarUploads", n);
        boolean png = file.bytes.length > 3 && file.bytes[1] == 'P' && file.bytes[2] == 'N' && file.bytes[3] == 'G';
        String path = "/Uploads/avatar/" + u.get("userId").getAsInt() + "_" + n + (png ? ".png" : ".jpg");
        r.store().putUpload(path.substring(1), png ? "image/png" : "image/jpeg", file.bytes);
        u.addProperty("userAvatar", path);
        JsonObject data = new JsonObject();
        data.addProperty("path", path);
        return data;
    }

    /** app/upload/updateNickname (nickname, userId): the session user's own nickname. */
    private static Object updateNickname(Req r) throws Fail {
        JsonObject u = r.requireUser();
        if (r.intParam("userId", 0) != u.get("userId").getAsInt()) {
            throw new Fail("只能修改自己的昵称", REFUSED);
        }
        String nickname = r.param("nickname", "").trim();
        if (nickname.isEmpty()) {
            throw new Fail("请输入昵称", REFUSED);
        }
        u.addProperty("userNickName", nickname);
        return "";
    }

    private static JsonObject codes(Store store, String purpose) {
        JsonObject all = store.object("smsCodes");
        if (!all.has(purpose)) {
            all.add(purpose, new JsonObject());
        }
        return all.getAsJsonObject(purpose);
    }

    /** Refuses a code that was not sent to this phone, differs, or is older than two minutes. */
    private static void checkCode(Req r, String purpose, String phone, String code) throws Fail {
        JsonObject sent = codes(r.store(), purpose).getAsJsonObject(phone);
        if (sent == null || !sent.get("code").getAsString().equals(code)) {
            throw new Fail("验证码错误", REFUSED);
        }
        if (System.currentTimeMillis() - sent.get("sentAt").getAsLong() > CODE_MILLIS) {
            throw new Fail("验证码已失效，请重新获取", REFUSED);
        }
    }

    private static void checkPass(String pass) throws Fail {
        if (pass.length() < MIN_PASS_LENGTH) {
            throw new Fail("密码不能少于" + MIN_PASS_LENGTH + "位", REFUSED);
        }
    }

    /** Undoes DESCode.encode: Base64, then DES/CBC/PKCS5Padding with key and IV "dkmall18". */
    private static String decode(String data) throws Fail {
        try {
            Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE,
                    SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(DES_KEY)),
                    new IvParameterSpec(DES_KEY));
            return new String(cipher.doFinal(Base64.getDecoder().decode(data)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new Fail("登录信息有误", REFUSED);
        }
    }
}
