/*
 * Binds a message item layout made of an arrow image, a message text and an empty spacer view
 * inside a ConstraintLayout root. inflate builds the tree and hands it to bind. bind looks up
 * three children by id and exposes the root a second time as messageLayout. If a lookup fails,
 * bind throws with the missing id's resource name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.ixdenix.user.R;

public final class RidesMessagesItemBinding {
    @NonNull
    public final ImageView messageArrow;

    @NonNull
    public final ConstraintLayout messageLayout;

    @NonNull
    public final TextView messageText;

    @NonNull
    public final View emptyView;

    /**
     * Private; bind passes the root as both rootView and messageLayout.
     */
    private RidesMessagesItemBinding(@NonNull ConstraintLayout rootView,
        @NonNull ImageView messageArrow, @NonNull ConstraintLayout messageLayout,
        @NonNull TextView messageText, @NonNull View emptyView) {
        this.rootView = rootView;
        this.messageArrow = messageArrow;
        this.messageLayout = messageLayout;
        this.messageText = messageText;
        this.emptyView = emptyView;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public static RidesMessagesItemBinding inflate(@NonNull LayoutInflater inflater,
                                                   @Nullable ViewGroup parent, boolean attachToParent) {
        // parent provides layout params only; attaching happens below when requested.
        View root = inflater.inflate(R.layout.item_rides_messages, parent, false);
        // Requires a non-null parent when true.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RidesMessagesItemBinding bind(@NonNull View rootView) {
        // Updated before each lookup, so a break leaves the missing view's id here.
        int id;
        missingId: {
            id = R.id.ivMessageArrow;
            ImageView ivMessageArrow = ViewBindings.findChildViewById(rootView, id);
            if (ivMessageArrow == null) {
                break missingId;
            }

            // Taken from the root by cast rather than looked up, so messageLayout and rootView are
            // the same object.
            ConstraintLayout messageLayout = (ConstraintLayout) rootView;

            id = R.id.tvMessageText;
            TextView tvMessageText = ViewBindings.findChildViewById(rootView, id);
            if (tvMessageText == null) {
                break missingId;
            }

            id = R.id.vEmpty;
            // Typed as plain View, so the lookup accepts a view of any class with id vEmpty.
            View vEmpty = ViewBindings.findChildViewById(rootView, id);
            if (vEmpty == null) {
                break missingId;
            }

            return new RidesMessagesItemBinding((ConstraintLayout) rootView, ivMessageArrow,
                messageLayout, tvMessageText, vEmpty);
        }
        // Example: if tvMessageText is absent, vEmpty is never checked and the message names
        // tvMessageText.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
