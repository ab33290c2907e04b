/*
 * Stand-in backend (see StubServer): the user's loan state, the loan agreement and the address
 * of the loan site; and the image captcha the loan dialogs ask for (a PNG of a random code).
 */
package com.altevia.stub;

import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Base64;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

public class LoanRoutes {
    /** The code each captcha image shows, by its key: what a person reads off the image. */
    public static final Map<String, String> captchas = new ConcurrentHashMap<>();
    private static final Random RANDOM = new Random();
    /** Seven-segment digits 0-9 (bits a..g) and each segment's rectangle in a 12x22 cell. */
    private static final int[] DIGITS = {0x3F, 0x06, 0x5B, 0x4F, 0x66, 0x6D, 0x7D, 0x07, 0x7F, 0x6F};
    private static final int[][] SEGMENTS = {{2, 0, 8, 2}, {10, 2, 2, 8}, {10, 12, 2, 8}, {2, 20, 8, 2},
            {0, 12, 2, 8}, {0, 2, 2, 8}, {2, 10, 8, 2}};

    static void register(StubServer s) {
        s.onReset(captchas::clear);
        s.on("GET", "/o2o/lrh/authController/initVerification/Image", request -> {
            String code = String.valueOf(1000 + RANDOM.nextInt(9000));
            String key = UUID.randomUUID().toString();
            captchas.put(key, code);
            JsonObject data = new JsonObject();
            data.addProperty("key", key);
            data.addProperty("image", png(code));
            return StubServer.ok(data);
        });
        s.on("GET", "/o2o/lrh/small/apply/indexInfo_ddq", request -> {
            StubServer.Account caller = s.caller(request);
            return caller == null ? StubServer.notLoggedIn() : StubServer.ok(caller.loan);
        });
        s.on("GET", "/o2o/lrh/small/apply/loginDDQ", request -> {
            StubServer.Account caller = s.caller(request);
            return caller == null ? StubServer.notLoggedIn()
                    : StubServer.ok(request.getRequestUrl().resolve("/ddq/index?accountId=" + caller.accountId).toString());
        });
        s.on("GET", "/o2o/lrh/small/apply/isAgree", request -> {
            StubServer.Account caller = s.caller(request);
            return caller == null ? StubServer.notLoggedIn() : StubServer.ok(caller.agreed);
        });
        s.on("GET", "/o2o/lrh/small/apply/agree", request -> {
            StubServer.Account caller = s.caller(request);
            if (caller == null) {
                return StubServer.notLoggedIn();
            }
            caller.agreed = true;
            return StubServer.ok(null);
        });
    }

    /** The code drawn as seven-segment digits, as a base64 PNG. */
    private static String png(String code) throws IOException {
        BufferedImage image = new BufferedImage(20 * code.length() + 8, 30, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, image.getWidth(), image.getHeight());
        g.setColor(Color.DARK_GRAY);
        for (int i = 0; i < code.length(); i++) {
            int digit = DIGITS[code.charAt(i) - '0'];
            for (int seg = 0; seg < SEGMENTS.length; seg++) {
                if ((digit & (1 << seg)) != 0) {
                    int[] r = SEGMENTS[seg];
                    g.fillRect(6 + 20 * i + r[0], 4 + r[1], r[2], r[3]);
                }
            }
        }
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return Base64.getEncoder().encodeToString(out.toByteArray());
    }
}
