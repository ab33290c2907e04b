/*
 * Stand-in backend (see StubServer): the message centre's notices.
 */
package com.altevia.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class NoticeRoutes {
    /** 系统公告 */
    public static final String SYSTEM = "systemNotice";
    /** 小微通知 */
    public static final String XIAO_WEI = "xiaoWeiNotice";

    /** The published notices, oldest first. */
    private static final List<JsonObject> notices = new ArrayList<>();

    static void register(StubServer s) {
        s.onReset(() -> {
            synchronized (notices) {
                notices.clear();
            }
        });
        s.on("GET", "/o2o/lrh/common/infoNotice/List", request -> {
            if (s.caller(request) == null) {
                return StubServer.notLoggedIn();
            }
            JsonObject info = new JsonObject();
            info.add(SYSTEM, new JsonArray());
            info.add(XIAO_WEI, new JsonArray());
            synchronized (notices) {
                for (int i = notices.size() - 1; i >= 0; i--) {
                    JsonObject notice = notices.get(i).deepCopy();
                    info.getAsJsonArray(notice.remove("kind").getAsString()).add(notice);
                }
            }
            return StubServer.ok(info);
        });
    }

    /**
     * Publishes a notice to the list {@link #SYSTEM} or {@link #XIAO_WEI}, dated now, as the
     * operator's console would; imageUrl may be null.
     */
    public static void publish(String kind, String title, String notes, String imageUrl) {
        JsonObject notice = new JsonObject();
        notice.addProperty("kind", kind);
        notice.addProperty("noticeTitle", title);
        notice.addProperty("noticeNotes", notes);
        notice.addProperty("noticeUrl", imageUrl);
        notice.addProperty("noticePublishTime",
                new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date()));
        synchronized (notices) {
            notices.add(notice);
        }
    }
}
