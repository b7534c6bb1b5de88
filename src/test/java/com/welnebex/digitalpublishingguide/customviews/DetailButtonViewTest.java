/*
 * Checks DetailButtonView's order and layout under Robolectric. Preview goes last while each other
 * button is placed in front, and the measured width splits evenly between buttons with a gap
 * between neighbours.
 */
package com.welnebex.digitalpublishingguide.customviews;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welnebex.digitalpublishingguide.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DetailButtonViewTest {

    /**
     * Reads the label of the child at index from its single_details_button view.
     */
    private static String text(DetailButtonView view, int index) {
        return ((TextView) view.getChildAt(index).findViewById(R.id.single_details_button)).getText().toString();
    }

    @Test
    public void previewGoesLastOthersInFrontWithEqualWidthsAndMargins() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DetailButtonView view = new DetailButtonView(activity);
        // Added in the reverse of the expected order: Buy, then Download and Open each go in
        // front, and Preview ends up last.
        view.addNewButton(DetailButtons.PREVIEW, activity, null);
        view.addNewButton(DetailButtons.BUY, activity, "9.99");
        view.addNewButton(DetailButtons.DOWNLOAD, activity, null);
        view.addNewButton(DetailButtons.OPEN, activity, null);

        assertEquals("Open", text(view, 0));
        assertEquals("Download", text(view, 1));
        assertEquals("Buy 9.99", text(view, 2));
        assertEquals("Preview", text(view, 3));

        view.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(50, View.MeasureSpec.EXACTLY));
        // 4 dp in pixels, rounded the way the view is expected to round it.
        int gap = Math.round(4 * activity.getResources().getDisplayMetrics().density);
        for (int i = 0; i < 4; i++) {
            View child = view.getChildAt(i);
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) child.getLayoutParams();
            // 400 px over four buttons is 100 each, less one gap; at density 1 that is 96 px.
            assertEquals(100 - gap, child.getMeasuredWidth());
            // Even children carry the gap on the right and odd children on the left, so each child
            // has one gap of margin.
            assertEquals(i % 2 == 0 ? 0 : gap, params.leftMargin);
            assertEquals(i % 2 == 0 ? gap : 0, params.rightMargin);
        }
    }

    @Test
    public void singleButtonKeepsItsShareAndMissingPriceShowsDash() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DetailButtonView view = new DetailButtonView(activity);
        // The string "null" counts as no price and is shown as a dash.
        view.addNewButton(DetailButtons.BUY, activity, "null");
        view.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(50, View.MeasureSpec.EXACTLY));

        assertEquals("Buy -", text(view, 0));
        // A lone button keeps the full 300 px, with no gap taken off.
        assertEquals(300, view.getChildAt(0).getMeasuredWidth());
    }
}
