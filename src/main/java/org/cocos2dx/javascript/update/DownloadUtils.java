/*
 * Downloads an APK over HTTP with the shared OkHttp client and writes it to the app's files
 * directory under the bean's file name. downloadAPK enqueues the request and returns at once. The
 * body is streamed on OkHttp's worker thread, and every progress step, the success and any failure
 * are posted to the listener on the UI thread. setOnUpdateListener must be called before
 * downloadAPK, because every callback reads the listener field without a null check.
 */
package org.cocos2dx.javascript.update;

import android.app.Activity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/*
  下载APK到应用的files目录，监听在UI线程回调
 */
public class DownloadUtils {
    private final Activity activity;
    private final AppUpdateBean bean;
    private OnUpdateListener listener;

    public DownloadUtils(Activity activity, AppUpdateBean bean) {
        this.activity = activity;
        this.bean = bean;
    }

    public void setOnUpdateListener(OnUpdateListener listener) {
        this.listener = listener;
    }

    public void downloadAPK() {
        Request request = new Request.Builder().url(bean.getUrl()).build();
        // Reuses OkhttpManager's single client, so downloads and version checks share one client.
        OkhttpManager.getInstance().client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                failed(e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) {
                // try-with-resources closes the body on every path, including the early return for
                // a non-2xx status.
                try (ResponseBody body = response.body()) {
                    if (!response.isSuccessful()) {
                        failed("HTTP " + response.code());
                        return;
                    }
                    File apk = new File(activity.getFilesDir(), bean.getApkName());
                    // max is the Content-Length in bytes. Progress is current*100f/max: for a
                    // 20000-byte body, after 8192 bytes this gives 40.96, and at the end it gives
                    // 100.0.
                    int max = (int) body.contentLength();
                    int current = 0;
                    // read fills at most 8192 bytes per call, so a 20000-byte body takes at least
                    // three reads and gives at least three progress posts.
                    byte[] buffer = new byte[8192];
                    try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(apk)) {
                        for (int n; (n = in.read(buffer)) != -1; ) {
                            out.write(buffer, 0, n);
                            current += n;
                            // current keeps changing, so the lambda captures this effectively
                            // final copy.
                            int progress = current;
                            activity.runOnUiThread(() -> listener.onProgress(max, progress, progress * 100f / max));
                        }
                    }
                    // Reached only after the inner try has closed the output stream, so the file
                    // is fully written when onSucceed sees it.
                    activity.runOnUiThread(() -> listener.onSucceed(apk));
                } catch (IOException e) {
                    // Covers failures opening the file or while reading and writing the stream.
                    // The listener gets only the exception message.
                    failed(e.getMessage());
                }
            }
        });
    }

    /**
     * Posting to the UI thread keeps all three listener callbacks on one thread, whichever OkHttp
     * thread failed.
     */
    private void failed(String msg) {
        activity.runOnUiThread(() -> listener.onFailed(msg));
    }
}
