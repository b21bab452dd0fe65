/*
 * Lets the user pick an aspect ratio from a bottom bar, crop the source bitmap and publish the
 * crop for the next edit step. onResume loads EditStepBitmaps.input into the crop view with ratio
 * 0. Each bar item click passes a width-to-height ratio to the view. Accept takes the crop into
 * the output slot and finishes with -1, while back finishes without setting a result code.
 * onDestroy recycles the source when a different bitmap was published, then clears the slot.
 */
package com.miribex.stylesquaremirror.activity.square;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.miribex.stylesquaremirror.Application.StyleSquareMirrorApplication;
import com.miribex.stylesquaremirror.R;
import com.miribex.stylesquaremirror.view.crop.CropImageView;
import com.miribex.stylesquaremirror.widget.crop.CropBottomBar;

import org.aurona.lib.edit.EditStepBitmaps;
import org.aurona.lib.resource.view.ResImageLayout;

public class CropActivity extends BaseEditFragment implements ResImageLayout.OnItemClickListener {
    private CropBottomBar bottomBar;

    private CropImageView cropView;
    private Bitmap originBitmap;

    private View acceptButton;
    private View backButton;

    @Override
    protected void readArguments() {
    }

    /**
     * Maps bar item ids 1 to 8 to width-to-height ratios; other ids leave the ratio unchanged.
     * Item 1 matches the source's own proportions: for a 1200x800 source it gives 1.5. Item 6
     * gives 16/9, about 1.778.
     */
    @Override
    public void onItemClick(View view, int itemId, String name) {
        float ratio = 0.0f;
        switch (itemId) {
            case 1:
                // Casting the width first makes this a float division, since as ints 1200/800
                // would give 1.
                ratio = (float) originBitmap.getWidth() / originBitmap.getHeight();
                cropView.setFloatRationWH(ratio);

                break;
            case 2:
                cropView.setFloatRationWH(0.0f);
                break;
            case 3:
                cropView.setFloatRationWH((float) 1.0);//1:1
                break;
            case 4:
                cropView.setFloatRationWH((float) 4.0 / 3.0f);//4:3
                break;
            case 5:
                cropView.setFloatRationWH((float) 3.0 / 4.0f);//3:4
                break;
            case 6:
                ratio = 16.0f / 9.0f;

                cropView.setFloatRationWH(ratio);
                break;
            case 7:
                ratio = 9.0f / 16.0f;
                cropView.setFloatRationWH(ratio);
                break;
            case 8:
                ratio = 0.618f;
                cropView.setFloatRationWH(ratio);
                break;
        }
    }

    @Override
    protected void initViews() {
        setRootView(R.layout.activity_square_crop);

        cropView = (CropImageView) findView(R.id.img_display);
        bottomBar = (CropBottomBar) findView(R.id.crop_bottom_bar);
        bottomBar.show();
        // The bar reports taps to this class's onItemClick, which needs originBitmap for item 1,
        // so taps are expected only after onResume has loaded it.
        bottomBar.setItemClickListener(this);

        acceptButton = findView(R.id.overlayAccept);
        acceptButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Stored in the output slot only when it is a new, non-null, unrecycled bitmap, and the
                // view's drawable is then cleared. -1 (Activity.RESULT_OK) is sent either way.
                Bitmap result = cropView.getCropImage();
                if (result != originBitmap && result != null && !result.isRecycled()) {
                    EditStepBitmaps.output = result;
                    cropView.setImageDrawable(null, 0, 0);
                }

                setResultCode(-1, null);
                finishStep();
            }
        });

        backButton = findView(R.id.overlayBack);
        backButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Leaves the output slot untouched, and sets no result code, unlike accept.
                finishStep();
            }
        });
    }

    /**
     * Reserves 70 dp below the image area, sets the operation bar's bottom margin to zero, and
     * hides the banner while keeping its space. Both views are cast to FrameLayout params, and a
     * view without params is skipped.
     */
    @Override
    protected void setupLayout() {
        View imageAreaLayout = findView(R.id.ly_imgae_area);
        View operationBarLayout = findView(R.id.operationBar);

        FrameLayout.LayoutParams imageAreaLayoutParams = (FrameLayout.LayoutParams) imageAreaLayout.getLayoutParams();
        if (imageAreaLayoutParams != null) {
            imageAreaLayoutParams.bottomMargin = org.aurona.lib.screen.ScreenInfoUtil.dip2px(StyleSquareMirrorApplication.getAppContext(), 70.0f);
        }

        FrameLayout.LayoutParams operationBarLayoutParams = (FrameLayout.LayoutParams) operationBarLayout.getLayoutParams();
        if (operationBarLayoutParams != null) {
            operationBarLayoutParams.bottomMargin = org.aurona.lib.screen.ScreenInfoUtil.dip2px(StyleSquareMirrorApplication.getAppContext(), 0.0f);
        }

        View adLayout = findView(R.id.ad_banner);
        adLayout.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The source is recycled only if a different bitmap was published in the output slot, which is then
        // cleared.
        if (EditStepBitmaps.output != null) {
            if (originBitmap != null && !originBitmap.isRecycled() && originBitmap != EditStepBitmaps.output) {
                originBitmap.recycle();
                originBitmap = null;
            }

            EditStepBitmaps.output = null;
        }

        // The null check covers destruction before initViews assigned the bar.
        if (bottomBar != null) {
            bottomBar.hide();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Re-read from the input slot on every resume. If it is null or recycled, the step ends without
        // setting a result code.
        originBitmap = EditStepBitmaps.input;
        if (originBitmap != null && !originBitmap.isRecycled()) {
            cropView.setImageDrawable(new BitmapDrawable(getResources(), originBitmap), 0, 0);

            // Every resume resets the ratio to 0, so a ratio picked before a pause is not kept.
            cropView.setFloatRationWH((float) 0);
        } else {
            finishStep();
            Toast.makeText(StyleSquareMirrorApplication.getAppContext(), R.string.warning_no_image, Toast.LENGTH_LONG).show();
        }
    }
}
