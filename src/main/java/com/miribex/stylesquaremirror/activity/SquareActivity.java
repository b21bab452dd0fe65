/*
 * Loads one picture into a square editing canvas and lets the user restyle and share it. onCreate
 * reads the image URI from the launching intent and sizes the canvas. onResume loads the bitmap
 * asynchronously, and the first load opens the common panel. The bottom bar opens one tool panel
 * at a time: background, common, frame, sticker, label or filter. Each panel follows the same
 * order: clearPanels, build and attach the view, slide it in, then set panelState to 2 so the back
 * key returns to the main menu. Sharing renders the canvas with its text layer, retrying smaller
 * sizes on out-of-memory, then saves a JPEG and opens ShareActivity with its file URI.
 */
package com.miribex.stylesquaremirror.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import com.miribex.lib.border.TBorderRes;
import com.miribex.stylesquaremirror.R;
import com.miribex.stylesquaremirror.Application.StyleSquareMirrorApplication;
import com.miribex.stylesquaremirror.view.square.SquareView;
import com.miribex.stylesquaremirror.widget.ViewSelectorGroupLayer;
import com.miribex.lisquare.resource.bg.BgImageRes;
import com.miribex.stylesquaremirror.widget.bg.BgGradientRes;
import com.miribex.stylesquaremirror.widget.label.ISInstaTextView;
import com.miribex.stylesquaremirror.widget.label.ISShowTextStickerView;

import java.io.File;

import org.aurona.lib.bitmap.AsyncBitmapLoader;
import org.aurona.lib.bitmap.OnBitmapLoadedListener;
import org.aurona.lib.onlinestore.activity.OnlineBgStoreActivity;
import org.aurona.lib.onlinestore.activity.OnlineStickerStoreActivity;
import org.aurona.lib.resource.WBColorRes;
import org.aurona.lib.resource.WBImageRes;
import org.aurona.lib.resource.WBRes;

/**
 * Implements both bar listener interfaces, so the bottom bar calls onItemSelected and the common
 * bar calls onCommonClick on this activity.
 */
