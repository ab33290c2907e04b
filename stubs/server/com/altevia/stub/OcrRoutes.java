/*
 * Stand-in backend (see StubServer): the ID-card OCR upload. It reads no text: it decodes the
 * uploaded image, refuses what is no image and answers a card number derived from the image's
 * bytes (a valid 18-digit number, the same for the same image). Each account may have
 * UPLOAD_LIMIT images read; after that the OCR service answers HTTP 429.
 */
package com.altevia.stub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayInputStream;
import java.nio.ByteBuffer;
import java.security.MessageDigest;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.imageio.ImageIO;

import okhttp3.mockwebserver.MockResponse;

public class OcrRoutes {
    /** Images one account may have read; later uploads get HTTP 429 (too many requests). */
    public static final int UPLOAD_LIMIT = 5;
    /** The images each account uploaded and had read (accountId -> image bytes, oldest first). */
    public static final Map<String, List<byte[]>> uploads = new ConcurrentHashMap<>();

    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};

    static void register(StubServer s) {
        s.onReset(uploads::clear);
        s.on("POST", "/o2o/lrh/applyOrder/ocr/idCard", request -> {
            StubServer.Account caller = s.caller(request);
            if (caller == null) {
                return StubServer.notLoggedIn();
            }
            List<byte[]> mine = uploads.computeIfAbsent(caller.accountId, k -> new CopyOnWriteArrayList<>());
            if (mine.size() >= UPLOAD_LIMIT) {
                return new MockResponse().setResponseCode(429);
            }
            JsonElement base64 = StubServer.body(request).get("idcardImageBase64");
            byte[] image = decode(base64 == null || base64.isJsonNull() ? null : base64.getAsString());
            if (image == null) {
                return StubServer.fail(400, "身份证图片无法识别");
            }
            mine.add(image);
            JsonObject data = new JsonObject();
            data.addProperty("cardNo", cardNo(image));
            return StubServer.ok(data);
        });
    }

    /** The image's bytes, or null when the text is no base64 of a decodable image. */
    private static byte[] decode(String base64) {
        try {
            byte[] bytes = Base64.getDecoder().decode(base64);
            return ImageIO.read(new ByteArrayInputStream(bytes)) == null ? null : bytes;
        } catch (Exception e) {
            return null;
        }
    }

    /** Region, birth date and sequence from the image's digest, then the GB 11643 check digit. */
    static String cardNo(byte[] image) throws Exception {
        ByteBuffer digest = ByteBuffer.wrap(MessageDigest.getInstance("SHA-256").digest(image));
        int region = 110000 + Math.floorMod(digest.getInt(), 540000);
        LocalDate birth = LocalDate.of(1960, 1, 1).plusDays(Math.floorMod(digest.getInt(), 15000));
        String body = String.format("%06d%s%03d", region, birth.format(DateTimeFormatter.BASIC_ISO_DATE),
                Math.floorMod(digest.getInt(), 1000));
        int sum = 0;
        for (int i = 0; i < WEIGHTS.length; i++) {
            sum += (body.charAt(i) - '0') * WEIGHTS[i];
        }
        return body + "10X98765432".charAt(sum % 11);
    }
}
