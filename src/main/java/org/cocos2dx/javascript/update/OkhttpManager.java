/*
 * Holds one process-wide OkHttpClient, which DownloadUtils also uses directly, and wraps it in an
 * asynchronous GET whose result arrives on the main thread. doGet reads the whole body as a string
 * on OkHttp's worker thread. It then posts onSucess for a 2xx status, or onFail with the status
 * code and body otherwise. A network error gives onFail(-1, message).
 */
package org.cocos2dx.javascript.update;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class OkhttpManager {
    private static final OkhttpManager instance = new OkhttpManager();
    final OkHttpClient client = new OkHttpClient();

    public static OkhttpManager getInstance() {
        return instance;
    }

    /*
      异步GET，结果在主线程回调
     */
    public void doGet(String url, OKHttpCallBack callBack) {
        // Bound to the main looper, so callbacks reach the main thread whatever thread doGet was
        // called from.
        Handler handler = new Handler(Looper.getMainLooper());
        client.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                handler.post(() -> callBack.onFail(-1, e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read on the worker thread before posting; string() consumes and
                // closes it, so both branches use this copy.
                String body = response.body().string();
                if (response.isSuccessful()) {
                    handler.post(() -> callBack.onSucess(body));
                } else {
                    handler.post(() -> callBack.onFail(response.code(), body));
                }
            }
        });
    }

    public interface OKHttpCallBack {
        void onSucess(String response);

        void onFail(int errCode, String failMsg);
    }
}
