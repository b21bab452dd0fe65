/* Stand-in for GPUImage's native library (jp.co.cyberagent.android.gpuimage, not available): the
 * GPU filters are plain stand-ins here, so there is no native code to load. */
package jp.co.cyberagent.android.gpuimage;

import android.content.Context;

public final class GPUImageNativeLibrary {

    private GPUImageNativeLibrary() {
    }

    public static void initGpuNativeLibrary(Context context) {
    }
}
