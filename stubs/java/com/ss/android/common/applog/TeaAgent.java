// Stand-in for the app log SDK (no analytics server here): keeps the config and logs each event under the tag "AppLog".
package com.ss.android.common.applog;

import android.content.Context;
import android.util.Log;

public class TeaAgent {
    private static TeaConfig config;

    public static void init(TeaConfig teaConfig) {
        config = teaConfig;
        Log.i("AppLog", "init " + config);
    }

    public static void onResume(Context context) {
        Log.i("AppLog", "onResume " + context.getClass().getName());
    }

    public static void onPause(Context context) {
        Log.i("AppLog", "onPause " + context.getClass().getName());
    }

    public static void setUserUniqueID(String id) {
        Log.i("AppLog", "setUserUniqueID " + id);
    }
}
