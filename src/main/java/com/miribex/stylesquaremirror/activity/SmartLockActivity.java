/*
 * Settings screen with one switch for a charge-lock option, stored through PreferencesUtil under
 * "charge_lock_config" / "config_switch" as "on" or "off". Turning the switch on saves "on" at
 * once. Turning it off only opens a confirmation dialog built from a reused view, and only its OK
 * button saves "off". Its No button and cancelling both set the switch back on, which enters
 * onCheckedChanged again and saves "on". A background bitmap loaded from assets is recycled when
 * leaving by the back bar or on destroy.
 */
package com.miribex.stylesquaremirror.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;

import com.miribex.stylesquaremirror.R;

import org.aurona.lib.bitmap.BitmapUtil;
import org.aurona.lib.util.PreferencesUtil;

public class SmartLockActivity extends AppCompatActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    private SwitchCompat chargeSwitch;
    private ImageView warningIcon;
    private boolean pendingRevert = false;
    private Dialog dialog;
    private View dialogView;
    private ImageView background;
    private Bitmap bitmap;

    private void initViews() {
        background = (ImageView) findViewById(R.id.iv_smartcharge_bg);
        bitmap = BitmapUtil.getImageFromAssets(this.getResources(), "img_smart_charge.webp");
        background.setImageBitmap(bitmap);
        findViewById(R.id.ly_setting_top_back).setOnClickListener(this);
        chargeSwitch = (SwitchCompat) findViewById(R.id.switch_charge_lock);
        String isOn = PreferencesUtil.get(this, "charge_lock_config", "config_switch");
        // Any stored value other than "on", including a missing one, shows the switch as off.
        chargeSwitch.setChecked("on".equals(isOn));
        chargeSwitch.setOnCheckedChangeListener(this);
        // Inflated once and reused for every dialog; onCheckedChanged detaches it from the
        // previous dialog before each reuse.
        dialogView = View.inflate(this, R.layout.dialog_smart_off, null);
        warningIcon = (ImageView) dialogView.findViewById(R.id.iv_waring);
        dialogView.findViewById(R.id.ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PreferencesUtil.save(SmartLockActivity.this, "charge_lock_config", "config_switch", "off");
                pendingRevert = false;
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
        dialogView.findViewById(R.id.no).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pendingRevert = true;
                // Setting the switch back to true fires onCheckedChanged, which saves "on", so the
                // stored value matches the switch.
                chargeSwitch.setChecked(true);
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // If the dialog is cancelled without OK or No, the switch is set back on, matching the
        // stored value.
        if (isChecked) {
            PreferencesUtil.save(SmartLockActivity.this, "charge_lock_config", "config_switch", "on");
            if (pendingRevert) {
            }
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            if (dialogView == null) return;
            // A view can have only one parent, so it is removed from any earlier dialog's
            // container before setView, otherwise adding it again would throw.
            ViewGroup parent = (ViewGroup) dialogView.getParent();
            if (parent != null) {
                parent.removeAllViews();
            }
            builder.setView(dialogView);
            builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface d) {
                    chargeSwitch.setChecked(true);
                }
            });
            dialog = builder.create();
            dialog.show();
        }

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ly_setting_top_back) {
            finish();
            // finish only schedules teardown, so the bitmap is released right away after the
            // ImageView drops it. It is then nulled, so onDestroy does not recycle it a second
            // time.
            background.setImageBitmap(null);
            if(bitmap != null && !bitmap.isRecycled()){
                bitmap.recycle();
                bitmap = null;
            }
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        android.util.Log.e("activity", "SmartLockActivity");
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_smart_lock);
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        warningIcon.setImageBitmap(null);
        // The null and isRecycled checks let this run even after the back button has already
        // recycled the bitmap.
        if(bitmap != null && !bitmap.isRecycled()){
            bitmap.recycle();
            bitmap = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
