/*
 * Builds border bitmaps for a photo of a given width and height. For nine-part borders,
 * createPatch calls renderPatch, which sizes the output from a virtual canvas holding the fitted
 * photo plus the resource's insets. renderPatch draws four corner tiles, then four edge strips
 * that tileVertical and tileHorizontal build to fill the gaps between corners. An out-of-memory
 * failure recycles the partial bitmap and makes createPatch retry, up to three attempts. Image
 * borders instead load one whole asset chosen by orientation.
 */
package com.miribex.lib.border;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.miribex.stylesquaremirror.Application.StyleSquareMirrorApplication;

import org.aurona.lib.bitmap.BitmapUtil;

public class BorderRenderer
{
	/**
	 * Side, in virtual canvas units, of the square that the photo plus its insets must fit; insets
	 * and scales here are measured against it.
	 */
	static int canvasSize = 2048;

	/**
	 * Takes the smaller of the width and height ratios so both sides fit inside the canvas minus
	 * the insets. Example: insets 24 each and a 1000x500 photo give wScale = 2000/1000 = 2 and
	 * hScale = 2000/500 = 4, so 2 is returned.
	 */
	protected static float computeScale(int width, int height, TBorderRes res)
	{

		float wScale = (canvasSize - res.getLeftInset() - res.getRightInset()) / (float) width;
		float hScale = (canvasSize - res.getTopInset() - res.getBottomInset()) / (float) height;

		return (wScale < hScale) ? wScale : hScale;
	}

	/**
	 * Rounds half up for the non-negative sizes used here, e.g. 75 * 0.5 = 37.5 gives 38.
	 */
	private static int scaleRound(int v, float s)
	{
        float a = v * s;
        int b = (int)a;
        return Math.abs(a - b) >=0.5f ? b + 1 : b;
	}

