/*
 * Main game activity that starts the ad, app log and push SDKs, asks for phone-state and storage
 * permissions through PermissionActivity, runs the version check, and relays update events to the
 * JS side. It acts as its own UpdateCallback, so the check's answer lands in dontUpdate or
 * newUpdate. Those two, plus the static apkDownloading progress hook, become cc.systemEvent.emit
 * scripts run on the GL thread. The static app field ties the static calls to the latest created
 * instance, so onCreate must run before any emit.
 */
package org.cocos2dx.javascript;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import org.cocos2dx.javascript.update.VersionCodeUpdate;
import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

/**
 * The launcher activity: starts the ad SDK, the app log, push, the permission request and the
 * version check, and tells JS what the update does.
 */
public class AppActivity extends Cocos2dxActivity implements VersionCodeUpdate.UpdateCallback
{
    private static AppActivity app;
    private ToutiaoApplog applog;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Set before the version check starts, because its callbacks emit through app.
        app = this;
        new VideoADSDK().init(this, this);
        applog = new ToutiaoApplog(this);
        new MiPush(getApplication());

        Log.i("puzzle", "请求权限");
        Intent intent = new Intent(this, PermissionActivity.class);
        intent.putExtra("permissions", new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE});
        startActivity(intent);

        // The activity is also passed as the UpdateCallback, so the check's result comes back to
        // dontUpdate or newUpdate below.
        new VersionCodeUpdate().updateVersionCode(this, this, this);
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        applog.resume();
    }

    @Override
    protected void onPause()
    {
        // Pauses the app log before the superclass pause, mirroring onResume, which resumes it
        // after the superclass resume.
        applog.pause();
        super.onPause();
    }

    @Override
    public void dontUpdate()
    {
        emit("'dontUpdate'");
    }

    @Override
    public void newUpdate()
    {
        emit("'newUpdate'");
    }

    // 下载进度通知js
    public static void apkDownloading(float percent)
    {
        emit("'apkDownloading'," + percent);
    }

    private static void emit(String args)
    {
        // args is spliced in as raw JS, so event names carry their own quotes:
        // apkDownloading(100f) gives cc.systemEvent.emit('apkDownloading',100.0); and the bridge
        // evaluates that on the GL thread.
        app.runOnGLThread(() -> Cocos2dxJavascriptJavaBridge.evalString("cc.systemEvent.emit(" + args + ");"));
    }
}
