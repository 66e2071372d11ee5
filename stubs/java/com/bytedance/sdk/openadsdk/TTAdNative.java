// Stand-in for the ad SDK's loader: loads the slot's ad and caches it at once; an empty code id, or no init, is an error.
package com.bytedance.sdk.openadsdk;

public class TTAdNative {
    /**
     * Calls back before returning; the real SDK loads over the network later.
     */
    public void loadRewardVideoAd(AdSlot adSlot, RewardVideoAdListener listener) {
        if (TTAdSdk.config == null || adSlot.codeId == null || adSlot.codeId.isEmpty()) {
            listener.onError(40006, "invalid code id or SDK not initialised: " + adSlot.codeId);
            return;
        }
        listener.onRewardVideoAdLoad(new TTRewardVideoAd(adSlot));
        listener.onRewardVideoCached();
    }

    public interface RewardVideoAdListener {
        void onError(int code, String message);
        void onRewardVideoAdLoad(TTRewardVideoAd ad);
        void onRewardVideoCached();
    }
}
