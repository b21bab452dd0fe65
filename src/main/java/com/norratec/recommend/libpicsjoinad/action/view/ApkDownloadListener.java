/*
 * Handles downloads started from a WebView page: only APK files are fetched, into the app's
 * private apk folder, and then handed to the system installer. Each URL maps to a fixed file name,
 * so a finished file is installed right away and a running download is not started twice. The
 * download callbacks share one notification, id 1, which onStart creates, onProgress updates, and
 * success or failure cancels.
 */
package com.norratec.recommend.libpicsjoinad.action.view;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.DownloadListener;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;
import androidx.core.content.FileProvider;

import com.norratec.recommend.libpicsjoinad.R;
import com.norratec.recommend.libpicsjoinad.AdContextHolder;
import com.norratec.recommend.libpicsjoinad.net.download.core.DownloadCallback;
import com.norratec.recommend.libpicsjoinad.net.download.core.FileDownloader;

import java.io.File;
import java.util.UUID;

public class ApkDownloadListener implements DownloadListener {

    private NotificationManager notificationManager = null;
    /**
     * Null until the first onStart, so progress updates arriving before it are skipped.
     */
    private NotificationCompat.Builder notificationBuilder;

    /**
     * Opens the saved APK with the package installer through a content URI that grants read
     * access. Any failure, such as a path outside the provider's configured roots, shows a short
     * toast instead.
     */
    private void installApk(String apk) {
        Context context = AdContextHolder.getInstance().getContext();
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // The installer reads the app's own file through its FileProvider (res/xml/apk_paths).
            Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", new File(apk));
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
            context.startActivity(intent);
        } catch (Exception e) {
            Toast.makeText(context, "Install failed", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onDownloadStart(final String url, String userAgent, String contentDisposition, final String mimetype, long contentLength) {
        Log.e("tag", "onDownloadStart:" + url + "  userAgent:" + userAgent + "  contentDisposition:" + contentDisposition + "  mimetype:" + mimetype + "  contentLength:" + contentLength);

        notificationManager = (NotificationManager) AdContextHolder.getInstance().getContext().getSystemService(Context.NOTIFICATION_SERVICE);

        // Kept in the app's own files, where no other app can replace the APK before it installs.
        final String tmpPath = AdContextHolder.getInstance().getContext().getFilesDir().getAbsolutePath() + "/apk/";
        File file = new File(tmpPath);
        // The folder is created before the MIME check, so it exists even when the download is
        // ignored.
        if (!file.exists()) {
            file.mkdirs();
        }

        // Only the two APK MIME types proceed; other downloads clicked in the page are dropped
        // without notice.
        if (!TextUtils.equals("application/vnd.android.package-archive", mimetype) && !TextUtils.equals("application/vnd.android", mimetype)) {
            return;
        }

        // nameUUIDFromBytes is deterministic, so one URL always maps to the same .tmp and .apk
        // names, and a repeat click can find an earlier finished file.
        final String name = UUID.nameUUIDFromBytes(url.getBytes()).toString();
        final String saveTmpPath = tmpPath + name + ".tmp";
        final String saveOkPath = tmpPath + name + ".apk";

        // This is checked before the finished file, so a click during a running download does
        // nothing.
        if (FileDownloader.getInstance().isDownloading(url)) {
            return;
        }

        File okFile = new File(saveOkPath);
        if (okFile.exists()) {
            installApk(saveOkPath);
            return;
        }

        FileDownloader.getInstance().download(true, AdContextHolder.getInstance().getContext(), url, saveTmpPath, saveOkPath, new DownloadCallback() {


            @Override
            public void onSuccess() {
                notificationManager.cancel(1);
                installApk(saveOkPath);
            }

            @Override
            public void onProgress(int targetSize, int totalSize) {
                if(notificationBuilder == null){
                    return;
                }
                // Progress is received over total size, scaled to 0–100; for example, 512 of 2048
                // gives 0.25 and the bar shows 25%.
                float progress = (float) targetSize / (float) totalSize;
                int progressInt = (int) (progress * 100);
                notificationBuilder.setContentText("Downloading：" + progressInt + "%");
                notificationBuilder.setProgress(100, progressInt, false);
                Notification notification = notificationBuilder.build();
                notificationManager.notify(1, notification);
            }

            @Override
            public void onFailure() {
                notificationManager.cancel(1);
            }

            @Override
            public void onStart() {
                notificationBuilder = new NotificationCompat.Builder(AdContextHolder.getInstance().getContext());
                notificationBuilder.setContentTitle("Downloading");
                notificationBuilder.setProgress(100, 0, false);
                notificationBuilder.setSmallIcon(R.drawable.ic_launcher);
                notificationBuilder.setLargeIcon(BitmapFactory.decodeResource(AdContextHolder.getInstance().getContext().getResources(), R.drawable.ic_launcher));
                Notification notification = notificationBuilder.build();
                // DEFAULT_SOUND applies only to this first notification, since onProgress builds
                // fresh ones from the builder without it.
                notification.defaults = Notification.DEFAULT_SOUND;
                notificationManager.notify(1, notification);
            }
        }, false);
    }
}
