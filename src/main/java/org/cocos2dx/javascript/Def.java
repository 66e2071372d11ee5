/*
 * Holds the version-file URL; it is non-final so tests can repoint it.
 */
package org.cocos2dx.javascript;

public class Def
{
    // 版本文件地址：本机的更新服务 (stubs/update)
    public static String APK_VERSION_URL_RELEASE = "http://localhost:8000/version.json";
}
