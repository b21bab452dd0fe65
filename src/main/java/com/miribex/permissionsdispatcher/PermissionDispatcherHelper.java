/*
 * Runs an activity's runtime-permission flow from one stored permission set and request code. A
 * caller stores them, checks hasPermissions, and otherwise calls requestPermissions, which may
 * first show a rationale dialog whose Allow button issues the request through a weakly held
 * activity. The activity must pass its permission result to onRequestPermissionsResult. That
 * method either reports success to the registered callback, opens a dialog leading to the system
 * settings screen for this app, or shows a denied toast. storePermissionRequest must run first,
 * because the request and result paths read the stored array and code.
 */
package com.miribex.permissionsdispatcher;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;
import android.widget.Toast;

import com.miribex.permissionsdispatcher.core.PermissionRequest;
import com.miribex.permissionsdispatcher.core.PermissionUtils;

import java.lang.ref.WeakReference;

public class PermissionDispatcherHelper {

    private final Activity activity;
    private String[] permissions;
    private int requestCode;
    /**
     * Optional listener; while it is null, a successful grant is silently dropped by
     * notifyGranted.
     */
    GrantCallback callback;

    public PermissionDispatcherHelper(Activity activity) {
        this.activity = activity;
    }


    /**
     * The dialog cannot be cancelled, so the user must pick a button: Allow calls request.grant()
     * and Deny calls request.deny().
     */
    private void showRationaleDialog(int stringRes, final PermissionRequest request) {
        new AlertDialog.Builder(activity)
                .setPositiveButton(R.string.button_allow, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        request.grant();
                    }
                })
                .setNegativeButton(R.string.button_deny, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        request.deny();
                    }
                })
                .setCancelable(false)
                .setMessage(stringRes)
                .show();
    }

    /**
     * The OK button leaves the app for the system details screen of this package, where the user
     * can turn permissions on by hand.
     */
    private void showAppSettingsDialog(final Activity activity, String rationale) {
        showMessageDialog(activity, rationale, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Show the OS app details screen for this app
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Log.d("PermissionsDispatcher", "getPackageName(): " + activity.getPackageName());
                // A "package:" URI naming this app's package tells the settings action which app's
                // details to open.
                intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
                activity.startActivity(intent);
            }
        });
    }

    /**
     * The text comes from the never-ask-again string resource, and Cancel has no listener, so it
     * only dismisses the dialog.
     */
    private void showMessageDialog(final Activity context, String msg, DialogInterface.OnClickListener onClickListener) {

        AlertDialog dialog = new AlertDialog.Builder(context)
                .setMessage(context.getString(R.string.permission__never_askagain))
                .setPositiveButton("OK", onClickListener)
                .setNegativeButton("Cancel", null)
                .create();

        dialog.show();
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        // Below API 23 (M) there is no runtime prompt, so whether the stored permissions are
        // actually held decides; if any is missing, a toast is shown and nothing else happens.
        if (PermissionUtils.getSdkVersion(activity) < Build.VERSION_CODES.M && !PermissionUtils.hasSelfPermissions(activity, this.permissions)) {
            showDeniedToast();
            return;
        }

        // If every result is a grant, the callback fires; otherwise a denial is split by whether
        // the system would still show a rationale.
        if (PermissionUtils.verifyPermissions(grantResults)) {
            notifyGranted();
        } else if (!PermissionUtils.shouldShowRationale(activity, this.permissions)) {
            showNeverAskAgain();
        } else {
            showDeniedToast();
        }
    }

    public void setCallback(GrantCallback callback) {
        this.callback = callback;
    }

    void showRationale(PermissionRequest permissionRequest) {
        showRationaleDialog(R.string.permission_rationale, permissionRequest);
    }

    /**
     * Both values are kept until the next call and are reused by requestPermissions, the result
     * handler and notifyGranted.
     */
    public void storePermissionRequest(String[] permissions, int requestCode) {
        this.permissions = permissions;
        this.requestCode = requestCode;
    }

    /**
     * Returns false, rather than checking anything, when no activity or no stored permissions are
     * available.
     */
    public boolean hasPermissions() {
        return activity != null && permissions != null && PermissionUtils.hasSelfPermissions(activity, permissions);
    }

    /**
     * Activity.requestPermissions exists only from API 23, hence the lint suppression for this
     * call.
     */
    @SuppressLint("NewApi")
    public void requestPermissions() {
        // When a rationale is due, the system request is deferred until the user taps Allow in the
        // dialog, which re-issues it with the same permissions and code.
        if (PermissionUtils.shouldShowRationale(activity, permissions)) {
            //是否应该主动展示rationale
            showRationale(new PendingPermissionRequest(activity, permissions, requestCode));
        } else {
            activity.requestPermissions(permissions, requestCode);
        }
    }


    void showDeniedToast() {
        Toast.makeText(activity, R.string.permission_denied, Toast.LENGTH_SHORT).show();
    }

    public void showNeverAskAgain() {
        showAppSettingsDialog(activity, "");
    }

    /**
     * The callback receives the stored request code, so it can tell which stored request
     * succeeded.
     */
    public void notifyGranted() {
        if (callback != null) {
            callback.onGranted(requestCode);
        }
    }


    /**
     * Permission request that asks again through a weakly held activity.
     */
    private static final class PendingPermissionRequest implements PermissionRequest {

        /**
         * A weak reference means a rationale dialog holding this request does not keep the
         * activity alive; grant then does nothing if the activity is gone.
         */
        private final WeakReference<Activity> activityRef;
        private String[] permissions;
        private int requestCode;

        private PendingPermissionRequest(Activity activity, String[] permissions, int requestCode) {
            activityRef = new WeakReference<Activity>(activity);
            this.permissions = permissions;
            this.requestCode = requestCode;
        }

        @SuppressLint("NewApi")
        @Override
        public void grant() {
            Activity activity = activityRef.get();
            if (activity == null) {
                return;
            }

            activity.requestPermissions(permissions, requestCode);
        }

        /**
         * Denying from the rationale dialog sends no request, shows no toast and fires no
         * callback.
         */
        @Override
        public void deny() {
            // Nothing to do here
        }
    }

    /**
     * Implemented by the caller to continue work once all stored permissions are granted.
     */
    public interface GrantCallback {
        public void onGranted(int requestCode);
    }
}
