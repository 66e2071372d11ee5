/*
 * Wraps the TeaAgent analytics SDK. The constructor initialises it once with a fixed app name, the
 * "website" channel and APP_ID; resume and pause forward lifecycle calls with the stored context,
 * and the other methods report registration, purchase, user id and rewarded-video events.
 */
package org.cocos2dx.javascript;

import android.content.Context;

import com.ss.android.common.applog.TeaAgent;
import com.ss.android.common.applog.TeaConfigBuilder;
import com.ss.android.common.lib.AppLogNewUtils;
import com.ss.android.common.lib.EventUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class ToutiaoApplog
{
    private static int APP_ID = 0;
    private static String APP_NAME = "";
    private static String channel = "website";

    public static String REGISTER_METHOD_WEIXIN = "weixin";
    private Context context;
    public ToutiaoApplog(Context context)
    {
        this.context = context;
        String appName = "miaoquxiaochu";
        TeaAgent.init(TeaConfigBuilder.create(context).setAppName(appName).setChannel(channel).setAid(APP_ID).createTeaConfig());
    }

    public void resume()
    {
        TeaAgent.onResume(this.context);
    }
    public void pause()
    {
        TeaAgent.onPause(this.context);
    }

    /**
     * 记录注册事件
     * @param method 注册方式
     * @param isSuccess  表示本次注册是否成功,true 或 false(boolean 取值)
     */
    public void register(String method, boolean isSuccess)
    {
        EventUtils.setRegister(method, isSuccess);
    }


    /**
     * 记录购买事件
     * @param isSuccess 表示本次购买是否成功,true 或 false(boolean 取值)
     * @param value 充值价格
     */
    public void purchase(boolean isSuccess, int value)
    {
        // Only isSuccess and value come from the caller; the other arguments are fixed as null or
        // 1, so each purchase is recorded with identical item details.
        EventUtils.setPurchase(null, null, null, 1, null, null, isSuccess, value);
    }

    public void setUserID(String userID)
    {
        TeaAgent.setUserUniqueID(userID);
    }
    public void setRewardVideoAd(String videoID)
    {
        try
        {
            JSONObject extra = new JSONObject();
            // Builds a one-field payload, for example {"videoID":"abc"}; if building it throws, no
            // event is sent.
            extra.put("videoID",videoID);
            AppLogNewUtils.onEventV3("eventRewardVideoSucc", extra);
        }
        catch (JSONException e)
        {

        }
    }
}
