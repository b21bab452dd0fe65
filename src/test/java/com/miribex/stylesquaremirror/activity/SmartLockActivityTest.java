/*
 * Robolectric tests for the charge-lock switch, whose state lives in PreferencesUtil under group
 * "charge_lock_config" and key "config_switch" as "on" or "off". Checking the switch saves "on" at
 * once. Unchecking it first shows a dialog, and only the dialog's ok button saves "off"; its no
 * button or a cancel leave the switch checked and "on" stored. Tests read the stored value through
 * saved() and relaunch with start() to show the value carries over to a new instance.
 */
package com.miribex.stylesquaremirror.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.SwitchCompat;

import com.miribex.stylesquaremirror.R;

import org.aurona.lib.util.PreferencesUtil;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class SmartLockActivityTest {

    private SmartLockActivity start() {
        return Robolectric.buildActivity(SmartLockActivity.class).setup().get();
    }

    private static SwitchCompat lockSwitch(SmartLockActivity activity) {
        return (SwitchCompat) activity.findViewById(R.id.switch_charge_lock);
    }

    /**
     * Reads the preference directly, not through the activity, so the asserts check what a later
     * launch would load.
     */
    private static String saved() {
        return PreferencesUtil.get(RuntimeEnvironment.getApplication(), "charge_lock_config", "config_switch");
    }

    @Test
    public void turningTheLockOffAsksFirstAndIsRemembered() {
        SmartLockActivity activity = start();
        assertNotNull(((ImageView) activity.findViewById(R.id.iv_smartcharge_bg)).getDrawable());
        SwitchCompat lock = lockSwitch(activity);
        assertEquals(View.VISIBLE, lock.getVisibility());
        // Nothing is saved before this point in this test, and the switch starts unchecked.
        assertFalse(lock.isChecked());

        lock.performClick();
        assertEquals("on", saved());
        // A fresh instance must load the saved "on" and show the switch checked.
        activity = start();
        lock = lockSwitch(activity);
        assertTrue(lock.isChecked());

        // Unchecking does not save yet: the dialog is showing and "on" is still stored until it is
        // answered.
        lock.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("on", saved());
        // Only the ok button commits "off", and it also closes the dialog.
        dialog.findViewById(R.id.ok).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("off", saved());

        // A third launch confirms that "off" was persisted.
        assertFalse(lockSwitch(start()).isChecked());
    }

    @Test
    public void decliningKeepsTheLockOn() {
        // Seeds the stored state so the activity starts with the lock on without a click.
        PreferencesUtil.save(RuntimeEnvironment.getApplication(), "charge_lock_config", "config_switch", "on");
        SwitchCompat lock = lockSwitch(start());

        lock.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.no).performClick();
        assertFalse(dialog.isShowing());
        // The click had unchecked the switch; declining must set it back to checked.
        assertTrue(lock.isChecked());
        assertEquals("on", saved());
    }

    @Test
    public void cancellingTheQuestionKeepsTheLockOn() {
        PreferencesUtil.save(RuntimeEnvironment.getApplication(), "charge_lock_config", "config_switch", "on");
        SwitchCompat lock = lockSwitch(start());

        lock.performClick();
        ShadowDialog.getLatestDialog().cancel();
        // The dialog's cancel callback arrives as a message on the main looper, so the looper is
        // run before the switch is checked.
        ShadowLooper.idleMainLooper();
        assertTrue(lock.isChecked());
        assertEquals("on", saved());
    }
}
