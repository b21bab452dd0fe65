/* Stand-in for the outside photo library org.aurona (not available): CPU box blur of a bitmap's pixels. */
package org.aurona.lib.filter.cpu.blur;

import android.graphics.Bitmap;

public final class FastBlurFilter {

    private FastBlurFilter() {
    }

    /**
     * Blurs with a box of the given radius, horizontally then vertically. The bitmap itself is
     * blurred when canReuseInBitmap is true and it is mutable; otherwise a blurred copy is returned.
     */
    public static Bitmap blur(Bitmap bitmap, int radius, boolean canReuseInBitmap) {
        Bitmap out = canReuseInBitmap && bitmap.isMutable() ? bitmap : bitmap.copy(Bitmap.Config.ARGB_8888, true);
        if (out == null || radius < 1) {
            return out;
        }
        int width = out.getWidth();
        int height = out.getHeight();
        int[] pixels = new int[width * height];
        int[] turned = new int[width * height];
        out.getPixels(pixels, 0, width, 0, 0, width, height);
        blurRows(pixels, turned, width, height, radius);
        blurRows(turned, pixels, height, width, radius);
        out.setPixels(pixels, 0, width, 0, 0, width, height);
        return out;
    }

    /** Averages each row of src over 2 * radius + 1 pixels and writes it as a column of dst (transposed). */
    private static void blurRows(int[] src, int[] dst, int width, int height, int radius) {
        int window = radius * 2 + 1;
        for (int y = 0; y < height; y++) {
            int row = y * width;
            int a = 0, r = 0, g = 0, b = 0;
            for (int i = -radius; i <= radius; i++) {
                int p = src[row + Math.min(Math.max(i, 0), width - 1)];
                a += p >>> 24;
                r += (p >> 16) & 0xff;
                g += (p >> 8) & 0xff;
                b += p & 0xff;
            }
            for (int x = 0; x < width; x++) {
                dst[x * height + y] = (a / window) << 24 | (r / window) << 16 | (g / window) << 8 | (b / window);
                int in = src[row + Math.min(x + radius + 1, width - 1)];
                int outPixel = src[row + Math.max(x - radius, 0)];
                a += (in >>> 24) - (outPixel >>> 24);
                r += ((in >> 16) & 0xff) - ((outPixel >> 16) & 0xff);
                g += ((in >> 8) & 0xff) - ((outPixel >> 8) & 0xff);
                b += (in & 0xff) - (outPixel & 0xff);
            }
        }
    }
}
