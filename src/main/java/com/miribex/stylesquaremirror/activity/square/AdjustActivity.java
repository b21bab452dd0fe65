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

import org.aurona.lib.filter.gpu.GPUImageView;
import org.aurona.lib.filter.gpu.a.j;
import org.aurona.lib.filter.gpu.a.k;
import org.aurona.lib.filter.gpu.a.l;
import org.aurona.lib.filter.gpu.a.o;
import org.aurona.lib.filter.gpu.father.GPUImageFilter;
import org.aurona.lib.resource.view.ResImageLayout;

/**
 * Edit step that stacks GPU filters on the shared source bitmap. There is one filter per
 * adjustment type, and a single 0–100 seek bar changes whichever mode is selected.
 */
public class AdjustActivity extends BaseEditFragment {
    private FrameLayout toolbar;
    private GPUImageView imageView;

    private AdjustModeBar modeBar;
    private SeekBar seekBar;

    private View cancelButton;
    private View acceptButton;
    private Bitmap originBitmap;

    /**
     * Group rendered by imageView. The apply methods read the group back from imageView but add
     * new members to this field, so both must be the same object. Only setFilter(this.filterGroup)
     * is called here, which keeps them in step.
     */
    private org.aurona.lib.filter.gpu.father.a filterGroup;

    // mode ids as reported by the AdjustModeBar items
    private int currentMode = 65281;

    /**
     * Last progress per mode, restored onto the seek bar when that mode is picked again. Most
     * start at the midpoint 50; highlight, shadow, hue and vignette start at 0.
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

    @Override
    protected void readArguments() {
    }

    /**
     * Routes a progress value to the handler for currentMode. The ids jump from 65289 to 65296,
     * and an id with no case is ignored.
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


    @Override
    protected void initViews() {
        inflateLayout(R.layout.activity_adjust);


        imageView = (GPUImageView) findView(R.id.gpuimageview);

        // The group starts with one a.a filter at 0.0f, so applyBrightness finds an existing a.a
        // to update rather than adding one.
        List<GPUImageFilter> filterList = new LinkedList<GPUImageFilter>();
        filterList.add(new org.aurona.lib.filter.gpu.a.a(0.0f));
        filterGroup = new org.aurona.lib.filter.gpu.father.a(filterList);

        imageView.setFilter(filterGroup);

        toolbar = (FrameLayout) findView(R.id.toolbar);

        modeBar = (AdjustModeBar) findView(R.id.adjustModeBar);


        modeBar.show();
        // currentMode must be set before setProgress, because setProgress fires onProgressChanged,
        // which applies the value to currentMode. If the stored value equals the bar's current
        // progress, SeekBar reports no change and nothing is re-applied.
        modeBar.setItemClickListener(new ResImageLayout.a() {

            @Override
            public void a(View view, int mode, String name) {
                switch (mode) {
                    case 65281:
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
                // 0 matches Activity.RESULT_CANCELED; no bitmap is published.
                setResultCode(0, null);
                finishStep();
            }
        });


        acceptButton = findView(R.id.adjustAccept);
        acceptButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                applyAdjustments();
            }
        });

        seekBar = (SeekBar) findView(R.id.seekBarAdjust);
        // Max and start value are set before the listener is attached, so the initial 50 triggers
        // no filter update.
        seekBar.setMax(100);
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
                // Fires for user drags and for setProgress calls alike, and each call re-renders.
                applyValue(progress);
            }
        });

    }

    /**
     * Every apply method follows this pattern. It stores the raw progress and maps it through
     * instafilter.b. If the group holds a filter of the matching type it is updated; otherwise a
     * new one is added and the group is set again. Because filters are added only when absent,
     * each type appears at most once.
     */
    protected void applyBrightness(int value) {
        brightness = value;
        float brightnessLevel = org.aurona.instafilter.b.a(value);
        Boolean contains = false;
        org.aurona.lib.filter.gpu.father.a filterGroup = (org.aurona.lib.filter.gpu.father.a) imageView.getFilter();
        List<GPUImageFilter> filterList = filterGroup.n();
        for (GPUImageFilter filter : filterList) {
            if (filter instanceof org.aurona.lib.filter.gpu.a.a) {
                contains = true;
                ((org.aurona.lib.filter.gpu.a.a) filter).a(brightnessLevel);
            }

        }

        if (!contains) {
            this.filterGroup.a(new org.aurona.lib.filter.gpu.a.a(brightnessLevel));
            imageView.setFilter(this.filterGroup);
        }

        imageView.requestRender();
    }

