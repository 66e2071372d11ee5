/*
 * Mirrors the version JSON, for example {"versionCode":2,"url":...}; it has no setters.
 */
package org.cocos2dx.javascript.update;

public class VersionCodeBean {
    private int versionCode;
    private String url;

    public int getVersionCode() {
        return versionCode;
    }

    public String getUrl() {
        return url;
    }
}
