/*
 * Holds the latest release's version number, name, notes and download address. There are no
 * setters, so the app's own code only reads it.
 */
package com.ralrelix.smart.entity;

/**
 * 后台的最新版本信息
 */
public class AppUpdateBean {
    private int versionCode;
    private String versionName;
    private String content;
    private String downloadUrl;

    public int getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getContent() {
        return content;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }
}