    @Override
    protected void setupLayout() {
        ((RelativeLayout.LayoutParams) toolbar.getLayoutParams()).bottomMargin = 0;

        FrameLayout imageLayout = (FrameLayout) findView(R.id.image);
        ((RelativeLayout.LayoutParams) imageLayout.getLayoutParams()).bottomMargin = org.aurona.lib.l.c.a(StyleSquareMirrorApplication.getAppContext(), 80.0f);
        LinearLayout adLayout = (LinearLayout) findView(R.id.ad_banner);
        // INVISIBLE rather than GONE keeps the banner's space in the layout.
        adLayout.setVisibility(View.INVISIBLE);
    }

    protected void applyContrast(int value) {
        contrast = value;
        float contrastLevel = org.aurona.instafilter.b.b(value);
        Boolean contains = false;
        org.aurona.lib.filter.gpu.father.a filterGroup = (org.aurona.lib.filter.gpu.father.a) imageView.getFilter();
        List<GPUImageFilter> filterList = filterGroup.n();
        for (GPUImageFilter filter : filterList) {
            if (filter instanceof org.aurona.lib.filter.gpu.a.b) {
                contains = true;
                ((org.aurona.lib.filter.gpu.a.b) filter).a(contrastLevel);
            }

        }


        if (!contains) {
            this.filterGroup.a(new org.aurona.lib.filter.gpu.a.b(contrastLevel));
            imageView.setFilter(this.filterGroup);
        }

        imageView.requestRender();
    }

    protected void applySaturation(int value) {
        saturation = value;
        float saturationLevel = org.aurona.instafilter.b.c(value);
        Boolean contains = false;
        org.aurona.lib.filter.gpu.father.a filterGroup = (org.aurona.lib.filter.gpu.father.a) imageView.getFilter();
        List<GPUImageFilter> filterList = filterGroup.n();
        for (GPUImageFilter filter : filterList) {
            if (filter instanceof k) {
                contains = true;
                ((k) filter).a(saturationLevel);
            }

        }

        if (!contains) {
            this.filterGroup.a(new k(saturationLevel));
            imageView.setFilter(this.filterGroup);
        }

        imageView.requestRender();
    }

    protected void applyExposure(int value) {
        exposure = value;
        float exposureLevel = org.aurona.instafilter.b.d(value);
        Boolean contains = false;
        org.aurona.lib.filter.gpu.father.a filterGroup = (org.aurona.lib.filter.gpu.father.a) imageView.getFilter();
        List<GPUImageFilter> filterList = filterGroup.n();
        for (GPUImageFilter filter : filterList) {
            if (filter instanceof org.aurona.lib.filter.gpu.a.c) {
                contains = true;
                ((org.aurona.lib.filter.gpu.a.c) filter).a(exposureLevel);
            }

        }

        if (!contains) {
            this.filterGroup.a(new org.aurona.lib.filter.gpu.a.c(exposureLevel));
            imageView.setFilter(this.filterGroup);
        }

        imageView.requestRender();
    }

    protected void applyTemperature(int value) {
        temperature = value;
        float temperatureLevel = org.aurona.instafilter.b.e(value);
        Boolean contains = false;
        org.aurona.lib.filter.gpu.father.a filterGroup = (org.aurona.lib.filter.gpu.father.a) imageView.getFilter();
        List<GPUImageFilter> filterList = filterGroup.n();
        for (GPUImageFilter filter : filterList) {
            if (filter instanceof o) {
                contains = true;
                ((o) filter).b(temperatureLevel);
            }

        }

        if (!contains) {
            // A newly created o gets 5000.0f as its first argument; later calls change only the
            // value set through b.
            this.filterGroup.a(new o(5000.0f, temperatureLevel));
            imageView.setFilter(this.filterGroup);
        }

        imageView.requestRender();
    }

    protected void applyGamma(int value) {
        gamma = value;
        float gammaLevel = org.aurona.instafilter.b.f(value);
        Boolean contains = false;
        org.aurona.lib.filter.gpu.father.a filterGroup = (org.aurona.lib.filter.gpu.father.a) imageView.getFilter();
        List<GPUImageFilter> filterList = filterGroup.n();
        for (GPUImageFilter filter : filterList) {
            if (filter instanceof l) {
                contains = true;
                ((l) filter).a(gammaLevel);
            }

        }

        if (!contains) {
            this.filterGroup.a(new l(gammaLevel));
            imageView.setFilter(this.filterGroup);
        }

        imageView.requestRender();
    }

