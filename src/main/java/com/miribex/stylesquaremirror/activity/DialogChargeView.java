/*
 * A frame layout that inflates a charge dialog. It shows an asset image, two check buttons that
 * can each be toggled, and delete and confirm buttons, and it reports the user's choice to a
 * ChargeItemClickListener. Both checks start selected, and each tap flips its flag and the
 * matching button's selected state. Delete and confirm both clear and recycle the shown image
 * first. Delete then calls onDelete, and confirm calls onConfirm with the first flag as discount
 * and the second as trial. The listener is optional; with none set, the buttons only clear the
 * image.
 */
package com.miribex.stylesquaremirror.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.miribex.stylesquaremirror.R;

import org.aurona.lib.bitmap.BitmapUtil;
import org.aurona.lib.screen.ScreenInfoUtil;

public class DialogChargeView extends FrameLayout {

    private Context context;
    private Bitmap bitmap;
    ImageView mainImage;
    private ChargeItemClickListener listener;

    public interface ChargeItemClickListener {
        void onDelete();

        void onConfirm(boolean discount, boolean trial);
    }

    /**
     * Both flags start true, so the dialog opens with both options checked; each flag is flipped
     * by its own check button and read only when confirm is pressed.
     */
    private boolean checkedFirst = true;
    private boolean checkedSecond = true;

    public DialogChargeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public DialogChargeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    /**
     * The ImageView is unset before the bitmap is recycled so it never draws a recycled bitmap;
     * nothing reloads the image afterwards.
     */
    private void clearImage() {
        mainImage.setImageBitmap(null);
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }

    private void initView(Context context) {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.view_dialog_charge, this, true);

        this.context = context;

        mainImage = (ImageView) this.findViewById(R.id.dialog_img_main);
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
        bitmap = BitmapUtil.getImageFromAssets(this.context.getResources(), "swipe_content_show.webp");
        mainImage.setImageBitmap(bitmap);

        // The cast requires the image's parent in view_dialog_charge to be a LinearLayout; any
        // other parent would throw ClassCastException here.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mainImage.getLayoutParams();
        // The image height follows the screen width less 20dp. For example, on a 1080px-wide
        // screen where 20dp is 60px, (1080 - 60) * 0.47058824 = 480px.
        params.height = (int) (0.47058824f * (ScreenInfoUtil.screenWidth(this.context) - ScreenInfoUtil.dip2px(this.context, 20)));

        findViewById(R.id.btn_delete).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                clearImage();
                if (listener != null) {
                    listener.onDelete();
                }
            }
        });
        // The current state of both checks is passed at the moment of the tap, so toggles made
        // before confirm are included.
        findViewById(R.id.btn_main).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                clearImage();
                if (listener != null) {
                    listener.onConfirm(checkedFirst, checkedSecond);
                }
            }
        });

        final ImageView f_price = (ImageView) findViewById(R.id.checkbtn_1);
        f_price.setSelected(checkedFirst);
        f_price.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                checkedFirst = !checkedFirst;
                f_price.setSelected(checkedFirst);
            }
        });
        final ImageView s_price = (ImageView) findViewById(R.id.checkbtn_2);
        s_price.setSelected(checkedSecond);
        s_price.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                checkedSecond = !checkedSecond;
                s_price.setSelected(checkedSecond);
            }
        });
    }

    public void setOnDialogChargeViewItemClickListener(ChargeItemClickListener listener) {
        this.listener = listener;
    }

}
