/*
 * Lets the user tune a bitmap with fourteen slider-driven adjustments, previews them on a GPU
 * image view, and hands the rendered result to the next edit step. onResume loads the source from
 * EditStepBitmaps.input into the view. Tapping a mode bar item records the current mode and moves
 * the slider to that mode's stored value. Every slider change passes through applyValue to one
 * apply method, which updates or adds a filter in the single group set on the view. Accept renders
 * that group onto the source after a short delay and publishes it in the output slot, cancel ends
 * with result code 0, and onDestroy recycles the source when a different bitmap was published.
 */
package com.miribex.stylesquaremirror.activity.square;

import android.graphics.Bitmap;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import com.miribex.stylesquaremirror.Application.StyleSquareMirrorApplication;
import com.miribex.stylesquaremirror.R;
import com.miribex.stylesquaremirror.widget.AdjustModeBar;

import java.util.LinkedList;
import java.util.List;

import org.aurona.instafilter.AdjustLevels;
import org.aurona.instafilter.FilterHelper;
import org.aurona.lib.edit.EditStepBitmaps;
import org.aurona.lib.filter.gpu.GPUImageView;
import org.aurona.lib.filter.gpu.adjust.GPUImageBrightnessFilter;
import org.aurona.lib.filter.gpu.adjust.GPUImageContrastFilter;
import org.aurona.lib.filter.gpu.adjust.GPUImageExposureFilter;
import org.aurona.lib.filter.gpu.adjust.GPUImageGammaFilter;
import org.aurona.lib.filter.gpu.adjust.GPUImageHighlightFilter;
import org.aurona.lib.filter.gpu.adjust.GPUImageHighlightShadowFilter;
import org.aurona.lib.filter.gpu.adjust.GPUImageSaturationFilter;
import org.aurona.lib.filter.gpu.adjust.GPUImageSharpenFilter;
import org.aurona.lib.filter.gpu.adjust.GPUImageToneFilter;
import org.aurona.lib.filter.gpu.adjust.GPUImageVignetteFilter;
import org.aurona.lib.filter.gpu.adjust.GPUImageWhiteBalanceFilter;
import org.aurona.lib.filter.gpu.father.GPUImageFilter;
import org.aurona.lib.filter.gpu.father.GPUImageFilterGroup;
import org.aurona.lib.filter.listener.OnPostFilteredListener;
import org.aurona.lib.resource.view.ResImageLayout;

public class AdjustActivity extends BaseEditFragment {
    private FrameLayout toolbar;
    private GPUImageView imageView;

    private AdjustModeBar modeBar;
    private SeekBar seekBar;

    private View cancelButton;
    private View acceptButton;
    /**
     * Source bitmap, re-read from EditStepBitmaps.input on each resume; accept filters it and
     * onDestroy may recycle it.
     */
    private Bitmap originBitmap;

    /**
     * Created in initViews and set on the view. The apply methods look up filters through
     * imageView.getFilter() but add new ones to this field, so the two must remain the same object
     * for lookups to see what was added.
     */
    private GPUImageFilterGroup filterGroup;

    // mode ids as reported by the AdjustModeBar items
    private int currentMode = 65281;

    /**
     * Last raw slider progress per mode, in 0..100. Mapped levels are computed only when applied
     * and live in the filters. applyAdjustments compares against exactly these starting values
     * (50, or 0 for highlight, shadow, hue and vignette), so a changed default here must be
     * changed there too.
     */
    private int brightness = 50;
    private int contrast = 50;
    private int saturation = 50;
    private int exposure = 50;
    private int temperature = 50;
    private int gamma = 50;
    private int sharpen = 50;
    private int highlight = 0;
    private int shadow = 0;
    private int hue = 0;
    private int clarity = 50;
    private int tint = 50;
    private int fade = 50;
    private int vignette = 0;

    private int currentValue = 50;

    /**
     * No arguments are read; the source comes from EditStepBitmaps.input in onResume.
     */
    @Override
    protected void readArguments() {
    }

