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
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.miribex.stylesquaremirror.R;
import com.miribex.stylesquaremirror.manager.resource.effects.SquareFilterItem;
import com.miribex.stylesquaremirror.widget.square.PieProgressView;

import org.aurona.lib.bitmap.BitmapUtil;
import org.aurona.lib.filter.gpu.GPUImageView;
import org.aurona.lib.filter.gpu.blend.GradientBlendFilter;
import org.aurona.lib.filter.gpu.father.MixBlendFilter;
import org.aurona.lib.util.PreferencesUtil;
import org.aurona.lib.screen.ScreenInfoUtil;

/**
 * Shows a GPU image with a gradient blend; a vertical drag changes the blend mix, shown by a pie
 * indicator beside the finger.
 */
public class GradientFilterView extends FrameLayout {

	private GPUImageView imageView;
	private RelativeLayout topLayout;
	private GestureDetector gestureDetector;
	private MixBlendFilter filter;
	private SquareFilterItem gradientRes;
	private PieProgressView indicator;
	private GradientBitmapFactory renderer;
	private Bitmap resultBitmap;
	private Bitmap promptBitmap;
	private boolean gestureActive;
	private boolean dragging;
	/**
	 * The first scroll that has moved at least 5 dp on either axis from the down point fixes the
	 * direction. It stays fixed until an ACTION_UP reaches handleTouch.
	 */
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