public class SquareActivity extends fatherActivity implements com.miribex.stylesquaremirror.view.square.SquareBottomBar.OnBottomBarItemClickListener,
com.miribex.stylesquaremirror.view.square.SquareCommonBar.OnCommonClickListener {
	private android.view.View backButton;
	private android.view.View shareButton;
	private android.widget.TextView titleText;
	/**
	 * The square canvas. onDestroy sets it to null, which is why the bitmap-loaded callback looks
	 * it up again before using it.
	 */
	private com.miribex.stylesquaremirror.view.square.SquareView squareView;
	private android.widget.RelativeLayout rootLayout;
	private android.widget.FrameLayout toolbarLayout;
	private com.miribex.stylesquaremirror.view.square.SquareBottomBar bottomBar;

	/**
	 * Each panel field below is non-null only while its panel is attached. clearPanels removes it
	 * from its parent, releases it and sets it back to null.
	 */
	private com.miribex.stylesquaremirror.view.square.SquareCommonBar commonBar;
	private com.miribex.stylesquaremirror.widget.sticker.ViewStickerBar stickerBar;
	private com.miribex.stylesquaremirror.widget.bg.ViewbgBar backgroundBar;
	private com.miribex.stylesquaremirror.widget.ViewTemplateFrame templateFrameView;
	/**
	 * Both dialogs are built on first use and kept; later opens only reset their picker views.
	 */
	AlertDialog colorDialog;
	org.aurona.lib.widget.colorpicker.ColorPickerDialogView colorView;
	AlertDialog gradientDialog;
	org.aurona.lib.widget.colorgradient.GradientPickerView gradientView;
	private com.miribex.stylesquaremirror.filter.SizeFilterView filterBar;
	private ISInstaTextView instaTextView;
	/**
	 * Created by showSeekBar and placed in seekBarContainer. Null means the blur slider is hidden,
	 * and onCommonClick checks exactly that.
	 */
	private android.widget.SeekBar seekBar;
	FrameLayout seekBarContainer;
	/**
	 * Source image for the blurred background. When no separate image has been picked it points at
	 * originalBitmap itself, so every recycle of it first checks it is not that same object.
	 */
	private android.graphics.Bitmap blurSourceBitmap;
	/**
	 * 1 means the main menu is showing and 2 means a tool panel is open; onKeyDown reads this to
	 * decide between closing the panel and finishing.
	 */
	private int panelState = 1;
	/**
	 * Set just before a store activity is started; onResume reopens the matching panel when the
	 * user comes back.
	 */
	private boolean pendingSticker;
	boolean pendingBackground;
	String imagePath;
	android.net.Uri imageUri;
	android.net.Uri sourceUri;
	/**
	 * Full picture loaded in onResume and drawn into squareView; it is also the fallback blur
	 * source.
	 */
	android.graphics.Bitmap originalBitmap;
	/**
	 * Last share render. It is recycled before the next render and again in onDestroy.
	 */
	android.graphics.Bitmap resultBitmap;
	/**
	 * While false, onResume starts a load of imageUri. Request 1 in onActivityResult clears it so
	 * a newly picked picture is loaded on the next resume.
	 */
	boolean imageLoaded = false;
	/**
	 * Makes sure the common panel is opened automatically after the first successful load only.
	 */
	boolean firstLoad = true;
	/**
	 * Largest square side that fits vertically: the screen height in dp minus 220 dp, converted to
	 * pixels.
	 */
	int maxSideWidth;
	int screenWidth;

	/**
	 * Blurs a downscaled copy of the blur source and sets it as the square background. osp is
	 * slider progress / 100, in the range 0..1, and the blur radius is 55 * osp truncated; for
	 * example, the default progress 20 gives 0.2 and a radius of 11. At 0 the scaled copy is set
	 * without blurring, which clears an earlier blur. When there is neither a blur source nor an
	 * original bitmap, the method does nothing.
	 */
	private void applyBlur(float osp) {
		if (blurSourceBitmap == null || blurSourceBitmap.isRecycled()) {
			if (originalBitmap == null) {
				return;
			}
			blurSourceBitmap = originalBitmap;
		}
		android.graphics.Bitmap bmp = null;

		// A 400x400 copy keeps blur time and memory low. If that attempt yields nothing usable,
		// the 200x200 retry below is tried, and its exceptions are swallowed, so bmp can end up
		// null.
		bmp = org.aurona.lib.bitmap.BitmapUtil.scaleBitmap(blurSourceBitmap, 400, 400);
		if (bmp == null || bmp.isRecycled()) {
			try {
				bmp = org.aurona.lib.bitmap.BitmapUtil.scaleBitmap(blurSourceBitmap, 200, 200);
			} catch (Exception e) {
			}

		}

		Log.i("blur", "BlurStart");
		if (osp != 0) {
			// The cast truncates, so for example osp 0.5 gives 27.
			int BlurLevel = (int) (55 * osp);

			bmp = org.aurona.lib.filter.cpu.blur.FastBlurFilter.blur(bmp, BlurLevel, true);

		}
		Log.i("blur", "BlurEnd");
		// The background changes only when scaling and blurring produced a live bitmap; otherwise
		// the old background stays.
		if (bmp != null && !bmp.isRecycled()) {
			android.graphics.drawable.BitmapDrawable bd = new android.graphics.drawable.BitmapDrawable(getResources(), bmp);
			bd.setDither(true);
			squareView.setSquareBackground(bd);
		}
	}

	/**
	 * Connects the text overlay to the canvas's sticker layer in both directions, so text and
	 * stickers share one layer. squareView must already be found, which is why onCreate calls
	 * initViews first.
	 */
	private void setupInstaText() {
		instaTextView = (ISInstaTextView) this.findViewById(R.id.instaTextView);

		org.aurona.instatextview.textview.InstaTextViewInitializer.init(this);
		// The text view draws into the canvas's sticker view, and the canvas reports sticker
		// events back to the text view.
		instaTextView.getShowTextView().setStickerCanvasView(
				squareView.getStickerCanvasView());
		squareView.getStickerCanvasView().setStickerCallBack(
				instaTextView.getShowTextView());

		instaTextView
				.setFinishEditTextCall(new org.aurona.instatextview.textview.InstaTextView.FinishEditTextCall() {

					@Override
					public void finishEditText() {
						// Finishing a text edit closes any panel, returns to the main menu and
						// unselects the bottom bar items.
						clearPanels();
						showMainMenu();
						if (bottomBar != null) {
							bottomBar.resetItems();
						}
					}

					@Override
					public void startEditText() {
						// Starting an edit, or double-tapping below, switches into tool mode the
						// same way panels do.
						onToolModeEntered();
					}
				});
		instaTextView
				.setFinishEditLabelCall(new org.aurona.instatextview.textview.InstaTextView.FinishEditLabelCall() {

					@Override
					public void finishEditLabel() {
						clearPanels();
						showMainMenu();
						if (bottomBar != null) {
							bottomBar.resetItems();
						}
					}

					@Override
					public void startEditLabel() {
					}
				});

		instaTextView
				.setOnDoubleClickListener(new org.aurona.instatextview.textview.InstaTextView.OnDoubleClickListener() {

					@Override
					public void onDoubleClick() {
						onToolModeEntered();
					}
				});
	}

	/**
	 * Finds the views and sizes the square canvas. If the vertical limit is wider than the screen,
	 * the square is screen width on each side; otherwise it is maxSideWidth. For example, a screen
	 * 1080 px wide and 640 dp tall at density 3 gives 420 dp, which is 1260 px, and 1260 > 1080,
	 * so the canvas is 1080x1080.
	 */
	private void initViews() {
		rootLayout = (android.widget.RelativeLayout) findViewById(R.id.root_layout);
		backButton = findViewById(R.id.vBack);
		backButton.setOnClickListener(new BackClickListener());

		shareButton = findViewById(R.id.vshare);
		shareButton.setOnClickListener(new ShareClickListener());

		titleText = (android.widget.TextView) findViewById(R.id.tx_title);

		squareView = (com.miribex.stylesquaremirror.view.square.SquareView) findViewById(R.id.square_view);
		maxSideWidth = org.aurona.lib.screen.ScreenInfoUtil.dip2px(SquareActivity.this,
				org.aurona.lib.screen.ScreenInfoUtil.screenHeightDp(SquareActivity.this) - 220);
		screenWidth = org.aurona.lib.screen.ScreenInfoUtil.screenWidth(SquareActivity.this);

		toolbarLayout = (android.widget.FrameLayout) findViewById(R.id.toolbar);
		seekBarContainer = (android.widget.FrameLayout) findViewById(
				R.id.seekbarlayout);
		bottomBar = (com.miribex.stylesquaremirror.view.square.SquareBottomBar) findViewById(R.id.bottom_bar);
		bottomBar.setBottomBarItemClickListener(this);

		android.widget.FrameLayout.LayoutParams params;

		if (maxSideWidth > (int) (screenWidth + 0.5f)) {
			params = (android.widget.FrameLayout.LayoutParams) squareView
					.getLayoutParams();

			params.width = screenWidth;
			params.height = (int) (screenWidth + 0.5f);

		} else {
			params = (android.widget.FrameLayout.LayoutParams) squareView
					.getLayoutParams();

			params.width = (int) (maxSideWidth + 0.5f);
			params.height = (int) (maxSideWidth + 0.5f);

		}

		// canvasWidth later sets the minimum size for loading the picture in onResume.
		canvasScale = 1f;
		canvasWidth = params.width;
		canvasHeight = params.height;
	}

	/**
	 * Marks a panel as open and shows the toolbar area and title; callers set the title text
	 * themselves.
	 */
	private void showToolbar() {
		panelState = 2;
		toolbarLayout.setVisibility(android.view.View.VISIBLE);
		titleText.setVisibility(android.view.View.VISIBLE);
	}

	/**
	 * Returns to the main state. It clears all panels, hides the toolbar and title, and leaves
	 * text mode, so callers that need textMode set it after calling this.
	 */
	private void showMainMenu() {
		clearPanels();
		panelState = 1;
		shareButton.setVisibility(View.VISIBLE);
		toolbarLayout.setVisibility(android.view.View.INVISIBLE);
		titleText.setVisibility(android.view.View.INVISIBLE);
		textMode = false;
		onMainModeEntered();

	}

	/**
	 * Tears down whichever panels exist. The null checks let it run any number of times. Frame,
	 * filter and common bars live in toolbarLayout; sticker, selector and background bars live in
	 * rootLayout.
	 */
	private void clearPanels() {
		if (templateFrameView != null) {
			toolbarLayout.removeView(templateFrameView);
			templateFrameView.release();
			templateFrameView = null;
		}

		if (filterBar != null) {
			toolbarLayout.removeView(filterBar);
			filterBar.releaseResources();
			filterBar = null;
		}

		if (stickerBar != null) {
			rootLayout.removeView(stickerBar);
			stickerBar.dispose();
			stickerBar = null;
		}

		if (selectorGroup != null) {
			this.rootLayout.removeView(selectorGroup);
			selectorGroup.recycleAll();
			selectorGroup = null;
		}

		if (backgroundBar != null) {
			rootLayout.removeView(backgroundBar);
			backgroundBar.dispose();
			backgroundBar = null;
		}

		if (commonBar != null) {
			toolbarLayout.removeView(commonBar);
			commonBar.setBlurImage(null);
			commonBar = null;
		}

		if (seekBar != null) {
			// The seek bar is the only child of its container, so removing all of the container's
			// children removes it.
			this.seekBarContainer.removeAllViews();
			seekBar.destroyDrawingCache();
			seekBar = null;
		}
	}

	/**
	 * Opens the sticker panel as a 200 dp bar pinned to the bottom of rootLayout. It sets state 2
	 * itself rather than through showToolbar, so the toolbar area keeps its current visibility.
	 */
	private void showStickerPanel() {
		clearPanels();
		onToolModeEntered();

		// 初始化StickerBar，并添加到rootLayout中(View)
		stickerBar = new com.miribex.stylesquaremirror.widget.sticker.ViewStickerBar(SquareActivity.this, null);
		RelativeLayout.LayoutParams params = (android.widget.RelativeLayout.LayoutParams) stickerBar
				.getLayoutParams();
		int barSize = org.aurona.lib.screen.ScreenInfoUtil.dip2px(SquareActivity.this, 200);
		if (params == null) {
			params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, barSize);
		}
		params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		stickerBar.setLayoutParams(params);
		rootLayout.addView(stickerBar);

		// 设置listener
		stickerBar
				.setStickerOnClickListener(new com.miribex.stylesquaremirror.widget.sticker.ViewStickerBar.StickerBarListener() {

					@Override
					public void onClose() {
						showMainMenu();
						if (bottomBar != null) {
							bottomBar.resetItems();
						}
						onMainModeEntered();
					}

					// A chosen sticker is loaded asynchronously and added to the text view's
					// sticker layer, unless that layer already holds MAX_STICKER_COUNT stickers.
					@Override
					public void onStickerSelected(org.aurona.lib.resource.WBRes mFeatureStickerItem, String name) {
						((org.aurona.lib.resource.WBImageRes) mFeatureStickerItem)
								.getAsyncImageBitmap(SquareActivity.this,
										new org.aurona.lib.resource.WBImageRes.OnResImageLoadListener() {

											@Override
											public void onImageLoadFail() {
												Toast.makeText(
														SquareActivity.this,
														"Resource Load faile !",
														Toast.LENGTH_LONG)
														.show();
											}

											@Override
											public void onImageLoadFinish(
													Bitmap mbitmap) {
												if (instaTextView != null) {
													ISShowTextStickerView text = (ISShowTextStickerView) instaTextView
															.getShowTextView();
													if (text != null) {
														// With a limit of 8, the ninth sticker is refused
														// with a toast.
														if (text.getStickerCount() >= MAX_STICKER_COUNT) {
															String toastString = SquareActivity.this
																	.getResources().getString(
																			R.string.max_sticker_toast);
															Toast.makeText(SquareActivity.this,
																	toastString,
																	Toast.LENGTH_LONG)
																	.show();
															
														} else {
															text.addBitmapSticker(mbitmap);
														}
														
													}
												}
											}
										});
					}

					// Closes the panel and remembers to reopen it; onResume shows the sticker
					// panel again when the store returns. The store is started with request code
					// 256.
					@Override
					public void onStickerStoreClick() {
						showMainMenu();
						clearPanels();
						pendingSticker = true;
						Intent intent = new Intent(SquareActivity.this,
								OnlineStickerStoreActivity.class);
						intent.putExtra("appName", "photomirror");
						intent.putExtra("functionName", "sticker");
						SquareActivity.this.startActivityForResult(intent, 256);
					}
				});

		// The bar starts barSize pixels lower, its own height, so it appears to rise from the
		// bottom edge.
		slideIn(stickerBar, barSize);

		titleText.setText(SquareActivity.this.getString(R.string.title_sticker));
		panelState = 2;
		titleText.setVisibility(android.view.View.VISIBLE);
	}

	/**
	 * Starts adding a text label. showMainMenu resets textMode, so textMode is set afterwards.
	 * showToolbar sets state 2 so back cancels the edit, and the toolbar is then hidden again,
	 * leaving only the title visible.
	 */
	private void showLabelPanel() {
		clearPanels();
		showMainMenu();
		onToolModeEntered();

		this.textMode = true;
		if (instaTextView != null) {
			instaTextView.addText();
		}
		showToolbar();

		toolbarLayout.setVisibility(android.view.View.INVISIBLE);

		titleText.setText(SquareActivity.this.getString(R.string.title_text));
	}

	/**
	 * Opens the frame picker in the toolbar area. showMainMenu runs before the view is added
	 * because it clears panels; clearPanels also nulls templateFrameView, so a new picker is built
	 * here on every call.
	 */
	private void showFramePanel() {
		clearPanels();

		showMainMenu();

		if (templateFrameView == null) {
			templateFrameView = new com.miribex.stylesquaremirror.widget.ViewTemplateFrame(
					SquareActivity.this, null);
			templateFrameView
					.setOnTemplateFrameSeletorListener(new com.miribex.stylesquaremirror.widget.ViewTemplateFrame.OnTemplateSelectedListener() {
						@Override
						public void onFrameSelected(
								final WBRes mBaseEntity) {
							// The selected resource is cast to TBorderRes. Its name is kept in
							// frameTag as "Frame_" + name, and it is remembered in borderRes as
							// well as applied to the canvas.
							TBorderRes borderRes = (TBorderRes)mBaseEntity;
							SquareActivity.this.frameTag = "Frame_"
									+ borderRes.getName();
							squareView.setBorder(borderRes,null);
							SquareActivity.this.borderRes = borderRes;
						}
					});
		}
		android.widget.FrameLayout.LayoutParams params = (android.widget.FrameLayout.LayoutParams) templateFrameView
				.getLayoutParams();
		if (params == null) {
			params = new android.widget.FrameLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					(int) getResources().getDimension(R.dimen.mirror_bottom_tool_fl_h));
		}
		params.width = ViewGroup.LayoutParams.MATCH_PARENT;
		// The picker is 1 px taller than the toolbar dimension resource and anchored to the
		// bottom.
		params.height = (int) getResources().getDimension(R.dimen.mirror_bottom_tool_fl_h) + 1;
		params.gravity = Gravity.BOTTOM;
		toolbarLayout.addView(templateFrameView, params);

		titleText.setText(SquareActivity.this.getString(R.string.title_frame));

		slideIn(templateFrameView, templateFrameView.getLayoutParams().height);
		showToolbar();
	}

	/**
	 * Opens the common bar, 70 dp tall, in the toolbar area. It also runs automatically after the
	 * first picture load.
	 */
	private void showCommonPanel() {
		clearPanels();

		if (commonBar == null) {
			commonBar = new com.miribex.stylesquaremirror.view.square.SquareCommonBar(SquareActivity.this);
			commonBar.setOnCommonClickedListener(this);
		}

		android.widget.FrameLayout.LayoutParams params = (android.widget.FrameLayout.LayoutParams) commonBar
				.getLayoutParams();
		if (params == null) {
			int barHeight = org.aurona.lib.screen.ScreenInfoUtil.dip2px(this, 70);
			params = new android.widget.FrameLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, barHeight);
		} else {
			params.height = org.aurona.lib.screen.ScreenInfoUtil.dip2px(this, 70);
		}
		commonBar.setLayoutParams(params);

		toolbarLayout.addView(commonBar);

		// A missing or recycled blur source is replaced with the original picture, so the bar
		// always gets a live bitmap or null.
		if (blurSourceBitmap == null || blurSourceBitmap.isRecycled()) {
			blurSourceBitmap = null;
			if (originalBitmap != null) {
				blurSourceBitmap = originalBitmap;
			}
		}

		commonBar.setBlurImage(blurSourceBitmap);
		// The image-add control is hidden here because clearPanels has just removed the seek bar;
		// showSeekBar shows it again.
		commonBar.setImgAddVisible(false);

		titleText.setText(SquareActivity.this.getString(R.string.title_common));
		slideIn(commonBar, commonBar.getLayoutParams().height);

		showToolbar();
	}

	/**
	 * Option 0 of the common bar: white background, shadow off and zoom reset. backgroundColor is
	 * kept in step with the drawable.
	 */
	private void resetBackground() {
		squareView.setShadow(0);
		this.shadowOn = false;
		android.graphics.drawable.Drawable bd = new android.graphics.drawable.ColorDrawable(
				Color.WHITE);
		squareView.backgroundColor = Color.WHITE;
		squareView.setSquareBackground(bd);
		squareView.resetZoom();
	}

	/**
	 * Shows the blur slider, which runs from 0 to 100 and starts at blurProgress, and immediately
	 * applies that level. The slider survives only until the next clearPanels, so blurProgress
	 * carries the level over to the next slider.
	 */
	private void showSeekBar() {
		if (blurSourceBitmap != null && commonBar != null) {
			commonBar.setBlurImage(blurSourceBitmap);
		}

		if (seekBar == null) {
			seekBar = new SeekBar(SquareActivity.this);

			seekBar.setMax(100);
			seekBar.setProgress(blurProgress);
			seekBar.setThumb(getResources().getDrawable(R.drawable.xml_seekthumb));
			seekBar.setProgressDrawable(getResources().getDrawable(R.drawable.xml_seekbar));
			seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

				@Override
				public void onStopTrackingTouch(SeekBar arg0) {

					// Full blurs run only when the finger lifts, which keeps dragging responsive.
					blurProgress = seekBar.getProgress();
					float rad = seekBar.getProgress() / 100.0f;
					applyBlur(rad);

				}

				@Override
				public void onStartTrackingTouch(SeekBar arg0) {
				}

				@Override
				public void onProgressChanged(SeekBar arg0, int arg1,
						boolean arg2) {
					float rad = seekBar.getProgress() / 100.0f;
					// While dragging, only reaching 0 is applied at once, so the background
					// returns to the plain image without waiting for release.
					if (rad == 0) {
						applyBlur(rad);
					}

				}
			});

		}

		ViewGroup.LayoutParams params = seekBar.getLayoutParams();
		if (params == null) {
			params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
		}

		// The slider is added only when it is not already in the container, which keeps repeated
		// calls from adding it twice.
		if (seekBarContainer.indexOfChild(seekBar) < 0) {
			seekBarContainer.addView(seekBar, params);
			if (commonBar != null) {
				commonBar.setImgAddVisible(true);
			}
		}

		// Default progress 20 applies a blur of 0.2, which is radius 11.
		applyBlur(blurProgress / 100.0f);
	}

	/** 初始化背景面板 */
	private void showBackgroundPanel() {
		// Opens the background bar, a 200 dp bar pinned to the bottom of rootLayout. The toolbar
		// area is hidden first so it does not overlap the bar.
		clearPanels();
		toolbarLayout.setVisibility(android.view.View.INVISIBLE);
		onToolModeEntered();
		backgroundBar = new com.miribex.stylesquaremirror.widget.bg.ViewbgBar(SquareActivity.this, null);
		android.widget.RelativeLayout.LayoutParams params = (android.widget.RelativeLayout.LayoutParams) backgroundBar
				.getLayoutParams();
		int barSize = org.aurona.lib.screen.ScreenInfoUtil.dip2px(SquareActivity.this, 200);
		if (params == null) {
			params = new RelativeLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, barSize);
		}
		params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		backgroundBar.setLayoutParams(params);
		rootLayout.addView(backgroundBar);

		backgroundBar
				.setBgOnClickListener(new com.miribex.stylesquaremirror.widget.bg.ViewbgBar.BgBarListener() {

					// Turns the chosen resource into the square background. Colors become a
					// ColorDrawable and also set backgroundColor. Gradients are applied directly
					// and return early, leaving backgroundColor unchanged. Images are copied into
					// a new BgImageRes and then either tiled or scaled. Any other type or fit type
					// leaves the background as it was.
					@Override
					public void onBgSelected(WBRes mBaseEntity, String name) {
						android.graphics.drawable.Drawable backgroundDrawable = null;
						if (mBaseEntity instanceof WBColorRes) {
							WBColorRes colorItem = (WBColorRes) mBaseEntity;

							// 设置颜色背景
							backgroundDrawable = new ColorDrawable(colorItem.getColorValue());
							squareView.backgroundColor = colorItem.getColorValue();
						} else if (mBaseEntity instanceof BgGradientRes) {
							BgGradientRes gradiItem = (BgGradientRes) mBaseEntity;
							backgroundDrawable = gradiItem.getGradientDrawable();
							// 设置渐变背景
							squareView.setSquareBackground(backgroundDrawable);
							return;
						} else if (mBaseEntity instanceof BgImageRes) {
							WBImageRes tempItem = (WBImageRes) mBaseEntity;
							WBImageRes featureBgItem = new BgImageRes();
							featureBgItem.setContext(SquareActivity.this);
							featureBgItem.setImageFileName(tempItem.getImageFileName());
							// Only the ASSERT and CACHE location types are copied to the new
							// resource.
							if (tempItem.getImageType() == WBRes.LocationType.ASSERT) {
								featureBgItem.setImageType(WBRes.LocationType.ASSERT);
							} else if (tempItem.getImageType() == WBRes.LocationType.CACHE) {
								featureBgItem.setImageType(WBRes.LocationType.CACHE);
							}

							// A TITLE fit repeats the image in both directions.
							if (tempItem.getFitType() == WBImageRes.FitType.TITLE) {
								featureBgItem.setFitType(WBImageRes.FitType.TITLE);
								android.graphics.Bitmap mBackgroundShader = featureBgItem
										.getImageBitmap();
								android.graphics.drawable.BitmapDrawable bd = new android.graphics.drawable.BitmapDrawable(
										getResources(), mBackgroundShader);
								backgroundDrawable = bd;
								bd.setTileModeXY(android.graphics.Shader.TileMode.REPEAT,
										android.graphics.Shader.TileMode.REPEAT);
								bd.setDither(true);
							} else if (tempItem.getFitType() == WBImageRes.FitType.SCALE) {
								featureBgItem.setFitType(WBImageRes.FitType.SCALE);
								android.graphics.Bitmap mBackgroundShader = featureBgItem
										.getImageBitmap();

								android.graphics.drawable.BitmapDrawable bd = new android.graphics.drawable.BitmapDrawable(
										getResources(), mBackgroundShader);
								backgroundDrawable = bd;
								// A SCALE fit stretches the image to the canvas's current size, so
								// a canvas that has not been laid out yet gives zero bounds.
								bd.setBounds(0, 0, squareView.getWidth(),
										squareView.getHeight());
							} else {
								return;
							}
						} else {
							return;
						}

						squareView.setSquareBackground(backgroundDrawable);
					}

					@Override
					public void onClose() {
						showMainMenu();
						onMainModeEntered();
						bottomBar.resetItems();
					}

					// Returns to the main menu and reopens this panel on resume; the background
					// store is started with request code 257.
					@Override
					public void onOnlineStoreClick() {
						showMainMenu();
						pendingBackground = true;
						Intent intent = new Intent(SquareActivity.this,
								OnlineBgStoreActivity.class);
						SquareActivity.this.startActivityForResult(intent, 257);
					}
				});

		slideIn(backgroundBar, barSize);

		titleText.setText(SquareActivity.this
				.getString(R.string.title_background));
		panelState = 2;
		titleText.setVisibility(android.view.View.VISIBLE);
	}

	/**
	 * Set by initViews to the square's layout size.
	 */
	int canvasWidth = 0;
	int canvasHeight = 0;
	float canvasScale = 1.0f;
	/**
	 * Upper limit on stickers checked when a new sticker is added.
	 */
	final int MAX_STICKER_COUNT = 8;
	String tag = "";
	boolean loadedFlag = false;

	/**
	 * Sends each bottom-bar item to its panel; items not listed here are ignored.
	 */
	@Override
	public void onItemSelected(com.miribex.stylesquaremirror.view.square.SquareBottomBar.SquareBottomItem btnItem) {
		if (btnItem == com.miribex.stylesquaremirror.view.square.SquareBottomBar.SquareBottomItem.Background) {
			showBackgroundPanel();
		} else if (btnItem == com.miribex.stylesquaremirror.view.square.SquareBottomBar.SquareBottomItem.Common) {
			showCommonPanel();
		} else if (btnItem == com.miribex.stylesquaremirror.view.square.SquareBottomBar.SquareBottomItem.Frame) {
			showFramePanel();
		} else if (btnItem == com.miribex.stylesquaremirror.view.square.SquareBottomBar.SquareBottomItem.Sticker) {
			showStickerPanel();
		} else if (btnItem == com.miribex.stylesquaremirror.view.square.SquareBottomBar.SquareBottomItem.Label) {
			showLabelPanel();
		} else if (btnItem == com.miribex.stylesquaremirror.view.square.SquareBottomBar.SquareBottomItem.Filter) {
			showFilterPanel();
		}

	}

	/**
	 * Opens the filter bar at the bottom of the toolbar area. It is 10 dp taller than the toolbar
	 * dimension resource and is built fresh with its change listener.
	 */
	public void showFilterPanel() {
		clearPanels();

		if (filterBar != null) {
			clearPanels();
		} else {
			showMainMenu();

			if (filterBar == null) {
				filterBar = new com.miribex.stylesquaremirror.filter.SizeFilterView(this,
						null);
				filterBar
						.setOnFilterBarViewListener(new com.miribex.stylesquaremirror.filter.SizeFilterView.OnFilterResourceChangedListener() {


							@Override
							public void onResourceChanged(WBRes mResource, String desc, int categoryIndex, int resIndex) {
								// A null resource is ignored; otherwise it is cast to FilterRes
								// and applied to the canvas.
								if (mResource != null) {
									org.aurona.instafilter.res.FilterRes newFilter = (org.aurona.instafilter.res.FilterRes) mResource;
									squareView.setFilterRes(newFilter, null);
								}
								
							}

						});

			}

			android.widget.FrameLayout.LayoutParams params = (android.widget.FrameLayout.LayoutParams) filterBar
					.getLayoutParams();
			if (params == null) {
				params = new android.widget.FrameLayout.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT,
						(int) getResources().getDimension(R.dimen.mirror_bottom_tool_fl_h));
			}
			params.width = ViewGroup.LayoutParams.MATCH_PARENT;
			params.height = (int) getResources().getDimension(R.dimen.mirror_bottom_tool_fl_h) + org.aurona.lib.screen.ScreenInfoUtil.dip2px(this, 10);
			params.gravity = Gravity.BOTTOM;
			toolbarLayout.addView(filterBar, params);

			titleText.setText(SquareActivity.this.getString(R.string.title_filter));

			slideIn(filterBar, filterBar.getLayoutParams().height);
			showToolbar();

		}
	}

	/**
	 * Moves v from offset pixels below its place up to its final position over animDuration
	 * milliseconds.
	 */
	protected void slideIn(View v, int offset) {
		TranslateAnimation anim = new TranslateAnimation(0.0f, 0.0f, offset,
				0.0f);
		anim.setDuration(animDuration);
		v.startAnimation(anim);
	}

	/**
	 * Duration of every panel slide-in, in milliseconds.
	 */
	int animDuration = 300;
	com.miribex.lib.border.TBorderRes borderRes = null;
	/**
	 * Tracks whether the shadow is on; option 4 toggles it and resetBackground turns it off.
	 */
	private boolean shadowOn = false;
	/**
	 * Records whether the seek bar was visible when the latest common-bar tap arrived; option 2
	 * uses it to choose between showing the slider and picking a new blur image.
	 */
	private boolean seekBarWasShown = false;
	private ViewSelectorGroupLayer selectorGroup;
	android.os.Handler handler = new android.os.Handler();


	/**
	 * Writes bitmap as a JPEG through BitmapFileUtil. Callers later rebuild the file as
	 * Pictures/<path>/<fileName>, both for the crop case and for sharing, so they depend on the
	 * file landing there.
	 */
	protected Boolean saveImage(android.graphics.Bitmap bitmap, String path, String fileName) {
		return org.aurona.lib.file.BitmapFileUtil
				.save(SquareActivity.this,
						path, fileName,
						bitmap,
						android.graphics.Bitmap.CompressFormat.JPEG);
	}

	boolean pendingFlag = false;
	/**
	 * Set in onDestroy and cleared again in onResume.
	 */
	boolean destroyed = false;
	/**
	 * True while a text label is being added; the back key cancels the edit only in this mode.
	 */
	boolean textMode = false;
	/**
	 * Guards against a second share starting while a render is still running.
	 */
	boolean sharing = false;
	private boolean unusedFlag = false;

	/**
	 * Last picked background color, used to seed the color picker; it starts at -1.
	 */
	private int currentColor = -1;

	/**
	 * Blur slider position from 0 to 100, kept between slider instances.
	 */
	int blurProgress = 20;
	/**
	 * Shows the two-color gradient picker. OK sets its gradient as the square background. On later
	 * opens the existing view is reset rather than rebuilt.
	 */
	protected void showGradientDialog() {
		if (gradientDialog == null) {
			gradientView = new org.aurona.lib.widget.colorgradient.GradientPickerView(
					SquareActivity.this,
					new int[] {
							getResources().getColor(
									R.color.gradient_start_color),
							getResources().getColor(
									R.color.gradient_end_color) });
			gradientDialog = new android.app.AlertDialog.Builder(
					SquareActivity.this).setTitle(null).setView(gradientView)
					.setPositiveButton(R.string.alert_dialog_ok,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {
									squareView
											.setSquareBackground(gradientView
													.getGradientDrawable());
								}
							})
					.setNegativeButton(R.string.alert_dialog_cancel,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {
								}
							}).create();
		} else {
			gradientView.resetGradient();
		}

		gradientDialog.show();

	}

	private String commonTag = "";
	private String backgroundTag = "";
	private String frameTag="";

	/**
	 * Handles taps on the common bar. The seek bar is removed first, and seekBarWasShown records
	 * whether it had been visible. Index 0 resets the background, 1 opens the color picker, 3 the
	 * gradient picker and 4 toggles the shadow. For index 2, a tap while the slider is hidden
	 * shows it. A tap while it is visible and a blur source exists opens the gallery (request 3)
	 * to pick a new blur image.
	 */
	@Override
	public void onCommonClick(int index) {

		if (seekBar != null) {
			seekBarWasShown = true;
			seekBar.destroyDrawingCache();
			seekBarContainer.removeView(seekBar);

			if (commonBar != null) {
				commonBar.setImgAddVisible(false);
			}
			seekBar = null;
		} else {
			seekBarWasShown = false;
		}

		// This is a separate check from the chain below; index 0 matches none of the later
		// branches.
		if (index == 0) {
			resetBackground();
		}

		if (index == 1) {
			showColorDialog();
		} else if (index == 2) {
			if (blurSourceBitmap == null || !seekBarWasShown) {
				showSeekBar();
			} else {
				Intent intent = new Intent(Intent.ACTION_PICK,
						android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
				intent.setType("image/*");
				SquareActivity.this.startActivityForResult(intent, 3);
			}
		} else if (index == 3) {
			showGradientDialog();
		} else if (index == 4) {
			if (this.shadowOn == false) {
				this.shadowOn = true;
				// A shadow size of 15 turns the shadow on and 0 turns it off.
				squareView.setShadow(15);
			} else {
				this.shadowOn = false;
				squareView.setShadow(0);
			}

		}
	}

	/**
	 * Shows the color picker. Every change is applied to the background at once and stored in
	 * currentColor, so closing with cancel keeps the last color shown. On later opens the picker
	 * is set back to currentColor.
	 */
	protected void showColorDialog() {
		if (colorDialog == null) {
			colorView = new org.aurona.lib.widget.colorpicker.ColorPickerDialogView(this,
					currentColor);
			colorView
					.setOnColorChangedListener(new org.aurona.lib.widget.listener.OnColorChangedListener() {

						@Override
						public void onColorChanged(int color) {
							SquareActivity.this.currentColor = color;
							android.graphics.drawable.Drawable bd = new android.graphics.drawable.ColorDrawable(
									currentColor);
							squareView.backgroundColor = color;
							squareView.setSquareBackground(bd);
						}
					});
			colorView.setAlphaSliderVisible(false);
			colorView.setHexValueEnabled(false);
			colorDialog = new android.app.AlertDialog.Builder(
					SquareActivity.this).setTitle(null).setView(colorView)
					.setPositiveButton(R.string.alert_dialog_ok,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {

									colorView.applyColor();
								}
							})
					.setNegativeButton(R.string.alert_dialog_cancel,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {
								}
							}).create();
		} else {
			colorView.setColor(currentColor);
		}

		colorDialog.show();

	}

	/**
	 * Handles results that come back with RESULT_OK. Request 1 replaces the picture, request 2
	 * takes a cropped bitmap, and request 3 sets a new blur image. Any other request changes
	 * nothing here.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK) {
			Uri curUri = data.getData();
			switch (requestCode) {
			case 1:
				// Some pickers return the image in the extras instead of getData; IntentUriUtil
				// extracts it from there.
				if (curUri == null) {
					if (data.getExtras() != null) {
						curUri = org.aurona.lib.io.IntentUriUtil.getUriFromIntent((Intent) data);
						if (curUri == null) {
							Toast.makeText(SquareActivity.this, "The image does not exist!",
									Toast.LENGTH_LONG).show();
							return;
						}
					}
				}
				imageUri = curUri;
				sourceUri = imageUri;
				if(curUri.toString().startsWith("file://") ){
					imagePath = imageUri.getPath();
		        }
		        else{
		        	imagePath = com.miribex.lib.util.UriPathUtil.getPath(SquareActivity.this,curUri );
		        }
				
				// Makes onResume load the new picture.
				imageLoaded = false;
				break;
			case 2:

				// The cropped bitmap arrives through BitmapIoCache under "SWAP_CROP_FILE". The old
				// original is recycled only when it is a different object, so the new bitmap is
				// never recycled by mistake.
				Bitmap newBitmap = org.aurona.lib.io.BitmapIoCache
						.getBitmap("SWAP_CROP_FILE");
				if (originalBitmap != newBitmap && originalBitmap != null
						&& !originalBitmap.isRecycled()) {
					originalBitmap.recycle();
					originalBitmap = null;
				}
				originalBitmap = newBitmap; 
				// The crop is saved as Pictures/.tmp/oriimgtmp, and imageUri points at that file
				// afterwards.
				this.saveImage(originalBitmap, ".tmp", "oriimgtmp");
				imagePath = android.os.Environment.getExternalStoragePublicDirectory(
						android.os.Environment.DIRECTORY_PICTURES).toString()
						+ "/.tmp/oriimgtmp";
				imageUri = android.net.Uri.fromFile(new File(imagePath));
				break;

			case 3:
				if (curUri == null) {
					if (data.getExtras() != null) {
						curUri = org.aurona.lib.io.IntentUriUtil.getUriFromIntent((Intent) data);
						if (curUri == null) {
							Bundle extras = data.getExtras();

							// blurSourceBitmap may be the same object as originalBitmap. It is
							// recycled only when there is no original or the two differ, so the
							// canvas picture stays valid.
							if (originalBitmap == null
									|| blurSourceBitmap != originalBitmap) {
								if (blurSourceBitmap != null
										&& !blurSourceBitmap.isRecycled()) {
									blurSourceBitmap.recycle();
									blurSourceBitmap = null;
								}

							}
							// When there is no URI, the picker's "data" extra bitmap becomes the
							// blur source.
							blurSourceBitmap = (Bitmap) extras.get("data");

							showSeekBar();
							return;
						}
					}
				}

				if (curUri != null) {
					if (blurSourceBitmap != null
							&& !blurSourceBitmap.isRecycled()
							&& blurSourceBitmap != originalBitmap) {
						blurSourceBitmap.recycle();
						blurSourceBitmap = null;
					}

					// A picked URI is sampled to about 400 px, matching the size applyBlur scales
					// to.
					blurSourceBitmap = org.aurona.lib.bitmap.BitmapUtil
							.sampleBitmapFromUri(SquareActivity.this, curUri, 400);
					showSeekBar();
				} else {
					Toast.makeText(SquareActivity.this, "The image does not exist!",
							Toast.LENGTH_LONG).show();
				}

				break;

			default:
				break;
			}
			if (resultCode == 256) {
				pendingSticker = true;
			}
		}
	}

	/**
	 * Reads the image URI from the intent, builds the views and adjusts the layout. ACTION_SEND
	 * with an image type uses EXTRA_STREAM and finishes with a warning if it is missing. Otherwise
	 * the "PicturePath" Uri extra is used, or else the "uri" string extra.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_square);
		Log.e("activity", "SquareActivity");
        Intent intent = getIntent();
        Uri uri = intent.getParcelableExtra("PicturePath");
		// 从其他应用跳转到单图软件
		String action = intent.getAction();
		String type = intent.getType();

		if (Intent.ACTION_SEND.equals(action) && type != null) {
			if (type.startsWith("image/")) {
				imageUri = intent.getParcelableExtra(Intent.EXTRA_STREAM);

				if (imageUri == null) {
					Toast.makeText(this, R.string.warning_no_image,
							Toast.LENGTH_LONG).show();
					finish();
				}
				sourceUri = intent.getParcelableExtra(Intent.EXTRA_STREAM);

			}
		} else {
			String uriString="";
			
			if(uri!=null){
				imageUri = uri;
				uriString=imageUri.toString();
			}else{
				uriString=intent.getStringExtra("uri");
				imageUri = Uri.parse(uriString);
			}
			
			sourceUri = Uri.parse(uriString);
			
		}
		// initViews must run before setupInstaText, which needs squareView.
		initViews();

		setupInstaText();
		
		// isPayed stays true unless the application is a StyleSquareMirrorApplication whose
		// isInitialized() returns false.
		boolean isPayed=true;
		if (this.getApplication() instanceof StyleSquareMirrorApplication) {
			isPayed   = ((StyleSquareMirrorApplication) this.getApplication()).isInitialized();
		}
		
		// In that case the ad banner is hidden. The image's bottom margin shrinks by 70 dp, and
		// the bottom bar and toolbar lose their bottom margins.
		if (!isPayed) {
			final LinearLayout ad_banner = (LinearLayout) findViewById(R.id.ad_banner);
			ad_banner.setVisibility(View.INVISIBLE);

			final FrameLayout  image = (FrameLayout) findViewById(R.id.image);
			RelativeLayout.LayoutParams firstParamsImage = (RelativeLayout.LayoutParams) image.getLayoutParams();
			int bottom = (int) this.getResources().getDimension(R.dimen.mirror_image_mbottom);
			
			int dp70 = org.aurona.lib.screen.ScreenInfoUtil.dip2px(this, 70);
			
			firstParamsImage.bottomMargin = bottom - dp70;
			
			image.setLayoutParams(firstParamsImage);

			final FrameLayout bottombar = (FrameLayout) findViewById(R.id.bottombar);

			RelativeLayout.LayoutParams firstParamsBottomBar = (RelativeLayout.LayoutParams) bottombar
					.getLayoutParams();

			firstParamsBottomBar.bottomMargin = 0;

			bottombar.setLayoutParams(firstParamsBottomBar);

			
			final FrameLayout toolbar = (FrameLayout) findViewById(R.id.toolbar);
			RelativeLayout.LayoutParams firstParamsToolbar = (RelativeLayout.LayoutParams) toolbar
					.getLayoutParams();
			firstParamsToolbar.bottomMargin = 0;
			toolbar.setLayoutParams(firstParamsToolbar);
		}

	}

	/**
	 * Frees the canvas and every bitmap owned here, detaches the frame and sticker panels, and
	 * calls showMainMenu, which clears the remaining panels through clearPanels.
	 */
	protected void onDestroy() {
		if (squareView != null) {
			squareView.clearAll();
		}

		squareView = null;

		if (originalBitmap != null && !originalBitmap.isRecycled()) {
			originalBitmap.recycle();
			originalBitmap = null;
		}

		if (resultBitmap != null && !resultBitmap.isRecycled()) {
			resultBitmap.recycle();
			resultBitmap = null;
		}

		if (cachedBitmap != null && !cachedBitmap.isRecycled()) {
			cachedBitmap.recycle();
			cachedBitmap = null;
		}

		destroyed = true;

		if (templateFrameView != null) {
			toolbarLayout.removeView(templateFrameView);
			templateFrameView.release();
			templateFrameView = null;
		}

		if (stickerBar != null) {
			rootLayout.removeView(stickerBar);
			stickerBar.dispose();
			stickerBar = null;
		}

		
		this.showMainMenu();

		System.gc();

		super.onDestroy();
	}

	/**
	 * With a panel open, back cancels any text edit, returns to the main menu and resets the
	 * bottom bar; otherwise it finishes the activity. It returns false for every key.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (panelState == 2) {
				if (textMode) {
					instaTextView.cancelEditing();
				}
				showMainMenu();
				clearPanels();
				if (bottomBar != null) {
					bottomBar.resetItems();
				}
			} else {
				finish();
			}
		}
		return false;
	}

	@Override
	protected void onPause() {
		super.onPause();
	}


	/**
	 * Loads the picture when imageLoaded is false, then reopens any panel left pending by a store
	 * activity. The load size is the "high" level size, but at least canvasWidth, so the picture
	 * is never loaded smaller than the square on screen.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		destroyed = false;
		
		if (!imageLoaded) {
			showProcessDialog();
			int runSize = com.miribex.stylesquaremirror.activity.SquareUtils.getMaxSizeByLevel("high");
			if (runSize <= canvasWidth) {
				runSize = canvasWidth;
			}

			try {
				AsyncBitmapLoader.loadBitmap(SquareActivity.this, this.imageUri,
							runSize, new OnBitmapLoadedListener() {
								@Override
								public void onBitmapLoaded(Bitmap bitmap) {
									// The earlier original reference is dropped before the new
									// bitmap takes its place.
									if (originalBitmap != bitmap
											&& originalBitmap != null
											&& !originalBitmap.isRecycled()) {
										originalBitmap = null;
									}
									originalBitmap = bitmap;

									if (squareView == null){
										squareView = (SquareView) SquareActivity.this.findViewById(R.id.square_view);
									}
									squareView.setPictureImageBitmap(originalBitmap);
									
									// Only the very first load opens the common panel; later
									// reloads keep the current panel state.
									if (firstLoad) {
										showCommonPanel();
										firstLoad = false;
									}

									// The flag is set only in the callback, so a load that never
									// reports back is tried again on the next resume.
									imageLoaded = true;
									dismissProcessDialog();
								}
							});
				
			} catch (Exception e) {
				Toast.makeText(SquareActivity.this, "The image does not exist!",
						Toast.LENGTH_LONG).show();
				dismissProcessDialog();
			}
		}

		if (pendingSticker) {
			showStickerPanel();
			pendingSticker = false;
		}

		if (pendingBackground) {
			showBackgroundPanel();
			pendingBackground = false;
		}
	}

	protected void onStop() {
		super.onStop();
	}

	/**
	 * Recycled in onDestroy when it is set and still live.
	 */
	android.graphics.Bitmap cachedBitmap;

	protected class BackClickListener implements View.OnClickListener {
		public void onClick(View v) {
			SquareActivity.this.finish();
		}
	}

	/**
	 * Renders the edited square and hands it to ShareActivity. The panels are closed first, then
	 * the previous render is recycled so two full renders are not held at once. The canvas is
	 * drawn and the text layer is scaled over it. The result is published through the application
	 * and BitmapIoCache, saved to disk, and its file URI is sent on.
	 */
	protected class ShareClickListener implements View.OnClickListener {

		public void onClick(View view) {
			if (sharing) {
				return;
			}

			try {
				if (frameTag != null) {
					String currentTag = frameTag;
				}
				if (commonTag != null) {
					String currentTag = commonTag;
				}
				if (backgroundTag != null) {
					String currentTag = backgroundTag;
				}
			} catch (Exception e) {

			}
			showMainMenu();
			bottomBar.resetItems();
			sharing = true;
			// BitmapRecycler frees the previous render before a new one is made.
			if (resultBitmap != null && !resultBitmap.isRecycled()) {
				org.aurona.lib.bitmap.BitmapRecycler.recycle(resultBitmap, true);
			}
			resultBitmap = null;

			int runSize = com.miribex.stylesquaremirror.activity.SquareUtils.getMaxSizeByLevel("high");

			// On out-of-memory, retry rendering at a smaller size each time.
			try {
				// The text bitmap is stretched over the whole render, then recycled because it is
				// drawn only once.
				resultBitmap = squareView.renderBitmap(runSize);

				Canvas canvas = new Canvas(resultBitmap);
				canvas.setDrawFilter(new PaintFlagsDrawFilter(0,
						Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
				Bitmap textBitmap = instaTextView.getResultBitmap();

				if (textBitmap != null) {
					canvas.drawBitmap(textBitmap, new Rect(0, 0,
							textBitmap.getWidth(), textBitmap.getHeight()),
							new RectF(0, 0, resultBitmap.getWidth(),
									resultBitmap.getHeight()), null);

					if (!textBitmap.isRecycled()) {
						textBitmap.recycle();
						textBitmap = null;
					}
				}
				
			} catch (OutOfMemoryError er) {
				System.gc();
				// The fallback sizes are 90, 80, 70 and 60 percent of the "high" size, using
				// integer math; for 1600 they are 1440, 1280, 1120 and 960.
				int dropRunSize = com.miribex.stylesquaremirror.activity.SquareUtils.getMaxSizeByLevel("high")*9/10;
				try {
					resultBitmap = squareView.renderBitmap(dropRunSize);

					Canvas canvas = new Canvas(resultBitmap);
					canvas.setDrawFilter(new PaintFlagsDrawFilter(0,
							Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
					Bitmap textBitmap = instaTextView.getResultBitmap();

					if (textBitmap != null) {
						canvas.drawBitmap(textBitmap, new Rect(0, 0,
								textBitmap.getWidth(), textBitmap.getHeight()),
								new RectF(0, 0, resultBitmap.getWidth(),
										resultBitmap.getHeight()), null);

						if (!textBitmap.isRecycled()) {
							textBitmap.recycle();
							textBitmap = null;
						}
					}
				
					
				} catch (OutOfMemoryError erStepMiddle1) {
					System.gc();
					int dropRunSizeMiddle1 = com.miribex.stylesquaremirror.activity.SquareUtils.getMaxSizeByLevel("high")*8/10;
					try {
						resultBitmap = squareView.renderBitmap(dropRunSizeMiddle1);

						Canvas canvas = new Canvas(resultBitmap);
						canvas.setDrawFilter(new PaintFlagsDrawFilter(0,
								Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
						Bitmap textBitmap = instaTextView.getResultBitmap();

						if (textBitmap != null) {
							canvas.drawBitmap(textBitmap, new Rect(0, 0,
									textBitmap.getWidth(), textBitmap.getHeight()),
									new RectF(0, 0, resultBitmap.getWidth(),
											resultBitmap.getHeight()), null);

							if (!textBitmap.isRecycled()) {
								textBitmap.recycle();
								textBitmap = null;
							}
						}
						
					} catch (OutOfMemoryError erStepMiddle2) {
						System.gc();
						int dropRunSizeMiddle2 = com.miribex.stylesquaremirror.activity.SquareUtils.getMaxSizeByLevel("high")*7/10;
						try {
							resultBitmap = squareView.renderBitmap(dropRunSizeMiddle2);

							Canvas canvas = new Canvas(resultBitmap);
							canvas.setDrawFilter(new PaintFlagsDrawFilter(0,
									Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
							Bitmap textBitmap = instaTextView.getResultBitmap();

							if (textBitmap != null) {
								canvas.drawBitmap(textBitmap, new Rect(0, 0,
										textBitmap.getWidth(), textBitmap.getHeight()),
										new RectF(0, 0, resultBitmap.getWidth(),
												resultBitmap.getHeight()), null);

								if (!textBitmap.isRecycled()) {
									textBitmap.recycle();
									textBitmap = null;
								}
							}
							
						} catch (OutOfMemoryError erStepMiddle3) {
							System.gc();
							int dropRunSizeMiddle3 = com.miribex.stylesquaremirror.activity.SquareUtils.getMaxSizeByLevel("high")*6/10;
							try {
								resultBitmap = squareView.renderBitmap(dropRunSizeMiddle3);

								Canvas canvas = new Canvas(resultBitmap);
								canvas.setDrawFilter(new PaintFlagsDrawFilter(0,
										Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
								Bitmap textBitmap = instaTextView.getResultBitmap();

								if (textBitmap != null) {
									canvas.drawBitmap(textBitmap, new Rect(0, 0,
											textBitmap.getWidth(), textBitmap.getHeight()),
											new RectF(0, 0, resultBitmap.getWidth(),
													resultBitmap.getHeight()), null);

									if (!textBitmap.isRecycled()) {
										textBitmap.recycle();
										textBitmap = null;
									}
								}
							} catch (OutOfMemoryError erStepMiddleLower) {
									// After every size has failed, resultBitmap is still null, so
									// the checks below stop before anything is saved.
									dismissProcessDialog();
							}
						}
					}
				}
					
			}

			// The application cache is set to null first, then to the new render; the same bitmap
			// is also stored in BitmapIoCache under "photomirror_share_img".
			StyleSquareMirrorApplication application = (StyleSquareMirrorApplication) getApplication();
			application.setCachedBitmap((android.graphics.Bitmap) null);
			application.setCachedBitmap(resultBitmap);
			org.aurona.lib.io.BitmapIoCache.putBitmap("photomirror_share_img", resultBitmap);

			// Cleared before the save checks, so a failed save does not block the next share.
			sharing = false;

			// The share screen opens the picture file named by "uri": the render is saved first,
			// as Pictures/StyleSquareMirror/SquarePic<time>.jpg. Without a render nothing opens.
			if (resultBitmap == null) {
				return;
			}
			String shareName = "SquarePic" + System.currentTimeMillis() + ".jpg";
			// The current time in the file name gives each share its own file.
			if (!saveImage(resultBitmap, "StyleSquareMirror", shareName)) {
				Toast.makeText(SquareActivity.this, R.string.share_save_failed, Toast.LENGTH_LONG).show();
				return;
			}
			File shareFile = new File(android.os.Environment.getExternalStoragePublicDirectory(
					android.os.Environment.DIRECTORY_PICTURES), "StyleSquareMirror/" + shareName);
			Intent intent = new Intent(SquareActivity.this, ShareActivity.class); 
			intent.putExtra("uri", Uri.fromFile(shareFile).toString());
			startActivity(intent);

		}
	}

}
