/*
 * Flare group that rotates opposite to the base class and applies the pan offset after the shared
 * matrix.
 */
package com.miribex.stylesquaremirror.view.square.mirror;

import android.graphics.Canvas;
import android.graphics.Matrix;

public class LineFlareGroup extends FlareGroup
{
  @Override
  public void rotate(float degrees, float px, float py)
  {
    // updateFromTouch passes old minus new, so negating turns the group with the finger.
    this.matrix.postRotate(-degrees, px, py);
  }

  @Override
  public void drawFlares(Canvas canvas) {
    for (Flare flare : this.flares) {
      Matrix m = new Matrix(this.matrix);
      m.postTranslate(this.offset.x, this.offset.y);
      flare.draw(canvas, m);
    }
  }
}
