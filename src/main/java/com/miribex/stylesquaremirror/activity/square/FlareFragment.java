/*
 * Overlays a flare group on the bitmap from EditStepBitmaps.input. onResume shows that input in
 * the image view. A list tap sets the flare view's group, and the seek bar sets the group's alpha.
 * Whenever the flare view changes size, it is resized to the rectangle where the image is drawn,
 * so its snapshot lines up with the picture. Cancel ends the step with RESULT_CANCELED; accept
 * draws the snapshot over a copy of the source and ends the step.
 */
package com.miribex.stylesquaremirror.activity.square;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import com.miribex.stylesquaremirror.Application.StyleSquareMirrorApplication;
import com.miribex.stylesquaremirror.R;
import com.miribex.stylesquaremirror.manager.resource.effects.FlareItem;
import com.miribex.stylesquaremirror.manager.resource.effects.FlareResourceList;
import com.miribex.stylesquaremirror.view.square.FlareView;
import com.miribex.stylesquaremirror.view.square.TagImageView;

import org.aurona.lib.edit.EditStepBitmaps;
import org.aurona.lib.resource.WBRes;
import org.aurona.lib.resource.widget.WBHorizontalListView;

/**
 * Edit step that lays a chosen flare group over the source image. Accept draws the flare view's
 * snapshot onto a copy and publishes that copy through EditStepBitmaps.output.
 */
public class FlareFragment extends BaseEditFragment{
    private WBHorizontalListView flareList;

    private TagImageView flareImage;
    /**
     * Set on resume to the input slot's bitmap and cleared on destroy.
     */
    private Bitmap sourceBitmap;

    private SeekBar alphaSeekBar;
    private FlareView flareView;

    private org.aurona.lib.resource.widget.ResourceListAdapter flareAdapter;
    private FlareResourceList flareManager;

    private void initFlareList() {
        flareList = (WBHorizontalListView) findView(R.id.hrzListView);
        flareManager = new FlareResourceList(StyleSquareMirrorApplication.getAppContext());
        // One entry per flare resource, in list order, so a tapped position indexes the same
        // resource in flareManager.
        WBRes[] ress = new WBRes[flareManager.getCount()];
        for (int i = 0; i < flareManager.getCount(); i++) {
            ress[i] = flareManager.getRes(i);
        }

        flareAdapter = new org.aurona.lib.resource.widget.ResourceListAdapter(StyleSquareMirrorApplication.getAppContext(), ress);
        flareAdapter.setImageLayout(70, 50, 70);
        flareList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int pos, long arg3) {
                // The click looks up the resource by position in flareManager rather than in the
                // adapter; both use the same order.
                flareView.setFlareGroup(((FlareItem) flareManager.getRes(pos)).getPath());
            }
        });
        flareList.setAdapter(flareAdapter);
    }


    @Override
    protected void readArguments() {
    }

    @Override
    protected void initViews() {
        setRootView(R.layout.activity_flare);

        findView(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Cancel draws nothing, but the activity still receives its callback and restores
                // its image.
                setResultCode(Activity.RESULT_CANCELED, null);
                finishStep();
            }
        });

        findView(R.id.accept).setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                Bitmap result;
                // A Canvas needs a mutable bitmap, so drawing goes into an ARGB_8888 copy. The
                // source from the input slot itself is never drawn on.
                if (flareView != null && sourceBitmap != null && !sourceBitmap.isRecycled()
                        && (result = sourceBitmap.copy(Bitmap.Config.ARGB_8888, true)) != null && !result.isRecycled()) {

                    Canvas canvas = new Canvas(result);
                    Bitmap flareBmp = flareView.createSnapshot();
                    // Without a snapshot nothing is published, yet RESULT_OK is still reported
                    // below.
                    if (flareBmp != null && !flareBmp.isRecycled()) {
                        // The snapshot is scaled into the whole source rectangle. For example, a
                        // 540 by 540 snapshot over a 1080 by 1080 source is drawn at twice its
                        // size.
                        canvas.drawBitmap(flareBmp, null, new Rect(0, 0, sourceBitmap.getWidth(), sourceBitmap.getHeight()), null);
                        if (result != sourceBitmap) {
                            if (result != null && !result.isRecycled()) {
                                EditStepBitmaps.output = result;
                            }
                        }
                    }

                    setResultCode(Activity.RESULT_OK, null);
                    notifyAfterApply();
                } else {
                    // Reached when there is no flare view, no usable source, or the copy failed.
                    setResultCode(Activity.RESULT_CANCELED, null);
                }
                finishStep();
            }
        });

        flareImage = (TagImageView) findView(R.id.flare_image);

        flareView = (FlareView) findView(R.id.flare_view);
        flareView.setSizeChangedListener(new FlareView.SizeChangedListener() {
            @Override
            public void onViewSizeChanged(int w, int h, int oldw, int oldh) {
                // Runs 100 ms later, then sizes the flare view to the rectangle where the image is
                // drawn.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable(){
                    @Override
                    public void run() {
                        if (flareView == null || flareImage == null) {
                            return;
                        }
                        flareImage.invalidate();
                        RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) flareView.getLayoutParams();
                        if (param == null) {
                            return;
                        }
                        RectF rc = flareImage.getDrawImageRect();
                        // Adding 0.5 before the cast rounds to the nearest pixel; for example,
                        // 719.6 becomes 720.
                        param.height = (int) (rc.height() + 0.5f);
                        param.width = (int) (rc.width() + 0.5f);
                        flareView.setLayoutParams(param);
                        // The flare view is shown once it matches the image's drawn size.
                        flareView.setVisibility(View.VISIBLE);
                    }
                }, 100);

            }
        });

        initFlareList();

        alphaSeekBar = (SeekBar) findView(R.id.seekBarAdjust);

        alphaSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onProgressChanged(SeekBar seekBar,
                                          int progress, boolean fromUser) {
                if (flareView != null) {
                    // Progress is passed straight to the flare view as the group alpha.
                    flareView.setGroupAlpha(progress);
                }
            }
        });

    }

    @Override
    protected void setupLayout() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (flareView != null) {
            // The flares are released before the source bitmap is dealt with.
            flareView.releaseFlares();
        }
        // The source is the editor's picture: it is recycled only once a result has replaced it.
        if (sourceBitmap != null && !sourceBitmap.isRecycled()
                && EditStepBitmaps.output != null
                && sourceBitmap != EditStepBitmaps.output) {
            sourceBitmap.recycle();
        }
        // The field is cleared in every case, so a later resume takes the bitmap from the input
        // slot again.
        sourceBitmap = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        Bitmap src = EditStepBitmaps.input;
        if (src != null && !src.isRecycled()) {
            // The slot's bitmap is kept by reference and shown as it is.
            sourceBitmap = src;
            flareImage.setImageBitmap(src);
        } else {
            setResultCode(Activity.RESULT_CANCELED, null);
            finishStep();
            Toast.makeText(StyleSquareMirrorApplication.getAppContext(), R.string.warning_no_image, Toast.LENGTH_LONG).show();
        }
    }
}
