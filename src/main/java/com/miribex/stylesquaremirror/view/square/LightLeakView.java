package com.miribex.stylesquaremirror.view.square;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.miribex.stylesquaremirror.R;
import com.miribex.stylesquaremirror.widget.square.PieProgressView;
import com.miribex.stylesquaremirror.widget.square.ProgressCircleView;

import org.aurona.lib.bitmap.BitmapUtil;
import org.aurona.lib.filter.gpu.GPUImageView;
import org.aurona.lib.filter.gpu.blend.LightLeakBlendFilter;
import org.aurona.lib.util.PreferencesUtil;
import org.aurona.lib.screen.ScreenInfoUtil;

/**
 * Shows a GPU image blended with a light leak. A pinch scales the leak, a horizontal drag changes
 * the hue and a vertical drag the mix, each shown by its own indicator.
 */
public class LightLeakView extends FrameLayout {
	public class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {

		@Override
		public boolean onScaleBegin(ScaleGestureDetector detector) {
			scaleStart = scaleOffset;
			return true;
		}

		@Override
		public boolean onScale(ScaleGestureDetector detector) {
			// Hide indicators
			if (alphaIndicator.getVisibility() == View.VISIBLE) {
				alphaIndicator.setVisibility(View.INVISIBLE);
			}
			if (hueIndicator.getVisibility() == View.VISIBLE) {
				hueIndicator.setVisibility(View.INVISIBLE);
			}

			// onScale returns false, so the detector keeps accumulating and the factor is relative
			// to the span at pinch start. The offset is the start value plus (factor - 1):
			// starting at 0.2, spreading to 1.2x gives 0.4. scaleStart is refreshed at pinch start
			// and when an event reports exactly 1.
			float sf = detector.getScaleFactor() - 1;
			if (sf != 0) {
				scaleOffset = scaleStart + sf;

				applyScale();
			} else {
				scaleStart = scaleOffset;
			}
			// Tells handleTouch to skip scroll handling for this event.
			scaled = true;
			return false;
		}

	}

	public class ScrollListener extends GestureDetector.SimpleOnGestureListener {

		@Override
		public boolean onScroll(MotionEvent downEvent, MotionEvent moveEvent, float dx, float dy) {
			// First check that events are valid and the view is available
			if (downEvent == null || moveEvent == null || getContext() == null)
				return false;

			// The minimum number of pixels the finger must move before we consider this a scroll gesture
			int threshold = ScreenInfoUtil.dip2px(getContext(), 5);

			// Once past the threshold, or with the direction already locked, handle the scroll
			if (directionLocked || (!(Math.abs(moveEvent.getX() - downEvent.getX()) < threshold) || !(Math.abs(moveEvent.getY() - downEvent.getY()) < threshold))) {
				// If the scroll direction has not been locked, then compute it
				if (!directionLocked) {
					// Lock direction to horizontal or vertical scroll
					if (Math.abs(dx) > Math.abs(dy))
						verticalScroll = false;
					else
						verticalScroll = true;

					// Mark the direction as locked
					directionLocked = true;
				}

				// Horizontal scrolls adjust the hue, vertical ones the alpha
				if (!verticalScroll) {
					// dx is previous minus current x, so dragging right raises the hue; applyHue
					// clamps it to 0..360.
					hueOffset += -dx;
					updateHueIndicator();
				} else {
					alphaOffset += dy * 0.0015f;
					updateAlphaIndicator();
				}
			}

			return false;
		}

	}

	private GPUImageView imageView;
	private RelativeLayout topLayout;
	private GestureDetector gestureDetector;
	private ScaleGestureDetector scaleDetector;
	private LightLeakBlendFilter filter;
	private PieProgressView alphaIndicator;
	private ProgressCircleView hueIndicator;
	private Bitmap promptBitmap;

	private boolean scaled;
	private boolean verticalScroll = false;	// Initialize scroll direction to horizontal
	private boolean directionLocked = false;	// Init this to false because direction is not locked yet

