/*
 * A flare drawn centred on the point given to setPosition, with its own scale and rotation; the
 * group matrix only has to be non-null and does not move, scale or fade it.
 */
package com.miribex.stylesquaremirror.view.square.mirror;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;

public class HeadFlare extends Flare
{
  private PointF position;

  public HeadFlare(RectF rect, float rotation, int alpha)
  {
    super(rect, rotation, alpha);
  }

  public void setPosition(PointF pos) {
    this.position = pos;
  }

  @Override
  protected void drawFlare(Canvas canvas, Matrix m) {
    if (m == null)
      return;
    if ((this.bitmap != null) && (!this.bitmap.isRecycled())) {
      this.paint.setAlpha(this.alpha);
      Matrix simpleMatrix = new Matrix(this.matrix);

      // setPosition must have been called first. Mapping the bitmap size through the scale matrix
      // gives the drawn size: a 100 by 60 bitmap at 0.5 centred on (200, 300) starts at (175,
      // 285).
      float[] pts = { this.bitmap.getWidth(), this.bitmap.getHeight() };

      simpleMatrix.mapPoints(pts);
      simpleMatrix.postTranslate(this.position.x - pts[0] / 2.0F, this.position.y - pts[1] / 2.0F);
      simpleMatrix.postRotate(this.rotation, this.position.x, this.position.y);
      canvas.drawBitmap(this.bitmap, simpleMatrix, this.paint);
    }
  }
}
