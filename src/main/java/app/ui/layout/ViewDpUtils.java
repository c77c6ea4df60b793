/*
 * Converts dp values to pixels by multiplying by the display density of a view's or context's
 * resources, and applies the results as margins or padding.
 */
package app.ui.layout;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public class ViewDpUtils {
    /**
     * Does nothing when the view's layout params are missing or are not margin params. Values are
     * truncated, so with density 1.5 a 3 dp margin becomes 4 px. requestLayout is needed because
     * editing the params in place does not start a layout pass.
     */
    public static void setMarginDp(final View view, int left, int top, int right, int bottom) {
        if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            float density = view.getResources().getDisplayMetrics().density;
            layoutParams.setMargins((int) (left * density), (int)(top * density), (int)(right * density), (int) (bottom * density));
            view.requestLayout();
        }
    }

    public static void setPaddingDp(final View view, int left, int top, int right, int bottom) {
        float density = view.getResources().getDisplayMetrics().density;
        view.setPadding((int)(left * density), (int) (top * density), (int) (right * density), (int) (bottom * density));
    }

    /**
     * Rounds to the nearest pixel instead of truncating: density 1.5 and 3 dp give 4.5 + 0.5 = 5
     * px. Returns 0 when the context is null or reading its resources throws.
     */
    public static int dpToPx(float dp, Context context){
        if (context == null) {
            return 0;
        }
        float density;
        try {
            density = context.getResources().getDisplayMetrics().density;
        } catch (Exception e) {
            return 0;
        }
        return (int) (dp * density + 0.5);
    }
}
