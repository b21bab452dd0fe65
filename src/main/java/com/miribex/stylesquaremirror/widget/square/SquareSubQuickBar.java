/*
 * Combines the background strip, a title, a blur-strength seek bar and an OK button, and forwards
 * user actions to one QuickBarListener. Picking a color or image background shows the title and
 * reports the resource. Picking blur replaces the title with the seek bar and reports that blur
 * mode is on. Blur strength is reported only when the user lets go of the seek bar. reset releases
 * the background strip's adapter.
 */
package com.miribex.stylesquaremirror.widget.square;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.miribex.stylesquaremirror.R;

import org.aurona.lib.resource.WBRes;

public class SquareSubQuickBar extends RelativeLayout {

    public interface QuickBarListener {
        public void onResourceSelected(WBRes wbRes);

        public void onBlurProgress(int progress);

        public void onBlurModeChanged(boolean isBlurMode);

        public void onOkClicked();
    }

    /**
     * True while the blur seek bar replaces the title. showBlurPanel and showTitle keep it in step
     * with the views.
     */
    private boolean blurMode = false;
    private boolean enabled = true;
    private LinearLayout toolbar;
    private ImageView okButton;
    private TextView titleText;

    private FrameLayout blurSeekLayout;
    private SquareSubBarBgView backgroundBar;

    private SeekBar blurSeekBar;

    private QuickBarListener quickBarListener;

    public SquareSubQuickBar(Context context) {
        super(context);
        initViews(context);
    }

    public SquareSubQuickBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    private void initViews(Context context) {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.lidowlib_view_square_sub2, this, true);

        titleText = (TextView) findViewById(R.id.tx_square);

        toolbar = (LinearLayout) findViewById(R.id.square_toolbar);
        // The tool bar starts hidden.
        toolbar.setVisibility(INVISIBLE);

        blurSeekLayout = (FrameLayout) findViewById(R.id.ly_blur_seekbar);

        okButton = (ImageView) findViewById(R.id.square_ok);
        okButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (quickBarListener != null){
                    quickBarListener.onOkClicked();
                }
            }
        });

        blurSeekBar = (SeekBar) findViewById(R.id.blur_seek_bar);
        blurSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Reports once per drag, when the finger lifts, so intermediate steps and
                // programmatic progress changes are not sent.
                if (quickBarListener != null){
                    int p = seekBar.getProgress();
                    quickBarListener.onBlurProgress(p);
                }
            }
        });

        backgroundBar = (SquareSubBarBgView) findViewById(R.id.background_bar);
        backgroundBar.setOnSquareBglickedListener(new SquareSubBarBgView.BgClickListener() {
            @Override
            public void onImageResSelected(WBRes wbRes, String strName, int nativeAdIndex, int index) {
                // Every selection first restores the title, so leaving blur mode reaches the
                // listener only as a resource callback.
                showTitle();
                if (quickBarListener != null){
                    quickBarListener.onResourceSelected(wbRes);
                }
            }

            @Override
            public void onBackgroundSelected(int index, WBRes wbRes) {
                // For blur (index 3), the title is shown and then replaced at once by the blur
                // panel, so the panel ends up visible.
                showTitle();

                if (index == 3){
                    showBlurPanel();
                    if (quickBarListener != null){
                        quickBarListener.onBlurModeChanged(true);
                    }
                }
                // A color background (index 2) goes through the same onResourceSelected as an
                // image. Other index values send nothing.
                if (index == 2){
                    if (quickBarListener != null){
                        quickBarListener.onResourceSelected(wbRes);
                    }
                }
            }
        });
    }

    private void showBlurPanel(){
        blurMode = true;
        titleText.setVisibility(INVISIBLE);
        blurSeekLayout.setVisibility(VISIBLE);
    }

    private void showTitle(){
        blurMode = false;
        titleText.setVisibility(VISIBLE);
        blurSeekLayout.setVisibility(INVISIBLE);
    }

    /**
     * After this the background strip has no adapter, so reset belongs at the end of this bar's
     * use.
     */
    public void reset() {
        if (backgroundBar != null) {
            backgroundBar.release();
        }
    }

    public void setOnSquareSubQuickBarListener(QuickBarListener quickBarListener) {
        this.quickBarListener = quickBarListener;
    }
}
