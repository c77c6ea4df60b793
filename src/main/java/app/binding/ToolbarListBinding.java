/*
 * Binds the toolbar_list layout, a CoordinatorLayout root holding an app bar, a toolbar, a text
 * label and a RecyclerView. Both inflate variants end in bind, which finds the four children by id
 * in a fixed order and throws a NullPointerException naming the first id it cannot find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;

import androidx.viewbinding.ViewBindings;
import res.LayoutRes;
import res.ResIds;

public final class ToolbarListBinding {
    @NonNull
    public final AppBarLayout appBar;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView label;

    @NonNull
    private final CoordinatorLayout rootView;

    private ToolbarListBinding(
        @NonNull CoordinatorLayout rootView,
        @NonNull AppBarLayout appBar,
        @NonNull RecyclerView recyclerView,
        @NonNull Toolbar toolbar,
        @NonNull androidx.appcompat.widget.AppCompatTextView label
    ) {
        this.rootView = rootView;
        this.appBar = appBar;
        this.recyclerView = recyclerView;
        this.toolbar = toolbar;
        this.label = label;
    }

    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ToolbarListBinding bind(@NonNull View rootView) {
        // Holds the id being resolved, so the exception message names it; a missing label leaves
        // id at ResIds.label.
        int id;
        id = ResIds.app_bar;
        AppBarLayout appBar = (AppBarLayout) ViewBindings.findChildViewById(rootView, id);
        if (appBar != null) {
            id = ResIds.recycler_view;
            RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (recyclerView != null) {
                id = ResIds.toolbar;
                Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
                if (toolbar != null) {
                    id = ResIds.label;
                    androidx.appcompat.widget.AppCompatTextView label = (androidx.appcompat.widget.AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                    if (label != null) {
                        // The CoordinatorLayout cast comes after all four lookups, so a wrong root
                        // type raises ClassCastException rather than the missing-view exception.
                        return new ToolbarListBinding(
                            (CoordinatorLayout) rootView, appBar, recyclerView, toolbar, label);
                    }
                }
            }
        }
        // getResourceName turns the failing int id into its full resource name for the message.
        throw new NullPointerException(
            "Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    @NonNull
    public static ToolbarListBinding inflate(
        @NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent,
        boolean attachToParent
    ) {
        // Inflating with attachToRoot false returns the layout root, not parent; with
        // attachToParent true, parent must be non-null for addView.
        View root = inflater.inflate(LayoutRes.toolbar_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ToolbarListBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root gets no parent-derived layout params and is left detached for
        // the caller to place.
        return inflate(inflater, null, false);
    }
}
