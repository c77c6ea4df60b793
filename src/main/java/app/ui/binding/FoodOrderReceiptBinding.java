/*
 * Gives typed access to the views of R.layout.dialog_food_order_receipt, whose root is a
 * LinearLayout. The inflate overloads create the view tree and pass it to bind. bind resolves each
 * child by id, casts it, and builds the instance or throws naming the absent id. getRoot returns
 * the root so the caller can place it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixdenix.lib.uikit.button.CustomRedButton;
import com.ixdenix.user.R;
import com.ixdenix.user.ui.food.common.FoodPriceBreakDownWidget;

import androidx.viewbinding.ViewBindings;

public final class FoodOrderReceiptBinding {
    private final LinearLayout rootView;

    public final CustomRedButton btnUnderstood;

    public final ImageView ivClose;

    public final LinearLayout rootLayout;

    public final TextView tvReceiptTitle;

    public final FoodPriceBreakDownWidget widgetPriceBreakDown;

    private FoodOrderReceiptBinding(LinearLayout rootView,
            CustomRedButton btnUnderstood, ImageView ivClose,
            LinearLayout rootLayout, TextView tvReceiptTitle,
            FoodPriceBreakDownWidget widgetPriceBreakDown) {
        this.rootView = rootView;
        this.btnUnderstood = btnUnderstood;
        this.ivClose = ivClose;
        this.rootLayout = rootLayout;
        this.tvReceiptTitle = tvReceiptTitle;
        this.widgetPriceBreakDown = widgetPriceBreakDown;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root gets no layout params from a parent and is left
     * unattached.
     */
    public static FoodOrderReceiptBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Always inflates with attachToRoot false, so the parent only supplies layout params, then
     * adds the root by hand when asked. Passing attachToParent true with a null parent fails at
     * addView with a NullPointerException.
     */
    public static FoodOrderReceiptBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_food_order_receipt, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FoodOrderReceiptBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.btnUnderstood;
            CustomRedButton btnUnderstood = (CustomRedButton) ViewBindings.findChildViewById(rootView, id);
            if (btnUnderstood == null) {
                break missingId;
            }

            id = R.id.ivClose;
            ImageView ivClose = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivClose == null) {
                break missingId;
            }

            // findChildViewById does not match the root itself, so rootLayout is this same root
            // object, cast here. The cast comes after the first two lookups, so an absent button
            // or close icon is reported before a wrong root type.
            LinearLayout rootView1 = (LinearLayout) rootView;
            id = R.id.tvReceiptTitle;
            TextView tvReceiptTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvReceiptTitle == null) {
                break missingId;
            }

            id = R.id.widgetPriceBreakDown;
            FoodPriceBreakDownWidget widgetPriceBreakDown = (FoodPriceBreakDownWidget) ViewBindings.findChildViewById(rootView, id);
            if (widgetPriceBreakDown == null) {
                break missingId;
            }

            return new FoodOrderReceiptBinding((LinearLayout) rootView, btnUnderstood, ivClose,
                    rootView1, tvReceiptTitle, widgetPriceBreakDown);
        }
        // id still holds the lookup that failed, and it is converted to its resource name for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
