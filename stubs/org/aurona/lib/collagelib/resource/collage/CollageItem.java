/* Stand-in for the outside photo library org.aurona (not available): one cell of a collage template. The cell is a polygon in template
 * units (x 0..3060, y 0..3060; y is stretched by the collage aspect height/width). Edges on the template border move in by the outer
 * width, other edges by half the inner width, so neighbouring cells keep a gap of the inner width. */
package org.aurona.lib.collagelib.resource.collage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class CollageItem {

    private static final int TEMPLATE_SIZE = 3060;

    private final List<LibCollagePoint> points;
    private int innerWidth;
    private int outerWidth;
    private final String maskName;
    private boolean maskEnabled;
    private boolean floating;
    private boolean adjustable = true;

    protected CollageItem(List<LibCollagePoint> points, int innerWidth, int outerWidth, String maskName) {
        this.points = points;
        this.innerWidth = innerWidth;
        this.outerWidth = outerWidth;
        this.maskName = maskName;
        this.maskEnabled = maskName != null;
    }

    public void setInnerWidth(int innerWidth) {
        this.innerWidth = innerWidth;
    }

    public void setOuterWidth(int outerWidth) {
        this.outerWidth = outerWidth;
    }

    /** Pixel size of the cell as the template resource keeps it; the outline is in template units, so it is not kept. */
    public void setWidth(int width) {
    }

    public void setHeight(int height) {
    }

    /** A floating cell lies over the others; it gets a frame so it stands apart from them. */
    public void setFloating(boolean floating) {
        this.floating = floating;
    }

    /** A cell that is not adjustable keeps its template outline whatever the spacing. */
    public void setAdjustable(boolean adjustable) {
        this.adjustable = adjustable;
    }

    public void setMaskEnabled(boolean maskEnabled) {
        this.maskEnabled = maskEnabled;
    }

    /** Asset path of the mask image, or null when the cell has no mask (or it is switched off). */
    public String getMaskName() {
        return maskEnabled ? maskName : null;
    }

    public Bitmap getMaskBitmap(Context context) {
        if (getMaskName() == null) {
            return null;
        }
        try (InputStream in = context.getAssets().open(maskName)) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            return null;
        }
    }

    /** Rounded corners fit polygon cells; a mask gives the cell its own shape. */
    public boolean isCanCorner() {
        return getMaskName() == null;
    }

    public boolean isShowFrame() {
        return floating;
    }

    public boolean hasShadow() {
        return getMaskName() == null;
    }

    /** Bounds of the (inset) cell in template units. */
    public Rect getRect(float aspect) {
        PointF[] outline = outline(aspect);
        float left = Float.MAX_VALUE, top = Float.MAX_VALUE, right = -Float.MAX_VALUE, bottom = -Float.MAX_VALUE;
        for (PointF p : outline) {
            left = Math.min(left, p.x);
            top = Math.min(top, p.y);
            right = Math.max(right, p.x);
            bottom = Math.max(bottom, p.y);
        }
        return new Rect((int) Math.floor(left), (int) Math.floor(top), (int) Math.ceil(right), (int) Math.ceil(bottom));
    }

    /** The cell outline in pixels of a view placed at (left, top) template units: (unit - left) * scale. */
    public Path getPath(float scaleX, float scaleY, int left, int top, float aspect) {
        Path path = new Path();
        PointF[] outline = outline(aspect);
        for (int i = 0; i < outline.length; i++) {
            float x = (outline[i].x - left) * scaleX;
            float y = (outline[i].y - top) * scaleY;
            if (i == 0) {
                path.moveTo(x, y);
            } else {
                path.lineTo(x, y);
            }
        }
        path.close();
        return path;
    }

    /** The polygon with each edge moved inwards by its spacing; each new corner is where two moved edges meet. */
    private PointF[] outline(float aspect) {
        int n = points.size();
        PointF[] p = new PointF[n];
        float area = 0;
        for (int i = 0; i < n; i++) {
            p[i] = new PointF(points.get(i).getPoint().x, points.get(i).getPoint().y * aspect);
        }
        for (int i = 0; i < n; i++) {
            PointF a = p[i], b = p[(i + 1) % n];
            area += a.x * b.y - b.x * a.y;
        }
        // Offset lines: a point on each moved edge and its direction.
        PointF[] start = new PointF[n];
        PointF[] dir = new PointF[n];
        for (int i = 0; i < n; i++) {
            PointF a = p[i], b = p[(i + 1) % n];
            float dx = b.x - a.x, dy = b.y - a.y;
            float len = (float) Math.hypot(dx, dy);
            float inset = 0;
            if (adjustable && len > 0) {
                inset = onBorder(i) ? outerWidth : innerWidth / 2f;
            }
            // With corners listed clockwise on screen (y down) the area sum is positive and (-dy, dx) points inwards.
            float nx = area > 0 ? -dy : dy;
            float ny = area > 0 ? dx : -dx;
            if (len > 0) {
                nx /= len;
                ny /= len;
            }
            start[i] = new PointF(a.x + nx * inset, a.y + ny * inset);
            dir[i] = new PointF(dx, dy);
        }
        PointF[] out = new PointF[n];
        for (int i = 0; i < n; i++) {
            int prev = (i + n - 1) % n;
            float cross = dir[prev].x * dir[i].y - dir[prev].y * dir[i].x;
            if (Math.abs(cross) < 1e-6f) {
                out[i] = start[i];
            } else {
                float qx = start[i].x - start[prev].x, qy = start[i].y - start[prev].y;
                float t = (qx * dir[i].y - qy * dir[i].x) / cross;
                out[i] = new PointF(start[prev].x + dir[prev].x * t, start[prev].y + dir[prev].y * t);
            }
        }
        return out;
    }

    /** Whether edge i runs along the template border. */
    private boolean onBorder(int i) {
        android.graphics.Point a = points.get(i).getPoint();
        android.graphics.Point b = points.get((i + 1) % points.size()).getPoint();
        return (a.x == 0 && b.x == 0) || (a.x == TEMPLATE_SIZE && b.x == TEMPLATE_SIZE)
                || (a.y == 0 && b.y == 0) || (a.y == TEMPLATE_SIZE && b.y == TEMPLATE_SIZE);
    }
}
