/*
 * Blends a coloured gradient into the bitmap from EditStepBitmaps.input. On the first resume, the
 * gradient view gets the image and the first gradient resource, and the list is built; later
 * resumes only refresh the source field. A list tap picks a gradient and resets the sliders to its
 * rotation and scales. The adjust panel rotates, scales or moves the gradient, the colours panel
 * swaps one of its three colour values, and touches on the root layout go to the gradient view.
 * Accept builds a full-size gradient bitmap from the view's current offsets and blends it with the
 * view's alpha.
 */
package com.miribex.stylesquaremirror.activity.square;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.Toast;

import com.miribex.stylesquaremirror.Application.StyleSquareMirrorApplication;
import com.miribex.stylesquaremirror.R;
import com.miribex.stylesquaremirror.manager.resource.effects.FilterResourceList;
import com.miribex.stylesquaremirror.manager.resource.effects.SquareFilterItem;
import com.miribex.stylesquaremirror.view.square.GradientBitmapFactory;
import com.miribex.stylesquaremirror.view.square.GradientFilterView;
import com.miribex.stylesquaremirror.widget.square.GradientAdjustView;
import com.miribex.stylesquaremirror.widget.square.GradientColorAdapter;
import com.miribex.stylesquaremirror.widget.square.GradientColorsView;
import com.miribex.stylesquaremirror.widget.square.InterceptTouchRLayout;

import org.aurona.instafilter.FilterHelper;
import org.aurona.lib.edit.EditStepBitmaps;
import org.aurona.lib.filter.gpu.blend.GradientBlendFilter;
import org.aurona.lib.filter.listener.OnPostFilteredListener;
import org.aurona.lib.resource.widget.WBHorizontalListView;

/**
 * Edit step that blends a gradient overlay into the source image. Touches, adjust sliders and
 * colour choices all update the gradient view. Accept renders a full-size result and publishes it
 * through EditStepBitmaps.output.
 */
