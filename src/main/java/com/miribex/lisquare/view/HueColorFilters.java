/*
 * Builds Android color filters that rotate hue: degrees are clamped, turned into radians and
 * expanded into a color matrix appended to a given ColorMatrix.
 */
package com.miribex.lisquare.view;

import android.graphics.ColorFilter;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;

public class HueColorFilters {

	/**
	 * Limits value to the range -max..max, e.g. clamp(-200, 180) gives -180.
	 */
	protected static float clamp(float value, float max) {
		return Math.min(max, Math.max(-max, value));
	}

	public static ColorFilter createHueFilter(float hueDegree) {
		ColorMatrix hueMatrix = new ColorMatrix();
		applyHueRotation(hueMatrix, hueDegree);
		return new ColorMatrixColorFilter(hueMatrix);
	}

	public static void applyHueRotation(ColorMatrix matrix, float hueAdjust) {
		// Degrees are clamped to ±180 and mapped to radians, so 90 becomes π/2 and 270 is cut to
		// 180, i.e. π; a zero angle leaves the matrix untouched.
		hueAdjust = clamp(hueAdjust, 180f) / 180f * (float) Math.PI;
		if (hueAdjust == 0) {
			return;
		}
		float cosVal = (float) Math.cos(hueAdjust);
		float sinVal = (float) Math.sin(hueAdjust);
		float lumR = 0.213f;
		float lumG = 0.715f;
		float lumB = 0.072f;
		float[] mat = new float[]{
				lumR + cosVal * (1 - lumR) + sinVal * (-lumR), lumG + cosVal
				* (-lumG) + sinVal * (-lumG), lumB + cosVal
				* (-lumB) + sinVal * (1 - lumB), 0, 0, lumR + cosVal
				* (-lumR) + sinVal * (0.143f), lumG + cosVal * (1 - lumG)
				+ sinVal * (0.140f), lumB + cosVal * (-lumB)
				+ sinVal * (-0.283f), 0, 0, lumR + cosVal * (-lumR)
				+ sinVal * (-(1 - lumR)), lumG + cosVal * (-lumG)
				+ sinVal * (lumG), lumB + cosVal * (1 - lumB) + sinVal
				* (lumB), 0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 1f};
		matrix.postConcat(new ColorMatrix(mat));
	}
}
