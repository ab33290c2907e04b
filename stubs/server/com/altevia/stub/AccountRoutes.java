/*
 * Stand-in backend (see StubServer): login, profile and coupons.
 */
package com.altevia.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.math.BigInteger;
import java.net.URLDecoder;
import java.security.MessageDigest;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

import okio.Buffer;

public class AccountRoutes {

    private static final String APPLY = "/o2o/lrh/small/apply/";
    private static final Random RANDOM = new Random();

    /** The code each captcha image shows, by its key (what a person reads off it); each good for one SMS request. */
    public static final Map<String, String> captchas = new ConcurrentHashMap<>();
    private static volatile String lastCaptcha;
    /** The SMS code last sent to each mobile. */
    private static final Map<String, String> smsCodes = new ConcurrentHashMap<>();
    /** Per account id: nickname, head image, coupons. */
    private static final Map<String, String> nicknames = new ConcurrentHashMap<>();
    private static final Map<String, byte[]> headImages = new ConcurrentHashMap<>();
    private static final Map<String, List<JsonObject>> coupons = new ConcurrentHashMap<>();

    static void register(StubServer s) {
        s.onReset(() -> {
            captchas.clear();
            lastCaptcha = null;
            smsCodes.clear();
            nicknames.clear();
            headImages.clear();
            coupons.clear();
        });
        s.on("GET", "/o2o/lrh/authController/initVerification/Image", request -> {
            String code = String.format("%04d", RANDOM.nextInt(10000));
            String key = UUID.randomUUID().toString();
            captchas.put(key, code);
            lastCaptcha = code;
            JsonObject data = new JsonObject();
            data.addProperty("key", key);
            data.addProperty("image", Base64.getEncoder().encodeToString(drawCaptcha(code)));
            return StubServer.ok(data);
        });
        s.on("GET", "/o2o/lrh/authController/verificationByKey/mobile/*", request -> {
            String mobile = lastSegment(request.getRequestUrl().encodedPath());
            String code = captchas.remove(String.valueOf(request.getRequestUrl().queryParameter("key")));
            if (code == null || !code.equals(request.getRequestUrl().queryParameter("verifyCode"))) {
                return StubServer.fail(4001, "图形验证码错误");
            }
            if (!mobile.matches("1\\d{10}")) {
                return StubServer.fail(4002, "手机号格式不正确");
            }
            smsCodes.put(mobile, String.format("%06d", RANDOM.nextInt(1000000)));
            return StubServer.ok(new JsonObject());
        });
        s.on("POST", "/o2o/lrh/authController/validateVerifyCode", request -> {
            JsonObject body = StubServer.body(request);
            return codeMatches(body) ? StubServer.ok(null) : StubServer.fail(4003, "短信验证码错误");
        });
        s.on("POST", "/o2o/lrh/auth/new/register/login", request -> {
            JsonObject body = StubServer.body(request);
            // LoginActivity sends "mobile", the password login of LoginPresenter "loginName"
            String mobile = body.has("mobile") ? text(body, "mobile") : text(body, "loginName");
            if (body.has("code")) {
                if (!codeMatches(body)) {
                    return StubServer.fail(4003, "短信验证码错误");
                }
                smsCodes.remove(mobile);
            } else if (!s.accounts.containsKey(mobile) || !passwordMatches(s.accounts.get(mobile), text(body, "password"))) {
                return StubServer.fail(4004, "账号或密码错误");
            }
            StubServer.Account account = s.login(s.account(mobile));
            JsonObject data = new JsonObject();
            data.addProperty("token", account.token);
            data.addProperty("accountId", account.accountId);
            data.addProperty("loginName", account.mobile);
            return StubServer.ok(data);
        });
        s.on("GET", APPLY + "my/info", request -> {
            StubServer.Account caller = s.caller(request);
            if (caller == null) {
                return StubServer.notLoggedIn();
            }
            JsonObject data = new JsonObject();
            data.addProperty("name", caller.mobile);
            data.addProperty("nickName", nicknames.get(caller.accountId));
            if (headImages.containsKey(caller.accountId)) {
                data.addProperty("headerImg", request.getRequestUrl().resolve(APPLY + "headImage/" + caller.accountId).toString());
            }
            data.addProperty("orderStatusCode", caller.loan.has("orderStatus") ? caller.loan.get("orderStatus").getAsInt() : 0);
            return StubServer.ok(data);
        });
        s.on("GET", APPLY + "alter/*", request -> {
            StubServer.Account caller = s.caller(request);
            if (caller == null) {
                return StubServer.notLoggedIn();
            }
            String nickname = URLDecoder.decode(lastSegment(request.getRequestUrl().encodedPath()), "UTF-8");
            nicknames.put(caller.accountId, nickname);
            return StubServer.ok(null);
        });
        s.on("POST", APPLY + "upload/headImage", request -> {
            StubServer.Account caller = s.caller(request);
            if (caller == null) {
                return StubServer.notLoggedIn();
            }
            byte[] image;
            try {
                image = Base64.getDecoder().decode(text(StubServer.body(request), "headImage"));
            } catch (IllegalArgumentException e) {
                image = new byte[0];
            }
            if (ImageIO.read(new ByteArrayInputStream(image)) == null) {
                return StubServer.fail(4005, "图片格式不正确");
            }
            headImages.put(caller.accountId, image);
            return StubServer.ok(null);
        });
        s.on("GET", APPLY + "headImage/*", request -> {
            byte[] image = headImages.get(lastSegment(request.getRequestUrl().encodedPath()));
            return image == null ? new okhttp3.mockwebserver.MockResponse().setResponseCode(404)
                    : new okhttp3.mockwebserver.MockResponse().setHeader("Content-Type", "image/jpeg")
                    .setBody(new Buffer().write(image));
        });
        s.on("GET", "/o2o/lrh/coupon/getMyCouponBag", request -> {
            StubServer.Account caller = s.caller(request);
            if (caller == null) {
                return StubServer.notLoggedIn();
            }
            JsonArray unused = new JsonArray();
            JsonArray expired = new JsonArray();
            JsonArray used = new JsonArray();
            String today = LocalDate.now().toString();
            for (JsonObject coupon : coupons.getOrDefault(caller.accountId, new ArrayList<>())) {
                if (coupon.get("used").getAsBoolean()) {
                    used.add(coupon);
                } else if (coupon.get("expireTime").getAsString().compareTo(today) < 0) {
                    expired.add(coupon);
                } else {
                    unused.add(coupon);
                }
            }
            JsonObject data = new JsonObject();
            data.add("noUserCouponList", unused);
            data.add("expireCouponList", expired);
            data.add("usedCouponList", used);
            return StubServer.ok(data);
        });
    }

