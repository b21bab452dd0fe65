/* Stand-in for the outside photo library org.aurona (not available): finds the image Uri that a
 * picker or a share Intent hands back. */
package org.aurona.lib.io;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

public final class IntentUriUtil {

    private IntentUriUtil() {
    }

    /**
     * The Intent's data Uri, else a Uri (or Uri string) in the extras under EXTRA_STREAM or
     * "uri"; null when there is none.
     */
    public static Uri getUriFromIntent(Intent intent) {
        if (intent == null) {
            return null;
        }
        if (intent.getData() != null) {
            return intent.getData();
        }
        Bundle extras = intent.getExtras();
        if (extras == null) {
            return null;
        }
        for (String key : new String[] {Intent.EXTRA_STREAM, "uri"}) {
            Object value = extras.get(key);
            if (value instanceof Uri) {
                return (Uri) value;
            }
            if (value instanceof String) {
                return Uri.parse((String) value);
            }
        }
        return null;
    }
}
