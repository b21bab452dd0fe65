/*
 * Applies an optional filter, an optional effect and an optional border to a bitmap on a new
 * thread, then hands the result to an OnPostFilteredListener through a Handler. start builds a
 * task, calls setup to fill the fields and the paint, and then calls process. setup must come
 * first because the worker reads those fields and the paint. The Handler is made when the task is
 * constructed, so the callback runs on that thread's looper, and that thread needs a looper. Each
 * stage replaces resultBitmap and recycles the bitmap it replaces unless that bitmap is the
 * source, which is never recycled here.
 */
package com.miribex.stylesquaremirror.view.square;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.os.Handler;

import com.miribex.lib.border.BorderPatch;
import com.miribex.lib.border.BorderRenderer;
import com.miribex.lib.border.TBorderRes;

import org.aurona.instafilter.FilterHelper;
import org.aurona.instafilter.res.EffectRes;
import org.aurona.instafilter.res.FilterRes;
import org.aurona.lib.filter.listener.OnPostFilteredListener;
import org.aurona.lib.resource.WBRes;

public class ImageEffectTask
{
  private Context context;
  private Bitmap sourceBitmap;
  private WBRes filterRes;
  private WBRes effectRes;
  private WBRes borderRes;
  /**
   * Read on the handler thread after the worker posts; it equals sourceBitmap when no stage ran
   * and is null when the source is null.
   */
  Bitmap resultBitmap = null;
  private final Handler handler = new Handler();
  private OnPostFilteredListener callback;
  private Paint paint;

  public static void start(Context context, Bitmap bitmap, WBRes filterRes, WBRes effectRes, WBRes borderRes, OnPostFilteredListener callback)
  {
    ImageEffectTask task = new ImageEffectTask();
    task.setup(context, bitmap, filterRes, effectRes, borderRes, callback);
    task.process();
  }

  // Applies filter, effect and border on a worker thread and posts the result back to the handler's thread.
  public void process()
  {
    Thread t = new Thread(new Runnable()
    {
      public void run()
      {
        try
        {
          // Starting from the source means that when no filter is set, the effect or border works
          // on the original.
          ImageEffectTask.this.resultBitmap = ImageEffectTask.this.sourceBitmap;
          if (ImageEffectTask.this.sourceBitmap != null) {
            if (ImageEffectTask.this.filterRes != null) {
              FilterRes fs = (FilterRes) ImageEffectTask.this.filterRes;
              ImageEffectTask.this.resultBitmap = FilterHelper.applyFilter(ImageEffectTask.this.context, ImageEffectTask.this.sourceBitmap, fs.getFilterType());
            }
            if (ImageEffectTask.this.effectRes != null) {
              EffectRes efs = (EffectRes)ImageEffectTask.this.effectRes;
              Bitmap tempBitmap = FilterHelper.applyFilter(ImageEffectTask.this.context, ImageEffectTask.this.resultBitmap, efs.getEffectType());
              // The filter output is freed only when the effect returned a different bitmap, so a
              // stage that hands back its input keeps that input alive.
              if ((ImageEffectTask.this.resultBitmap != ImageEffectTask.this.sourceBitmap) && (ImageEffectTask.this.resultBitmap != tempBitmap)) {
                ImageEffectTask.this.resultBitmap.recycle();
              }
              ImageEffectTask.this.resultBitmap = tempBitmap;
            }
            if (ImageEffectTask.this.borderRes != null) {
              TBorderRes md = (TBorderRes)ImageEffectTask.this.borderRes;
              if (!"b00".equals(md.getName())) {
                // The patch is sized from the source, not from resultBitmap, so the frame matches
                // the original dimensions.
                BorderPatch bp = BorderRenderer.createPatch(ImageEffectTask.this.context, ImageEffectTask.this.sourceBitmap.getWidth(), ImageEffectTask.this.sourceBitmap.getHeight(), md);
                int left = bp.getLeft();
                int right = bp.getRight();
                int top = bp.getTop();
                int bottom = bp.getBottom();
                if (md.getBorderType() == TBorderRes.BorderType.IMAGE) {
                  // An image frame's patch holds the picture size in right and bottom, not
                  // margins: the picture fills the whole patch, under the frame.
                  left = 0;
                  top = 0;
                  right = 0;
                  bottom = 0;
                }
                // Picture area inside the frame margins: a 600 by 400 source with margins of 20 on
                // every side gives (20, 20, 580, 380).
                Rect dstRect = new Rect(left, top, ImageEffectTask.this.sourceBitmap.getWidth() - right, ImageEffectTask.this.sourceBitmap.getHeight() - bottom);
                Bitmap patchBitmap = bp.getBitmap();
                Bitmap tempBitmap = Bitmap.createScaledBitmap(patchBitmap, ImageEffectTask.this.sourceBitmap.getWidth(), ImageEffectTask.this.sourceBitmap.getHeight(), false);
                patchBitmap.recycle();
                Canvas canvas = new Canvas(tempBitmap);
                // With DST_ATOP the frame pixels already in tempBitmap stay over the picture, and
                // the picture shows where the frame is transparent; pixels outside dstRect keep
                // the frame unchanged.
                canvas.drawBitmap(ImageEffectTask.this.resultBitmap, null, dstRect, ImageEffectTask.this.paint);
                if (ImageEffectTask.this.resultBitmap != ImageEffectTask.this.sourceBitmap) {
                  ImageEffectTask.this.resultBitmap.recycle();
                }
                ImageEffectTask.this.resultBitmap = tempBitmap;
              }
            }
          }
          ImageEffectTask.this.handler.post(new Runnable()
          {
            public void run() {
              if (ImageEffectTask.this.callback != null)
                ImageEffectTask.this.callback.postFiltered(ImageEffectTask.this.resultBitmap);
            }
          });
        }
        catch (Exception e)
        {
          // Like the success path, this fallback is posted through the handler.
          ImageEffectTask.this.handler.post(new Runnable()
          {
            // Any exception in any stage hands back the untouched source rather than a partial
            // result.
            public void run() {
              if (ImageEffectTask.this.callback != null)
                ImageEffectTask.this.callback.postFiltered(ImageEffectTask.this.sourceBitmap);
            }
          });
        }
      }
    });
    t.start();
  }

  public void setup(Context context, Bitmap bitmap, WBRes filterRes, WBRes effectRes, WBRes borderRes, OnPostFilteredListener callback)
  {
    this.context = context;
    this.sourceBitmap = bitmap;
    this.filterRes = filterRes;
    this.effectRes = effectRes;
    this.borderRes = borderRes;
    this.callback = callback;
    // This DST_ATOP paint is used only when the picture is drawn into a border patch.
    this.paint = new Paint();
    this.paint.setAntiAlias(true);
    this.paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_ATOP));
  }
}
