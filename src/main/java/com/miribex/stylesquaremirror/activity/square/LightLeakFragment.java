/*
 * Lets the user pick a light-leak overlay from a horizontal list, mirror or rotate it, and blend
 * it onto the image read from EditStepBitmaps.input. onResume loads that source and, on the first
 * pass only, selects the list's first overlay. Each later selection, mirror or rotate replaces
 * currentBitmap and passes both bitmaps to LightLeakView. Touches on the root layout go to that
 * view, which holds the mix, hue and scale offsets. Apply turns those offsets into a
 * LightLeakBlendFilter and runs it through FilterHelper before the step ends.
 */
package com.miribex.stylesquaremirror.activity.square;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import com.miribex.stylesquaremirror.Application.StyleSquareMirrorApplication;
import com.miribex.stylesquaremirror.R;
import com.miribex.stylesquaremirror.manager.resource.effects.FilterListAdapter;
import com.miribex.stylesquaremirror.manager.resource.effects.LightLeakResourceList;
import com.miribex.stylesquaremirror.view.square.LightLeakView;
import com.miribex.stylesquaremirror.widget.square.InterceptTouchRLayout;

import org.aurona.instafilter.FilterHelper;
import org.aurona.instafilter.res.FilterRes;
import org.aurona.lib.edit.EditStepBitmaps;
import org.aurona.lib.filter.gpu.blend.LightLeakBlendFilter;
import org.aurona.lib.filter.listener.OnPostFilteredListener;
import org.aurona.lib.resource.widget.WBHorizontalListView;

/**
 * Edit step that lays a chosen light-leak bitmap over the source image and hands the filtered
 * result on through EditStepBitmaps.output.
 */
public class LightLeakFragment extends BaseEditFragment implements AdapterView.OnItemClickListener, FilterListAdapter.ActionListener, InterceptTouchRLayout.TouchEventListener {
    private LightLeakView lightLeakView;
    private FrameLayout toolbar;
    private FilterListAdapter filterAdapter;
    private WBHorizontalListView filterList;

    private LightLeakResourceList resourceLoader;
    private FilterRes selectedFilter;

    private View backButton;
    private View applyButton;

    /**
     * Shared input read from EditStepBitmaps.input on each resume; it is recycled only in
     * onDestroy, and only when a different output bitmap was published.
     */
    private Bitmap originalBitmap;
    /**
     * The overlay bitmap this fragment owns: it comes from the selected FilterRes or from a rotate
     * or mirror of it, and the previous one is recycled whenever it is replaced and again in
     * onDestroy.
     */
    private Bitmap currentBitmap;

    private int rotationDegrees = 0;
    private float scale = 1.0f;
    /**
     * Cleared after the first resume, so later resumes keep the user's overlay and offsets instead
     * of reselecting item 0.
     */
    private boolean needsInitialFilter = true;

    private void rotate90() {
        rotationDegrees += 90;
        if (rotationDegrees > 360) {
            rotationDegrees = 0;
        }

        Bitmap oldBitmap = currentBitmap;
        if (oldBitmap == null) {
            return;
        }
        Matrix matrix = new Matrix();
        // Quarter turn about the centre; for a non-square overlay the output's sides swap, e.g.
        // 300×200 becomes 200×300.
        matrix.postRotate(90, oldBitmap.getWidth() / 2, oldBitmap.getHeight() / 2);
        Bitmap outputBitmap = Bitmap.createBitmap(oldBitmap, 0, 0, oldBitmap.getWidth(), oldBitmap.getHeight(), matrix, true);

        // createBitmap can hand back its source when no new pixels are needed, so the identity
        // check keeps the live overlay from being recycled.
        if (oldBitmap != outputBitmap && oldBitmap != null && !oldBitmap.isRecycled()) {
            oldBitmap.recycle();
        }
        currentBitmap = outputBitmap;
    }

    private void flipVertical() {
        Bitmap oldBitmap = currentBitmap;
        if (oldBitmap == null) {
            return;
        }
        Matrix matrix = new Matrix();
        // Flipping top to bottom and then turning a half turn about the same centre nets out to a
        // left-right mirror of the overlay.
        matrix.postScale(1f, -1f, oldBitmap.getWidth() / 2, oldBitmap.getHeight() / 2);
        matrix.postRotate(180, oldBitmap.getWidth() / 2, oldBitmap.getHeight() / 2);
        Bitmap outputBitmap = Bitmap.createBitmap(oldBitmap, 0, 0, oldBitmap
                .getWidth(), oldBitmap.getHeight(), matrix, true);

        if (oldBitmap != outputBitmap && oldBitmap != null && !oldBitmap.isRecycled()) {
            oldBitmap.recycle();
        }
        currentBitmap = outputBitmap;
    }

    @Override
    protected void readArguments() {
        resourceLoader = new LightLeakResourceList(StyleSquareMirrorApplication.getAppContext());
        // initViews builds the list adapter from this loader, so it has to be filled before the
        // views are set up.
        resourceLoader.loadLightLeaks();
    }

    protected void applyResultBitmap(Bitmap bitmap) {
        // Only a distinct, live result is published, and the view then drops the source image; if
        // the filter returned the source itself, output is left unchanged, and the step still
        // reports RESULT_OK.
        if (bitmap != originalBitmap && bitmap != null && !bitmap.isRecycled()) {
            EditStepBitmaps.output = bitmap;
            lightLeakView.setImage(null);
        }
        setResultCode(Activity.RESULT_OK, null);
        notifyAfterApply();
        finishStep();
    }

    @Override
    public void onTouchReceived(MotionEvent motionEvent) {
        // Touches arrive from the root InterceptTouchRLayout registered in initViews; any that
        // come before the view is found are ignored.
        if (lightLeakView != null) {
            lightLeakView.handleTouch(motionEvent);
        }
    }