	/**
	 * Corners are drawn first because each edge length is the gap left between two corners. Each
	 * tile is decoded, drawn and recycled before the next is loaded. Continuing the example, scale
	 * 2 and sliceSize 2 give w = 1024 and h = (1000 + 48) / 2 = 524.
	 */
	protected static Bitmap renderPatch(Context context, int width, int height, TBorderRes res, int sliceCount)
	{

		// Defaults to 1024 pixels on the longer side; the low-memory branch divides by sliceCount,
		// and a positive maxSize overrides both.
		int patchSize = canvasSize / 2;

		if (StyleSquareMirrorApplication.lowMemoryDevice)
		{
			patchSize = (canvasSize / 2) / sliceCount;
		}

		if (res.getMaxSize() > 0)
		{
			patchSize = res.getMaxSize();
		}

		// Canvas units per patch pixel: the longer side's canvasSize units become patchSize pixels.
		float sliceSize = canvasSize / (float) patchSize;

		float scale = computeScale(width, height, res);

		int w, h;

		// Landscape photos fix the width at patchSize; portrait and square photos fix the height
		// instead.
		if (width > height)
		{
			h = (int) ((scale * height + res.getTopInset() + res.getBottomInset()) / (float) sliceSize);
			w = patchSize;
		}
		else
		{
			w = (int) ((scale * width + res.getLeftInset() + res.getRightInset()) / (float) sliceSize);
			h = patchSize;
		}

		float patchRate = patchSize / (float) canvasSize; // 1.0 = whole canvas
		// With a maxSize the rate is 1.0, so tiles draw at native size; otherwise 1024/2048 = 0.5
		// halves every tile.
		if (res.getMaxSize() > 0)
			patchRate = patchSize / (float) res.getMaxSize();

		int x, y;
		int tileW, tileH, len;

		Bitmap tile = null;
		Bitmap patch = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(patch);
		Paint paint = new Paint();

		try
		{

			tile = res.getTopLeftBitmap();
			int topLeftW = scaleRound(tile.getWidth(), patchRate);
			int topLeftH = scaleRound(tile.getHeight(), patchRate);
			canvas.drawBitmap(tile, null, new Rect(0, 0, topLeftW, topLeftH), paint);
			tile.recycle();
			tile = null;

			tile = res.getBottomLeftBitmap();
			int bottomLeftW = scaleRound(tile.getWidth(), patchRate);
			int bottomLeftH = scaleRound(tile.getHeight(), patchRate);
			x = 0;
			y = h - bottomLeftH;
			canvas.drawBitmap(tile, null, new Rect(x, y, x + bottomLeftW, y + bottomLeftH), null);
			tile.recycle();
			tile = null;

			tile = res.getTopRightBitmap();
			int topRightW = scaleRound(tile.getWidth(), patchRate);
			int topRightH = scaleRound(tile.getHeight(), patchRate);
			x = w - topRightW;
			y = 0;
			canvas.drawBitmap(tile, null, new Rect(x, y, x + topRightW, y + topRightH), null);
			tile.recycle();
			tile = null;

			tile = res.getBottomRightBitmap();
			int bottomRightW = scaleRound(tile.getWidth(), patchRate);
			int bottomRightH = scaleRound(tile.getHeight(), patchRate);
			x = w - bottomRightW;
			y = h - bottomRightH;
			canvas.drawBitmap(tile, null, new Rect(x, y, x + bottomRightW, y + bottomRightH), null);
			tile.recycle();
			tile = null;

			tile = res.getLeftBitmap();
			tileW = scaleRound(tile.getWidth(), patchRate);
			tileH = scaleRound(tile.getHeight(), patchRate);
			x = 0;
			// The left edge fills the gap between the left corners, e.g. h = 524 with 100-pixel
			// corners gives 324. If len <= 0 the strip is skipped and the tile is only recycled.
			len = h - topLeftH - bottomLeftH;

			if (len > 0)
			{
				Bitmap tile0 = tileVertical(tile, len, tileW, tileH);
				if (tile0 != tile)
				{
					tile.recycle();
				}
				// The strip is drawn into exactly len pixels, so any rounding done by tileVertical
				// becomes a slight stretch or squeeze.
				canvas.drawBitmap(tile0, null, new Rect(x, topLeftH, x + tileW, topLeftH + len), null);
				tile0.recycle();
				tile0 = null;
			}
			else
			{
				tile.recycle();
			}

			tile = res.getTopBitmap();
			tileH = scaleRound(tile.getHeight(), patchRate);
			tileW = scaleRound(tile.getWidth(), patchRate);
			len = w - topLeftW - topRightW;

			if (len > 0)
			{
				Bitmap tile0 = tileHorizontal(tile, len, tileW, tileH);
				if (tile0 != tile)
				{
					tile.recycle();
				}

				canvas.drawBitmap(tile0, null, new Rect(topLeftW, 0, topLeftW + len, tileH), null);
				tile0.recycle();
				tile0 = null;
			}
			else
			{
				tile.recycle();
			}

			tile = res.getRightBitmap();
			tileW = scaleRound(tile.getWidth(), patchRate);
			tileH = scaleRound(tile.getHeight(), patchRate);
			len = h - topRightH - bottomRightH;
			x = w - tileW;
			y = topRightH;

			if (len > 0)
			{
				Bitmap tile0 = tileVertical(tile, len, tileW, tileH);
				if (tile0 != tile)
				{
					tile.recycle();
				}

				canvas.drawBitmap(tile0, null, new Rect(x, y, x + tileW, y + len), null);
				tile0.recycle();
				tile0 = null;
			}
			else
			{
				tile.recycle();
			}

			tile = res.getBottomBitmap();
			tileW = scaleRound(tile.getWidth(), patchRate);
			tileH = scaleRound(tile.getHeight(), patchRate);
			len = w - bottomLeftW - bottomRightW;
			y = h - tileH;
			x = bottomLeftW;

			if (len > 0)
			{
				Bitmap tile0 = tileHorizontal(tile, len, tileW, tileH);
				if (tile0 != tile)
				{
					tile.recycle();
				}
				canvas.drawBitmap(tile0, null, new Rect(x, y, x + len, y + tileH), null);
				tile0.recycle();
				tile0 = null;
			}
			else
			{
				tile.recycle();
			}
		}
		catch (OutOfMemoryError oome)
		{
			// Frees the partly drawn output before rethrowing, so the retry in createPatch starts
			// without it.
			if (patch != null && !patch.isRecycled())
			{
				patch.recycle();
			}

			throw oome;
		}

		return patch;
	}