	private float hueOffset;
	private float scaleOffset;
	private float alphaOffset = 1.0f;
	private float scaleStart;
	private int boxSize;
	private int edgePadding = 20;

	private Point indicatorPos;

	private void moveIndicator(float x, float y) {
		// Make sure circle doesn't move past top or bottom of the view
		if (y > boxSize / 2 && y < this.getHeight() - boxSize / 2) {
			indicatorPos.y = (int) y - boxSize / 2;
		}

		// Update horizontal indicator position
		if (x > boxSize + edgePadding) {
			indicatorPos.x = (int) x - boxSize - edgePadding;
		}
	}

	private void initView() {
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.view_light_leak, this, true);
		imageView = (GPUImageView) this.findViewById(R.id.gpu_img);
		topLayout = (RelativeLayout) findViewById(R.id.top_view_layout);
		boxSize = ScreenInfoUtil.screenWidth(getContext()) / 4;

		// Make layoutparams for indicators
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(boxSize, boxSize);
		indicatorPos = new Point();

		// Make alpha indicator and hide it until user touches the view
		alphaIndicator = new PieProgressView(getContext());
		topLayout.addView(alphaIndicator, lp);
		alphaIndicator.setVisibility(View.INVISIBLE);

		// Do same for hue
		hueIndicator = new ProgressCircleView(getContext());
		// Each indicator needs its own params object, because updates mutate it in place; sharing
		// one would move both.
		lp = new RelativeLayout.LayoutParams(boxSize, boxSize);
		topLayout.addView(hueIndicator, lp);
		hueIndicator.setVisibility(View.INVISIBLE);

