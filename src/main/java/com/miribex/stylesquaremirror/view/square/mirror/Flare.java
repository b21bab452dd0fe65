/*
 * One flare image, placed by a rect in an 800-unit reference space and drawn through a group
 * matrix. The first draw fixes the bitmap's own scale from the canvas width. Each draw then maps
 * the rect's corners through the group matrix to place the bitmap, rotates it about the mapped
 * centre and takes its opacity from the matrix scale. setViewWidth and setViewHeight must be
 * called before drawing; both start at 0, which puts every flare at the origin.
 */
package com.miribex.stylesquaremirror.view.square.mirror;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;

public class Flare
{
  protected float rotation;
  protected RectF rect;
  protected int alpha = 255;
  protected int defaultAlpha = 255;
  protected Matrix matrix = new Matrix();
  protected Paint paint = new Paint();
  /**
   * Set by the first draw so the scale is computed once; later canvas size changes are not picked
   * up.
   */
  protected boolean drawn;

  protected int viewWidth = 0;
  protected int viewHeight = 0;

  protected Bitmap bitmap;

  public Flare(RectF rect, float rotation, int alpha)
  {
    this.paint.setAntiAlias(true);
    setup(rect, rotation, alpha);
  }

  private void setup(RectF rect, float rotation, int alpha)
  {
    this.rect = rect;
    this.alpha = alpha;
    this.defaultAlpha = alpha;
    this.rotation = rotation;
  }

  /**
   * Bitmaps from FlareParser's cache can be shared among flares, so recycling one here leaves
   * other holders with a recycled bitmap, which their draw then skips.
   */
  public void recycle()
  {
    if ((this.bitmap != null) && (!this.bitmap.isRecycled()))
    {
      this.bitmap.recycle();
      this.bitmap = null;
    }
  }

  public void setAlpha(int alpha) {
    this.alpha = alpha;
  }

  // Flare locations are given in an 800-unit reference space and scaled to the view width
  protected void updateScale(int width, int height) {
    if ((this.bitmap != null) && (!this.bitmap.isRecycled())) {
      float simpleScaleX = this.rect.width() / this.bitmap.getWidth();
      float simpleScaleY = this.rect.height() / this.bitmap.getHeight();
      // The rect width cancels out, so the final scale is the bitmap-to-rect ratio times width/800
      // on both axes: a rect 200 wide, a bitmap 100 px wide and a canvas 400 wide give 2 × 0.5 =
      // 1.
      float scaleX = width * this.rect.width() / 800.0F;
      this.rect.height();
      scaleX /= this.rect.width();
      this.matrix.setScale(simpleScaleX * scaleX, simpleScaleY * scaleX);
    }
  }

    public void setBitmap(Bitmap bitmap)
    {
        this.bitmap = bitmap;
    }

    public void draw(Canvas canvas, Matrix m) {
        if (!this.drawn) {
            updateScale(canvas.getWidth(), canvas.getHeight());
            this.drawn = true;
        }
        drawFlare(canvas, m);
    }

    public int getDefaultAlpha()
    {
        return this.defaultAlpha;
    }

    protected void drawFlare(Canvas canvas, Matrix m) {
        if (m == null)
            return;
        if ((this.bitmap != null) && (!this.bitmap.isRecycled())) {
            // Opacity follows the group's scale: alpha 200 under a 1.5 scale maps to 300 and is
            // capped at 255, and under a 0.5 scale it drops to 100.
            int a = (int)m.mapRadius(this.alpha);
            int rAlpha = a > 255 ? 255 : a;
            this.paint.setAlpha(rAlpha);
            Matrix simpleMatrix = new Matrix(this.matrix);
            float simpleLeft = this.rect.left * this.viewWidth / 800.0F;
            float simpleTop = this.rect.top * this.viewHeight / 800.0F;
            float simpleWidth = this.rect.width() * this.viewWidth / 800.0F;
            float simpleHeight = this.rect.height() * this.viewHeight / 800.0F;

            float[] pts = { simpleLeft, simpleTop, simpleWidth + simpleLeft, simpleTop, simpleWidth + simpleLeft, simpleTop + simpleHeight, simpleLeft, simpleHeight + simpleTop };

            m.mapPoints(pts);
            // The group matrix moves only the anchor point; the bitmap keeps its own scale and is
            // turned by its fixed rotation about the centre of the mapped rect.
            simpleMatrix.postTranslate(pts[0], pts[1]);

            simpleMatrix.postRotate(this.rotation, pts[0] + (pts[2] - pts[0]) / 2.0F, pts[1] + (pts[5] - pts[1]) / 2.0F);
            canvas.drawBitmap(this.bitmap, simpleMatrix, this.paint);
        }
    }

    public void setViewWidth(int viewWidth)
    {
        this.viewWidth = viewWidth;
    }

    public void setViewHeight(int viewHeight)
    {
        this.viewHeight = viewHeight;
    }
}
