/*
 * Callbacks for an APK download: onProgress reports the total size, current size and percent,
 * onSucceed delivers the downloaded file, and onFailed passes a message.
 */
package org.cocos2dx.javascript.update;

import java.io.File;
import java.io.Serializable;

public abstract class OnUpdateListener implements Serializable {
    /*
      成功回调
     */
    public abstract void onSucceed(File apk);

    /*
      失败回调
     */
    public abstract void onFailed(String msg);

    /*
     * 下载进度
     * max  总大小
     * current  当前大小
     * percent 百分比
     * */
    public abstract void onProgress(int max, int current, float percent);
}
