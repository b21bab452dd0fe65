/* Stand-in for the outside text library org.aurona.instatextview (not available): the pages of a
 * label picker. The label sets (art) are not part of this stand-in, so it has no pages and
 * nothing to start or stop when the picker is shown or hidden. */
package org.aurona.instatextview.labelview;

import android.view.View;

import androidx.viewpager.widget.PagerAdapter;

public class LabelPagerAdapter extends PagerAdapter {

    /** listLabelView is the picker the pages would open labels in. */
    public LabelPagerAdapter(ListLabelView listLabelView) {
    }

    public void onShow() {
    }

    public void onHide() {
    }

    @Override
    public int getCount() {
        return 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
