// Stand-in for the push SDK and its server: registering assigns a new registration id and delivers the
// register result to the app's receiver as a broadcast in the app's own package.
package com.xiaomi.mipush.sdk;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.util.Collections;
import java.util.UUID;

public class MiPushClient {
    public static final String COMMAND_REGISTER = "register";

    /**
     * Makes a random id locally; the real SDK gets it from the push server.
     */
    public static void registerPush(Context context, String appID, String appToken) {
        String regId = UUID.randomUUID().toString();
        Log.i("MiPushClient", "registerPush appId=" + appID + " regId=" + regId);
        MiPushCommandMessage message = new MiPushCommandMessage(COMMAND_REGISTER, ErrorCode.SUCCESS, Collections.singletonList(regId));
        context.sendBroadcast(new Intent(PushMessageReceiver.ACTION).setPackage(context.getPackageName()).putExtra("message", message));
    }
}
