package com.miribex.stylesquaremirror.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;

import com.miribex.stylesquaremirror.R;
import com.miribex.stylesquaremirror.activity.square.AdjustActivity;
import com.miribex.stylesquaremirror.activity.square.BaseEditFragment;
import com.miribex.stylesquaremirror.activity.square.CropActivity;
import com.miribex.stylesquaremirror.activity.square.FilterFragment;
import com.miribex.stylesquaremirror.activity.square.FlareFragment;
import com.miribex.stylesquaremirror.activity.square.GradientFragment;
import com.miribex.stylesquaremirror.activity.square.LightLeakFragment;
import com.miribex.stylesquaremirror.view.square.SquareView;

import org.aurona.lib.edit.EditStepBitmaps;
import org.aurona.lib.io.BitmapIoCache;

/**
 * The square editor as the photo selector opens it: SquareActivity plus the edit steps of
 * activity/square (adjust, crop, filter, flare, gradient, light leak), one button each in the
 * row under the title bar. A step opens over the editor with the current photo; an applied step's
 * result becomes the photo through SquareActivity's crop result (request code 2).
 */
public class SquareActivityNew extends SquareActivity {

    /** SquareActivity takes a new photo from the bitmap cache under this request code. */
    private static final int REQUEST_EDIT_STEP = 2;

    /** The photo the open step started from. */
    private Bitmap stepSource;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isFinishing()) {
            return;
        }
        findViewById(R.id.edit_steps).setVisibility(View.VISIBLE);
        findViewById(R.id.step_adjust).setOnClickListener(v -> openStep(new AdjustActivity()));
        findViewById(R.id.step_crop).setOnClickListener(v -> openStep(new CropActivity()));
        findViewById(R.id.step_filter).setOnClickListener(v -> openStep(new FilterFragment()));
        findViewById(R.id.step_flare).setOnClickListener(v -> openStep(new FlareFragment()));
        findViewById(R.id.step_gradient).setOnClickListener(v -> openStep(new GradientFragment()));
        findViewById(R.id.step_light_leak).setOnClickListener(v -> openStep(new LightLeakFragment()));
    }

    /** Shows the step over the editor, with the loaded photo as its input. */
    private void openStep(BaseEditFragment step) {
        if (originalBitmap == null || originalBitmap.isRecycled()) {
            return;
        }
        stepSource = originalBitmap;
        EditStepBitmaps.input = originalBitmap;
        EditStepBitmaps.output = null;
        step.setRequest(new Intent(), REQUEST_EDIT_STEP);
        getSupportFragmentManager().beginTransaction().add(R.id.edit_step_container, step).commit();
    }

    /** Called by a step when it ends: an applied result replaces the photo. */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_EDIT_STEP) {
            // A cancelled step, or one that made no new picture, leaves the photo as it is.
            if (resultCode != RESULT_OK || EditStepBitmaps.output == null) {
                return;
            }
            BitmapIoCache.putBitmap("SWAP_CROP_FILE", EditStepBitmaps.output);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /** Called by a step after onActivityResult: shows the photo if the step replaced it. */
    public void restoreImage() {
        // The square view recycles the picture it shows when it is given another, so it only
        // gets a photo that is new.
        if (originalBitmap != stepSource && originalBitmap != null && !originalBitmap.isRecycled()) {
            ((SquareView) findViewById(R.id.square_view)).setPictureImageBitmap(originalBitmap);
        }
        stepSource = null;
    }

    /** Called by a step before it renders its result. */
    public void prepareApply() {
        showProcessDialog();
    }

    /** Called by a step once its result is rendered. */
    public void finishApply() {
        dismissProcessDialog();
    }

    // The steps cover the whole screen: no bar of the editor overlaps them.

    public int getLeftInset() {
        return 0;
    }

    public int getTopInset() {
        return 0;
    }

    public int getRightInset() {
        return 0;
    }

    public int getBottomInset() {
        return 0;
    }
}
