/* Stand-in for the outside photo library org.aurona (not available): the library's start-up. The
 * stand-ins here keep no global set-up, so there is nothing to start. */
package org.aurona.lib.init;

import android.content.Context;

public final class LibInitializer {

    private LibInitializer() {
    }

    public static void preInit(Context context) {
    }

    public static void init(Context context) {
    }
}
