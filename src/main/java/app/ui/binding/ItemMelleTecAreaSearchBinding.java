/*
 * Binds the item_city_zone_area_search layout to typed fields for a search result row: a Flow
 * helper, a next icon, city, name and zone texts, and a separator. inflate builds the row and
 * delegates to bind, which requires all six children and a ConstraintLayout root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.ixdenix.user.R;

public final class ItemMelleTecAreaSearchBinding {
    private final ConstraintLayout rootView;
    public final Flow flowLayout;
    public final ImageView nextIcon;
    public final TextView cityText;
    public final TextView nameText;
    public final TextView zoneText;
    public final View separatorView;

    private ItemMelleTecAreaSearchBinding(
            ConstraintLayout constraintLayout,
            Flow flow,
            ImageView imageView,
            TextView textView,
            TextView textView2,
            TextView textView3,
            View view) {
        this.rootView = constraintLayout;
        this.flowLayout = flow;
        this.nextIcon = imageView;
        this.cityText = textView;
        this.nameText = textView2;
        this.zoneText = textView3;
        this.separatorView = view;
    }

    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static ItemMelleTecAreaSearchBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // attachToRoot is false so bind receives the row's root. When attachToParent is true the
        // row is added to viewGroup afterwards, so viewGroup must then be non-null.
        View view = layoutInflater.inflate(R.layout.item_city_zone_area_search, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(view);
        }
        return bind(view);
    }

    public static ItemMelleTecAreaSearchBinding bind(View view) {
        ImageView imageView;
        TextView textView;
        TextView textView2;
        TextView textView3;
        View view2;
        // Lookup order is flowLayout, ivNext, tvCity, tvName, tvZone, vSeparator; i is reassigned
        // before each search so it names the ID that failed.
        int i = R.id.flowLayout;
        Flow flow2 = (Flow) ViewBindings.findChildViewById(view, i);
        if (flow2 != null && (imageView = (ImageView) ViewBindings.findChildViewById(view, (i = R.id.ivNext))) != null && (textView = (TextView) ViewBindings.findChildViewById(view, (i = R.id.tvCity))) != null && (textView2 = (TextView) ViewBindings.findChildViewById(view, (i = R.id.tvName))) != null && (textView3 = (TextView) ViewBindings.findChildViewById(view, (i = R.id.tvZone))) != null && (view2 = ViewBindings.findChildViewById(view, (i = R.id.vSeparator))) != null) {
            return new ItemMelleTecAreaSearchBinding((ConstraintLayout) view, flow2, imageView, textView, textView2, textView3, view2);
        }
        // For example, a row missing tvZone leaves i at R.id.tvZone and the message names that
        // resource.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
