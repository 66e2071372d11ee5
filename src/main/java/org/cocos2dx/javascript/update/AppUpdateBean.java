/*
 * Immutable description of one APK download: the URL to fetch and the file name it is saved under
 * in the app's files directory.
 */
package org.cocos2dx.javascript.update;

public class AppUpdateBean {
    private final String url;
    private final String apkName;
    private final int versionCode;

    public AppUpdateBean(String url, String apkName, int versionCode) {
        this.url = url;
        this.apkName = apkName;
        this.versionCode = versionCode;
    }

    public String getUrl() {
        return url;
    }

    public String getApkName() {
        return apkName;
    }
}
