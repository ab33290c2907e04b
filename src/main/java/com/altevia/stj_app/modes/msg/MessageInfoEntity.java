/*
 * Holds two notice lists for the message centre, systemNotice and xiaoWeiNotice, each made of
 * NoticeBean records. Both getters return the lists as held, so each is null when it was never
 * filled.
 */
package com.altevia.stj_app.modes.msg;

import java.io.Serializable;
import java.util.List;

/**
 * 消息中心: 系统公告和小微通知
 */
public class MessageInfoEntity implements Serializable {
    private List<NoticeBean> systemNotice;
    private List<NoticeBean> xiaoWeiNotice;

    public List<NoticeBean> getSystemNotice() {
        return systemNotice;
    }

    public List<NoticeBean> getXiaoWeiNotice() {
        return xiaoWeiNotice;
    }

    /**
     * One notice: title, notice URL, publish time, notes and link URL, all kept as strings with
     * getters only.
     */
    public static class NoticeBean implements Serializable {
        private String noticeTitle;
        private String noticeUrl;
        private String noticePublishTime;
        private String noticeNotes;
        private String linkUrl;

        public String getNoticeTitle() {
            return noticeTitle;
        }

        public String getNoticeUrl() {
            return noticeUrl;
        }

        public String getNoticePublishTime() {
            return noticePublishTime;
        }

        public String getNoticeNotes() {
            return noticeNotes;
        }

        public String getLinkUrl() {
            return linkUrl;
        }
    }
}
