/* Stand-in for the outside photo library org.aurona (not available): turns the 0..100 progress of
   the adjust slider into the level of each adjust filter. Brightness, contrast, saturation,
   exposure, temperature, gamma, sharpen, clarity, tint and fade leave the picture unchanged at 50;
   highlight, shadow, hue and vignette at 0. */
package org.aurona.instafilter;

public final class AdjustLevels {

    private AdjustLevels() {
    }

    /** -0.5..0.5 for GPUImageBrightnessFilter. */
    public static float brightness(int progress) {
        return (progress - 50) / 100f;
    }

    /** 0.5..1.5 for GPUImageContrastFilter. */
    public static float contrast(int progress) {
        return 0.5f + progress / 100f;
    }

    /** 0..2 for GPUImageSaturationFilter. */
    public static float saturation(int progress) {
        return progress / 50f;
    }

    /** -1..1 stops for GPUImageExposureFilter. */
    public static float exposure(int progress) {
        return (progress - 50) / 50f;
    }

    /** -100..100, the tint of GPUImageWhiteBalanceFilter. */
    public static float temperature(int progress) {
        return (progress - 50) * 2f;
    }

    /** 0.5..1.5 for GPUImageGammaFilter. */
    public static float gamma(int progress) {
        return 0.5f + progress / 100f;
    }

    /** -2..2 for GPUImageSharpenFilter. */
    public static float sharpen(int progress) {
        return (progress - 50) / 25f;
    }

    /** 0..1 for GPUImageHighlightFilter. */
    public static float highlight(int progress) {
        return progress / 100f;
    }

    /** 0..1, the shadows of GPUImageHighlightShadowFilter. */
    public static float shadow(int progress) {
        return progress / 100f;
    }

    /** 1..0, the highlights of GPUImageHighlightShadowFilter. */
    public static float hue(int progress) {
        return 1f - progress / 100f;
    }

    /** 0..2, the clarity of GPUImageToneFilter. */
    public static float clarity(int progress) {
        return progress / 50f;
    }

    /** 0..2, the tint of GPUImageToneFilter. */
    public static float tint(int progress) {
        return progress / 50f;
    }

    /** 0..2, the fade of GPUImageToneFilter. */
    public static float fade(int progress) {
        return progress / 50f;
    }

    /** 0..1 for GPUImageVignetteFilter. */
    public static float vignette(int progress) {
        return progress / 100f;
    }
}
