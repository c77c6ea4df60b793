/*
 * Holds typed references to the views of the notifications screen layout, so callers reach the
 * empty-state image and texts, the list, the shimmer placeholder and the pull-to-refresh container
 * without repeated id lookups. Callers either inflate the layout, which hands the new view tree to
 * bind, or pass an already inflated tree straight to bind. bind looks up each required child by id
 * in a fixed order and builds the binding only once all seven are found. The first missing one
 * ends the lookup with an exception naming that id. The root must be a CoordinatorLayout, which
 * bind casts to and getRoot returns.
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
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.ixdenix.user.R;

public final class ActivityNotificationsBinding {
    @NonNull
    public final ImageView notFoundImage;

    @NonNull
    public final RelativeLayout emptyStateLayout;

    @NonNull
    public final RecyclerView notificationsList;

    @NonNull
    public final ShimmerFrameLayout shimmerFrame;

    @NonNull
    public final SwipeRefreshLayout refreshLayout;

    @NonNull
    public final TextView messageBody;

    @NonNull
    public final TextView messageHeader;

    /**
     * Private so that instances come only from bind, which ensures every argument was found in the
     * same view tree.
     */
    private ActivityNotificationsBinding(@NonNull CoordinatorLayout rootView,
               @NonNull ImageView notFoundImage, @NonNull RelativeLayout emptyStateLayout,
               @NonNull RecyclerView notificationsList, @NonNull ShimmerFrameLayout shimmerFrame,
               @NonNull SwipeRefreshLayout refreshLayout, @NonNull TextView messageBody,
                                         @NonNull TextView messageHeader) {
        this.rootView = rootView;
        this.notFoundImage = notFoundImage;
        this.emptyStateLayout = emptyStateLayout;
        this.notificationsList = notificationsList;
        this.shimmerFrame = shimmerFrame;
        this.refreshLayout = refreshLayout;
        this.messageBody = messageBody;
        this.messageHeader = messageHeader;
    }

    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    /**
     * Top of the inflated tree; every other field is one of its descendants.
     */
    @NonNull
    private final CoordinatorLayout rootView;

    @NonNull
    public static ActivityNotificationsBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the new tree is detached and gets no layout params from a
        // container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityNotificationsBinding inflate(@NonNull LayoutInflater inflater,
                                     @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches here (false), so it returns the inflated root itself and
        // bind receives that root rather than the parent; passing parent still lets the inflater
        // build layout params for it.
        View root = inflater.inflate(R.layout.activity_notifications, parent, false);
        // When attachToParent is true, parent must be non-null because addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityNotificationsBinding bind(@NonNull View rootView) {
        // Holds the id of the lookup in progress, so after a break it names the view that was not
        // found.
        int id;
        // Each failed lookup breaks out of this labeled block and skips the return, so control
        // leaves the block without returning only when a lookup fails.
        missingId: {
            id = R.id.ivNotFoundImage;
            ImageView ivNotFoundImage = ViewBindings.findChildViewById(rootView, id);
            if (ivNotFoundImage == null) {
                break missingId;
            }

            id = R.id.rlEmptyState;
            RelativeLayout rlEmptyState = ViewBindings.findChildViewById(rootView, id);
            if (rlEmptyState == null) {
                break missingId;
            }

            id = R.id.rvNotifications;
            RecyclerView rvNotifications = ViewBindings.findChildViewById(rootView, id);
            if (rvNotifications == null) {
                break missingId;
            }

            id = R.id.sfShimmer;
            ShimmerFrameLayout sfShimmer = ViewBindings.findChildViewById(rootView, id);
            if (sfShimmer == null) {
                break missingId;
            }

            id = R.id.srNotifications;
            SwipeRefreshLayout srNotifications = ViewBindings.findChildViewById(rootView, id);
            if (srNotifications == null) {
                break missingId;
            }

            id = R.id.tvMessageBody;
            TextView tvMessageBody = ViewBindings.findChildViewById(rootView, id);
            if (tvMessageBody == null) {
                break missingId;
            }

            id = R.id.tvMessageHeader;
            TextView tvMessageHeader = ViewBindings.findChildViewById(rootView, id);
            if (tvMessageHeader == null) {
                break missingId;
            }

            return new ActivityNotificationsBinding((CoordinatorLayout) rootView, ivNotFoundImage,
                    rlEmptyState, rvNotifications, sfShimmer, srNotifications, tvMessageBody,
                    tvMessageHeader);
        }
        // Example: if rlEmptyState is absent, id still holds R.id.rlEmptyState and the message
        // ends with its full resource name in package:id/rlEmptyState form.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