    /** The SMS code last sent to the mobile, as its owner would read it; null if none. */
    public static String smsCode(String mobile) {
        return smsCodes.get(mobile);
    }

    /** The code drawn in the last captcha image, as a person would read it. */
    public static String lastCaptcha() {
        return lastCaptcha;
    }

    /** The account's nickname, or null. */
    public static String nickname(StubServer.Account account) {
        return nicknames.get(account.accountId);
    }

    /** The account's uploaded head image, or null. */
    public static byte[] headImage(StubServer.Account account) {
        return headImages.get(account.accountId);
    }

    /** Stores a head image for the account, as an earlier upload would have. */
    public static void setHeadImage(StubServer.Account account, byte[] image) {
        headImages.put(account.accountId, image);
    }

    /** Gives the account a coupon expiring on the date (yyyy-MM-dd); used or not. */
    public static void giveCoupon(StubServer.Account account, String name, String amount, String expireTime, boolean used) {
        JsonObject coupon = new JsonObject();
        coupon.addProperty("couponName", name);
        coupon.addProperty("amount", amount);
        coupon.addProperty("expireTime", expireTime);
        coupon.addProperty("used", used);
        coupons.computeIfAbsent(account.accountId, id -> new ArrayList<>()).add(coupon);
    }

    private static boolean codeMatches(JsonObject body) {
        String code = smsCodes.get(text(body, "mobile"));
        return code != null && code.equals(text(body, "code"));
    }

    /** The app sends the password as the md5 of what was typed; the account keeps the plain one. */
    private static boolean passwordMatches(StubServer.Account account, String md5) throws Exception {
        if (account.password == null) {
            return false;
        }
        byte[] digest = MessageDigest.getInstance("MD5").digest(account.password.getBytes("UTF-8"));
        return String.format("%032x", new BigInteger(1, digest)).equals(md5);
    }

    private static String text(JsonObject body, String name) {
        return body.has(name) && !body.get(name).isJsonNull() ? body.get(name).getAsString() : "";
    }

    private static String lastSegment(String path) {
        return path.substring(path.lastIndexOf('/') + 1);
    }

    /** The code's digits as seven-segment strokes on a noisy background (no fonts needed). */
    private static byte[] drawCaptcha(String code) throws Exception {
        BufferedImage image = new BufferedImage(100, 40, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, 100, 40);
        for (int i = 0; i < 6; i++) {
            g.setColor(new Color(RANDOM.nextInt(0xffffff)));
            g.drawLine(RANDOM.nextInt(100), RANDOM.nextInt(40), RANDOM.nextInt(100), RANDOM.nextInt(40));
        }
        // segments a..g of each digit, as bits 0..6
        int[] digits = {0x3f, 0x06, 0x5b, 0x4f, 0x66, 0x6d, 0x7d, 0x07, 0x7f, 0x6f};
        int[][] strokes = {{0, 0, 1, 0}, {1, 0, 1, 1}, {1, 1, 1, 2}, {0, 2, 1, 2}, {0, 1, 0, 2}, {0, 0, 0, 1}, {0, 1, 1, 1}};
        g.setColor(new Color(0x33, 0x33, 0x99));
        for (int i = 0; i < code.length(); i++) {
            int bits = digits[code.charAt(i) - '0'];
            int x = 12 + i * 22;
            for (int k = 0; k < 7; k++) {
                if ((bits >> k & 1) == 1) {
                    int[] st = strokes[k];
                    g.drawLine(x + st[0] * 12, 6 + st[1] * 14, x + st[2] * 12, 6 + st[3] * 14);
                }
            }
        }
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }
}