    /**
     * The fragment is both the adapter's action listener and the list's click listener, so item
     * taps come back through onItemClick.
     */
    public void setupFilterList(LightLeakResourceList pResourceList) {
        filterAdapter = new FilterListAdapter(getActivity(), pResourceList);
        filterAdapter.setListener(this);
        filterList.setAdapter(filterAdapter);
        filterList.setOnItemClickListener(this);
    }

    @Override
    protected void initViews() {
        setRootView(R.layout.activity_light_leak);
        lightLeakView = (LightLeakView) findView(R.id.img_src);
        toolbar = (FrameLayout) findView(R.id.toolbar);
        filterList = (WBHorizontalListView) findView(R.id.hrzListView);
        // The adapter built here is also the one onResume reads item 0 from.
        setupFilterList(resourceLoader);

        backButton = (ImageView) findView(R.id.light_leak_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Back ends the step without publishing any bitmap.
                setResultCode(Activity.RESULT_CANCELED, null);
                finishStep();
            }
        });

        applyButton = (ImageView) findView(R.id.overlayAccept);
        applyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                applyLightLeak();
            }
        });
        // Registering here sends the touches this layout reports to onTouchReceived.
        InterceptTouchRLayout parentLayout = (InterceptTouchRLayout) findView(R.id.rootLayout);
        parentLayout.setTouchEventCall(this);
    }

    @Override
    protected void setupLayout() {
    }

    protected void applyLightLeak() {
        notifyBeforeApply();
        lightLeakView.pauseRendering();
        // Handler() binds to the calling thread's looper, so the filter work runs on a later pass
        // of the UI loop, after this click has returned.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                // Disabling apply blocks a second filter run while this one is pending.
                applyButton.setEnabled(false);
                LightLeakBlendFilter params = new LightLeakBlendFilter();
                params.setBitmap(currentBitmap);
                // The view's offsets become the blend parameters: alpha as mix, plus hue and
                // scale, all applied to originalBitmap with the overlay as the second input.
                params.setMix(lightLeakView.getAlphaOffset());
                params.setHue(lightLeakView.getHueOffset());
                params.setScale(lightLeakView.getScaleOffset());
                FilterHelper.applyFilter(originalBitmap, params, new OnPostFilteredListener() {
                    @Override
                    public void postFiltered(Bitmap bitmap) {
                        // The result is published and the step finishes from inside this callback.
                        applyResultBitmap(bitmap);
                    }
                });
            }
        });

    }

    @Override
    public void onMirrorClick() {
        // This passes a fresh filter but keeps the view's offsets, unlike a new selection, which resets
        // them.
        flipVertical();
        lightLeakView.setSource(originalBitmap, currentBitmap, new LightLeakBlendFilter());
    }

    @Override
    public void onRotateClick() {
        rotate90();
        lightLeakView.setSource(originalBitmap, currentBitmap, new LightLeakBlendFilter());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The shared input is recycled only once a different output exists; otherwise it is left
        // alone.
        if (EditStepBitmaps.output != null) {
            if (originalBitmap != null && !originalBitmap.isRecycled() && originalBitmap != EditStepBitmaps.output) {
                originalBitmap.recycle();
                originalBitmap = null;
            }
            // Output is cleared here, so anything that reads it has to do so before this fragment
            // is destroyed.
            EditStepBitmaps.output = null;
        }
        if (currentBitmap != null && !currentBitmap.isRecycled()) {
            currentBitmap.recycle();
            currentBitmap = null;
        }
        if (filterAdapter != null) {
            filterAdapter.clearViews();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        filterAdapter.setSelectedIndex(position);
        selectedFilter = (FilterRes) filterAdapter.getItem(position);
        // The old overlay is freed before the new one loads, so setSource only ever gets the new
        // bitmap.
        if (currentBitmap != null && !currentBitmap.isRecycled()) {
            currentBitmap.recycle();
            currentBitmap = null;
        }
        currentBitmap = selectedFilter.getImageBitmap();
        LightLeakBlendFilter params = new LightLeakBlendFilter();
        // Offsets reset so a newly chosen overlay starts from the default mix, hue and scale;
        // mirror and rotate skip this.
        lightLeakView.resetOffsets();
        lightLeakView.setSource(originalBitmap, currentBitmap, params);
    }

    /**
     * The source is read again on every resume. If it is missing, the step cancels and returns.
     */
    @Override
    public void onResume() {
        super.onResume();
        originalBitmap = EditStepBitmaps.input;
        if (originalBitmap != null && !originalBitmap.isRecycled()) {
            lightLeakView.setImage(originalBitmap);
        } else {
            setResultCode(Activity.RESULT_CANCELED, null);
            finishStep();
            Toast.makeText(StyleSquareMirrorApplication.getAppContext(), R.string.warning_no_image, Toast.LENGTH_LONG).show();
            // Returning here skips the initial selection, which would otherwise give the view a
            // missing source.
            return;
        }

        if (needsInitialFilter) {
            // Requires the loader to hold at least one light leak; item 0 is the default overlay.
            selectedFilter = (FilterRes) filterAdapter.getItem(0);
            if (currentBitmap != null && !currentBitmap.isRecycled()) {
                currentBitmap.recycle();
                currentBitmap = null;
            }

            currentBitmap = selectedFilter.getImageBitmap();
            LightLeakBlendFilter params = new LightLeakBlendFilter();
            lightLeakView.resetOffsets();
            lightLeakView.setSource(originalBitmap, currentBitmap, params);
            needsInitialFilter = false;
        }
    }
}
