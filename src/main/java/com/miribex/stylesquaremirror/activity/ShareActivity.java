/*
 * Shows an image passed as the "uri" extra, with buttons that hand it to sharing helpers for
 * several apps and a native ad under them. SquareUtils.adClicked picks one of two layouts at
 * setup. One shows a large fixed image and relabels and reroutes two buttons; the other shows a
 * small thumbnail that grows into a centered preview when tapped. In the thumbnail layout,
 * animating and needsRefresh track the preview: the first expansion loads a larger bitmap once,
 * and a share button or a tap on the preview shrinks it back first. onDestroy unsets the images
 * and recycles the bitmap field.
 */
package com.miribex.stylesquaremirror.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.miribex.libsquare.activity.ActivityFather;
import com.miribex.stylesquaremirror.R;
import com.melralin.libcmadvertisement.common.AdUnitIds;
import com.melralin.libcmadvertisement.loader.NativeAdLoader;
import com.melralin.libcmadvertisement.loader.NativeAdView;

public class ShareActivity extends ActivityFather {
	private ImageView topPreview;	
	private Uri imageUri;
	private Bitmap bitmap;
    /**
     * Side of the square preview in pixels: 90% of screen width, capped at screen height minus 180
     * dp in the large-image layout.
     */
    int shareSize;
    /**
     * Thumbnail side in pixels (60 dp through dip2px); together with shareSize it gives the scale
     * between the two preview states.
     */
    int smallSize;
    private ImageView pictureShow;
    /**
     * True while the preview is expanded; it is set when the grow animation starts and cleared as
     * soon as the shrink starts.
     */
    boolean animating = false;
    /**
     * Stays true until the first expansion replaces the 100-pixel thumbnail bitmap with one
     * sampled at shareSize.
     */
    boolean needsRefresh = true;
    private ViewGroup nativeLayout;
    
    
    /**
     * Reverses the grow animation by scaling from 1 down to smallSize / shareSize and moving from
     * the screen center toward the thumbnail area. Example with a 1080 x 1920 screen, dip2px(60) =
     * 180 and dip2px(10) = 30: shareSize is 972 and the scale about 0.185. cx is 54 and cy is 474,
     * so dx is 126 and dy is -444.
     */
    private void playReverseAnimation(){
    	float origScaleInfo = (smallSize * 1.0f / shareSize) * 1.0f;		
		ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, origScaleInfo, 1.0f, origScaleInfo);
		scaleAnimation.setDuration(500);
		float cx = (org.aurona.lib.screen.ScreenInfoUtil.screenWidth(this) - shareSize) / 2.0f, cy = (org.aurona.lib.screen.ScreenInfoUtil.screenHeight(this) - shareSize) / 2.0f;
		float translateDx = org.aurona.lib.screen.ScreenInfoUtil.dip2px(this, 60.0f) - cx, translateDy = org.aurona.lib.screen.ScreenInfoUtil.dip2px(this, 10.0f) - cy;
		TranslateAnimation translateAnimation = new TranslateAnimation(0.0f, translateDx, 0.0f, translateDy);
		translateAnimation.setDuration(500);
		AnimationSet animationSet = new AnimationSet(true);
		
		animationSet.setAnimationListener(new Animation.AnimationListener(){

			@Override
			public void onAnimationStart(Animation arg0) {
			}

			@Override
			public void onAnimationEnd(Animation arg0) {
				pictureShow.setVisibility(View.INVISIBLE);
			}

			@Override
			public void onAnimationRepeat(Animation arg0) {
				
			}
			
		});
		animationSet.addAnimation(scaleAnimation);
		animationSet.addAnimation(translateAnimation);

		// With fillAfter false the view would snap back to full size at the end, so the end
		// listener hides it instead.
		animationSet.setFillAfter(false);

