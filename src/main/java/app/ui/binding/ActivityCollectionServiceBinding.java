/*
 * Wraps a view tree rooted at a CoordinatorLayout and keeps typed references to fifteen of its
 * descendants plus the root itself. Both inflate overloads create the tree and then call bind.
 * Callers can also pass an existing root straight to bind. bind finds each required child by id in
 * a fixed order and throws a NullPointerException naming the first missing id, so every field of
 * an instance it returns is non-null. All references are final and never change after
 * construction.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.ixdenix.lib.uikit.button.CustomRedButton;
import com.ixdenix.user.R;

/**
 * ViewBinding wrapper for {@code R.layout.activity_collection_service}.
 */
public final class ActivityCollectionServiceBinding {
    /**
     * The root CoordinatorLayout. bind passes the same cast view for this field and for
     * coordinatorLayout, so both point to one object.
     */
    @NonNull
    private final CoordinatorLayout rootView;

    @NonNull
    public final AppBarLayout appBar;

    @NonNull
    public final CustomRedButton button;

    @NonNull
    public final CollapsingToolbarLayout collapsingToolbar;

    @NonNull
    public final ImageView collectionBackImage;

    /**
     * Not looked up by id. bind casts the root view itself, so this is the same object as
     * rootView.
     */
    @NonNull
    public final CoordinatorLayout coordinatorLayout;

    @NonNull
    public final RecyclerView restaurantList;

    @NonNull
    public final SwipeRefreshLayout swipeRefresh;

    @NonNull
    public final RelativeLayout noRestaurantPanel;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final View toolbarShadow;

    @NonNull
    public final TextView clearFilterText;

    @NonNull
    public final TextView emptyStateSubtitle;

    @NonNull
    public final TextView emptyStateTitle;

    @NonNull
    public final TextView searchText;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final View searchShadow;

    /**
     * Only bind calls this, and bind has already checked every argument for null. Many parameters
     * share a type, for example five TextViews and two plain Views, so swapping two of them would
     * still compile but would wire the wrong views.
     */
    private ActivityCollectionServiceBinding(@NonNull CoordinatorLayout rootView, @NonNull AppBarLayout appBar,
            @NonNull CustomRedButton button, @NonNull CollapsingToolbarLayout collapsingToolbar,
            @NonNull ImageView collectionBackImage, @NonNull CoordinatorLayout coordinatorLayout,
            @NonNull RecyclerView restaurantList, @NonNull SwipeRefreshLayout swipeRefresh,
            @NonNull RelativeLayout noRestaurantPanel, @NonNull Toolbar toolbar,
            @NonNull View toolbarShadow, @NonNull TextView clearFilterText,
            @NonNull TextView emptyStateSubtitle, @NonNull TextView emptyStateTitle,
            @NonNull TextView searchText, @NonNull TextView titleText,
            @NonNull View searchShadow) {
        this.rootView = rootView;
        this.appBar = appBar;
        this.button = button;
        this.collapsingToolbar = collapsingToolbar;
        this.collectionBackImage = collectionBackImage;
        this.coordinatorLayout = coordinatorLayout;
        this.restaurantList = restaurantList;
        this.swipeRefresh = swipeRefresh;
        this.noRestaurantPanel = noRestaurantPanel;
        this.toolbar = toolbar;
        this.toolbarShadow = toolbarShadow;
        this.clearFilterText = clearFilterText;
        this.emptyStateSubtitle = emptyStateSubtitle;
        this.emptyStateTitle = emptyStateTitle;
        this.searchText = searchText;
        this.titleText = titleText;
        this.searchShadow = searchShadow;
    }

    /**
     * Same as inflate(inflater, null, false): the layout is inflated with no parent, and the
     * returned root is not attached anywhere.
     */
    @NonNull
    public static ActivityCollectionServiceBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The inflater is always told not to attach, so it returns the layout root rather than the
     * parent, and bind receives the right view. parent is still passed so the inflater can build
     * layout params for it. When attachToParent is true the root is added by hand, which needs a
     * non-null parent; with null, addView throws a NullPointerException.
     */
    @NonNull
    public static ActivityCollectionServiceBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_collection_service, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityCollectionServiceBinding bind(@NonNull View view) {
        // One variable is reused for each id, so every throw reports the id that was being checked
        // at that point.
        int id;

        // Lookups run in this order and stop at the first absent id. For example, if both btnOk
        // and tvTitle were missing, only btnOk would be named. The message uses getResourceName,
        // which gives the fully qualified resource name.
        id = R.id.appbarSeeAll;
        AppBarLayout appBar = ViewBindings.findChildViewById(view, id);
        if (appBar == null) {
            throw new NullPointerException(
                    "Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        id = R.id.btnOk;
        CustomRedButton button = ViewBindings.findChildViewById(view, id);
        if (button == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        id = R.id.collapsingToolBar;
        CollapsingToolbarLayout collapsingToolbar = ViewBindings.findChildViewById(view, id);
        if (collapsingToolbar == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        id = R.id.ivCollectionBack;
        ImageView collectionBackImage = ViewBindings.findChildViewById(view, id);
        if (collectionBackImage == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        // The root is cast rather than searched. A root that is not a CoordinatorLayout throws
        // ClassCastException here, after the first four lookups have already succeeded.
        CoordinatorLayout coordinatorLayout = (CoordinatorLayout) view;

        id = R.id.rvRestaurantList;
        RecyclerView restaurantList = ViewBindings.findChildViewById(view, id);
        if (restaurantList == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        id = R.id.srRestaurantList;
        SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(view, id);
        if (swipeRefresh == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        id = R.id.svNoRestaurantFoundPanel;
        RelativeLayout noRestaurantPanel = ViewBindings.findChildViewById(view, id);
        if (noRestaurantPanel == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        id = R.id.toolbar;
        Toolbar toolbar = ViewBindings.findChildViewById(view, id);
        if (toolbar == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        id = R.id.toolbar_shadow_view;
        View toolbarShadow = ViewBindings.findChildViewById(view, id);
        if (toolbarShadow == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        id = R.id.tvClearFilter;
        TextView clearFilterText = ViewBindings.findChildViewById(view, id);
        if (clearFilterText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        id = R.id.tvEmptyStateSubtitle;
        TextView emptyStateSubtitle = ViewBindings.findChildViewById(view, id);
        if (emptyStateSubtitle == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        id = R.id.tvEmptyStateTitle;
        TextView emptyStateTitle = ViewBindings.findChildViewById(view, id);
        if (emptyStateTitle == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        id = R.id.tvSearch;
        TextView searchText = ViewBindings.findChildViewById(view, id);
        if (searchText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        id = R.id.tvTitle;
        TextView titleText = ViewBindings.findChildViewById(view, id);
        if (titleText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        id = R.id.vSearchShadow;
        View searchShadow = ViewBindings.findChildViewById(view, id);
        if (searchShadow == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        // The root is cast again for rootView, so the first and sixth arguments are the same
        // object.
        return new ActivityCollectionServiceBinding((CoordinatorLayout) view, appBar, button, collapsingToolbar,
                collectionBackImage, coordinatorLayout, restaurantList, swipeRefresh, noRestaurantPanel, toolbar,
                toolbarShadow, clearFilterText, emptyStateSubtitle, emptyStateTitle, searchText, titleText,
                searchShadow);
    }
}
