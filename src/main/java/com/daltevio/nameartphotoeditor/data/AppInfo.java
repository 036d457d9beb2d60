/*
 * Holds an app's name, its link and its image link as strings, with plain getters and setters that
 * do no checks.
 */
package com.daltevio.nameartphotoeditor.data;

public class AppInfo {
    private String appName;

    private String appUrl;
    private String imgUrl;

    public String getAppName() {
        return appName;
    }

    public String getAppUrl() {
        return appUrl;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setAppUrl(String appUrl) {
        this.appUrl = appUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }
}
