/*
 * Applies a GPU filter to the bitmap held in EditStepBitmaps.input. onResume shows that input in
 * the GPU view and, the first time, builds the filter strip from a thumbnail of it. Tapping an
 * item sets a preview filter, and the seek bar sets its mix between 0 and 1. Accept posts a render
 * with a freshly created filter of the last tapped type and the current mix, and applyResult then
 * reports RESULT_OK and ends the step. Back ends the step without rendering.
 */
package com.miribex.stylesquaremirror.activity.square;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import com.miribex.stylesquaremirror.Application.StyleSquareMirrorApplication;
import com.miribex.stylesquaremirror.R;
import com.miribex.stylesquaremirror.filter.FilterCatalog;

import org.aurona.instafilter.FilterHelper;
import org.aurona.instafilter.res.FilterRes;
import org.aurona.lib.edit.EditStepBitmaps;
import org.aurona.lib.filter.gpu.GPUFilterType;
import org.aurona.lib.filter.gpu.GPUImageView;
import org.aurona.lib.filter.gpu.blend.GradientBlendFilter;
import org.aurona.lib.filter.gpu.father.GPUImageFilter;
import org.aurona.lib.filter.gpu.father.GPUImageFilterGroup;
import org.aurona.lib.filter.listener.OnPostFilteredListener;
import org.aurona.lib.resource.widget.WBHorizontalListView;

/**
 * Edit step that previews a GPU filter on the current image and, on accept, renders it at full
 * size. The new bitmap is handed on through EditStepBitmaps.output.
 */
public class FilterFragment extends BaseEditFragment implements AdapterView.OnItemClickListener {

    private FrameLayout toolbar;
    private GPUImageView filterView;
    private org.aurona.lib.resource.widget.ResourceListAdapter filterAdapter;
    private WBHorizontalListView filterList;

    private FilterCatalog filterSource;

    private View adjustBackView;
    private View adjustAcceptView;
    private SeekBar adjustSeekBar;

    private Bitmap originalBitmap;

    /**
     * Mix strength between 0 and 1. It is reset to 1 on each selection and copied onto the filter
     * built for the full-size render.
     */
    private float adjustValue = 1f;

    @Override
    protected void readArguments() {
        Intent startIntent = getRequestIntent();
        // With no request intent the catalog gets mode 1; with an intent that lacks the
        // "filterMode" extra it gets 0.
        int filterMode = 1;
        if (startIntent != null) {
            filterMode = startIntent.getIntExtra("filterMode", 0);
        }
        filterSource = new FilterCatalog(StyleSquareMirrorApplication.getAppContext(), filterMode);
    }

    public void loadFilterList(Bitmap originalImage) {
        // Builds the adapter only once; later calls do nothing, so the thumbnails keep showing the
        // first image passed in.
        if (filterAdapter == null) {
            int filterCount = filterSource.getCount();
            FilterRes[] ress = new FilterRes[filterCount];
            // A single 110 by 136 scaled copy is the source for every item's thumbnail, instead of
            // the full image.
            Bitmap source = org.aurona.lib.bitmap.BitmapUtil.scaleBitmap(originalImage, 110, 136);
            for (int i = 0; i < filterCount; i++) {
                ress[i] = (FilterRes) filterSource.getItem(i);
                ress[i].setSourceBitmap(source);
            }
            filterAdapter = new org.aurona.lib.resource.widget.ResourceListAdapter(
                    StyleSquareMirrorApplication.getAppContext(), ress);
            filterAdapter.setImageLayout(70, 57, 70);
            filterList.setAdapter(filterAdapter);
            filterList.setOnItemClickListener(this);
        }
    }

