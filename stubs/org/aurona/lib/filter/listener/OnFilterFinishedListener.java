/* Stand-in for the outside photo library org.aurona (not available): told when a filter (or
   frame) has been applied to the shown picture. */
package org.aurona.lib.filter.listener;

public interface OnFilterFinishedListener {
    void onFinished();
}
