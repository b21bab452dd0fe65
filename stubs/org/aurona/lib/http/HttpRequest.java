/* Stand-in for the outside photo library org.aurona (not available): an HTTP GET on a background thread (okhttp) whose result is handed to the main thread. */
package org.aurona.lib.http;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public final class HttpRequest {

    /** Called on the main thread. */
    public interface Callback {
        void onFailure(Exception e);

        void onSuccess(String content);
    }

    private static final OkHttpClient CLIENT = new OkHttpClient();

    private HttpRequest() {
    }

    /** Gets url and passes the body text (HTTP 2xx) or the error to callback. */
    public static void asyncGet(String url, final Callback callback) {
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        final Request request;
        try {
            request = new Request.Builder().url(url).build();
        } catch (final IllegalArgumentException e) {
            mainHandler.post(() -> callback.onFailure(e));
            return;
        }
        CLIENT.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                mainHandler.post(() -> callback.onFailure(e));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (ResponseBody body = response.body()) {
                    if (!response.isSuccessful() || body == null) {
                        throw new IOException("HTTP " + response.code() + " for " + url);
                    }
                    final String content = body.string();
                    mainHandler.post(() -> callback.onSuccess(content));
                } catch (final IOException e) {
                    mainHandler.post(() -> callback.onFailure(e));
                }
            }
        });
    }
}
