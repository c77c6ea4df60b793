/*
 * Binds the swipe_list layout: a ConstraintLayout root with a FrameLayout, a SwipeRefreshLayout
 * and a RecyclerView. bind resolves the three children by id and throws a NullPointerException
 * naming the first missing one, and inflate creates the layout and feeds its root to bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import androidx.viewbinding.ViewBindings;
import res.LayoutRes;
import res.ResIds;

public final class SwipeListBinding {
    /**
     * Unlike the container fields of the other bindings, this is a child looked up by
     * ResIds.container, not the root.
     */
    @NonNull
    public final FrameLayout container;

    @NonNull
    public final SwipeRefreshLayout swipeRefresh;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    private final ConstraintLayout rootView;

    private SwipeListBinding(
        @NonNull ConstraintLayout rootView,
        @NonNull FrameLayout container,
        @NonNull SwipeRefreshLayout swipeRefresh,
        @NonNull RecyclerView recyclerView
    ) {
        this.rootView = rootView;
        this.container = container;
        this.swipeRefresh = swipeRefresh;
        this.recyclerView = recyclerView;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SwipeListBinding bind(@NonNull View rootView) {
        // Tracks the current lookup's id so the thrown message names the missing view; for
        // example, id is ResIds.swipe_list if the list is absent.
        int id;
        id = ResIds.container;
        FrameLayout container = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
        if (container != null) {
            id = ResIds.swipe_refresh;
            SwipeRefreshLayout swipeRefresh = (SwipeRefreshLayout) ViewBindings.findChildViewById(rootView, id);
            if (swipeRefresh != null) {
                id = ResIds.swipe_list;
                RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
                if (recyclerView != null) {
                    // The root is cast to ConstraintLayout only here, after all lookups succeed;
                    // any other root type throws ClassCastException.
                    return new SwipeListBinding(
                        (ConstraintLayout) rootView, container, swipeRefresh, recyclerView);
                }
            }
        }
        throw new NullPointerException(
            "Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    @NonNull
    public static SwipeListBinding inflate(
        @NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent,
        boolean attachToParent
    ) {
        // attachToRoot false yields the layout root for bind rather than parent; parent must be
        // non-null if attachToParent is true.
        View root = inflater.inflate(LayoutRes.swipe_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
