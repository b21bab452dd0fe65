/*
 * Fills optional title, icon and action views with the next rotated ad when an ad event arrives.
 * Views are supplied through the setters before onAdEvent runs, and any left unset is skipped.
 */
package com.miribex.stylesquaremirror.ad.loader;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.norratec.recommend.libpicsjoinad.AdClickHandler;
import com.norratec.recommend.libpicsjoinad.bean.NorratecAd;

/**
 * 类 名: RecommendAdLoader
 */
public class RecommendAdLoader extends BaseAdLoader{

    private ImageView iconView;
    private TextView titleView;
    private View actionView;
    public RecommendAdLoader(Context context) {
        super(context);
    }

    public void setActionView(View actionView) {
        this.actionView = actionView;
    }

    public void setIconView(ImageView iconView) {
        this.iconView = iconView;
    }

    public void setTitleView(TextView titleView) {
        this.titleView = titleView;
    }

    @Override
    public void onAdEvent(String adUnit, String eventCode) {

        // With no ad available, every view is left exactly as it was, including the action view's
        // visibility.
        final NorratecAd ad = loadAd(adUnit);
        if (ad == null) {
            return;
        }

        if(getTitleView() != null){
            getTitleView().setText(ad.getAdTitle());
        }

        if(getIconView() != null){
            // Glide loads the icon URL off the calling thread and sets it on the image view when
            // ready, tied to this loader's context.
            Glide.with(getContext()).load(ad.getIconUrl()).into(getIconView());
        }

        if(getActionView() != null){
            // The action view becomes visible only once an ad exists; its click listener passes
            // that exact ad, captured here, to the click handler.
            getActionView().setVisibility(View.VISIBLE);
            getActionView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AdClickHandler.handleClick(ad);
                }
            });
        }

    }

    public ImageView getIconView() {
        return iconView;
    }

    public TextView getTitleView() {
        return titleView;
    }

    public View getActionView() {
        return actionView;
    }
}
