/*
 * Push receiver that records the registration id when a register command succeeds. Other commands
 * and failed results leave mRegID unchanged.
 */
package org.cocos2dx.javascript;

import android.content.Context;
import android.util.Log;

import com.xiaomi.mipush.sdk.ErrorCode;
import com.xiaomi.mipush.sdk.MiPushClient;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

/**
 * Keeps the registration id of the last successful register result for MiPush.GetMiRegID.
 */
public class MiMessageReceiver extends PushMessageReceiver
{
    /**
     * Null until the first successful register result arrives; later successes overwrite it.
     */
    public static String mRegID;

    @Override
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message)
    {
        if (MiPushClient.COMMAND_REGISTER.equals(message.getCommand()) && message.getResultCode() == ErrorCode.SUCCESS)
        {
            // The register command's first argument carries the id.
            mRegID = message.getCommandArguments().get(0);
            Log.i("puzzle", "小米推送注册成功 regid:" + mRegID);
        }
    }
}
