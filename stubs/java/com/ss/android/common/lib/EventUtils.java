// Stand-in for the app log SDK's preset events: logs each event with its values under the tag "AppLog".
package com.ss.android.common.lib;

import android.util.Log;

public class EventUtils {
    public static void setRegister(String method, boolean isSuccess) {
        Log.i("AppLog", "register method=" + method + " isSuccess=" + isSuccess);
    }

    public static void setPurchase(String contentType, String contentName, String contentId, int contentNumber,
            String paymentChannel, String currency, boolean isSuccess, int currencyAmount) {
        Log.i("AppLog", "purchase contentType=" + contentType + " contentName=" + contentName + " contentId=" + contentId
                + " contentNumber=" + contentNumber + " paymentChannel=" + paymentChannel + " currency=" + currency
                + " isSuccess=" + isSuccess + " currencyAmount=" + currencyAmount);
    }
}
