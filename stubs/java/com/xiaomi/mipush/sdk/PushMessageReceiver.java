// Stand-in for the push SDK's receiver base class: hands a delivered register result to onReceiveRegisterResult.
package com.xiaomi.mipush.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class PushMessageReceiver extends BroadcastReceiver {
    static final String ACTION = "com.xiaomi.mipush.RECEIVE_MESSAGE";

    @Override
    public void onReceive(Context context, Intent intent) {
        onReceiveRegisterResult(context, (MiPushCommandMessage) intent.getSerializableExtra("message"));
    }

    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
    }
}