		pictureShow.startAnimation(animationSet);
		// Cleared when the shrink starts, not when it ends, so another share tap during the 500 ms
		// shrink does not start it again.
		animating = false;
    }
	

	@Override
	protected void initLayout(ViewGroup layout) {
		
	}
	
	public void initViews(){
		// The home button starts disabled and the delayed Runnable below enables it after 500 ms,
		// so it ignores taps made right after the screen opens.
		findViewById(R.id.share_home).setEnabled(false);
		findViewById(R.id.share_back).setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View arg0) {
				ShareActivity.this.finish();
			}
			
		});
		findViewById(R.id.share_home).setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View arg0) {
				Intent it = new Intent(ShareActivity.this, HomeActivity.class);
				ShareActivity.this.startActivity(it);
			}
			
		});
		findViewById(R.id.share_save).setOnClickListener(new TwitterShareListener());
		findViewById(R.id.share_instagram).setOnClickListener(new InstagramShareListener());
		findViewById(R.id.share_facebook).setOnClickListener(new FacebookShareListener());
		findViewById(R.id.share_whatsapp).setOnClickListener(new WhatsappShareListener());
		findViewById(R.id.share_email).setOnClickListener(new EmailShareListener());
		findViewById(R.id.share_more).setOnClickListener(new MoreShareListener());
		
		Handler handler = new Handler(); 		
		handler.postDelayed(new Runnable() {		
			@Override
			public void run() {
				findViewById(R.id.share_home).setEnabled(true);
			}
		}, 500);
		
		shareSize = org.aurona.lib.screen.ScreenInfoUtil.screenWidth(this);
		shareSize = shareSize * 9 / 10;
		smallSize = org.aurona.lib.screen.ScreenInfoUtil.dip2px(this, 60.0f);
		// Large-image layout: the image is shown directly at shareSize. The Instagram and Facebook
		// slots are relabeled, and their listeners switch to the QQ and Weibo helpers on the same
		// flag.
		if (SquareUtils.adClicked) {
			findViewById(R.id.top_preview).setVisibility(View.GONE);
			findViewById(R.id.share_imageview).setVisibility(View.VISIBLE);
			// Keeps 180 dp of height for the rest of the screen. For example, on a 1080 x 1920
			// screen at 3 px per dp, minusHeight is 1380, so the width-based 972 is kept.
			int minusHeight = (org.aurona.lib.screen.ScreenInfoUtil.screenHeight(this) - org.aurona.lib.screen.ScreenInfoUtil.dip2px(this, 180.0f));
			if (shareSize > minusHeight) {
				shareSize = minusHeight;
			}
			bitmap = org.aurona.lib.bitmap.BitmapUtil.sampleBitmapFromUri(this, imageUri, shareSize);
			findViewById(R.id.share_imageview).getLayoutParams().height = shareSize;
			findViewById(R.id.share_imageview).getLayoutParams().width = shareSize;
			((ImageView)findViewById(R.id.share_imageview)).setImageBitmap(bitmap);
			((ImageView)findViewById(R.id.instagram_imageview)).setImageResource(R.drawable.btn_share_qq);
			((ImageView)findViewById(R.id.facebook_imageview)).setImageResource(R.drawable.btn_share_weibo);
			((TextView)findViewById(R.id.instagram_text)).setText(R.string.share_qq);
			((TextView)findViewById(R.id.facebook_text)).setText(R.string.share_weibo);
		} else {
			// Thumbnail layout: only a bitmap sampled at 100 is loaded now; PictureClickListener
			// replaces it with a shareSize one on the first tap.
			bitmap = org.aurona.lib.bitmap.BitmapUtil.sampleBitmapFromUri(this, imageUri, 100);
			findViewById(R.id.top_preview).setOnClickListener(new PictureClickListener());
			pictureShow = (ImageView) findViewById(R.id.picture_show);
			pictureShow.setOnClickListener(new PreviewClickListener());
			topPreview = (ImageView) findViewById(R.id.share_top_preview);
			topPreview.setImageBitmap(bitmap);
			// The cast requires picture_show to sit in a FrameLayout. Gravity CENTER puts it in
			// the middle, which is the position the animation offsets cx and cy are measured from.
			FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) pictureShow.getLayoutParams();
			layoutParams.width = shareSize;
			layoutParams.height = shareSize;
			layoutParams.gravity = Gravity.CENTER;
			org.aurona.lib.screen.ScreenInfoUtil.statusBarHeight(this);
		}
		nativeLayout = (ViewGroup) this.findViewById(R.id.native_layout);
		
	}
	
	protected void setupExtras() {
	}
	
	protected void loadNativeAd(){
        //封装广告的显示，显示管理
		NativeAdView nativeAdView = new NativeAdView(this, 0, R.layout.view_ad_native_share_admob);
		nativeLayout.addView(nativeAdView);
        //开始加载广告
		NativeAdLoader nativeAdLoader = new NativeAdLoader(this,AdUnitIds.adUnitFive, "", nativeAdView);
		nativeAdLoader.load();
		
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.e("activity", "ShareActivityOnCreate");
		setContentView(R.layout.activity_share);
		Log.e("activity", "ShareActivityOnCreate==>setContentView");
		String filepath = this.getIntent().getStringExtra("uri");
		// imageUri is still unset here, so the screen closes whenever the "uri" extra is missing
		// or empty; otherwise the string is parsed as the Uri used everywhere below.
		if (imageUri == null) {
			if(filepath==null||filepath.equals("")){//imageUri和filepath都为空时直接退出
				this.finish();
				return;
			}
		}
		imageUri = Uri.parse(filepath);
		initViews();
		setupExtras();
		loadNativeAd();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// If onCreate finished early, topPreview is null and the resulting exception is swallowed,
		// which also skips the recycle. Otherwise the views drop the bitmap before it is recycled,
		// so they never draw a recycled bitmap.
		try {
			if (SquareUtils.adClicked) {
				((ImageView)this.findViewById(R.id.share_imageview)).setImageBitmap(null);
			} else {
				topPreview.setImageBitmap(null);
				pictureShow.setImageBitmap(null);
			}
			if (bitmap != null && !bitmap.isRecycled()) {
				bitmap.recycle();
			}
			bitmap = null;
		} catch (Throwable e) {
			
		}
	}
	@Override
	protected void onPause() {
		super.onPause();
	}
	@Override
	protected void onResume() {
		super.onResume();
	}
	private class TwitterShareListener implements android.view.View.OnClickListener {

		@Override
		public void onClick(View v) {
			// Each share listener first collapses an expanded preview, then passes imageUri, not
			// the displayed bitmap, to its helper.
			if (animating) {
				playReverseAnimation();
			}
			org.aurona.lib.bitmap.output.share.TaggedShare.shareToPackage(ShareActivity.this, org.aurona.lib.constant.PackageNames.TWITTER_PACKAGE_NAME, "shareTwitter", org.aurona.lib.bitmap.output.share.ShareTag.getTag(ShareActivity.this), imageUri);
		}
	}
	private class InstagramShareListener implements android.view.View.OnClickListener {
		@Override
		public void onClick(View v) {
			if (animating) {
				playReverseAnimation();
			}
			// The same flag that chose the layout picks the target here, so each button's label
			// and action stay in step.
			if (SquareUtils.adClicked) {
				org.aurona.lib.bitmap.output.share.ShareToApp.shareToPackage(ShareActivity.this, org.aurona.lib.constant.PackageNames.QQ_PACKAGE_NAME, imageUri);
			} else {
				org.aurona.lib.bitmap.output.share.InstagramShare.share(ShareActivity.this, imageUri, false);
			}
		}
	}
	private class FacebookShareListener implements android.view.View.OnClickListener {

		@Override
		public void onClick(View v) {
			if (animating) {
				playReverseAnimation();
			}
			if (SquareUtils.adClicked) {
				org.aurona.lib.bitmap.output.share.WeiboShare.share(ShareActivity.this, imageUri);
			} else {
				org.aurona.lib.bitmap.output.share.FacebookShare.share(ShareActivity.this, imageUri);
			}
		}

	}
	private class WhatsappShareListener implements android.view.View.OnClickListener {
		@Override
		public void onClick(View v) {
			if (animating) {
				playReverseAnimation();
			}
			org.aurona.lib.bitmap.output.share.ShareToApp.shareToPackage(ShareActivity.this, org.aurona.lib.constant.PackageNames.WHATSAPP_PACKAGE_NAME, imageUri);
		}
	}
	private class EmailShareListener implements android.view.View.OnClickListener {

		@Override
		public void onClick(View v) {
			if (animating) {
				playReverseAnimation();
			}
			org.aurona.lib.bitmap.output.share.ShareToApp.shareToChooser(ShareActivity.this, imageUri); 
		}
	}
	private class MoreShareListener implements android.view.View.OnClickListener {

		@Override
		public void onClick(View v) {
			if (animating) {
				playReverseAnimation();
			}
			org.aurona.lib.bitmap.output.share.ShareToApp.shareToChooser(ShareActivity.this, imageUri); 
		}
	}
	
	/**
	 * Tapping the expanded preview always starts the shrink, whatever the value of animating.
	 */
	private class PreviewClickListener implements android.view.View.OnClickListener {

		@Override
		public void onClick(View v) {
			playReverseAnimation();
			
		}
		
	}
	private class PictureClickListener implements android.view.View.OnClickListener {

		@Override
		public void onClick(View v) {
			// A tap while the preview is expanded only collapses it; the next tap expands it
			// again.
			if (animating) {
				playReverseAnimation();
				return;
			}
			if (needsRefresh) {
				needsRefresh = false;
				// The old thumbnail is removed from topPreview before it is recycled, because an
				// ImageView that draws a recycled bitmap throws.
				if (bitmap != null && !bitmap.isRecycled()) {
					topPreview.setImageBitmap(null);
					bitmap.recycle();
				}
				
				bitmap = org.aurona.lib.bitmap.BitmapUtil.sampleBitmapFromUri(ShareActivity.this, imageUri, shareSize);
				topPreview.setImageBitmap(bitmap);
				pictureShow.setImageBitmap(bitmap);
			}
			
			// Mirrors playReverseAnimation: it starts at thumbnail scale and offset and ends
			// centered at full size, and fillAfter keeps it there until the shrink runs.
			float origScaleInfo = (smallSize * 1.0f / shareSize) * 1.0f;			

			ScaleAnimation scaleAnimation = new ScaleAnimation(origScaleInfo, 1.0f, origScaleInfo, 1.0f);
			scaleAnimation.setDuration(500);
			float cx = (org.aurona.lib.screen.ScreenInfoUtil.screenWidth(ShareActivity.this) - shareSize) / 2.0f, cy = (org.aurona.lib.screen.ScreenInfoUtil.screenHeight(ShareActivity.this) - shareSize) / 2.0f;

			float translateDx = org.aurona.lib.screen.ScreenInfoUtil.dip2px(ShareActivity.this, 60.0f) - cx, translateDy = org.aurona.lib.screen.ScreenInfoUtil.dip2px(ShareActivity.this, 10.0f) - cy;

			TranslateAnimation translateAnimation = new TranslateAnimation(translateDx, 0.0f, translateDy, 0.0f);
			translateAnimation.setDuration(500);
			
			AnimationSet animationSet = new AnimationSet(true);
			animationSet.addAnimation(scaleAnimation);
			animationSet.addAnimation(translateAnimation);

			animationSet.setFillAfter(true);

			pictureShow.startAnimation(animationSet);
			pictureShow.setVisibility(View.VISIBLE);
			animating = true;
		}
		
	}
	
}