    protected void applySharpen(int value) {
        sharpen = value;
        float sharpenLevel = org.aurona.instafilter.b.g(value);
        Boolean contains = false;
        org.aurona.lib.filter.gpu.father.a filterGroup = (org.aurona.lib.filter.gpu.father.a) imageView.getFilter();
        List<GPUImageFilter> filterList = filterGroup.n();
        for (GPUImageFilter filter : filterList) {
            if (filter instanceof org.aurona.lib.filter.gpu.a.d) {
                contains = true;
                ((org.aurona.lib.filter.gpu.a.d) filter).a(sharpenLevel);
            }

        }

        if (!contains) {
            this.filterGroup.a(new org.aurona.lib.filter.gpu.a.d(sharpenLevel));
            imageView.setFilter(this.filterGroup);
        }

        imageView.requestRender();
    }

    protected void applyHighlight(int value) {
        highlight = value;
        float highLightLevel = org.aurona.instafilter.b.h(value);
        Boolean contains = false;
        org.aurona.lib.filter.gpu.father.a filterGroup = (org.aurona.lib.filter.gpu.father.a) imageView.getFilter();
        List<GPUImageFilter> filterList = filterGroup.n();
        for (GPUImageFilter filter : filterList) {
            if (filter instanceof org.aurona.lib.filter.gpu.a.g) {
                contains = true;
                ((org.aurona.lib.filter.gpu.a.g) filter).a(highLightLevel);
            }

        }

        if (!contains) {
            this.filterGroup.a(new org.aurona.lib.filter.gpu.a.g(highLightLevel));
            imageView.setFilter(this.filterGroup);
        }

        imageView.requestRender();
    }

    /**
     * Shadow and hue share one f instance: shadow sets it through b, hue through a. Whichever runs
     * first creates it with the other argument fixed (1.0f here, 0.0f in applyHue).
     */
    protected void applyShadow(int value) {
        shadow = value;
        float shadowLevel = org.aurona.instafilter.b.i(value);
        Boolean contains = false;
        org.aurona.lib.filter.gpu.father.a filterGroup = (org.aurona.lib.filter.gpu.father.a) imageView.getFilter();
        List<GPUImageFilter> filterList = filterGroup.n();
        for (GPUImageFilter filter : filterList) {
            if (filter instanceof org.aurona.lib.filter.gpu.a.f) {
                contains = true;
                ((org.aurona.lib.filter.gpu.a.f) filter).b(shadowLevel);
            }

        }

        if (!contains) {
            this.filterGroup.a(new org.aurona.lib.filter.gpu.a.f(shadowLevel, 1.0f));
            imageView.setFilter(this.filterGroup);
        }

        imageView.requestRender();
    }

    //色调
    protected void applyHue(int value) {
        hue = value;
        float hueLevel = org.aurona.instafilter.b.j(value);
        Boolean contains = false;
        org.aurona.lib.filter.gpu.father.a filterGroup = (org.aurona.lib.filter.gpu.father.a) imageView.getFilter();
        List<GPUImageFilter> filterList = filterGroup.n();
        for (GPUImageFilter filter : filterList) {
            if (filter instanceof org.aurona.lib.filter.gpu.a.f) {
                contains = true;
                ((org.aurona.lib.filter.gpu.a.f) filter).a(hueLevel);
            }

        }

        if (!contains) {
            this.filterGroup.a(new org.aurona.lib.filter.gpu.a.f(0.0f, hueLevel));
            imageView.setFilter(this.filterGroup);
        }

        imageView.requestRender();
    }

    /**
     * Clarity, tint and fade share one j instance through setters a, b and c. The first of them to
     * run creates it with the other two arguments at 1.0f.
     */
    protected void applyClarity(int value) {
        clarity = value;
        float clarityLevel = org.aurona.instafilter.b.k(value);
        Boolean contains = false;
        org.aurona.lib.filter.gpu.father.a filterGroup = (org.aurona.lib.filter.gpu.father.a) imageView.getFilter();
        List<GPUImageFilter> filterList = filterGroup.n();
        for (GPUImageFilter filter : filterList) {
            if (filter instanceof j) {
                contains = true;
                ((j) filter).a(clarityLevel);
            }

        }

        if (!contains) {
            this.filterGroup.a(new j(clarityLevel, 1.0f, 1.0f));
            imageView.setFilter(this.filterGroup);
        }

        imageView.requestRender();
    }

    protected void applyTint(int value) {
        tint = value;
        float tintLevel = org.aurona.instafilter.b.l(value);
        Boolean contains = false;
        org.aurona.lib.filter.gpu.father.a filterGroup = (org.aurona.lib.filter.gpu.father.a) imageView.getFilter();
        List<GPUImageFilter> filterList = filterGroup.n();
        for (GPUImageFilter filter : filterList) {
            if (filter instanceof j) {
                contains = true;
                ((j) filter).b(tintLevel);
            }

        }

        if (!contains) {
            this.filterGroup.a(new j(1.0f, tintLevel, 1.0f));
            imageView.setFilter(this.filterGroup);
        }

        imageView.requestRender();
    }

