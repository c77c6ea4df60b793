/*
 * Wraps the city search shimmer item layout, whose root must be a RelativeLayout, and exposes one
 * required child found by id. inflate creates the view without attaching it and adds it to the
 * parent only when asked. It then calls bind, which finds the child and builds the holder.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.ixdenix.user.R;

public final class CitySearchShimmerItemBinding {
    private final RelativeLayout root;

    public final View categoryName;

    private CitySearchShimmerItemBinding(RelativeLayout root, View categoryName) {
        this.root = root;
        this.categoryName = categoryName;
    }

    public RelativeLayout getRoot() {
        return root;
    }

    public static CitySearchShimmerItemBinding bind(View rootView) {
        View categoryName = androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.tvCategoryName);
        // A missing child is reported at bind time with the id's resource name, so a layout
        // without it fails here and not on a later use of the field.
        if (categoryName == null) {
            String missingId = rootView.getResources().getResourceName(R.id.tvCategoryName);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        return new CitySearchShimmerItemBinding((RelativeLayout) rootView, categoryName);
    }

    public static CitySearchShimmerItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                                       boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_city_search_shimmer, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
