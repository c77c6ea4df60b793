/*
 * Binds the view_search_address_bar_widget layout: a search EditText, clear-text and search icons,
 * and the ConstraintLayout that holds them. inflate builds the tree, and bind checks the three
 * children, throwing with the first missing ID.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.ixdenix.user.R;

public final class ViewSearchAddressBarWidgetBinding {
    private final ConstraintLayout rootView;
    /**
     * The same object as rootView, since bind passes the root for both.
     */
    public final ConstraintLayout searchBarLayout;
    public final EditText searchInput;
    public final ImageView clearTextIcon;
    public final ImageView searchIcon;

    private ViewSearchAddressBarWidgetBinding(ConstraintLayout constraintLayout, ConstraintLayout constraintLayout2,
            EditText editText, ImageView imageView, ImageView imageView2) {
        this.rootView = constraintLayout;
        this.searchBarLayout = constraintLayout2;
        this.searchInput = editText;
        this.clearTextIcon = imageView;
        this.searchIcon = imageView2;
    }

    public static ViewSearchAddressBarWidgetBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        View view = layoutInflater.inflate(R.layout.view_search_address_bar_widget, viewGroup, false);
        // With z true the widget is added to viewGroup, which must then be non-null.
        if (z) {
            viewGroup.addView(view);
        }
        return bind(view);
    }

    public static ViewSearchAddressBarWidgetBinding bind(View view) {
        // The root is cast before any lookup, so a root of another type fails with
        // ClassCastException even when every child exists.
        ConstraintLayout constraintLayout = (ConstraintLayout) view;
        // Order is etSearch, ivClearText, ivSearch; i keeps the ID that failed for the message
        // below.
        int i = R.id.etSearch;
        EditText editText = (EditText) ViewBindings.findChildViewById(view, i);
        if (editText != null) {
            i = R.id.ivClearText;
            ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, i);
            if (imageView != null) {
                i = R.id.ivSearch;
                ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(view, i);
                if (imageView2 != null) {
                    return new ViewSearchAddressBarWidgetBinding(constraintLayout, constraintLayout, editText, imageView, imageView2);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
