/*
 * Checks that a SizeFilterView built without a picture on a bare Robolectric activity tells its
 * listener which filter was tapped, how many cells the bar holds and which index was tapped.
 */
package com.miribex.stylesquaremirror.filter;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.ViewGroup;

import com.miribex.stylesquaremirror.R;

import org.aurona.instafilter.res.FilterRes;
import org.aurona.lib.filter.gpu.GPUFilterType;
import org.aurona.lib.resource.WBRes;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SizeFilterViewTest {

    @Test
    public void reportsTheFilterPicked() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The editors build the bar without a picture: its thumbnails come from the bundled asset.
        SizeFilterView bar = new SizeFilterView(activity, null);
        // One-element arrays let the anonymous listener store what it receives, since a captured
        // local variable cannot be reassigned.
        final WBRes[] picked = new WBRes[1];
        final int[] reported = new int[2];
        bar.setOnFilterBarViewListener(new SizeFilterView.OnFilterResourceChangedListener() {
            @Override
            public void onResourceChanged(WBRes res, String json, int length, int selectedIndex) {
                picked[0] = res;
                reported[0] = length;
                reported[1] = selectedIndex;
            }
        });

        // The cells sit in the first child of the horizontal list, so index 1 below is the second
        // cell.
        ViewGroup cells = (ViewGroup) ((ViewGroup) bar.findViewById(R.id.horizontalListView2)).getChildAt(0);
        cells.getChildAt(1).performClick();

        // The second cell is expected to be the grayscale filter named "bw".
        assertEquals("bw", picked[0].getName());
        assertEquals(GPUFilterType.GRAYSCALE, ((FilterRes) picked[0]).getFilterType());
        // The reported length must equal the number of cells the bar actually built.
        assertEquals(cells.getChildCount(), reported[0]);
        assertEquals(1, reported[1]);
    }
}
