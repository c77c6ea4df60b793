/*
 * Binds the saved promo view layout: a LinearLayout root holding one required title TextView.
 * inflate creates the view detached and adds it to the parent only when asked. It then hands the
 * view to bind, which throws with the resource name of tvTitle when that child is missing.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixdenix.user.R;

public final class PromoSavedBinding {
    private final LinearLayout root;

    public final TextView titleText;

    private PromoSavedBinding(LinearLayout root, TextView titleText) {
        this.root = root;
        this.titleText = titleText;
    }

    public static PromoSavedBinding bind(View rootView) {
        TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, R.id.tvTitle);
        if (titleText == null) {
            String missingId = rootView.getResources().getResourceName(R.id.tvTitle);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // The root is cast rather than looked up, so a layout whose root is of another type throws
        // ClassCastException here.
        return new PromoSavedBinding((LinearLayout) rootView, titleText);
    }

    public static PromoSavedBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                            boolean attachToParent) {
        View root = inflater.inflate(R.layout.view_promo_saved, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
