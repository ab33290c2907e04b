/*
 * Stand-in backend (see StubServer): the H5 pages' addresses and the images their pages show.
 */
package com.altevia.stub;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

import okhttp3.mockwebserver.MockResponse;
import okio.Buffer;

public class WebRoutes {

    private static final String BASE = "http://127.0.0.1:" + StubServer.PORT;
    /** Images the pages show, by name: drawn when published, served as PNG under /images/<name>.png. */
    private static final Map<String, byte[]> images = new ConcurrentHashMap<>();

    static void register(StubServer s) {
        s.onReset(images::clear);
        // 会员页地址: the member page of this server, for the caller
        s.on("POST", "/o2o/lrh/small/apply/getWeiYaAppUrl", request -> {
            StubServer.Account caller = s.caller(request);
            return caller == null ? StubServer.notLoggedIn()
                    : StubServer.ok(BASE + "/weiya/member?accountId=" + caller.accountId);
        });
        s.on("GET", "/images/*", request -> {
            String path = request.getRequestUrl().encodedPath();
            byte[] png = images.get(path.substring("/images/".length()).replace(".png", ""));
            return png == null ? new MockResponse().setResponseCode(404)
                    : new MockResponse().setHeader("Content-Type", "image/png").setBody(new Buffer().write(png));
        });
    }

    /** Publishes a width x height image in one colour; returns its address on this server. */
    public static String publishImage(String name, int width, int height, int rgb) throws Exception {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(rgb));
        g.fillRect(0, 0, width, height);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        images.put(name, out.toByteArray());
        return BASE + "/images/" + name + ".png";
    }
}