		gestureDetector = new GestureDetector(getContext(), new ScrollListener());
		scaleDetector = new ScaleGestureDetector(getContext(), new ScaleListener());
		// Converts 20 dp to pixels once. This relies on initView running only from the
		// constructor; a second run would convert the value again.
		edgePadding = ScreenInfoUtil.dip2px(getContext(), edgePadding);
		String prompt = PreferencesUtil.get(this.getContext(), ".temp", "light_leak_prompt");
		if (prompt == null) {
			promptBitmap = BitmapUtil.getImageFromAssets(this.getResources(), "lightleaks/prompt/gesture.png");
			if (null != promptBitmap && !promptBitmap.isRecycled()) {
				topLayout.setBackgroundDrawable(new BitmapDrawable(promptBitmap));
			}
		}
	}

	private void updateHueIndicator() {

		applyHue();
		// Make indicator layout params
		if (hueIndicator.getVisibility() != View.VISIBLE) {
			hueIndicator.setVisibility(View.VISIBLE);
		}
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) hueIndicator.getLayoutParams();
		lp.leftMargin = indicatorPos.x;
		lp.topMargin = indicatorPos.y;

		// Display indicator in new place
		hueIndicator.setLayoutParams(lp);
		// Hue 0..360 maps to progress 0..100, e.g. 180 gives 50.
		hueIndicator.setProgress((int) (hueOffset * 100 / 360));
	}

	private void updateAlphaIndicator() {

		// Update GPUImage Filter
		applyAlpha();

		// Make indicator layout params
		if (alphaIndicator.getVisibility() != View.VISIBLE) {
			alphaIndicator.setVisibility(View.VISIBLE);
		}
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) alphaIndicator.getLayoutParams();
		lp.leftMargin = indicatorPos.x;
		lp.topMargin = indicatorPos.y;

		// Display indicator in new place
		alphaIndicator.setLayoutParams(lp);
		alphaIndicator.setProgress((int) (alphaOffset * 100));
	}

	public LightLeakView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public void resetOffsets() {
		scaleOffset = 0;
		hueOffset = 0;
		alphaOffset = 1;
	}

	/**
	 * The stored offsets are reapplied to the new filter, so they carry across source changes;
	 * call resetOffsets first to start from defaults.
	 */
	public void setSource(Bitmap img, Bitmap leak, LightLeakBlendFilter filter) {
		this.filter = filter;
		filter.setBitmap(leak);

		imageView.setImage(img);
		imageView.setFilter(filter);
		imageView.requestRender();

		// Apply changes
		applyScale();
		applyAlpha();
		applyHue();
	}

	public void handleTouch(MotionEvent ev) {
		String prompt = PreferencesUtil.get(this.getContext(), ".temp", "light_leak_prompt");
		if (prompt == null) {
			PreferencesUtil.save(this.getContext(), ".temp", "light_leak_prompt", "yes");
			topLayout.setBackgroundColor(0);
			if (promptBitmap != null && !promptBitmap.isRecycled()) {
				promptBitmap.recycle();
				promptBitmap = null;
			}
		}
		int location[] = {0, 0};
		this.getLocationOnScreen(location);
		float x = 0f;
		float y = 0f;
		RectF pos = new RectF(location[0], location[1], location[0] + this.getWidth(), location[1] + this.getHeight());
		boolean inClickLayout = pos.contains(ev.getRawX(), ev.getRawY());
		if (inClickLayout) {

			x = ev.getRawX() - location[0];
			y = ev.getRawY() - location[1];

			// Cleared before each event so it reflects only whether this event produced a scale.
			scaled = false;
			scaleDetector.onTouchEvent(ev);
			// If the user has not scaled the image, then register swiping
			if (!scaled) {
				// Store position for indicator
				moveIndicator(x, y);

				// Delegate events to gesture handlers
				gestureDetector.onTouchEvent(ev);
			}
		}
		if (ev.getAction() == MotionEvent.ACTION_UP) {
			// Reset everything, and hide indicators
			directionLocked = false;
			alphaIndicator.setVisibility(View.INVISIBLE);
			hueIndicator.setVisibility(View.INVISIBLE);
		}

	}

	/**
	 * Scale is kept in 0..0.5; the stored value is clamped even when no filter is set yet.
	 */
	public void applyScale() {
		// Make sure offset is within bounds
		if (scaleOffset < 0.0f)
			scaleOffset = 0.0f;
		if (scaleOffset > 0.5f)
			scaleOffset = 0.5f;

		// Apply the effect
		if (filter == null)
			return;

		filter.setScale(scaleOffset);
		imageView.requestRender();
	}

	public void applyHue() {
		// Make sure offset is within bounds
		if (hueOffset < 0.0f)
			hueOffset = 0.0f;
		if (hueOffset > 360.0f)
			hueOffset = 360.0f;

		// Apply the effect
		if (filter == null)
			return;

		filter.setHue(hueOffset);
		imageView.requestRender();
	}

	public void applyAlpha() {
		// Make sure offset is within bounds
		if (alphaOffset < 0.0f)
			alphaOffset = 0.0f;
		if (alphaOffset > 1.0f)
			alphaOffset = 1.0f;

		// Apply the effect
		if (filter == null)
			return;

		filter.setMix(alphaOffset);
		imageView.requestRender();
	}

	public void pauseRendering() {
		imageView.onPause();
	}

	public float getAlphaOffset() {
		return alphaOffset;
	}

	public LightLeakBlendFilter getFilter() {
		return filter;
	}

	public float getHueOffset() {
		return hueOffset;
	}

	public float getScaleOffset() {
		return scaleOffset;
	}

	@Override
	public void setAlpha(float alpha) {
		alphaOffset = alpha;
		applyAlpha();
	}

	public void setHue(float hue) {
		hueOffset = hue;
		applyHue();
	}

	/**
	 * Only swaps the image; the filter and offsets stay as they are.
	 */
	public void setImage(Bitmap input) {
		imageView.setImage(input);
	}

	public void setScale(float scale) {
		scaleOffset = scale;
		applyScale();
	}
}
