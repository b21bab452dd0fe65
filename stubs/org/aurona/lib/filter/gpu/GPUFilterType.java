/* Stand-in for the outside photo library org.aurona (not available): the kinds of filter a filter
   resource names. */
package org.aurona.lib.filter.gpu;

public enum GPUFilterType {
    /** The picture as it is. */
    NOFILTER,
    /** A second image laid over the picture in soft-light mode. */
    BLEND_SOFT_LIGHT,
    /** A second image laid over the picture in screen mode (light leaks). */
    BLEND_SCREEN,
    /** Grey tones only. */
    GRAYSCALE,
    /** Stronger colours. */
    VIVID,
    /** Towards orange. */
    WARM,
    /** Towards blue. */
    COOL,
    /** Colours pulled towards mid grey. */
    FADE
}