	/**
	 * Stacks copies of a w x h tile, rounding the count to the nearest whole tile. With h = 100:
	 * len 260 gives 3 tiles (300 tall), the tie at 250 keeps 2 (200 tall), and len 40 gives 0
	 * tiles, so the tile is scaled once into a 40-pixel strip.
	 */
	private static Bitmap tileVertical(Bitmap tile, int len, int w, int h)
	{
		int tileCount = (int) (len / h);
		if (len % h != 0)
		{
			if (h * (tileCount + 1) - len < len - h * tileCount)
			{
				tileCount++;
			}
		}
		int tiledLen = tileCount * h;
		// A zero count keeps the requested length, so the strip never has zero height.
		if (tiledLen > 0)
		{
			len = tiledLen;
		}

		Bitmap patch = Bitmap.createBitmap(w, len, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(patch);
		Rect src = new Rect(0, 0, w, h);
		Rect dst = new Rect(0, 0, w, len);
		if (tileCount == 0)
		{
			canvas.drawBitmap(tile, null, dst, null);
		}
		else
		{
			for (int i = 0; i < tileCount; i++)
			{
				canvas.drawBitmap(tile, null, src, null);
				src.top += h;
				src.bottom += h;
			}
		}
		return patch;
	}

	/**
	 * Same rounding as tileVertical, measured against the tile width and laid left to right.
	 */
	private static Bitmap tileHorizontal(Bitmap tile, int len, int w, int h)
	{
		int tileCount = (int) (len / w);
		if (len % w != 0)
		{
			if (w * (tileCount + 1) - len < len - w * tileCount)
			{
				tileCount++;
			}
		}
		int tiledLen = tileCount * w;
		if (tiledLen > 0)
		{
			len = tiledLen;
		}

		Bitmap patch = Bitmap.createBitmap(len, h, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(patch);

		Rect src = new Rect(0, 0, w, h);
		Rect dst = new Rect(0, 0, len, h);
		if (tileCount == 0)
		{
			canvas.drawBitmap(tile, null, dst, null);
		}
		else
		{
			for (int i = 0; i < tileCount; i++)
			{
				canvas.drawBitmap(tile, null, src, null);

				src.left += w;
				src.right += w;
			}
		}
		return patch;
	}

	public static BorderPatch createPatch(Context context, int width, int height, TBorderRes res)
	{
		if (res.getBorderType() == TBorderRes.BorderType.IMAGE)
		{
			return createImagePatch(context, width, height, res);
		}
		else
		{
			Bitmap bitmap = null;

			try
			{
				// Retries with sliceCount 2, then 4, which only shrinks the patch when
				// lowMemoryDevice is set. If all three attempts fail, the bitmap is null but a
				// patch with insets is still returned.
				bitmap = BorderRenderer.renderPatch(context, width, height, res, 1);
			}
			catch (OutOfMemoryError oome)
			{
				try
				{
					bitmap = BorderRenderer.renderPatch(context, width, height, res, 2);
				}
				catch (OutOfMemoryError oome2)
				{
					try
					{
						bitmap = BorderRenderer.renderPatch(context, width, height, res, 4);
					}
					catch (OutOfMemoryError oome3)
					{
						bitmap = null;
					}
				}
			}

			// Converts canvas-unit insets to photo pixels, truncating, e.g. 24 / 2 = 12.
			float scale = computeScale(width, height, res);
			int left = (int) (res.getLeftInset() / (float) scale);
			int top = (int) (res.getTopInset() / (float) scale);
			int right = (int) (res.getRightInset() / (float) scale);
			int bottom = (int) (res.getBottomInset() / (float) scale);

			BorderPatch patch = new BorderPatch(bitmap, left, top, right, bottom);
			return patch;
		}
	}

	/**
	 * True when the asset can be opened. A null or unreadable path counts as missing, because any
	 * exception yields false.
	 */
	public static boolean fileExists(Context context, String path)
	{
		try
		{
			context.getAssets().open(path).close();
		}
		catch (Exception ex)
		{
			return false;
		}

		return true;

	}

	public static BorderPatch createImagePatch(Context context, int width, int height, TBorderRes res)
	{
		String path = res.getFilePrefix() + "1.png";
		// Portrait photos prefer 2.png; square and landscape photos use 1.png, which is also the
		// fallback when 2.png is absent.
		if (height > width)
		{
			path = res.getFilePrefix() + "2.png";
		}

		if (!fileExists(context, path))
		{
			path = res.getFilePrefix() + "1.png";
		}

		Bitmap bitmap = null;

		try
		{
			bitmap = BitmapUtil.getImageFromAssets(context.getResources(), path);
		}
		catch (OutOfMemoryError oome)
		{
			try
			{
				bitmap = BitmapUtil.getImageFromAssets(context.getResources(), path, 2);
			}
			catch (OutOfMemoryError oome2)
			{
				try
				{
					bitmap = BitmapUtil.getImageFromAssets(context.getResources(), path, 4);
				}
				catch (OutOfMemoryError oome3)
				{
					bitmap = null;
				}
			}
		}

		// The insets are zero, and the right and bottom fields carry the photo's width and height.
		return new BorderPatch(bitmap, 0, 0, width, height);
	}

}
