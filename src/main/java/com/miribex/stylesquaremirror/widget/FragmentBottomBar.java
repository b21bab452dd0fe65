/*
 * Shows six tool tabs at the bottom of the screen, highlights the one tapped and reports which
 * tool was picked. Each tab's click handler calls resetSelection to return all tabs to normalColor
 * and their plain icons. It then gives the tapped tab selectedColor and its pressed icon, and last
 * passes the matching FragmentBottomItem to the listener set with setBottomBarItemClickListener.
 * The click handlers read the icon fields only when a tap arrives, by which time initView has
 * finished looking them up.
 */
package com.miribex.stylesquaremirror.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.miribex.stylesquaremirror.R;

public class FragmentBottomBar extends LinearLayout {

	/**
	 * Starting values only; initView replaces both with colour resources. In these defaults the
	 * selected shade is the darker one, 32 per channel against 70.
	 */
	int selectedColor = Color.rgb(32, 32, 32);
	int normalColor = Color.rgb(70, 70, 70);
	
	private View templateButton;
	private View editButton;
	private View frameButton;
	private View filterButton;
	private View stickerButton;
	private View labelButton;
	/**
	 * Receiver of tab picks. It stays null until setBottomBarItemClickListener is called, and
	 * every click handler checks it before use.
	 */
	private MyOnClickListener MyOnclickListener;

	public FragmentBottomBar(Context context) {
		super(context);
		initView(context);
	}

	public FragmentBottomBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	private void initView(Context context) {
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// With attachToRoot set to true, the layout's views become children of this bar, so the
		// findViewById calls below search them directly.
		inflater.inflate(R.layout.view_fragment_bottom_bar, this, true);
		
		// These resource colours override the field defaults, so changing the look means editing
		// the colour resources rather than the initialisers.
		selectedColor = context.getResources().getColor(R.color.bottom_bg_select_color);
		normalColor = context.getResources().getColor(R.color.bottom_bg_color);
		
		templateButton = findViewById(R.id.bottom_template);
		templateButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (MyOnclickListener != null)
				{
					resetSelection();
					
				}
				// Here v is the tapped view, templateButton itself, since this listener is set
				// only on it; the edit and filter handlers name their field instead, which is the
				// same view.
				v.setBackgroundColor(selectedColor);
				templateIcon.setImageResource(R.drawable.img_bottom_fragment_press);
				if (MyOnclickListener != null) {
					MyOnclickListener.onClick(FragmentBottomItem.Template);
				}
			}
		});
		
		editButton = findViewById(R.id.bottom_edit);
		editButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (MyOnclickListener != null)
				{
					resetSelection();
				}
				editButton.setBackgroundColor(selectedColor);
				editIcon.setImageResource(R.drawable.img_bottom_edit_press);
				if (MyOnclickListener != null) {
					MyOnclickListener.onClick(FragmentBottomItem.Edit);
				}
			}
		});
		filterButton = findViewById(R.id.bottom_filter);
		filterButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (MyOnclickListener != null)
				{
					resetSelection();
				}
				filterButton.setBackgroundColor(selectedColor);
				filterIcon.setImageResource(R.drawable.img_bottom_filter_press);
				if (MyOnclickListener != null) {
					MyOnclickListener.onClick(FragmentBottomItem.Filter);
				}
			}
		});
		frameButton = findViewById(R.id.bottom_frame);
		frameButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (MyOnclickListener != null) 
				{
					resetSelection();
				}
				
				v.setBackgroundColor(selectedColor);
				frameIcon.setImageResource(R.drawable.img_bottom_frame_press);
				if (MyOnclickListener != null) {
					MyOnclickListener.onClick(FragmentBottomItem.Frame);
				}
			}
		});
		stickerButton = findViewById(R.id.bottom_sticker);
		stickerButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (MyOnclickListener != null)
				{
					resetSelection();
				}
				v.setBackgroundColor(selectedColor);
				stickerIcon.setImageResource(R.drawable.img_bottom_sticker_press);
				if (MyOnclickListener != null) {
					MyOnclickListener.onClick(FragmentBottomItem.Sticker);
				}
			}
		});
		labelButton = findViewById(R.id.bottom_label);
		labelButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (MyOnclickListener != null)
				{
					resetSelection();
				}
				v.setBackgroundColor(selectedColor);
				labelIcon.setImageResource(R.drawable.img_bottom_label_press);
				if (MyOnclickListener != null) {
					MyOnclickListener.onClick(FragmentBottomItem.Label);
				}
			}
		});
		// The icon lookups come after the click handlers are attached; that works because a
		// handler reads these fields only when a tap arrives, after this method has returned.
		templateIcon = (ImageView)findViewById(R.id.im_template);
		editIcon = (ImageView)findViewById(R.id.im_edit);
		filterIcon = (ImageView)findViewById(R.id.im_filter);
		frameIcon = (ImageView)findViewById(R.id.im_frame);
		stickerIcon = (ImageView)findViewById(R.id.im_sticker);
		labelIcon = (ImageView)findViewById(R.id.im_label);
		
	}
	/**
	 * One icon per tab, swapped between the normal and pressed drawables by the click handlers and
	 * resetSelection.
	 */
	private ImageView templateIcon;
	private ImageView editIcon;
	private ImageView filterIcon;
	private ImageView frameIcon;
	private ImageView stickerIcon;
	private ImageView labelIcon;
	/**
	 * Puts every tab back to the unselected look: normalColor background and the plain drawable.
	 * It is public, so a caller can clear all highlighting without a tap.
	 */
	public void resetSelection()
	{
		templateButton.setBackgroundColor(normalColor);
		editButton.setBackgroundColor(normalColor);
		frameButton.setBackgroundColor(normalColor);
		stickerButton.setBackgroundColor(normalColor);
		labelButton.setBackgroundColor(normalColor);
		filterButton.setBackgroundColor(normalColor);
		filterIcon.setImageResource(R.drawable.img_bottom_filter);
		frameIcon.setImageResource(R.drawable.img_bottom_frame);
		stickerIcon.setImageResource(R.drawable.img_bottom_sticker);
		labelIcon.setImageResource(R.drawable.img_bottom_label);
		editIcon.setImageResource(R.drawable.img_bottom_edit);
		templateIcon.setImageResource(R.drawable.img_bottom_fragment);
	}

	
	/**
	 * Replaces any earlier listener. Passing null stops the callbacks, and the tab handlers also
	 * skip their reset step while it is null.
	 */
	public void setBottomBarItemClickListener(MyOnClickListener l) {
		MyOnclickListener = l;
	}

	/**
	 * Called once per tap, after the bar has already updated its own highlight, with the tool of
	 * the tapped tab.
	 */
	public interface MyOnClickListener {
		public void onClick(FragmentBottomItem item);
	}
	
	/**
	 * Seven values for six tabs: no handler in this bar passes None.
	 */
	public enum FragmentBottomItem {
        Template, //模板
        Edit, //编辑
        Filter, //滤镜
        Frame, //边框
        None, //无
        Sticker, //贴图
        Label //文字
    }
	
}
