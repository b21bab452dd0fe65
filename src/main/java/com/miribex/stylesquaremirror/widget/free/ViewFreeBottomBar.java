/*
 * Builds a bottom toolbar of six buttons, each pairing a clickable container with an icon, and
 * reports taps to one listener as FreeCollageBottomItem values. When a listener is set, a tap
 * first returns every container and icon to its normal look through resetButtons. The tapped
 * container then gets the selected color, its pressed icon is swapped in, and the listener is
 * notified. Both colors come from color resources during inflation. The button and icon fields are
 * filled in initViews and read later by the click handlers and by resetButtons.
 */
package com.miribex.stylesquaremirror.widget.free;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.miribex.stylesquaremirror.R;

public class ViewFreeBottomBar extends LinearLayout {

	public ViewFreeBottomBar(Context context) {
		super(context);
		initViews(context);
	}

	public ViewFreeBottomBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}

	/**
	 * These are fallback values. Field initializers run before the constructor calls initViews,
	 * which then overwrites both fields with the resource colors.
	 */
	int selectedColor = Color.rgb(32, 32, 32);
	int normalColor = Color.rgb(70, 70, 70);

	private void initViews(Context context) {
		LayoutInflater inflater = (LayoutInflater) getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.view_freebottom_bar, this, true);

		selectedColor = context.getResources().getColor(R.color.bottom_bg_select_color);
		normalColor = context.getResources().getColor(R.color.bottom_bg_color);

		scaleButton = findViewById(R.id.bottom_scale);
		scaleButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (itemClickListener != null) {
					resetButtons();
				}
				// v is the tapped container itself, so only that container receives the selected
				// color.
				v.setBackgroundColor(selectedColor);
				scaleImage
						.setImageResource(R.drawable.img_bottom_scale_press);
				if (itemClickListener != null) {
					itemClickListener
							.onItemClick(FreeCollageBottomItem.Scale);
				}
			}
		});

		bgButton = findViewById(R.id.bottom_bg);
		bgButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (itemClickListener != null) {
					resetButtons();
				}
				v.setBackgroundColor(selectedColor);
				bgImage.setImageResource(R.drawable.img_bottom_bg_press);
				if (itemClickListener != null) {
					itemClickListener
							.onItemClick(FreeCollageBottomItem.Background);
				}
			}
		});

		commonButton = findViewById(R.id.bottom_common);
		commonButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (itemClickListener != null) {
					resetButtons();
				}
				v.setBackgroundColor(selectedColor);
				commonImage.setImageResource(R.drawable.img_bottom_common_press);
				if (itemClickListener != null) {
					itemClickListener.onItemClick(FreeCollageBottomItem.Common);
				}
			}
		});

		frameButton = findViewById(R.id.bottom_frame);
		frameButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (itemClickListener != null) {
					resetButtons();
				}
				v.setBackgroundColor(selectedColor);
				if (itemClickListener != null) {
					itemClickListener
							.onItemClick(FreeCollageBottomItem.Frame);
				}
			}
		});

		stickerButton = findViewById(R.id.bottom_sticker);
		stickerButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (itemClickListener != null) {
					resetButtons();
				}
				v.setBackgroundColor(selectedColor);
				stickerImage
						.setImageResource(R.drawable.img_bottom_sticker_press);
				if (itemClickListener != null) {
					itemClickListener
							.onItemClick(FreeCollageBottomItem.Sticker);
				}
			}
		});

		labelButton = findViewById(R.id.bottom_label);
		labelButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (itemClickListener != null) {
					resetButtons();
				}
				v.setBackgroundColor(selectedColor);
				labelImage.setImageResource(R.drawable.img_bottom_label_press);
				if (itemClickListener != null) {
					itemClickListener
							.onItemClick(FreeCollageBottomItem.Label);
				}
			}
		});

		// The icons are looked up after the listeners are attached. That order works because the
		// handlers read these fields only on a click, which comes after initViews has returned.
		scaleImage = (ImageView) findViewById(R.id.im_scale);
		frameImage = (ImageView) findViewById(R.id.im_frame);
		stickerImage = (ImageView) findViewById(R.id.im_sticker);
		labelImage = (ImageView) findViewById(R.id.im_label);
		bgImage = (ImageView) findViewById(R.id.im_bg);
		commonImage = (ImageView) findViewById(R.id.im_common);
	}

	private ImageView scaleImage;
	private ImageView frameImage;
	private ImageView stickerImage;
	private ImageView labelImage;
	private ImageView bgImage;
	private ImageView commonImage;

	private View bgButton;
	private View commonButton;
	private View scaleButton;
	private View frameButton;
	private View stickerButton;
	private View labelButton;

	/**
	 * Sets all six containers to normalColor and all six icons to their unpressed drawables. Both
	 * constructors run initViews first, so every field is assigned by the time a caller can reach
	 * this method.
	 */
	public void resetButtons() {
		bgButton.setBackgroundColor(normalColor);
		commonButton.setBackgroundColor(normalColor);
		scaleButton.setBackgroundColor(normalColor);
		frameButton.setBackgroundColor(normalColor);
		stickerButton.setBackgroundColor(normalColor);
		labelButton.setBackgroundColor(normalColor);
		
		scaleImage.setImageResource(R.drawable.img_bottom_scale);
		frameImage.setImageResource(R.drawable.img_bottom_frame);
		stickerImage.setImageResource(R.drawable.img_bottom_sticker);
		labelImage.setImageResource(R.drawable.img_bottom_label);
		bgImage.setImageResource(R.drawable.img_bottom_bg);
		commonImage.setImageResource(R.drawable.img_bottom_common);
	}

	/**
	 * This bar only sends Frame, Sticker, Label, Background, Common and Scale. Edit, Template and
	 * None are never passed to onItemClick here.
	 */
	public enum FreeCollageBottomItem {
		Edit,
		Template,
		Frame,
		None,
		Sticker,
		Label,
		Background,
		Common,
		Scale
	}


	private BottomBarItemClickListener itemClickListener;

	/**
	 * Replaces any earlier listener; only one listener is kept.
	 */
	public void setBottomBarItemClickListener(
			BottomBarItemClickListener listener) {
		itemClickListener = listener;
	}

	public interface BottomBarItemClickListener {
		void onItemClick(FreeCollageBottomItem item);
	}
}
