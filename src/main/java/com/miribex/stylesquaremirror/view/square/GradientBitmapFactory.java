/*
 * Renders a gradient into a new ARGB_8888 bitmap from a SquareFilterItem and shape parameters, as
 * a linear gradient when radial is false and a radial one otherwise. There are two kinds: two
 * colours with two stops, or four colours with four stops. createBitmap picks the builder. Both
 * builders share one Paint, the colour arrays and the stops fields, so each call overwrites the
 * previous call's shader and stops. The working square is 300 by 300 units: a radial bitmap has
 * one side shrunk by the aspect ratio r, while a linear one stays square and only its gradient
 * axis turns.
 */
package com.miribex.stylesquaremirror.view.square;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Rect;
import android.graphics.Shader;

import com.miribex.stylesquaremirror.manager.resource.effects.SquareFilterItem;

public class GradientBitmapFactory
{
  /**
   * Reference square as left, top, right, bottom; both builders copy it into sizeXY before
   * changing anything, so it is never written.
   */
  private float[] sizeRect = { 0.0F, 0.0F, 300.0F, 300.0F };
  float[] stopsTwo = { 0.0F, 1.0F };

  float[] stopsThree = { 0.0F, 0.5F, 1.0F };

  private Paint paint = new Paint();
  private int[] colorsTwo;
  private int[] colorsFour;

  public GradientBitmapFactory()
  {
    this.paint.setColor(Color.WHITE);
    this.paint.setAntiAlias(true);
    this.colorsTwo = new int[2];
    this.colorsFour = new int[4];
  }

  private Bitmap createSimpleBitmap(int lightColor, int shadowColor, int m, float c, float h, float r, boolean radial)
  {
    this.colorsTwo[0] = lightColor;
    this.colorsTwo[1] = shadowColor;

    Matrix matrix = new Matrix();
    float[] sizeXY = { this.sizeRect[0], this.sizeRect[1], this.sizeRect[2], this.sizeRect[3] };
    if (radial)
    {
      // r is width over height: r = 2 keeps width 300 and gives height 150, r = 0.5 keeps height
      // 300 and gives width 150. An r of 0 gives zero width, which Bitmap.createBitmap rejects.
      if (r > 1.0F)
        sizeXY[3] = (this.sizeRect[2] / r);
      else
        sizeXY[2] = (this.sizeRect[3] * r);
    }
    Bitmap bitmap = Bitmap.createBitmap((int)sizeXY[2], (int)sizeXY[3], Bitmap.Config.ARGB_8888);

    Canvas canvas = new Canvas(bitmap);
    if (!radial)
    {
      // The extra 45 degrees turns the square's diagonal into the gradient axis: with m = 0, (0,0)
      // and (300,300) rotate about (150,150) to about (150,-62) and (150,362), a top-to-bottom
      // axis about 424 units long; m turns it further clockwise.
      matrix.postRotate(m + 45, this.sizeRect[2] / 2.0F, this.sizeRect[3] / 2.0F);

      matrix.mapPoints(sizeXY);
    }

    Shader shader;
    // Stops are centred on c with spread h, as fractions of the axis or radius: c = 0.5 and h =
    // 0.4 give 0.3 and 0.7.
    this.stopsTwo = new float[] { c - h / 2.0F, c + h / 2.0F };
    if (radial) {
      shader = new RadialGradient(sizeXY[2] / 2.0F, sizeXY[3] / 2.0F, (sizeXY[2] > sizeXY[3] ? sizeXY[2] : sizeXY[3]) / 2.0F, this.colorsTwo, this.stopsTwo, Shader.TileMode.CLAMP);
    }
    else
    {
      shader = new LinearGradient(sizeXY[0], sizeXY[1], sizeXY[2], sizeXY[3], this.colorsTwo, this.stopsTwo, Shader.TileMode.MIRROR);
    }

    this.paint.setShader(shader);

    // The rect always covers the full 300 square; on a shrunk radial bitmap the canvas clips it.
    canvas.drawRect(new Rect(0, 0, (int)this.sizeRect[2], (int)this.sizeRect[3]), this.paint);
    return bitmap;
  }

  private Bitmap createGradientBitmap(int lightColor, int maskColor, int shadowColor, int m, float c, float h, float r, boolean radial)
  {
    float halfTop = h * 0.5F;
    c *= 0.6666667F;

    this.colorsFour[0] = lightColor;
    this.colorsFour[1] = maskColor;
    this.colorsFour[2] = maskColor;
    this.colorsFour[3] = shadowColor;

    Matrix matrix = new Matrix();
    float[] sizeXY = { this.sizeRect[0], this.sizeRect[1], this.sizeRect[2], this.sizeRect[3] };
    if (radial)
    {
      if (r > 1.0F)
        sizeXY[3] = (this.sizeRect[2] / r);
      else
        sizeXY[2] = (this.sizeRect[3] * r);
    }
    Bitmap bitmap = Bitmap.createBitmap((int)sizeXY[2], (int)sizeXY[3], Bitmap.Config.ARGB_8888);

    Canvas canvas = new Canvas(bitmap);
    if (!radial)
    {
      matrix.postRotate(m + 45, this.sizeRect[2] / 2.0F, this.sizeRect[3] / 2.0F);

      matrix.mapPoints(sizeXY);
    }

    Shader shader;
    // c has been squeezed to two thirds and each colour edge is softened by h/6: c = 0.6 and h =
    // 0.6 give c = 0.4, offset 0.1 and stops 0.3, 0.5, 0.633, 0.833.
    float offset = halfTop / 3.0F;
    float p2 = c + offset;
    float p3 = c + 0.33333334F;
    float p4 = p3 - offset;
    // Keeps the middle band from inverting when h is wide: c = 0.6 and h = 1.2 give p2 = 0.6 and
    // p4 = 0.533, which is raised to 0.6.
    if (p4 - p2 < 0.0F)
      p4 = p2;
    this.stopsThree = new float[] { c - offset, p2, p4, p3 + offset };
    if (radial) {
      shader = new RadialGradient(sizeXY[2] / 2.0F, sizeXY[3] / 2.0F, sizeXY[2] > sizeXY[3] ? sizeXY[2] / 2.0F : sizeXY[3] / 2.0F, this.colorsFour, this.stopsThree, Shader.TileMode.CLAMP);
    }
    else
    {
      shader = new LinearGradient(sizeXY[0], sizeXY[1], sizeXY[2], sizeXY[3], this.colorsFour, this.stopsThree, Shader.TileMode.MIRROR);
    }

    this.paint.setShader(shader);

    canvas.drawRect(new Rect(0, 0, (int)this.sizeRect[2], (int)this.sizeRect[3]), this.paint);
    return bitmap;
  }

  /**
   * Returns null for a null item. The item's blend mode, light index and mask index values are
   * passed straight through as ARGB colours. In the four-colour path the light index becomes the
   * middle colour and the mask index the shadow colour.
   */
  public Bitmap createBitmap(SquareFilterItem filterItem, int m, float c, float h, float r, boolean radial)
  {
    if (filterItem == null)
      return null;
    Bitmap bitmap = null;
    // A mask index of -1 means a two-colour gradient without middle colour
    if (filterItem.getMaskIndex() == -1)
      bitmap = createSimpleBitmap(filterItem.getBlendMode(), filterItem.getLightIndex(), m, c, h, r, radial);
    else
      bitmap = createGradientBitmap(filterItem.getBlendMode(), filterItem.getLightIndex(), filterItem.getMaskIndex(), m, c, h, r, radial);
    return bitmap;
  }
}
