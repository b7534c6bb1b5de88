/*
 * Lays out a horizontal row of action buttons, each inflated from the same layout and given its
 * background and label by its DetailButtons value. A preview button goes at the end of the row and
 * every other kind goes at index 0. onMeasure splits the row's measured width evenly across the
 * children and then adds 4dp side margins so neighbours are spaced apart. Sizes are turned from dp
 * into pixels with the display density.
 */
package com.welnebex.digitalpublishingguide.customviews;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welnebex.digitalpublishingguide.R;

/**
 * Holds the detail buttons side by side with equal widths. The preview button is always
 * appended at the end, every other button is inserted at the front.
 */
public class DetailButtonView extends LinearLayout {

    public DetailButtonView(Context context) {
        super(context);
    }

    public DetailButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DetailButtonView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * A null price, or the literal text "null", shows "-". Any other price is inserted in bold
     * into the buy string resource and rendered through Html.fromHtml.
     */
    public void addNewButton(DetailButtons button, Context context, String price) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with no parent leaves the layout params unset, so addView supplies
        // LinearLayout defaults, which are MarginLayoutParams and make the cast in onMeasure work.
        View detailsSingleButton = inflater.inflate(R.layout.details_single_button, null, false);
        TextView textView = detailsSingleButton.findViewById(R.id.single_details_button);
        int position = 0;
        switch (button) {
            case BUY:
                textView.setBackgroundResource(R.drawable.detail_green_button);
                if (price != null && !price.equals("null")) {
                    textView.setText(Html.fromHtml(String.format(getContext().getString(R.string.buy), " <b>" + price + "</b>")));
                } else {
                    textView.setText(String.format(getContext().getString(R.string.buy), "-"));
                }
                break;
            case DOWNLOAD:
                textView.setBackgroundResource(R.drawable.detail_blue_button);
                textView.setText(R.string.download);
                break;
            case OPEN:
                textView.setBackgroundResource(R.drawable.detail_green_button);
                textView.setText(R.string.open);
                break;
            case PREVIEW:
                // Using the current child count as the index appends the preview after all
                // existing buttons.
                position = getChildCount();
                textView.setBackgroundResource(R.drawable.detail_eye_button);
                textView.setText(R.string.preview);
                break;
        }
        addView(detailsSingleButton,position);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int overallChildCount = getChildCount();
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (getChildCount() != 0) {
            // The width is split evenly: a measured width of 900px with 3 children gives each
            // child exactly 300px.
            int widthSize = MeasureSpec.makeMeasureSpec(getMeasuredWidth()/getChildCount(), MeasureSpec.EXACTLY);
            int heightSpecSize = MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY);

            for (int i = 0; i < overallChildCount; i++) {
                getChildAt(i).measure(widthSize,heightSpecSize);
            }
            // Margins are added only when there are at least two buttons, so a lone button keeps
            // the full width.
            if (overallChildCount > 1) {
                for (int i = 0; i < overallChildCount; i++) {
                    // Get your button here
                    View child = getChildAt(i);
                    ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) child.getLayoutParams();
                    // Even-index children get a 4dp right margin and odd-index children a 4dp left
                    // margin, so two buttons end up with an 8dp gap between them. Each child is
                    // then measured again at its share minus 4dp.
                    if (i % 2 == 0) {
                        params.setMargins(0, 0, getScaledPx(4), 0);
                    } else {
                        params.setMargins(getScaledPx(4), 0, 0, 0);
                    }
                    child.setLayoutParams(params);
                    //call measure again to apply the new margins
                    child.measure(widthSize - getScaledPx(4),heightSpecSize);
                }
            }
        }
    }

    /**
     * Converts dp to px, rounding to the nearest pixel: 4dp at density 2.75 gives 4*2.75+0.5=11.5,
     * truncated to 11.
     */
    private int getScaledPx(int dpValue) {
        return (int) (dpValue * getContext().getResources().getDisplayMetrics().density + 0.5f);
    }

    private int getMaxWidth() {
        DisplayMetrics displayMetrics = getContext().getResources().getDisplayMetrics();
        float densityValue = displayMetrics.density;
        float widthValue = displayMetrics.widthPixels;
        // The screen width in dp divided by 2.5: 1080px at density 2.75 gives 392.7dp, which
        // yields 157.
        double maxWidthValue = (widthValue / densityValue) / 2.5;
        return (int) maxWidthValue;
    }

    private int getMaxWidthInPixel() {
        // Do it for the size. Get the width.
        DisplayMetrics displayMetrics = getContext().getResources().getDisplayMetrics();
        float densityValue = displayMetrics.density;

        float maxWidthValue = getMaxWidth();
        // Converts the dp maximum back to pixels with rounding: 157*2.75+0.5=432.25, which becomes
        // 432.
        int widthInPixel = (int) (maxWidthValue * densityValue + 0.5f);
        return widthInPixel;
    }
}