				// Vertical scrolls adjust the alpha
				if (verticalScroll) {
					// dy is previous minus current y, so dragging up raises the mix: a 100 px
					// upward drag adds 0.15. applyAlpha clamps the result.
					alphaOffset += dy * 0.0015f;
					updateIndicator();
				}
			}

			return false;
		}

	}

	/**
	 * Puts the indicator left of the finger by boxSize plus edgePadding, vertically centred. A
	 * coordinate that would push it past the top, bottom or left edge keeps the previous value.
	 * With boxSize 270, y = 100 leaves y unchanged.
	 */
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
		inflater.inflate(R.layout.view_gradient_filter, this, true);
		filter = new GradientBlendFilter();
		imageView = (GPUImageView) this.findViewById(R.id.gpu_img);
		// A quarter of the screen width, e.g. 1080 px gives 270 px.
		boxSize = ScreenInfoUtil.screenWidth(getContext()) / 4;
		topLayout = (RelativeLayout) findViewById(R.id.top_view_layout);
		renderer = new GradientBitmapFactory();
		gestureDetector = new GestureDetector(getContext(), new ScrollListener());

		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(boxSize, boxSize);
		indicator = new PieProgressView(getContext());
		topLayout.addView(indicator, lp);
		indicator.setVisibility(View.INVISIBLE);

		indicatorPos = new Point();
		// No stored flag means first use: a gesture hint covers the view until the first touch.
		String prompt = PreferencesUtil.get(this.getContext(), ".temp", "gradient_color_prompt");
		if (prompt == null) {
			promptBitmap = BitmapUtil.getImageFromAssets(this.getResources(), "overlay/blur/prompt/gesture.png");
			if (null != promptBitmap && !promptBitmap.isRecycled()) {
				topLayout.setBackgroundDrawable(new BitmapDrawable(promptBitmap));
			}
		}
	}

	private void updateIndicator() {
		// Update GPUImage Filter
		applyAlpha();

		// Make indicator layout params
		if (indicator.getVisibility() != View.VISIBLE) {
			indicator.setVisibility(View.VISIBLE);
		}
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) indicator.getLayoutParams();
		lp.leftMargin = indicatorPos.x;
		lp.topMargin = indicatorPos.y;

		// Display indicator in new place
		indicator.setLayoutParams(lp);
		// Mix 0..1 maps to progress 0..100.
		indicator.setProgress((int) (alphaOffset * 100));
	}

	private boolean verticalScroll = false;	// Initialize scroll direction to horizontal
	private boolean directionLocked = false;	// Init this to false because direction is not locked yet

	private float alphaOffset = 1.0f;
	private float scaleOffset = 0.5f;
	private float moveOffset = 0.5f;
	private float rotateOffset;
	private float imgWHScale = 1.0f;
	private int boxSize;
	/**
	 * Used as raw pixels here; it is not converted from dp.
	 */
	private int edgePadding = 20;
	private Point indicatorPos;
	private MotionEvent lastEvent;

	public void renderGradient() {
		// The last argument tells whether this is a mirror or not
		resultBitmap = renderer.createBitmap(gradientRes, (int)rotateOffset, moveOffset, scaleOffset, imgWHScale, hasGradient());

		// Apply gradient
		filter.setBitmap(resultBitmap);

		// Set alpha
		filter.setMix(alphaOffset);
		imageView.requestRender();
	}

	public void updateScale(float scale) {
		scaleOffset = scale;
		renderGradient();
		imageView.requestRender();
	}

	/**
	 * gradientRes must already be set by setGradientColorRes, or this throws.
	 */
	public void updateColor(int blendMode, int lightIdx, int colorIdx) {
		gradientRes.setBlendMode(blendMode);
		gradientRes.setLightIndex(lightIdx);
		gradientRes.setMaskIndex(colorIdx);
		renderGradient();
		imageView.requestRender();
	}

	public GradientFilterView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	/**
	 * Compares ev's screen coordinates (raw x and y) against the view's on-screen rectangle, so
	 * callers may pass events in any view's coordinates.
	 */
	public void handleTouch(MotionEvent ev) {
		String prompt = PreferencesUtil.get(this.getContext(), ".temp", "gradient_color_prompt");
		if (prompt == null) {
			PreferencesUtil.save(this.getContext(), ".temp", "gradient_color_prompt", "yes");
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
			lastEvent = ev;
			dragging = false;
			x = ev.getRawX() - location[0];
			y = ev.getRawY() - location[1];
			// Store position for indicator
			moveIndicator(x, y);

			// Delegate events to gesture handlers
			gestureDetector.onTouchEvent(ev);
		}
		if (ev.getAction() == MotionEvent.ACTION_UP) {
			// Reset everything, and hide indicator
			directionLocked = false;
			gestureActive = false;
			indicator.setVisibility(View.INVISIBLE);
		}

	}

	/**
	 * Clamps to 0..1 even without a filter, so the stored offset is always in range.
	 */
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

	public void updateMove(float md) {
		moveOffset = md;
		renderGradient();
		imageView.requestRender();
	}

	public void updateRotate(float angle) {
		rotateOffset = angle;
		renderGradient();
		imageView.requestRender();
	}

	public boolean hasGradient() {
		// Returns the resource's mirror flag; false when none is set.
		return gradientRes != null? gradientRes.isMirror():false;
	}

	public void pauseRendering() {
		imageView.onPause();
	}

	public float getAlphaOffset() {
		return alphaOffset;
	}

	public SquareFilterItem getGradientRes() {
		return gradientRes;
	}
	public float getImgWHScale() {
		return imgWHScale;
	}

	public float getMoveOffset() {
		return moveOffset;
	}
	public float getRotateOffset() {
		return rotateOffset;
	}

	public float getScaleOffset() {
		return scaleOffset;
	}

	@Override
	public void setAlpha(float alpha) {
		alphaOffset = alpha;
		applyAlpha();
	}
	/**
	 * Builds a new item so later updateColor calls never change the caller's item. moveOffset
	 * comes from scaleX and scaleOffset from scaleY.
	 */
	public void setGradientColorRes(SquareFilterItem color) {

		gradientRes = new SquareFilterItem();
		gradientRes.setName(color.getName());
		gradientRes.setContext(this.getContext());
		gradientRes.setIntensity(color.getIntensity());
		gradientRes.setBlendMode(color.getBlendMode());
		gradientRes.setLightIndex(color.getLightIndex());
		gradientRes.setMaskIndex(color.getMaskIndex());
		gradientRes.setRotation(color.getRotation());
		gradientRes.setScaleX(color.getScaleX());
		gradientRes.setScaleY(color.getScaleY());
		gradientRes.setMirror(color.isMirror());

		rotateOffset = color.getRotation();
		alphaOffset = color.getIntensity();
		scaleOffset = color.getScaleY();
		moveOffset = color.getScaleX();
		renderGradient();
	}

	public void setImage(Bitmap input) {
		if (input != null && !input.isRecycled()) {
			imageView.setImage(input);
			imageView.setFilter(filter);
			imageView.requestRender();
			// Float cast keeps the fraction: 1200x800 gives 1.5, not 1.
			setImgWHScale((float)input.getWidth()/input.getHeight());
			applyAlpha();
		}
	}

	public void setImgWHScale(float imgWHScale) {
		this.imgWHScale = imgWHScale;
	}

	public void setMoveOffset(float moveOffset) {
		this.moveOffset = moveOffset;
	}

	public void setScaleOffset(float scaleOffset) {
		this.scaleOffset = scaleOffset;
	}
}
