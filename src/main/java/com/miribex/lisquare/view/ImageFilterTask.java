/*
 * Applies an optional filter, then an optional effect, then an optional border to a bitmap on a
 * background thread, and hands the final bitmap to the listener through a Handler. apply builds a
 * task, calls init to store the inputs and paint, then process; process reads those fields, so
 * init must come first. The worker thread and the border-load callback share resultBitmap.
 */
package com.miribex.lisquare.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.os.Handler;

import org.aurona.instafilter.FilterHelper;
import org.aurona.instafilter.res.EffectRes;
import org.aurona.instafilter.res.FilterRes;
import org.aurona.lib.filter.listener.OnPostFilteredListener;
import org.aurona.lib.resource.WBImageRes;
import org.aurona.lib.resource.WBRes;

public class ImageFilterTask {
	private WBRes filterRes;
	private WBRes effectRes;
	private WBRes borderRes;
	private Bitmap sourceBitmap;
	private Context context;
	private Paint paint;
	Bitmap resultBitmap = null;
	private OnPostFilteredListener listener;

	/**
	 * Created without a Looper argument, so it posts to the thread that constructs the task, and
	 * that thread must have a Looper.
	 */
	private final Handler handler = new Handler();

	public static void apply(Context context, Bitmap sourceBitmap,
			WBRes filterRes, WBRes effectRes, WBRes borderRes, OnPostFilteredListener listener) {

		final ImageFilterTask processImageTask = new ImageFilterTask();
		processImageTask.init(context, sourceBitmap, filterRes, effectRes,
				borderRes, listener);
		processImageTask.process();
	}

	public ImageFilterTask() {

	}

	public void process() {
		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					// Starts as the source, so with no resources or a null source the source
					// itself is delivered.
					resultBitmap = sourceBitmap;
					if (sourceBitmap != null) {

						//Base
						if (filterRes != null) {
							FilterRes filterF = (FilterRes) filterRes;
							resultBitmap = FilterHelper.applyFilter(context, sourceBitmap,
									filterF.getFilterType());

						}

						//Effect
						if (effectRes != null) {
							EffectRes eff = (EffectRes) effectRes;
							Bitmap effectBitmap = FilterHelper.applyFilter(context, resultBitmap, eff.getEffectType());
							// Recycles the intermediate filter output only when it is neither the
							// caller's source nor the bitmap the effect returned.
							if (resultBitmap != sourceBitmap)
							{
								if (resultBitmap != effectBitmap)
									resultBitmap.recycle();
							}
							resultBitmap = effectBitmap;
						}

						//Border
						if (borderRes != null
								&& !borderRes.getName().equals("b00")
								&& !borderRes.getName().equals(
										"border_shadow")) {
							((WBImageRes) borderRes).getAsyncImageBitmap(context,
									new WBImageRes.OnResImageLoadListener() {

										@Override
										public void onImageLoadFinish(Bitmap bmp) {
											// When no filter or effect replaced the bitmap, a
											// blank one of the same size and config is made so
											// drawing does not write into the caller's source.
											if (resultBitmap == sourceBitmap)
											{
												resultBitmap = Bitmap.createBitmap(sourceBitmap.getWidth(), sourceBitmap.getHeight(), sourceBitmap.getConfig());
											}
											Canvas canvas = new Canvas(resultBitmap);
											canvas.drawBitmap(sourceBitmap, 0, 0, paint);
											Rect dstRect = new Rect(0, 0, canvas.getWidth(), canvas.getHeight());
											// The border is stretched over the whole canvas and
											// then recycled.
											canvas.drawBitmap(bmp, null, dstRect, new Paint());
											bmp.recycle();
											postResult(resultBitmap);
										}

										@Override
										public void onImageLoadFail() {
											postResult(resultBitmap);
										}
									});
							// Skips the post below, because the load callbacks deliver the result;
							// borders named b00 or border_shadow never take this path.
							return;

						}

					}
					handler.post(new Runnable() {

						@Override
						public void run() {
							if (listener != null) {
								listener.postFiltered(resultBitmap);
							}
						}
					});
				} catch (Exception e) {
					// Any failure delivers the unmodified source instead.
					postResult(sourceBitmap);
				}

			}
		}).start();
	}

	private void postResult(final Bitmap bitmap) {
		handler.post(new Runnable() {

			@Override
			public void run() {
				if (listener != null) {
					listener.postFiltered(bitmap);
				}
			}
		});
	}

	public void init(Context context, Bitmap sourceBitmap, WBRes filterRes,
			WBRes effectRes, WBRes borderRes, OnPostFilteredListener listener) {
		this.context = context;
		this.sourceBitmap = sourceBitmap;
		this.filterRes = filterRes;
		this.effectRes = effectRes;
		this.borderRes = borderRes;
		this.listener = listener;
		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_ATOP));
	}
}