    /**
     * Routes a slider progress to the apply method chosen by currentMode, and a mode id not in the
     * switch is ignored. Example: with currentMode 65283 and progress 70, applySaturation(70)
     * stores saturation = 70 and updates or adds the saturation filter.
     */
    protected void applyValue(int value) {
        currentValue = value;
        switch (currentMode) {
            case 65281:
                applyBrightness(value);
                break;
            case 65282:
                applyContrast(value);
                break;
            case 65283:
                applySaturation(value);
                break;
            case 65284:
                applyExposure(value);
                break;
            case 65285:
                applyTemperature(value);
                break;
            case 65286:
                applyGamma(value);
                break;
            case 65287:
                applySharpen(value);
                break;
            case 65288:
                applyHighlight(value);
                break;
            case 65289:
                applyShadow(value);
                break;
            case 65296:
                applyHue(value);
                break;
            case 65297:
                applyClarity(value);
                break;
            case 65298:
                applyTint(value);
                break;
            case 65299:
                applyFade(value);
                break;
            case 65300:
                applyVignette(value);
                break;
        }
    }


    /**
     * Builds the view tree and wires the listeners. The mode bar listener is registered before
     * seekBar is assigned, which works only because that listener reads seekBar when an item is
     * tapped, not when it is registered.
     */
    @Override
    protected void initViews() {
        setRootView(R.layout.activity_adjust);


        imageView = (GPUImageView) findView(R.id.gpuimageview);

        // The group starts with one brightness filter at 0.0f, so applyBrightness finds an existing one
        // to update rather than adding one.
        List<GPUImageFilter> filterList = new LinkedList<GPUImageFilter>();
        filterList.add(new GPUImageBrightnessFilter(0.0f));
        filterGroup = new GPUImageFilterGroup(filterList);

        imageView.setFilter(filterGroup);

        toolbar = (FrameLayout) findView(R.id.toolbar);

        modeBar = (AdjustModeBar) findView(R.id.adjustModeBar);


        modeBar.show();
        modeBar.setItemClickListener(new ResImageLayout.OnItemClickListener() {

            @Override
            public void onItemClick(View view, int mode, String name) {
                switch (mode) {
                    case 65281:
                        // currentMode is set before setProgress because SeekBar calls
                        // onProgressChanged when the progress actually changes, and that callback
                        // routes by currentMode. This way the new mode's stored value is
                        // re-applied to its own filter. Example: with brightness at 70, tapping
                        // contrast (50) fires applyValue(50) in contrast mode. If the stored value
                        // equals the current progress, no callback fires.
                        currentMode = 65281;
                        seekBar.setProgress(brightness);
                        break;
                    case 65282:
                        currentMode = 65282;
                        seekBar.setProgress(contrast);
                        break;
                    case 65283:
                        currentMode = 65283;
                        seekBar.setProgress(saturation);
                        break;
                    case 65284:
                        currentMode = 65284;
                        seekBar.setProgress(exposure);
                        break;
                    case 65285:
                        currentMode = 65285;
                        seekBar.setProgress(temperature);
                        break;
                    case 65286:
                        currentMode = 65286;
                        seekBar.setProgress(gamma);
                        break;
                    case 65287:
                        currentMode = 65287;
                        seekBar.setProgress(sharpen);
                        break;
                    case 65288:
                        currentMode = 65288;
                        seekBar.setProgress(highlight);
                        break;
                    case 65289:
                        currentMode = 65289;
                        seekBar.setProgress(shadow);
                        break;
                    case 65296:
                        currentMode = 65296;
                        seekBar.setProgress(hue);
                        break;
                    case 65297:
                        currentMode = 65297;
                        seekBar.setProgress(clarity);
                        break;
                    case 65298:
                        currentMode = 65298;
                        seekBar.setProgress(tint);
                        break;
                    case 65299:
                        currentMode = 65299;
                        seekBar.setProgress(fade);
                        break;
                    case 65300:
                        currentMode = 65300;
                        seekBar.setProgress(vignette);
                        break;
                }
            }
        });


        cancelButton = findView(R.id.adjustCancel);
        cancelButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Result code 0 with no data. The output slot is left as it is.
                setResultCode(0, null);
                finishStep();
            }
        });


        acceptButton = findView(R.id.adjustAccept);
        acceptButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Accept does all of its work through applyAdjustments, which finishes the step
                // once the result is ready.
                applyAdjustments();
            }
        });

        seekBar = (SeekBar) findView(R.id.seekBarAdjust);
        seekBar.setMax(100);
        // This runs before the listener is attached, so moving from the default 0 to 50 does not
        // call applyValue and no filter value changes at startup.
        seekBar.setProgress(50);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Fires for user drags and for programmatic setProgress calls alike, because
                // fromUser is not checked.
                applyValue(progress);
            }
        });

    }

    /**
     * Every apply method follows this pattern. It stores the raw progress and maps it through
     * AdjustLevels. If the group holds a filter of the matching type it is updated; otherwise a
     * new one is added and the group is set again. Because filters are added only when absent,
     * each type appears at most once.
     */
    protected void applyBrightness(int value) {
        brightness = value;
        float brightnessLevel = AdjustLevels.brightness(value);
        Boolean contains = false;
        GPUImageFilterGroup filterGroup = (GPUImageFilterGroup) imageView.getFilter();
        List<GPUImageFilter> filterList = filterGroup.getFilters();
        for (GPUImageFilter filter : filterList) {
            if (filter instanceof GPUImageBrightnessFilter) {
                contains = true;
                ((GPUImageBrightnessFilter) filter).setBrightness(brightnessLevel);
            }

        }

        if (!contains) {
            this.filterGroup.addFilter(new GPUImageBrightnessFilter(brightnessLevel));
            imageView.setFilter(this.filterGroup);
        }

        // Asks the view to redraw with the changed filter parameters, in both the update and the
        // add branch.
        imageView.requestRender();
    }

    /**
     * Clears the toolbar's bottom margin, reserves 80 dp below the image (converted to device
     * pixels), and hides the banner. INVISIBLE still keeps the banner's layout space. The casts
     * require both views to sit in a RelativeLayout.
     */
    @Override
    protected void setupLayout() {
        ((RelativeLayout.LayoutParams) toolbar.getLayoutParams()).bottomMargin = 0;

        FrameLayout imageLayout = (FrameLayout) findView(R.id.image);
        ((RelativeLayout.LayoutParams) imageLayout.getLayoutParams()).bottomMargin = org.aurona.lib.screen.ScreenInfoUtil.dip2px(StyleSquareMirrorApplication.getAppContext(), 80.0f);
        LinearLayout adLayout = (LinearLayout) findView(R.id.ad_banner);
        adLayout.setVisibility(View.INVISIBLE);
    }

    /**
     * Follows the applyBrightness pattern. No contrast filter exists until the first contrast
     * change, so that first call takes the add branch and appends it to the group, and later calls
     * only call setContrast.
     */
    protected void applyContrast(int value) {
        contrast = value;
        float contrastLevel = AdjustLevels.contrast(value);
        Boolean contains = false;
        GPUImageFilterGroup filterGroup = (GPUImageFilterGroup) imageView.getFilter();
        List<GPUImageFilter> filterList = filterGroup.getFilters();
        for (GPUImageFilter filter : filterList) {
            if (filter instanceof GPUImageContrastFilter) {
                contains = true;
                ((GPUImageContrastFilter) filter).setContrast(contrastLevel);
            }

        }


        if (!contains) {
            this.filterGroup.addFilter(new GPUImageContrastFilter(contrastLevel));
            imageView.setFilter(this.filterGroup);
        }

        imageView.requestRender();
    }

    /**
     * Same find-or-add pattern, using the saturation level and setSaturation. The first saturation
     * change adds the filter.
     */
    protected void applySaturation(int value) {
        saturation = value;
        float saturationLevel = AdjustLevels.saturation(value);
        Boolean contains = false;
        GPUImageFilterGroup filterGroup = (GPUImageFilterGroup) imageView.getFilter();
        List<GPUImageFilter> filterList = filterGroup.getFilters();
        for (GPUImageFilter filter : filterList) {
            if (filter instanceof GPUImageSaturationFilter) {
                contains = true;
                ((GPUImageSaturationFilter) filter).setSaturation(saturationLevel);
            }

        }

        if (!contains) {
            this.filterGroup.addFilter(new GPUImageSaturationFilter(saturationLevel));
            imageView.setFilter(this.filterGroup);
        }

        imageView.requestRender();
    }

    /**
     * Same find-or-add pattern, with the exposure level passed to setExposure or to the new
     * filter's constructor.
     */
    protected void applyExposure(int value) {
        exposure = value;
        float exposureLevel = AdjustLevels.exposure(value);
        Boolean contains = false;
        GPUImageFilterGroup filterGroup = (GPUImageFilterGroup) imageView.getFilter();
        List<GPUImageFilter> filterList = filterGroup.getFilters();
        for (GPUImageFilter filter : filterList) {
            if (filter instanceof GPUImageExposureFilter) {
                contains = true;
                ((GPUImageExposureFilter) filter).setExposure(exposureLevel);
            }

        }

        if (!contains) {
            this.filterGroup.addFilter(new GPUImageExposureFilter(exposureLevel));
            imageView.setFilter(this.filterGroup);
        }

        imageView.requestRender();
    }

    protected void applyTemperature(int value) {
        temperature = value;
        // The mapped temperature level is what reaches the white-balance filter, both as the
        // constructor's second argument and through setTint.
        float temperatureLevel = AdjustLevels.temperature(value);
        Boolean contains = false;
        GPUImageFilterGroup filterGroup = (GPUImageFilterGroup) imageView.getFilter();
        List<GPUImageFilter> filterList = filterGroup.getFilters();
        for (GPUImageFilter filter : filterList) {
            if (filter instanceof GPUImageWhiteBalanceFilter) {
                contains = true;
                ((GPUImageWhiteBalanceFilter) filter).setTint(temperatureLevel);
            }

        }

        if (!contains) {
            // A newly created filter gets 5000.0f as its first argument; later calls change only
            // the value set through setTint.
            this.filterGroup.addFilter(new GPUImageWhiteBalanceFilter(5000.0f, temperatureLevel));
            imageView.setFilter(this.filterGroup);
        }

        imageView.requestRender();
    }

    /**
     * Same find-or-add pattern for gamma. Its filter type is matched on its own, so it never
     * touches another mode's filter.
     */
    protected void applyGamma(int value) {
        gamma = value;
        float gammaLevel = AdjustLevels.gamma(value);
        Boolean contains = false;
        GPUImageFilterGroup filterGroup = (GPUImageFilterGroup) imageView.getFilter();
        List<GPUImageFilter> filterList = filterGroup.getFilters();
        for (GPUImageFilter filter : filterList) {
            if (filter instanceof GPUImageGammaFilter) {
                contains = true;
                ((GPUImageGammaFilter) filter).setGamma(gammaLevel);
            }

        }

        if (!contains) {
            this.filterGroup.addFilter(new GPUImageGammaFilter(gammaLevel));
            imageView.setFilter(this.filterGroup);
        }

        imageView.requestRender();
    }

    /**
     * Same find-or-add pattern, with the sharpen level passed to setSharpness.
     */
    protected void applySharpen(int value) {
        sharpen = value;
        float sharpenLevel = AdjustLevels.sharpen(value);
        Boolean contains = false;
        GPUImageFilterGroup filterGroup = (GPUImageFilterGroup) imageView.getFilter();
        List<GPUImageFilter> filterList = filterGroup.getFilters();
        for (GPUImageFilter filter : filterList) {
            if (filter instanceof GPUImageSharpenFilter) {
                contains = true;
                ((GPUImageSharpenFilter) filter).setSharpness(sharpenLevel);
            }

        }

        if (!contains) {
            this.filterGroup.addFilter(new GPUImageSharpenFilter(sharpenLevel));
            imageView.setFilter(this.filterGroup);
        }

        imageView.requestRender();
    }

    protected void applyHighlight(int value) {
        highlight = value;
        float highLightLevel = AdjustLevels.highlight(value);
        Boolean contains = false;
        GPUImageFilterGroup filterGroup = (GPUImageFilterGroup) imageView.getFilter();
        List<GPUImageFilter> filterList = filterGroup.getFilters();
        for (GPUImageFilter filter : filterList) {
            // GPUImageHighlightFilter is a different type from the highlight/shadow filter that
            // shadow and hue share, so this mode keeps its own instance.
            if (filter instanceof GPUImageHighlightFilter) {
                contains = true;
                ((GPUImageHighlightFilter) filter).setHighlight(highLightLevel);
            }

        }

        if (!contains) {
            this.filterGroup.addFilter(new GPUImageHighlightFilter(highLightLevel));
            imageView.setFilter(this.filterGroup);
        }

        imageView.requestRender();
    }

    /**
     * Shadow and hue share one highlight/shadow filter: shadow sets its shadows, hue its highlights. Whichever runs
     * first creates it with the other argument fixed (1.0f here, 0.0f in applyHue).
     */
    protected void applyShadow(int value) {
        shadow = value;
        float shadowLevel = AdjustLevels.shadow(value);
        Boolean contains = false;
        GPUImageFilterGroup filterGroup = (GPUImageFilterGroup) imageView.getFilter();
        List<GPUImageFilter> filterList = filterGroup.getFilters();
        for (GPUImageFilter filter : filterList) {
            // This also matches a filter first created by applyHue. In that case only its shadows
            // value changes and the highlights value set by hue stays.
            if (filter instanceof GPUImageHighlightShadowFilter) {
                contains = true;
                ((GPUImageHighlightShadowFilter) filter).setShadows(shadowLevel);
            }

        }

        if (!contains) {
            this.filterGroup.addFilter(new GPUImageHighlightShadowFilter(shadowLevel, 1.0f));
            imageView.setFilter(this.filterGroup);
        }

        imageView.requestRender();
    }

    //色调
    protected void applyHue(int value) {
        hue = value;
        float hueLevel = AdjustLevels.hue(value);
        Boolean contains = false;
        GPUImageFilterGroup filterGroup = (GPUImageFilterGroup) imageView.getFilter();
        List<GPUImageFilter> filterList = filterGroup.getFilters();
        for (GPUImageFilter filter : filterList) {
            // Finds the same instance applyShadow uses, so shadow and hue can each change only
            // their own half of it.
            if (filter instanceof GPUImageHighlightShadowFilter) {
                contains = true;
                ((GPUImageHighlightShadowFilter) filter).setHighlights(hueLevel);
            }

        }

        if (!contains) {
            this.filterGroup.addFilter(new GPUImageHighlightShadowFilter(0.0f, hueLevel));
            imageView.setFilter(this.filterGroup);
        }

        imageView.requestRender();
    }

    /**
     * Clarity, tint and fade share one tone filter through its three setters. The first of them to
     * run creates it with the other two arguments at 1.0f.
     */
    protected void applyClarity(int value) {
        clarity = value;
        float clarityLevel = AdjustLevels.clarity(value);
        Boolean contains = false;
        GPUImageFilterGroup filterGroup = (GPUImageFilterGroup) imageView.getFilter();
        List<GPUImageFilter> filterList = filterGroup.getFilters();
        for (GPUImageFilter filter : filterList) {
            // Matches the tone filter whichever of clarity, tint or fade created it, and changes
            // only the clarity value.
            if (filter instanceof GPUImageToneFilter) {
                contains = true;
                ((GPUImageToneFilter) filter).setClarity(clarityLevel);
            }

        }

        if (!contains) {
            this.filterGroup.addFilter(new GPUImageToneFilter(clarityLevel, 1.0f, 1.0f));
            imageView.setFilter(this.filterGroup);
        }

        imageView.requestRender();
    }

    protected void applyTint(int value) {
        tint = value;
        float tintLevel = AdjustLevels.tint(value);
        Boolean contains = false;
        GPUImageFilterGroup filterGroup = (GPUImageFilterGroup) imageView.getFilter();
        List<GPUImageFilter> filterList = filterGroup.getFilters();
        for (GPUImageFilter filter : filterList) {
            // Same shared tone filter as clarity and fade. Only its tint value is updated here.
            if (filter instanceof GPUImageToneFilter) {
                contains = true;
                ((GPUImageToneFilter) filter).setTint(tintLevel);
            }

        }

        if (!contains) {
            this.filterGroup.addFilter(new GPUImageToneFilter(1.0f, tintLevel, 1.0f));
            imageView.setFilter(this.filterGroup);
        }

        imageView.requestRender();
    }

    protected void applyFade(int value) {
        fade = value;
        float fadeLevel = AdjustLevels.fade(value);
        Boolean contains = false;
        GPUImageFilterGroup filterGroup = (GPUImageFilterGroup) imageView.getFilter();
        List<GPUImageFilter> filterList = filterGroup.getFilters();
        for (GPUImageFilter filter : filterList) {
            // Same shared tone filter. Only its fade value is updated, leaving clarity and tint as
            // they are.
            if (filter instanceof GPUImageToneFilter) {
                contains = true;
                ((GPUImageToneFilter) filter).setFade(fadeLevel);
            }

        }

        if (!contains) {
            this.filterGroup.addFilter(new GPUImageToneFilter(1.0f, 1.0f, fadeLevel));
            imageView.setFilter(this.filterGroup);
        }

        imageView.requestRender();
    }

    protected void applyVignette(int value) {
        vignette = value;
        float vignetteLevel = AdjustLevels.vignette(value);
        Boolean contains = false;
        GPUImageFilterGroup filterGroup = (GPUImageFilterGroup) imageView.getFilter();
        List<GPUImageFilter> filterList = filterGroup.getFilters();
        for (GPUImageFilter filter : filterList) {
            if (filter instanceof GPUImageVignetteFilter) {
                contains = true;
                ((GPUImageVignetteFilter) filter).setVignette(vignetteLevel);
            }
        }
        if (!contains) {
            // Built with the no-argument constructor and then given the level through setVignette.
            // The other modes pass the level to the constructor instead.
            GPUImageVignetteFilter filter = new GPUImageVignetteFilter();
            filter.setVignette(vignetteLevel);
            this.filterGroup.addFilter(filter);
            imageView.setFilter(this.filterGroup);
        }

        imageView.requestRender();
    }

    /**
     * notifyBeforeApply runs here and notifyAfterApply runs in applyBitmap, so every accept that
     * reaches applyBitmap pairs the two. The GPU view is paused first, and the result is produced
     * in a task posted 50 ms later on this thread's looper.
     */
    private void applyAdjustments() {
        notifyBeforeApply();
        imageView.onPause();

        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                acceptButton.setEnabled(false);
                // When every value is still at its start (50, or 0 for highlight, shadow, hue and
                // vignette), the untouched source is passed on instead of a rendered copy, and
                // applyBitmap then publishes nothing.
                if (brightness == 50 && contrast == 50
                        && saturation == 50 && exposure == 50 && temperature == 50
                        && gamma == 50 && sharpen == 50 && highlight == 0
                        && shadow == 0 && hue == 0 && clarity == 50
                        && tint == 50 && fade == 50 && vignette == 0) {
                    applyBitmap(originBitmap);
                } else {
                    // Renders the view's current filter group onto the source. The result arrives
                    // through postFiltered and goes to applyBitmap just like the unchanged case.
                    FilterHelper.applyFilter(originBitmap, imageView.getFilter(), new OnPostFilteredListener() {
                        @Override
                        public void postFiltered(Bitmap result) {
                            applyBitmap(result);
                        }
                    });
                }
            }
        }, 50L);
    }

    /**
     * Stores result in the output slot only when it is a new, non-null, unrecycled bitmap, and drops the
     * view's image reference. -1 matches Activity.RESULT_OK and is sent even when nothing was
     * published.
     */
    private void applyBitmap(Bitmap result) {
        if (result != originBitmap && result != null && !result.isRecycled()) {
            EditStepBitmaps.output = result;
            imageView.setImage((Bitmap) null);
        }

        setResultCode(-1, null);

        notifyAfterApply();
        finishStep();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The source is recycled only if another bitmap was published in the output slot and the source is
        // not that bitmap. Whenever the output slot was set, it is cleared here.
        if (EditStepBitmaps.output != null) {
            if (originBitmap != null && !originBitmap.isRecycled() && originBitmap != EditStepBitmaps.output) {
                originBitmap.recycle();
                originBitmap = null;
            }

            EditStepBitmaps.output = null;
        }

        // The null check covers destruction before initViews assigned the bar.
        if (modeBar != null) {
            modeBar.hide();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // The source is re-read from the input slot on every resume. If it is null or recycled, the step
        // ends with 0 and a warning toast, shown through the application context since the step is
        // finishing.
        originBitmap = EditStepBitmaps.input;
        if (originBitmap != null && !originBitmap.isRecycled()) {
            // The view shows the source through the existing filter group, so values already set
            // in the group still apply after a resume.
            imageView.setImage(originBitmap);
        } else {
            setResultCode(0, null);
            finishStep();
            Toast.makeText(StyleSquareMirrorApplication.getAppContext(), R.string.warning_no_image, Toast.LENGTH_LONG).show();
        }
    }
}
