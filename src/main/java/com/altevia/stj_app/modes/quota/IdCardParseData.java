/*
 * ID-card recognition result: card number, name and address are read-only. The image path is the
 * only field with a setter.
 */
package com.altevia.stj_app.modes.quota;

import java.io.Serializable;

/**
 * 身份证识别结果; path 为保存的图片路径
 */
public class IdCardParseData implements Serializable {
    private String cardNo;
    private String name;
    private String address;
    private String path;

    public String getCardNo() {
        return cardNo;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public String getPath() {
        return path;
    }

    /**
     * Overwrites any path set before.
     */
    public void setPath(String path) {
        this.path = path;
    }
}
