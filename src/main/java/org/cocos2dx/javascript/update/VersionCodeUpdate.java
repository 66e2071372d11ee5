/*
 * Checks whether the server publishes a newer build than the one installed and, if so, starts
 * downloading it. updateVersionCode must run first, because it stores the activity, context and
 * callback in fields that getVersionCode and infoToPersonUpdate later read. It compares the
 * installed version code with the one parsed from the server's JSON. Each path ends in an
 * UpdateCallback call, and download progress is forwarded to AppActivity.
 */
package org.cocos2dx.javascript.update;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.Gson;

import java.io.File;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.Def;
import org.cocos2dx.lib.Cocos2dxActivity;

public class VersionCodeUpdate {
    private UpdateCallback updateCallback;
    private DownloadUtils mDownloadUtils;
    private Cocos2dxActivity activity;
    private Context context;

    public void updateVersionCode (Cocos2dxActivity activity, Context context, UpdateCallback updateCallback) {
        this.activity = activity;
        this.context = context;
        this.updateCallback = updateCallback;

        int versionCode = getVersionCode();
        Log.i("puzzle","版本："+versionCode);
        // Appending a random number as the query string makes every request URL different, so an
        // HTTP cache cannot return an old version file.
        OkhttpManager.getInstance().doGet(Def.APK_VERSION_URL_RELEASE+"?"+Math.random(), new OkhttpManager.OKHttpCallBack() {
            @Override
            public void onSucess(String response) {
                Log.i("puzzle", response);
                Gson gson = new Gson();
                VersionCodeBean versionCodeBean = gson.fromJson(response, VersionCodeBean.class);
                int version = versionCodeBean.getVersionCode();
                // For example, with version 5 installed, a server value of 6 starts a download and
                // reports newUpdate, while a server value of 5 or 4 reports dontUpdate.
                if(version==versionCode){
                    updateCallback.dontUpdate();
                }else if(version>versionCode){
                    // The download is started before newUpdate is called.
                    infoToPersonUpdate(versionCodeBean);
                    updateCallback.newUpdate();
                }else{
                    updateCallback.dontUpdate();
                }
            }

            @Override
            public void onFail(int errCode, String failMsg) {
                // A network failure is handled the same way as having no newer version, so the
                // caller still gets an answer.
                Log.i("puzzle", "网络错误");
                updateCallback.dontUpdate();
            }
        });
    }

    /**
     * Reads activity and updateCallback from fields, so it depends on updateVersionCode having set
     * them first.
     */
    public void infoToPersonUpdate(VersionCodeBean versionCodeBean) {
        String apkDownloadUrl = versionCodeBean.getUrl();
        AppUpdateBean updateBean = new AppUpdateBean(apkDownloadUrl, "puzzle.apk",123);
        mDownloadUtils = new DownloadUtils(activity, updateBean);
        mDownloadUtils.setOnUpdateListener(new OnUpdateListener() {
            @Override
            public void onSucceed(File apk) {
                Toast.makeText(activity.getApplicationContext(), "下载成功", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailed(String msg) {
                // A failed download falls back to dontUpdate, so a single check can report both
                // newUpdate and dontUpdate.
                updateCallback.dontUpdate();
            }

            @Override
            public void onProgress(int max, int current, float percent) {
                Log.i("puzzle", "进度"+percent);
                AppActivity.apkDownloading(percent);
            }
        });
        mDownloadUtils.downloadAPK();
    }

    /**
     * Returns 0 if the package lookup fails, so any positive server version then counts as newer.
     */
    private int getVersionCode() {
        PackageInfo pi = null;
        int versionCode = 0;
        PackageManager pm = context.getPackageManager();
        String packageName = context.getPackageName();
        try {
            pi = pm.getPackageInfo(packageName, 0);
            versionCode = pi.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    public interface UpdateCallback {
        void dontUpdate();
        void newUpdate();
    }
}
