/*
 * Robolectric tests that start AppActivity against the stub SDKs and read what each part did from
 * ShadowLog. They use the tags puzzle, AppLog and Cocos2dxJavascriptJavaBridge; the stub bridge
 * logs every script it is given. start clears the log, builds the activity through resume, then
 * polls while pumping the main looper until the version check has answered, so later assertions
 * see a settled activity. Other tests cover the reward video flow, app log events, MiPush in a
 * non-main process, and PermissionActivity's request and grant handling. UpdateTest reuses scripts
 * and start.
 */
package org.cocos2dx.javascript;

import static android.Manifest.permission.READ_PHONE_STATE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static android.content.pm.PackageManager.PERMISSION_DENIED;
import static android.content.pm.PackageManager.PERMISSION_GRANTED;
import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Intent;
import android.os.Process;

import com.xiaomi.mipush.sdk.MiPushCommandMessage;

import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {
    /**
     * Exactly what AppActivity.emit builds for dontUpdate.
     */
    public static final String DONT_UPDATE = "cc.systemEvent.emit('dontUpdate');";
    /**
     * Compared verbatim with logged scripts, so any change to the script VideoADSDK sends on
     * success must be made here too.
     */
    private static final String SUCCESS = "setTimeout(()=>{cc.systemEvent.emit('videoAD','success');},1000);";
    private final Application app = RuntimeEnvironment.getApplication();
    private final String[] permissions = {READ_PHONE_STATE, WRITE_EXTERNAL_STORAGE};

    /**
     * Returns only the message texts logged under one tag, in logging order.
     */
    static List<String> logs(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg).collect(Collectors.toList());
    }

    public static List<String> scripts() {
        return logs("Cocos2dxJavascriptJavaBridge");
    }

    /**
     * Checks, then sleeps 10 ms and idles the main looper, so posted callbacks can run. The 1001st
     * failed check fails the test, after about 10 seconds.
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; !done.getAsBoolean(); i++) {
            assertTrue("timed out", i < 1000);
            Thread.sleep(10);
            shadowOf(getMainLooper()).idle();
        }
    }

    /** Launches AppActivity and waits for the version check's answer: dontUpdate, or the download's toast. */
    public static ActivityController<AppActivity> start() throws InterruptedException {
        // Clearing the log stops a DONT_UPDATE from an earlier start in the same test from ending
        // the wait early.
        ShadowLog.clear();
        ActivityController<AppActivity> controller = Robolectric.buildActivity(AppActivity.class).setup();
        // Both answers arrive through main-thread posts, which run only when waitFor idles the
        // looper.
        waitFor(() -> scripts().contains(DONT_UPDATE) || ShadowToast.getTextOfLatestToast() != null);
        return controller;
    }

    @Test
    public void startSetsEachPartGoing() throws Exception {
        AppActivity activity = start().get();

        // Each SDK's startup shows in its log. The first broadcast is the stub push client's
        // register result, and the receiver must have stored its id.
        assertTrue(logs("puzzle").contains("初始化激励视频SDK完成"));
        assertTrue(logs("AppLog").contains("init appName=miaoquxiaochu channel=website aid=0"));
        Intent delivered = shadowOf(app).getBroadcastIntents().get(0);
        MiPushCommandMessage message = (MiPushCommandMessage) delivered.getSerializableExtra("message");
        assertEquals(message.getCommandArguments().get(0), MiPush.GetMiRegID());
        // The permission request is the next started activity and carries both permissions in
        // order.
        Intent permission = shadowOf(activity).getNextStartedActivity();
        assertEquals(PermissionActivity.class.getName(), permission.getComponent().getClassName());
        assertArrayEquals(permissions, permission.getStringArrayExtra("permissions"));
    }

    @Test
    public void rewardVideoSucceedsAndEmptyIdLoadsSlotOne() throws Exception {
        start();
        // Asserted without waiting, which the stub loader and ad allow because they call back
        // before returning.
        VideoADSDK.LoadAndShowAD(VideoADSDK.videoIDSolt_2);
        assertTrue(scripts().contains(SUCCESS));

        // An empty id falls back to slot one, as the load log line shows. Each show adds one
        // success script, so there are two in total.
        VideoADSDK.LoadAndShowAD("");
        assertTrue(logs("puzzle").contains("start load video ad: codeId:" + VideoADSDK.videoIDSolt_1));
        assertEquals(2, Collections.frequency(scripts(), SUCCESS));
    }

    @Test
    public void failedLoadSendsError() throws Exception {
        start();
        String slot = VideoADSDK.videoIDSolt_1;
        // An empty slot one makes the stub loader report an error for the empty-id fallback. The
        // finally block restores the static so later tests see the real id.
        VideoADSDK.videoIDSolt_1 = "";
        try {
            VideoADSDK.LoadAndShowAD("");
        } finally {
            VideoADSDK.videoIDSolt_1 = slot;
        }
        assertTrue(scripts().contains("cc.systemEvent.emit('videoAD','error');"));
        // On error no success script is sent at all.
        assertEquals(0, Collections.frequency(scripts(), SUCCESS));
    }

    @Test
    public void appLogFollowsActivityAndRecordsEvents() throws Exception {
        // Pausing after start gives the app log both an onResume and an onPause line.
        AppActivity activity = start().pause().get();
        ToutiaoApplog applog = new ToutiaoApplog(activity);
        applog.register(ToutiaoApplog.REGISTER_METHOD_WEIXIN, true);
        applog.purchase(false, 6);
        applog.setUserID("player7");
        applog.setRewardVideoAd("video9");

        List<String> log = logs("AppLog");
        assertTrue(log.contains("onResume " + AppActivity.class.getName()));
        assertTrue(log.contains("onPause " + AppActivity.class.getName()));
        assertTrue(log.contains("register method=weixin isSuccess=true"));
        // purchase(false, 6) reaches the SDK as a full purchase call with null strings,
        // contentNumber 1, isSuccess false and amount 6.
        assertTrue(log.contains("purchase contentType=null contentName=null contentId=null contentNumber=1"
                + " paymentChannel=null currency=null isSuccess=false currencyAmount=6"));
        assertTrue(log.contains("setUserUniqueID player7"));
        // setRewardVideoAd sends the custom event eventRewardVideoSucc with the id as JSON.
        assertTrue(log.contains("eventRewardVideoSucc {\"videoID\":\"video9\"}"));
    }

    @Test
    public void otherProcessRegistersNothing() {
        // The only running process with this pid is named :pushservice, so MiPush finds it is not
        // in the main process and sends no register broadcast.
        ActivityManager.RunningAppProcessInfo pushProcess =
                new ActivityManager.RunningAppProcessInfo(app.getPackageName() + ":pushservice", Process.myPid(), null);
        shadowOf(app.getSystemService(ActivityManager.class)).setProcesses(List.of(pushProcess));
        new MiPush(app);
        assertTrue(shadowOf(app).getBroadcastIntents().isEmpty());
    }

    @Test
    public void permissionActivityAsksWhenMissingAndRegistersOnlyOnGrant() {
        Intent intent = new Intent(app, PermissionActivity.class).putExtra("permissions", permissions);
        // Only READ_PHONE_STATE is granted, so one permission is missing and PermissionActivity
        // asks for the whole list.
        shadowOf(app).grantPermissions(READ_PHONE_STATE);
        PermissionActivity asking = Robolectric.buildActivity(PermissionActivity.class, intent).setup().get();
        assertArrayEquals(permissions, shadowOf(asking).getLastRequestedPermission().requestedPermissions);
        assertFalse(asking.isFinishing());

        // With everything denied, the activity finishes without registering.
        asking.onRequestPermissionsResult(1, permissions, new int[]{PERMISSION_DENIED, PERMISSION_DENIED});
        assertTrue(asking.isFinishing());
        assertTrue(shadowOf(app).getBroadcastIntents().isEmpty());
        // One grant among the results is enough for a single register broadcast.
        asking.onRequestPermissionsResult(1, permissions, new int[]{PERMISSION_DENIED, PERMISSION_GRANTED});
        assertEquals(1, shadowOf(app).getBroadcastIntents().size());

        // Once both are granted, nothing is requested and the activity finishes at once.
        shadowOf(app).grantPermissions(WRITE_EXTERNAL_STORAGE);
        PermissionActivity granted = Robolectric.buildActivity(PermissionActivity.class, intent).setup().get();
        assertNull(shadowOf(granted).getLastRequestedPermission());
        assertTrue(granted.isFinishing());
    }
}
