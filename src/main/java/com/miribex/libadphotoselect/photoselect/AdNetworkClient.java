/*
 * Sends ad statistics as form POSTs whose results are only logged, and downloads ad images into
 * the app cache. It does both through one lazily created instance that holds the OkHttp client and
 * the image loader. The static client and handler are assigned only in the private constructor, so
 * getInstance must run before postRequest; sendAdStats does that itself. Statistics usually go
 * through buildAdStats, which makes the map, and then sendAdStats, which posts it.
 * isNetworkAvailable works alone and needs no instance.
 */
package com.miribex.libadphotoselect.photoselect;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.aurona.lib.onlineImage.OnlineImageLoader;

public class AdNetworkClient {
    private static OkHttpClient client;
    private static AdNetworkClient instance;
    /**
     * new Handler() binds to the Looper of the thread that first calls getInstance and throws if
     * that thread has none, so the first call must come from a thread such as the main thread.
     */
    private static Handler handler;
    private OnlineImageLoader imageLoader = new OnlineImageLoader();

    private AdNetworkClient() {
        client = new OkHttpClient.Builder()
                .connectTimeout(10L, TimeUnit.SECONDS)
                .readTimeout(10L, TimeUnit.SECONDS)
                .writeTimeout(10L, TimeUnit.SECONDS)
                .build();
        handler = new Handler();
    }

    public static AdNetworkClient getInstance() {
        if (instance == null) {
            instance = new AdNetworkClient();
        }
        return instance;
    }

    public static void sendAdStats(String url, Map<String, String> map) {
        getInstance().postRequest(url, map);
    }


    /**
     * Returns false when there is no active network, and otherwise the availability the system
     * reports for it.
     */
    public static boolean isNetworkAvailable(Context context) {
        boolean flag = false;
        try {
            ConnectivityManager cwjManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cwjManager.getActiveNetworkInfo() != null)
                flag = cwjManager.getActiveNetworkInfo().isAvailable();
        } catch (Exception e) {
            // Any failure during the lookup, such as a null context, counts as available, so
            // callers still go on to send.
            flag = true;
        }
        return flag;
    }

    /**
     * A null map is posted as an empty form, and null values are sent as empty strings so that
     * FormBody.Builder always receives a string. The call is queued on OkHttp's own threads, so
     * this returns before the request finishes.
     */
    private void postRequest(String url, final Map<String, String> map) {
        Map<String, String> mapTemp = map;
        if (mapTemp == null) {
            mapTemp = new HashMap<String, String>();
        }

        FormBody.Builder builder = new FormBody.Builder();
        for (Map.Entry<String, String> entry : mapTemp.entrySet()) {
            String value = entry.getValue() != null ? entry.getValue() : "";
            builder.add(entry.getKey().toString(), value);
        }
        FormBody requestBody = builder.build();

        // 构造Request
        Request request = new Request.Builder().url(url).post(requestBody).build();
        // 将Request封装为Call
        Call call = client.newCall(request);
        // 执行Call
        call.enqueue(new Callback() {

            @Override
            public void onFailure(Call arg0, IOException arg1) {
            }

            // Closing the response releases its connection back to the client. Failures in
            // onFailure are dropped without any retry.
            @Override
            public void onResponse(Call arg0, Response response) {
                Log.i("ttt", "response=" + response.message());
                response.close();
            }
        });
    }

    /**
     * Packs the counters as decimal strings under the server's field names. For example, request
     * 1, impression 1 and click 0 become "1", "1" and "0".
     */
    public Map<String, String> buildAdStats(String appid, String cellid, int request,
            int impression, int click, String adStyle) {
        Map<String, String> statsMap = new HashMap<String, String>();
        statsMap.put("package_name", appid);
        statsMap.put("adId", cellid);
        statsMap.put("request", String.valueOf(request));
        statsMap.put("impression", String.valueOf(impression));
        statsMap.put("click", String.valueOf(click));
        statsMap.put("adStyle", adStyle);
        return statsMap;
    }

    /**
     * Saves the image as cacheDir/.adimages/<prefurl>_<last URL segment>. For example,
     * ".../img/a.png" with prefurl "p" becomes ".../.adimages/p_a.png". A null or empty URL
     * returns without calling the listener, and so does an exception caught here.
     */
    public void downloadImage(final Context context, final String imgurl, String prefurl, ImageDownloadCallback listener) {
        try {
            if (imgurl == null || imgurl.isEmpty()) {
                return;
            }

            String dir = context.getCacheDir() + "/.adimages";
            File fileDir = new File(dir);

            if (!fileDir.exists()) {
                fileDir.mkdirs();
            }

            // A URL made only of slashes splits into an empty array; in that case the whole URL is
            // kept as the file name.
            String[] imgstrs = imgurl.split("/");
            String finalname = imgurl;
            if (imgstrs != null && imgstrs.length > 0) {
                finalname = imgstrs[imgstrs.length - 1];
            }
            String filePath = fileDir.getAbsolutePath() + "/" + prefurl + "_"
                    + finalname;
            final ImageDownloadCallback finalListener = listener;
            imageLoader.download(context, imgurl, filePath, new OnlineImageLoader.DownloadListener() {

                @Override
                public void onDownloadFailed(Exception arg0) {
                    Log.i("下载ddao地址", "w=" + arg0.getMessage());
                    if (finalListener != null) {
                        finalListener.onFailure();
                    }
                }

                @Override
                public void onDownloadSuccess(String arg0) {
                    Log.i("下载ddao地址", "s=" + arg0);
                    if (finalListener != null) {
                        finalListener.onSuccess();
                    }
                }

            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * The fixed endpoint that callers pass to sendAdStats as its url.
     */
    public String getAdInfoUrl() {
        return "http://h1.adstats.example/public/collect/adInfo";
    }
}
