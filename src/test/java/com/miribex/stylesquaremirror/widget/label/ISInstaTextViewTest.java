/*
 * Exercises ISInstaTextView in a bare activity. One test stacks it over a StickerCanvasView of the
 * same 300x300 size, wires the two to each other, lays them out by hand, types a text into the
 * field that addText opens, and counts the non-transparent pixels of the result bitmap. The other
 * test builds the label list and checks its tab selection and its back button.
 */
package com.miribex.stylesquaremirror.widget.label;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.miribex.stylesquaremirror.R;
import com.miribex.stylesquaremirror.TestPhotos;

import org.aurona.instatextview.labelview.ListLabelView;
import org.aurona.lib.sticker.drawonview.StickerCanvasView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ISInstaTextViewTest {

    @Test
    public void addedTextIsDrawnIntoTheResultBitmap() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // As in the editors: the text view lies over the picture's sticker canvas and puts its texts there.
        FrameLayout root = new FrameLayout(activity);
        StickerCanvasView canvasView = new StickerCanvasView(activity, null);
        ISInstaTextView textView = new ISInstaTextView(activity);
        root.addView(canvasView, new FrameLayout.LayoutParams(300, 300));
        root.addView(textView, new FrameLayout.LayoutParams(300, 300));
        activity.setContentView(root);
        // The wiring goes both ways: the shown text view draws onto the canvas, and the canvas
        // reports sticker events back to it.
        textView.getShowTextView().setStickerCanvasView(canvasView);
        canvasView.setStickerCallBack(textView.getShowTextView());
        // Measuring and laying out by hand gives both views their 300x300 size at once, without
        // waiting for a layout pass on the looper.
        root.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 300, 300);
        // With no text added yet, there is no result bitmap.
        assertNull(textView.getResultBitmap());

        textView.addText();
        // addText puts an edit field somewhere under the view; findView finds the first EditText
        // depth-first.
        EditText field = (EditText) TestPhotos.findView(textView, view -> view instanceof EditText);
        field.setText("Hello");
        // Sending the Done action stands in for the keyboard's Done key, which the test expects to
        // place the text on the canvas.
        field.onEditorAction(EditorInfo.IME_ACTION_DONE);

        Bitmap result = textView.getResultBitmap();
        int drawn = 0;
        for (int y = 0; y < result.getHeight(); y++) {
            for (int x = 0; x < result.getWidth(); x++) {
                // A pixel value of 0 is fully transparent, so any other value counts as drawn.
                if (result.getPixel(x, y) != 0) {
                    drawn++;
                }
            }
        }
        assertTrue(drawn > 0);
    }

    @Test
    public void theLabelListBuildsItsTabsAndBackHidesIt() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ListLabelView list = new ISInstaTextView(activity).createListLabelView();
        list.initLabelView();

        View love = list.findViewById(R.id.btn_label_love);
        // The new-year tab is selected to begin with.
        assertTrue(list.findViewById(R.id.btn_label_new_year).isSelected());
        love.performClick();
        assertTrue(love.isSelected());
        // Selecting one tab clears the others.
        assertFalse(list.findViewById(R.id.btn_label_new_year).isSelected());

        // back with no text view attached yet only hides the list
        list.findViewById(R.id.button_back).performClick();
        assertEquals(View.INVISIBLE, list.getVisibility());
    }
}
