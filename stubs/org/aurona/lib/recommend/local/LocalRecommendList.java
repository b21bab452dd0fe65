/* Stand-in for the outside photo library org.aurona (not available): base of a list of
 * recommended apps that the app defines itself. Each entry is a Map of the row's fields. */
package org.aurona.lib.recommend.local;

import android.content.Context;

import java.util.List;
import java.util.Map;

public abstract class LocalRecommendList {

    public LocalRecommendList(Context context) {
    }

    public abstract List<Map<String, Object>> getRecommendList();

    public abstract void setVisible(boolean visible);
}
