/* Stand-in for the outside photo library org.aurona (not available): base FragmentActivity with a "please wait" progress dialog. */
package org.aurona.lib.activity;

import android.app.ProgressDialog;

import androidx.fragment.app.FragmentActivity;

public class FragmentActivityTemplate extends FragmentActivity {

    private ProgressDialog processDialog;

    public void showProcessDialog() {
        if (isFinishing()) {
            return;
        }
        if (processDialog == null) {
            processDialog = new ProgressDialog(this);
            processDialog.setCancelable(false);
        }
        if (!processDialog.isShowing()) {
            processDialog.show();
        }
    }

    public void dismissProcessDialog() {
        if (processDialog != null && processDialog.isShowing()) {
            processDialog.dismiss();
        }
    }
}
