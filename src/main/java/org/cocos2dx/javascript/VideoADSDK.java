/*
 * Bridges a rewarded-video ad SDK to the Cocos JavaScript side. Constructing a VideoADSDK stores
 * it in a static field, and init must then run to set up the SDK and create the ad loader before
 * LoadAndShowAD, which calls loadAd on that stored instance. loadAd clears the reward flag and
 * requests an ad asynchronously; once the ad is cached, it is shown on the UI thread. Playback
 * outcomes reach JavaScript as 'videoAD' events (error, success, close, skip), evaluated on the GL
 * thread. The reward flag, set by the verify callback, decides at close whether success or close
 * is emitted.
 */
package org.cocos2dx.javascript;

import android.content.Context;
import android.util.Log;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

public class VideoADSDK
{
    /**
     * Ad slot code ids; LoadAndShowAD falls back to videoIDSolt_1 when it is given an empty id.
     */
    public static String videoIDSolt_1 = "YOUR_REWARD_VIDEO_CODE_ID_1";
    public static String videoIDSolt_2 = "YOUR_REWARD_VIDEO_CODE_ID_2";

    /**
     * The most recently constructed instance; LoadAndShowAD does nothing while this is null, and
     * each new construction replaces it.
     */
    private static VideoADSDK selfObj = null;
    private Context context;
    private Cocos2dxActivity activity;
    private TTAdNative mTTAdNative;
    private TTRewardVideoAd mttRewardVideoAd;
    /**
     * Static, so all instances share it: loadAd clears it at the start of each request,
     * onRewardVerify sets it, and onAdClose reads it to choose the event.
     */
    private static boolean rewardVerify; //奖励是否验证通过
    /**
     * Makes the "downloading" log appear once per active download; onIdle clears it so the next
     * download logs again.
     */
    private boolean mHasShowDownloadActive = false;

    private String appid = "YOUR_PANGLE_APP_ID";
    private String appName = "妙趣消除";

    public VideoADSDK()
    {
        VideoADSDK.selfObj = this;
    }

    /**
     * Must run before any ad is loaded, because loadAd uses mTTAdNative and activity, and both are
     * set only here.
     */
    public void init(Context context, Cocos2dxActivity activity)
    {
        this.context = context;
        this.activity = activity;
        // 初始化SDK
        TTAdSdk.init(context,
                new TTAdConfig.Builder()
                        .appId(this.appid)
                        .useTextureView(false) //使用TextureView控件播放视频,默认为SurfaceView,当有SurfaceView冲突的场景，可以使用TextureView
                        .appName(this.appName)
                        .titleBarTheme(1)
                        .allowShowNotify(true) //是否允许sdk展示通知栏提示
                        .allowShowPageWhenScreenLock(true) //是否在锁屏场景支持展示广告落地页
                        .debug(true) //打开调试日志
                        .directDownloadNetworkType(3, 5, 4, 1) //允许直接下载的网络状态集合
                        .supportMultiProcess(true) //是否支持多进程
                        .build());

        TTAdManager ttAdManager = TTAdSdk.getAdManager();

        TTAdSdk.getAdManager().requestPermissionIfNecessary(context);

        mTTAdNative = ttAdManager.createAdNative(context);

        Log.i("puzzle", "初始化激励视频SDK完成");
    }

    /**
     * With an empty id, for example "", the request uses videoIDSolt_1; orientation is always
     * passed as 1, and a null id throws on isEmpty.
     */
    public static void LoadAndShowAD(String videoID)//对外接口
    {
        if(VideoADSDK.selfObj != null)
        {
            if(videoID.isEmpty())
            {
                videoID = videoIDSolt_1;
            }
            VideoADSDK.selfObj.loadAd(videoID, 1);
        }
    }

    /**
     * Returns without showing if no ad has been stored yet; the show call is posted to the
     * activity's UI thread, so any SDK callback can call this.
     */
    private void showAd()
    {
        Log.i("puzzle", "显示激励视频");
        if (mttRewardVideoAd != null)
        {
            activity.runOnUiThread(new Runnable()
            {
                @Override
                public void run() {
                    mttRewardVideoAd.showRewardVideoAd(activity, TTAdConstant.RitScenes.CUSTOMIZE_SCENES, "scenes");
                }
            });
        }
    }

