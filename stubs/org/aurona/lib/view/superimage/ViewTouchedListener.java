/* Stand-in for the outside photo library org.aurona (not available): told when a SuperImageView is touched inside its shape. */
package org.aurona.lib.view.superimage;

public interface ViewTouchedListener {

    void onViewTouched(boolean fromUser, SuperImageView view);
}