    protected void applyFade(int value) {
        fade = value;
        float fadeLevel = org.aurona.instafilter.b.m(value);
        Boolean contains = false;
        org.aurona.lib.filter.gpu.father.a filterGroup = (org.aurona.lib.filter.gpu.father.a) imageView.getFilter();
        List<GPUImageFilter> filterList = filterGroup.n();
        for (GPUImageFilter filter : filterList) {
            if (filter instanceof j) {
                contains = true;
                ((j) filter).c(fadeLevel);
            }

        }

        if (!contains) {
            this.filterGroup.a(new j(1.0f, 1.0f, fadeLevel));
            imageView.setFilter(this.filterGroup);
        }

        imageView.requestRender();
    }

    protected void applyVignette(int value) {
        vignette = value;
        float vignetteLevel = org.aurona.instafilter.b.n(value);
        Boolean contains = false;
        org.aurona.lib.filter.gpu.father.a filterGroup = (org.aurona.lib.filter.gpu.father.a) imageView.getFilter();
        List<GPUImageFilter> filterList = filterGroup.n();
        for (GPUImageFilter filter : filterList) {
            if (filter instanceof org.aurona.lib.filter.gpu.m.g) {
                contains = true;
                ((org.aurona.lib.filter.gpu.m.g) filter).a(vignetteLevel);
            }
        }
        if (!contains) {
            org.aurona.lib.filter.gpu.m.g filter = new org.aurona.lib.filter.gpu.m.g();
            filter.a(0.75f);
            this.filterGroup.a(filter);
            imageView.setFilter(this.filterGroup);
        }

        imageView.requestRender();
    }

    /**
     * Pauses the GL view first, then renders 50 ms later on a Handler bound to the calling
     * thread's looper, which is the UI thread for a click.
     */
    private void applyAdjustments() {
        notifyBeforeApply();
        imageView.onPause();

        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                // Disabled as soon as the delayed run starts, so taps on accept after that are
                // ignored.
                acceptButton.setEnabled(false);
                // When all the listed values equal 50, the untouched source is passed on instead
                // of a rendered copy, and applyBitmap then publishes nothing.
                if (brightness == 50 && contrast == 50
                        && saturation == 50 && exposure == 50 && temperature == 50
                        && gamma == 50 && sharpen == 50 && highlight == 50
                        && shadow == 50 && hue == 50 && clarity == 50
                        && tint == 50 && fade == 50) {
                    applyBitmap(originBitmap);
                } else {
                    // Renders originBitmap through the view's current filter group; the result
                    // arrives through the callback.
                    org.aurona.instafilter.c.a(originBitmap, imageView.getFilter(), new org.aurona.lib.filter.a.b() {
                        @Override
                        public void a(Bitmap result) {
                            applyBitmap(result);
                        }
                    });
                }
            }
        }, 50L);
    }

    /**
     * Stores result in k.a.b only when it is a new, non-null, unrecycled bitmap, and drops the
     * view's image reference. -1 matches Activity.RESULT_OK and is sent even when nothing was
     * published.
     */
    private void applyBitmap(Bitmap result) {
        if (result != originBitmap && result != null && !result.isRecycled()) {
            org.aurona.lib.k.a.b = result;
            imageView.setImage((Bitmap) null);
        }

        setResultCode(-1, null);

        notifyAfterApply();
        finishStep();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The source is recycled only if another bitmap was published in k.a.b and the source is
        // not that bitmap. Whenever k.a.b was set, it is cleared here.
        if (org.aurona.lib.k.a.b != null) {
            if (originBitmap != null && !originBitmap.isRecycled() && originBitmap != org.aurona.lib.k.a.b) {
                originBitmap.recycle();
                originBitmap = null;
            }

            org.aurona.lib.k.a.b = null;
        }

        if (modeBar != null) {
            modeBar.hide();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // The source is re-read from k.a.a on every resume. If it is null or recycled, the step
        // ends with 0 and a warning toast, shown through the application context since the step is
        // finishing.
        originBitmap = org.aurona.lib.k.a.a;
        if (originBitmap != null && !originBitmap.isRecycled()) {
            imageView.setImage(originBitmap);
        } else {
            setResultCode(0, null);
            finishStep();
            Toast.makeText(StyleSquareMirrorApplication.getAppContext(), R.string.warning_no_image, Toast.LENGTH_LONG).show();
        }
    }
}
