/*
 * Binds the shimmer layout, a FrameLayout root holding a content area with a title and a list, a
 * ShimmerFrameLayout and a retry button. inflate creates the layout and passes its root to bind,
 * which resolves the child views by id in order and throws a NullPointerException naming the first
 * one that is missing; container is the root itself.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.button.MaterialButton;

import res.LayoutRes;
import res.ResIds;

public final class ShimmerBinding {
    /**
     * Found under ResIds.content_layout, an id TopUpBinding also looks up, there too as a
     * ConstraintLayout.
     */
    @NonNull
    public final ConstraintLayout content;

    @NonNull
    public final AppCompatTextView titleText;

    @NonNull
    public final RecyclerView list;

    @NonNull
    public final ShimmerFrameLayout shimmerLayout;

    @NonNull
    public final FrameLayout container;

    @NonNull
    public final MaterialButton retryButton;

    @NonNull
    private final FrameLayout rootView;

    private ShimmerBinding(
        @NonNull FrameLayout rootView,
        @NonNull ConstraintLayout content,
        @NonNull AppCompatTextView titleText,
        @NonNull RecyclerView list,
        @NonNull ShimmerFrameLayout shimmerLayout,
        @NonNull FrameLayout container,
        @NonNull MaterialButton retryButton
    ) {
        this.rootView = rootView;
        this.content = content;
        this.titleText = titleText;
        this.list = list;
        this.shimmerLayout = shimmerLayout;
        this.container = container;
        this.retryButton = retryButton;
    }

    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ShimmerBinding bind(@NonNull View rootView) {
        // Holds the id of the lookup in progress, so a failure names it; if shimmer_layout is
        // missing, id is ResIds.shimmer_layout at the throw.
        int id;
        id = ResIds.content_layout;
        ConstraintLayout content = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
        if (content != null) {
            id = ResIds.shimmer_title;
            AppCompatTextView titleText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (titleText != null) {
                id = ResIds.shimmer_list;
                RecyclerView list = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
                if (list != null) {
                    id = ResIds.shimmer_layout;
                    ShimmerFrameLayout shimmerLayout = (ShimmerFrameLayout) ViewBindings.findChildViewById(rootView, id);
                    if (shimmerLayout != null) {
                        // The root cast sits between the shimmer_layout and retry_button lookups,
                        // so a root that is not a FrameLayout fails with ClassCastException before
                        // retry_button is checked.
                        FrameLayout container = (FrameLayout) rootView;
                        id = ResIds.retry_button;
                        MaterialButton retryButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
                        if (retryButton != null) {
                            return new ShimmerBinding(
                                (FrameLayout) rootView, content, titleText, list, shimmerLayout, container, retryButton);
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; the message appends the full resource name of
        // that id.
        throw new NullPointerException(
            "Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    @NonNull
    public static ShimmerBinding inflate(
        @NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent,
        boolean attachToParent
    ) {
        // With attachToRoot false the FrameLayout root is returned instead of parent; parent must
        // be non-null when attachToParent is true.
        View root = inflater.inflate(LayoutRes.shimmer, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