    /**
     * The outcome arrives only through the listener below: onRewardVideoAdLoad stores the ad and
     * attaches listeners, and onRewardVideoCached shows it.
     */
    public void loadAd(String codeId, int orientation)
    {
        // 新的广告开始前清除上一次的奖励结果
        rewardVerify = false;
        //创建激励视频广告请求参数AdSlot
        Log.i("puzzle", "start load video ad: codeId:" + codeId);
        // Reward name, amount 3, user id and media extra are constants, so every request carries
        // the same values and only codeId and orientation vary.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                //广告位id
                .setSupportDeepLink(true)
                //是否支持DeepLink
                .setImageAcceptedSize(1080, 1920)
                //这里是期望view的大小，单位px
                .setRewardName("金币") //奖励的名称
                .setRewardAmount(3)  //奖励的数量
                .setUserID("user123")//用户id
                .setMediaExtra("media_extra") //附加参数
                .setOrientation(orientation) //期望视频的播放方向
                .build();
        /**请求广告，异步操作
         * */
        mTTAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener()
        {
            // On a load failure, JavaScript receives 'error', and mttRewardVideoAd keeps whichever
            // earlier ad it held.
            @Override
            public void onError(int code, String message) {
                //广告加载失败回调
                Log.i("puzzle", message);

                //加载错误以后通知js
                activity.runOnGLThread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        //调用js函数
                        Cocos2dxJavascriptJavaBridge.evalString("cc.systemEvent.emit('videoAD','error');");
                    }
                });
            }

            @Override
            public void onRewardVideoCached()
            {
                //广告缓存完成回调
                Log.i("puzzle", "激励视频 rewardVideoAd video cached");

                // Showing as soon as caching completes makes load and show one step for the
                // caller; showAd does nothing if mttRewardVideoAd is still null at this point.
                showAd();
            }
            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad)
            {
                //广告数据加载成功回调
                mttRewardVideoAd = ad;

                //设置广告的交互回调
                ad.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener()
                {
                    @Override
                    public void onAdShow()
                    {
                        //广告展示回调
                        Log.i("puzzle", "激励视频 show");
                    }

                    @Override
                    public void onAdVideoBarClick()
                    {
                        //视频点击回调
                        Log.i("puzzle", "激励视频 bar click");
                    }

                    @Override
                    public void onAdClose()
                    {
                        //视频广告关闭回调
                        Log.i("puzzle", "激励视频 close");
                        //奖励验证通过则通知成功，否则通知关闭
                        if (VideoADSDK.rewardVerify)
                        {
                            activity.runOnGLThread(new Runnable()
                            {
                                @Override
                                public void run()
                                {
                                    //调用js函数
                                    Cocos2dxJavascriptJavaBridge.evalString("setTimeout(()=>{cc.systemEvent.emit('videoAD','success');},1000);");
                                }
                            });
                        } else
                        {
                            //不发送成功回调
                            activity.runOnGLThread(new Runnable()
                            {
                                @Override
                                public void run()
                                {
                                    //调用js函数
                                    Cocos2dxJavascriptJavaBridge.evalString("cc.systemEvent.emit('videoAD','close');");
                                }
                            });
                        }
                    }

                    @Override
                    public void onVideoComplete()
                    {
                        Log.i("puzzle", "激励视频 complete");
                    }

                    @Override
                    public void onVideoError()
                    {
                        //视频播放错误
                        Log.i("puzzle", "激励视频 error");
                        // A playback error emits the same 'error' event as a load failure, so
                        // JavaScript receives one event for both cases.
                        activity.runOnGLThread(new Runnable()
                        {
                            @Override
                            public void run() {
                                //调用js函数
                                Cocos2dxJavascriptJavaBridge.evalString("cc.systemEvent.emit('videoAD','error');");
                            }
                        });
                    }

                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName)
                    {
                        //奖励验证回调
                        Log.i("puzzle", "激励视频 rewardVerify" + rewardVerify);
                        // Overwrites the shared flag with the SDK's verdict, so a later false
                        // replaces an earlier true.
                        VideoADSDK.rewardVerify = rewardVerify;
                    }

                    @Override
                    public void onSkippedVideo()
                    {
                        //视频播放跳过回调接口
                        Log.i("puzzle", "激励视频 rewardVideoAd has onSkippedVideo");

                        // 'skip' is emitted here in addition to whatever onAdClose emits if a
                        // close follows.
                        activity.runOnGLThread(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                //调用js函数
                                Cocos2dxJavascriptJavaBridge.evalString("cc.systemEvent.emit('videoAD','skip');");
                            }
                        });
                    }
                });

                //监听该激励视频广告的下载状态
                mttRewardVideoAd.setDownloadListener(new TTAppDownloadListener() {
                    @Override
                    public void onIdle() {
                        mHasShowDownloadActive = false;
                    }
                    @Override
                    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                        // Example: the first progress call logs once and sets the flag; later
                        // calls stay silent until onIdle clears it.
                        if (!mHasShowDownloadActive) {
                            mHasShowDownloadActive = true;
                            Log.i("puzzle", "激励视频 下载中，点击下载区域暂停");
                        }
                    }

                    @Override
                    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                        Log.i("puzzle", "激励视频 下载暂停，点击下载区域继续");
                    }

                    @Override
                    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                        Log.i("puzzle", "激励视频 下载失败，点击下载区域重新下载");
                    }

                    @Override
                    public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                        Log.i("puzzle", "激励视频 下载完成，点击下载区域重新下载");
                    }

                    @Override
                    public void onInstalled(String fileName, String appName) {
                        Log.i("puzzle", "激励视频 安装完成，点击下载区域打开");
                        // Calls showAd again after an install, which shows the stored ad another
                        // time if one is held.
                        showAd();
                    }
                });
            }
        }); //end loadRewardVideoAd
    }
    //end loadAd method
}