public class GradientFragment extends BaseEditFragment
        implements AdapterView.OnItemClickListener, GradientAdjustView.GradientAdjustListener, GradientColorsView.ColorsModeListener,
        InterceptTouchRLayout.TouchEventListener, GradientColorAdapter.ItemActionListener {
    private Bitmap sourceBitmap;
    private GradientFilterView gradientView;
    private WBHorizontalListView gradientList;
    private FilterResourceList gradientManager;
    private GradientColorAdapter gradientAdapter;

    private float alpha = 1.0f;

    private View backView;
    private View acceptView;
    private View adjustContainer;
    private GradientAdjustView adjustView;
    private GradientColorsView colorsView;

    /**
     * Limits the setup in onResume to the first resume; the gradient view and the list keep their
     * state across later resumes.
     */
    private boolean firstLoad = true;

    @Override
    protected void readArguments() {

    }

    protected void applyResult(Bitmap result) {
        // A result that is the source bitmap itself means nothing changed, so the output slot is
        // left as it was.
        if (result != sourceBitmap) {
            if (result != null && !result.isRecycled()) {
                EditStepBitmaps.output = result;
                // The preview's image is cleared once a new bitmap has been published.
                gradientView.setImage(null);
            }
        }
        setResultCode(Activity.RESULT_OK, null);
        notifyAfterApply();
        finishStep();
    }

    @Override
    public void onTouchReceived(MotionEvent event) {
        if (gradientView != null) {
            gradientView.handleTouch(event);
        }
    }

    @Override
    public void onAdjustChanged(GradientAdjustView.GradientAdjustType type) {
        switch (type) {
            case ROTATE:
                // Progress from 0 to 100 maps to 0 to 360 degrees; for example, 25 gives 90.
                gradientView.updateRotate(type.getProgress()*360f/100f);
                break;
            case GRADIENT:
                // Scale and move both take the progress as a fraction; for example, 40 gives 0.4.
                gradientView.updateScale(type.getProgress()/100f);
                break;
            case RATIO:
                gradientView.updateMove(type.getProgress()/100f);
                break;

            default:
                break;
        }
    }

    @Override
    public void onColorsModeChanged(GradientColorsView.ColorsMode mode) {
        // Color1 replaces the blend-mode argument, Color2 the light index and Color3 the mask
        // index. Each keeps the current resource's other two values.
        SquareFilterItem gradientRes = gradientView.getGradientRes();
        switch (mode) {
            case Color1:
                gradientView.updateColor(mode.getColor(), gradientRes.getLightIndex(), gradientRes.getMaskIndex());
                break;
            case Color2:
                gradientView.updateColor(gradientRes.getBlendMode(), mode.getColor(), gradientRes.getMaskIndex());
                break;
            case Color3:
                gradientView.updateColor(gradientRes.getBlendMode(), gradientRes.getLightIndex(), mode.getColor());
                break;

            default:
                break;
        }
    }

    @Override
    protected void initViews() {
        setRootView(R.layout.activity_gradient_filter);

        gradientView = (GradientFilterView) findView(R.id.img_src);

        InterceptTouchRLayout rootLayout = (InterceptTouchRLayout) findView(R.id.rootLayout);
        rootLayout.setTouchEventCall(this);
        // Built with the activity, which getActivity returns here because initViews runs inside
        // onCreateView.
        gradientManager = new FilterResourceList(getActivity());

        gradientList = (WBHorizontalListView) findView(R.id.hrzListView);

        backView = (ImageView) findView(R.id.light_leak_back);
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back reports RESULT_CANCELED, while accept reports RESULT_OK through
                // applyResult.
                setResultCode(Activity.RESULT_CANCELED, null);
                finishStep();
            }
        });
        acceptView = (ImageView) findView(R.id.overlayAccept);
        acceptView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                applyGradient();
            }
        });

        adjustContainer = findView(R.id.gradient_adjust_view_fl);
        adjustView = (GradientAdjustView) findView(R.id.gradient_adjust_view);
        adjustView.setGradientAdjustChangeListener(this);

        colorsView = (GradientColorsView) findView(R.id.gradient_colors_view);
        colorsView.setOnColorChangeListener(this);
    }

    public void loadGradientAdapter(Bitmap originalImage) {
        // Built only once. The adapter is given gradientManager rather than the array, and the
        // items share one 110 by 136 scaled copy as their source bitmap.
        if (gradientAdapter == null) {
            int filterCount = gradientManager.getCount();
            SquareFilterItem[] ress = new SquareFilterItem[filterCount];
            Bitmap source = org.aurona.lib.bitmap.BitmapUtil.scaleBitmap(originalImage, 110, 136);
            for (int i = 0; i < filterCount; i++) {
                ress[i] = (SquareFilterItem) gradientManager.getRes(i);
                ress[i].setSourceBitmap(source);
            }

            gradientAdapter = new GradientColorAdapter(
                    StyleSquareMirrorApplication.getAppContext(), gradientManager);
            // This fragment listens both to the adapter's item actions and to the list's item
            // clicks.
            gradientAdapter.setListener(this);
            gradientList.setAdapter(gradientAdapter);
            gradientList.setOnItemClickListener(this);

        }
    }

    @Override
    protected void setupLayout() {

    }

    protected void applyGradient() {
        notifyBeforeApply();
        // Rendering is paused, and the blend runs on a later pass of this thread's message loop.
        gradientView.pauseRendering();
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                acceptView.setEnabled(false);
                GradientBlendFilter bfilter = new GradientBlendFilter();
                // The rotation offset is cast to int, which drops the fraction; for example, 45.7
                // becomes 45.
                final Bitmap gradientBitmap = new GradientBitmapFactory().createBitmap(gradientView.getGradientRes(), (int)gradientView.getRotateOffset(), gradientView.getMoveOffset(),
                        gradientView.getScaleOffset(), gradientView.getImgWHScale(), gradientView.hasGradient());
                bfilter.setBitmap(gradientBitmap);
                // The view's alpha offset becomes the blend mix.
                bfilter.setMix(gradientView.getAlphaOffset());
                FilterHelper.applyFilter(
                        sourceBitmap,
                        bfilter,
                        new OnPostFilteredListener() {
                            @Override
                            public void postFiltered(Bitmap result) {
                                applyResult(result);
                                // The gradient bitmap is recycled only after applyResult has
                                // handled the result.
                                if (gradientBitmap != null && !gradientBitmap.isRecycled()) {
                                    gradientBitmap.recycle();
                                }
                            }
                        }
                );

            }
        });
    }

    @Override
    public void onAdjustClick() {
        // The adjust control toggles its own panel, and opening either panel hides the other.
        if (adjustContainer.getVisibility() == View.VISIBLE) {
            adjustContainer.setVisibility(View.INVISIBLE);
        } else {
            adjustContainer.setVisibility(View.VISIBLE);
        }
        colorsView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onColorsClick() {
        if (colorsView.getVisibility() == View.VISIBLE) {
            colorsView.setVisibility(View.INVISIBLE);
        } else {
            colorsView.setVisibility(View.VISIBLE);
            SquareFilterItem gradientRes = gradientView.getGradientRes();
            // On opening, the colours view is given the current resource's three values so it
            // shows the active choice.
            colorsView.setColors(gradientRes.getBlendMode(), gradientRes.getLightIndex(), gradientRes.getMaskIndex());
        }
        adjustContainer.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (gradientAdapter != null) {
            gradientAdapter.releaseAll();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Ignored until the gradient view and the resource list exist.
        if (gradientView != null && gradientManager != null) {
            gradientAdapter.setSelectedIndex(position);
            SquareFilterItem gradientRes = (SquareFilterItem) gradientManager.getRes(position);
            // The sliders are reset to the new resource's rotation and scales, and both panels are
            // closed.
            adjustView.setValues(gradientRes.getRotation(), gradientRes.getScaleX(), gradientRes.getScaleY());
            gradientView.setGradientColorRes(gradientRes);
            adjustContainer.setVisibility(View.INVISIBLE);
            colorsView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Read on every resume, so applyGradient renders whatever the input slot currently holds.
        sourceBitmap = EditStepBitmaps.input;
        if (sourceBitmap == null || sourceBitmap.isRecycled()) {
            setResultCode(Activity.RESULT_CANCELED, null);
            finishStep();
            Toast.makeText(StyleSquareMirrorApplication.getAppContext(), R.string.warning_no_image, Toast.LENGTH_LONG).show();
            return;
        }
        if (firstLoad) {
            gradientView.setImage(sourceBitmap);
            // The first resource is shown by default, so accept has a gradient to render even
            // without a tap.
            SquareFilterItem gradientRes = (SquareFilterItem) gradientManager.getRes(0);
            gradientView.setGradientColorRes(gradientRes);
            loadGradientAdapter(sourceBitmap);
            firstLoad = false;
        }
    }
}
