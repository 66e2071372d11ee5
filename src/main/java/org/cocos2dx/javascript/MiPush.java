/*
 * Registers this app with MiPushClient using the fixed APP_ID and APP_KEY. The constructor
 * registers only when the current process is the application's main process, reInitPush registers
 * again without that check, and GetMiRegID logs and returns whatever MiMessageReceiver.mRegID
 * holds.
 */
package org.cocos2dx.javascript;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.xiaomi.mipush.sdk.MiPushClient;

import java.util.List;

public class MiPush
{
    private static final String APP_ID = "YOUR_MIPUSH_APP_ID";
    private static final String APP_KEY = "YOUR_MIPUSH_APP_KEY";

    private Application application;
    public MiPush(Application application)
    {
        this.application = application;
        if(shouldInit())
        {
            MiPushClient.registerPush(application, APP_ID, APP_KEY);
        }
    }

     // 只在主进程中注册推送
     private boolean shouldInit()
     {
         ActivityManager am =((ActivityManager) application.getSystemService(Context.ACTIVITY_SERVICE));

         List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
         String mainProcessName = application.getPackageName();
         int myPid = android.os.Process.myPid();
         for (ActivityManager.RunningAppProcessInfo info : processInfos)
         {
             // Both the pid and the process name must match, so any other process of this app,
             // whose name differs from the package name, gets false, as does an empty process
             // list.
             if (info.pid == myPid && mainProcessName.equals(info.processName))
             {
                 return true;
             }
         }
         return false;
     }

     public static void reInitPush(Context context)
     {
         MiPushClient.registerPush(context.getApplicationContext(), APP_ID, APP_KEY);
     }
     public static String GetMiRegID()
     {
         Log.i("puzzle", "获取小米推送regid:" + MiMessageReceiver.mRegID);
         return MiMessageReceiver.mRegID;
     }
}