    @Override
    protected void initViews() {
        setRootView(R.layout.activity_filter);

        filterView = (GPUImageView) findView(R.id.filtered);

        toolbar = (FrameLayout) findView(R.id.toolbar);
        filterList = (WBHorizontalListView) findView(R.id.filterList);

        adjustBackView = findView(R.id.adjustBack);
        // Back leaves the result code unchanged, so finishStep reports whatever code is set,
        // RESULT_OK by default.
        adjustBackView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishStep();
            }
        });
        adjustAcceptView = findView(R.id.adjustAccept);
        adjustAcceptView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                applyFilter();
            }
        });
        adjustSeekBar = (SeekBar) findView(R.id.seekBarAdjust);
        // The range 0 to 100 maps onto a mix of 0 to 1. The bar starts full, so the first preview
        // is at full strength.
        adjustSeekBar.setMax(100);
        adjustSeekBar.setProgress(100);
        adjustSeekBar
                .setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {

                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {

                    }

                    @Override
                    public void onProgressChanged(SeekBar seekBar,
                                                  int progress, boolean fromUser) {
                        // There is nothing to adjust until an item has set a filter on the view.
                        if (filterView.getFilter() == null) {
                            return;
                        }
                        // For example, progress 35 gives a mix of 0.35.
                        adjustValue = (float) progress / 100f;
                        filterView.getFilter().setMix(adjustValue);
                        GPUImageFilter filter = filterView.getFilter();
                        if (filter instanceof GPUImageFilterGroup) {
                            GPUImageFilterGroup gpuGroup = (GPUImageFilterGroup) filter;
                            for (GPUImageFilter bfilter : gpuGroup.getFilters()) {
                            }
                        }

                        // Asks the GPU view to redraw, so the new mix appears in the preview.
                        filterView.requestRender();
                    }
                });
    }

    protected void applyResult(Bitmap result) {

        // Only a bitmap that differs from the original is published. When no filter was chosen the
        // original comes back and the output slot is left untouched.
        if (result != originalBitmap) {
            if (result != null && !result.isRecycled()) {
                EditStepBitmaps.output = result;
                filterView.setImage((Bitmap) null);
            }
        }
        // Every call ends the step with RESULT_OK and the activity's finishApply, including when
        // the original came back.
        setResultCode(Activity.RESULT_OK, null);
        notifyAfterApply();
        finishStep();
    }

    protected void applyFilter() {
        // The activity is told first and the GPU view is paused. The render itself is posted 50 ms
        // later on this thread.
        notifyBeforeApply();
        filterView.onPause();

        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Disabled so a second tap on accept cannot start another render while this one
                // runs.
                adjustAcceptView.setEnabled(false);
                GPUImageFilter filter = filterView.getFilter();
                // No item has been chosen yet, so the original is passed back; applyResult treats
                // it as no change.
                if (filter == null) {
                    applyResult(originalBitmap);
                } else if (filterType == GPUFilterType.BLEND_SOFT_LIGHT) {
                    // The soft-light blend needs the lookup bitmap taken from the item. If that
                    // bitmap is gone, the step ends with the image unchanged.
                    if (lookupBitmap == null || lookupBitmap.isRecycled()) {
                        applyResult(originalBitmap);
                        return;
                    }
                    filter = FilterHelper.createFilter(
                            StyleSquareMirrorApplication.getAppContext(), filterType, lookupBitmap);
                    filter.setMix(adjustValue);
                    // FilterHelper hands the rendered bitmap to the listener, which ends the step
                    // through applyResult.
                    FilterHelper.applyFilter(
                            originalBitmap,
                            filter,
                            new OnPostFilteredListener() {
                                @Override
                                public void postFiltered(Bitmap result) {
                                    applyResult(result);
                                }
                            });

                } else {
                    filter = FilterHelper.createFilter(
                            StyleSquareMirrorApplication.getAppContext(), filterType);
                    filter.setMix(adjustValue);
                    FilterHelper.applyFilter(
                            originalBitmap,
                            filter,
                            new OnPostFilteredListener() {
                                @Override
                                public void postFiltered(Bitmap result) {
                                    applyResult(result);
                                }
                            });
                }

            }
        }, 50);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The input is recycled only when a result was published and the input is not that same
        // bitmap; the output slot is then cleared.
        if (EditStepBitmaps.output != null) {
            if (originalBitmap != null
                    && !originalBitmap.isRecycled()
                    && originalBitmap != EditStepBitmaps.output) {
                originalBitmap.recycle();
                originalBitmap = null;
            }
            EditStepBitmaps.output = null;
        }

        // The lookup bitmap is recycled here, as it also is each time a new item is selected.
        if (lookupBitmap != null && !lookupBitmap.isRecycled()) {
            lookupBitmap.recycle();
        }

        if (filterAdapter != null) {
            filterAdapter.dispose();
        }
    }

    @Override
    protected void setupLayout() {
        // The toolbar's bottom margin is cleared, and the image frame gets a 100 dp bottom margin
        // converted to pixels for this screen.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) toolbar.getLayoutParams();
        layoutParams.bottomMargin = 0;

        FrameLayout imageFrame_Drag = (FrameLayout) findView(R.id.image);
        layoutParams = (RelativeLayout.LayoutParams) imageFrame_Drag.getLayoutParams();
        layoutParams.bottomMargin = org.aurona.lib.screen.ScreenInfoUtil.dip2px(
                StyleSquareMirrorApplication.getAppContext(), 100.0F);

        ((LinearLayout) findView(R.id.ad_banner)).setVisibility(View.INVISIBLE);
    }

    /**
     * Set from the item's image in onItemClick, for the soft-light blend only.
     */
    private Bitmap lookupBitmap;
    /**
     * Stays NOFILTER until an item is tapped; applyFilter reads it to build the full-size filter.
     */
    private GPUFilterType filterType = GPUFilterType.NOFILTER;

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        filterAdapter.setSelectedPosition(position);
        FilterRes res = (FilterRes) filterAdapter.getItem(position);
        // Each new selection starts again at full strength, and the bar is moved back to 100 to
        // match.
        adjustValue = 1.0f;
        adjustSeekBar.setProgress(100);
        filterType = res.getFilterType();
        // The previous lookup bitmap is recycled before any new one is taken, even when the new
        // type needs none.
        if (lookupBitmap != null && !lookupBitmap.isRecycled()) {
            lookupBitmap.recycle();
        }
        if (filterType == GPUFilterType.BLEND_SOFT_LIGHT) {
            GPUFilterType type = filterType;
            // The soft-light preview blends the item's own image through a GradientBlendFilter;
            // all other types get a plain filter.
            GradientBlendFilter bfilter = (GradientBlendFilter) FilterHelper.createFilter(StyleSquareMirrorApplication.getAppContext(), type);
            lookupBitmap = res.getImageBitmap();
            bfilter.setBitmap(lookupBitmap);
            filterView.setFilter(bfilter);
        } else {
            GPUImageFilter filter = FilterHelper.createFilter(StyleSquareMirrorApplication.getAppContext(), filterType);
            filterView.setFilter(filter);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Read again on every resume, so the preview follows whatever the input slot holds at that
        // moment.
        originalBitmap = EditStepBitmaps.input;
        if (originalBitmap != null && !originalBitmap.isRecycled()) {
            filterView.setImage(originalBitmap);
            if (filterAdapter == null) {
                loadFilterList(originalBitmap);
            }
        } else {
            // With no usable input, the step ends at once and a warning toast is shown.
            finishStep();
            Toast.makeText(StyleSquareMirrorApplication.getAppContext(), R.string.warning_no_image, Toast.LENGTH_LONG).show();
        }
    }

}
