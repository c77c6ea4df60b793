/*
 * Text view that, when its text wraps onto several lines and its width is not fixed, narrows
 * itself to its widest line. It does this by re-measuring with that width as the upper bound
 * instead of keeping the full width it was offered.
 */
package com.ixdenix.user.ui.food.common;

import android.content.Context;
import android.text.Layout;
import android.util.AttributeSet;

public class CustomTextView extends androidx.appcompat.widget.AppCompatTextView {
    public CustomTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // When wrapped over several lines, shrink the width to the widest line
        if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.EXACTLY) {
            Layout layout = getLayout();
            int lines = layout.getLineCount();
            // A single line is already measured to its own text width, so there is nothing to
            // trim.
            if (lines > 1) {
                float textRealMaxWidth = 0;
                for (int n = 0; n < lines; n++) {
                    textRealMaxWidth = Math.max(textRealMaxWidth, layout.getLineWidth(n));
                }

                // Rounds up so the text still fits. For example, lines of 180.4 and 142.0 give w =
                // 181, and the view re-measures only if it currently measured wider than that,
                // such as 300.
                int w = (int) Math.ceil(textRealMaxWidth);

                if (w < getMeasuredWidth()) {
                    // The second measure uses AT_MOST w, so the text keeps wrapping at that width
                    // while the height spec passes through unchanged.
                    super.onMeasure(MeasureSpec.makeMeasureSpec(w, MeasureSpec.AT_MOST), heightMeasureSpec);
                }
            }
        }
    }
}
