/*
 * Holds the update details for the app: where to fetch a new build, how to apply it, its size and
 * a list of tabs. Each field is stored and returned as given, with no checks.
 */
package com.altevia.stj_app.modes.launch;

import java.io.Serializable;
import java.util.List;

//版本 版本号
public class AppVersionEntity implements Serializable {
    private boolean appIsDownFinish = false;
    private String url;//升级的路径
    private int updateMethod;//升级方式
    /**
     * Starts at 20480, so a reader gets that value when nothing has set it. The setter replaces it
     * outright.
     */
    private int appApkSize = 20480; //apk 大小
    /**
     * This is null until set, so callers check it before iterating.
     */
    private List<TabInfoList> tabInfoList;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getUpdateMethod() {
        return updateMethod;
    }

    public void setUpdateMethod(int updateMethod) {
        this.updateMethod = updateMethod;
    }

    public int getAppApkSize() {
        return appApkSize;
    }

    public void setAppApkSize(int appApkSize) {
        this.appApkSize = appApkSize;
    }

    public List<TabInfoList> getTabInfoList() {
        return tabInfoList;
    }

    public void setTabInfoList(List<TabInfoList> tabInfoList) {
        this.tabInfoList = tabInfoList;
    }

}
