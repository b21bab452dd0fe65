/*
 * Base for a set of flares that one matrix moves together, driven by touch input. A single-finger
 * move turns the group about the view centre to face the touch point and scales it by the change
 * in distance from the centre. A second finger switches to panning, which shifts offset. setSize
 * must run before any move, since it sets the centre and the first reference length. Subclasses
 * decide in drawFlares how the matrix and offset reach each flare.
 */
package com.miribex.stylesquaremirror.view.square.mirror;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PointF;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.List;

public abstract class FlareGroup
{
  protected PointF center;
  protected float width;
  protected float height;
  protected Matrix matrix = new Matrix();
  /**
   * Pan offset in view pixels, subtracted from touch points before angle and distance are
   * measured.
   */
  protected PointF offset = new PointF();
  protected PointF lastTouch;
  protected PointF touchPoint = new PointF();

  protected List<Flare> flares = new ArrayList<Flare>();

  protected double angle = 0.0D;
  /**
   * Distance used as the base of the next scale step; it stays at -1 until setSize.
   */
  protected double lastLength = -1.0D;

  protected boolean touching = false;

  // Rotates and scales the group so that it follows the touch point around the view centre
  private void updateFromTouch(float x, float y)
  {
    x -= this.offset.x;
    y -= this.offset.y;
    double kk = x - this.center.x;
    double jj = y - this.center.y;

    // The angle is measured clockwise from straight up: a point directly right of the centre has
    // jj = 0, so atan gives 0, and kk > 0 adds 90.
    double newAngle = Math.toDegrees(Math.atan(jj / kk));
    if (kk > 0.0D) {
      newAngle += 90.0D;
    }
    else {
      newAngle -= 90.0D;
    }

    rotate((float)(this.angle - newAngle), this.width / 2.0F, this.height / 2.0F);
    this.angle = newAngle;

    // Both components end up scaled by width/800 because the height terms cancel. In an 800 by 800
    // view the starting length is 565.7, so a first move to (600, 400) gives length 200 and a
    // scale of about 0.354.
    kk *= this.width / 800.0F;
    jj *= this.height / (this.height * 800.0F / this.width);
    double flen = Math.sqrt(kk * kk + jj * jj);
    float scale = (float)(flen / this.lastLength);
    scale(scale, scale, this.width / 2.0F, this.height / 2.0F);
    this.lastLength = flen;
  }

  public void recycle()
  {
    for (Flare flare : this.flares) {
      flare.recycle();
    }
  }

    protected abstract void drawFlares(Canvas canvas);

    /**
     * Unlike onTouchEvent, this does not catch exceptions, so calling it before setSize fails with
     * the centre still null.
     */
    public void moveTo(float x, float y) {
        this.touchPoint.set(x, y);
        updateFromTouch(this.touchPoint.x, this.touchPoint.y);
    }

    public void rotate(float degrees, float px, float py)
    {
        this.matrix.postRotate(degrees, px, py);
    }

    public void scale(float sx, float sy, float px, float py) {
        this.matrix.postScale(sx, sy, px, py);
    }

    public void setAlphaPercent(int alphaPercent) {
        for (Flare flare : this.flares) {
            // Scales from the default alpha, not the current one, so repeated calls don't
            // compound: a default of 200 at 50 percent gives 100.
            int alpha = (int)(flare.getDefaultAlpha() * alphaPercent / 100.0F);
            flare.setAlpha(alpha);
        }
    }

    public void setSize(int viewWidth, int viewHeight) {
        this.center = new PointF();

        this.width = viewWidth;
        this.height = viewHeight;

        this.center.x = (this.width / 2.0F);
        this.center.y = (this.height / 2.0F);

        // Half the view diagonal seeds lastLength, so the first move scales relative to a touch at
        // a corner.
        double len = Math.sqrt(this.center.x * this.center.x + this.center.y * this.center.y);
        this.lastLength = len;

        for (Flare flare : this.flares) {
            flare.setViewWidth(viewWidth);
            flare.setViewHeight(viewHeight);
        }
    }

    public void onTouchEvent(MotionEvent event) {
        try {
            int action = event.getActionMasked();
            switch (action) {
                // ACTION_DOWN and ACTION_UP are not handled, so a tap without movement changes
                // nothing.
                case MotionEvent.ACTION_POINTER_DOWN:
                    this.touching = true;
                    break;
                case MotionEvent.ACTION_POINTER_UP:
                    this.touching = false;
                    this.lastTouch = null;
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (this.touching) {
                        // The first move only records a start point. lastTouch is cleared when a
                        // pointer lifts, so each pan starts from its own point.
                        if (this.lastTouch == null) {
                            this.lastTouch = new PointF(event.getX(0), event.getY(0));
                        } else {
                            this.offset.x += event.getX(0) - this.lastTouch.x;
                            this.offset.y += event.getY(0) - this.lastTouch.y;
                            this.touchPoint.x += event.getX(0) - this.lastTouch.x;
                            this.touchPoint.y += event.getY(0) - this.lastTouch.y;
                            this.lastTouch.set(event.getX(0), event.getY(0));
                        }
                    } else {
                        // Pointer 0's raw position is used here; updateFromTouch removes the pan
                        // offset.
                        this.touchPoint.set(event.getX(), event.getY());
                        updateFromTouch(this.touchPoint.x, this.touchPoint.y);
                    }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    public void addFlare(Flare flare) {
        if ((this.flares == null) || (flare == null)) {
            return;
        }
        this.flares.add(flare);
    }

    public void draw(Canvas canvas)
    {
        // The filter stays on the canvas after this draw.
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));

        drawFlares(canvas);
    }
}
