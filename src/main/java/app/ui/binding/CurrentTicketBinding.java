/*
 * Binds a current ticket list-item layout: a ticket icon, a trip container, and text views for the
 * reported date, message, status and trip id. inflate takes a parent and an attach flag and
 * forwards the new tree to bind. bind looks up six required children in order and constructs the
 * binding only if all of them are found. A missing one ends the search and throws with that id's
 * resource name; the root must be a RelativeLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.ixdenix.user.R;

public final class CurrentTicketBinding {
    @NonNull
    public final ImageView ticketIcon;

    @NonNull
    public final LinearLayout tripContainer;

    @NonNull
    public final TextView reportedIssueDate;

    @NonNull
    public final TextView ticketMessage;

    @NonNull
    public final TextView ticketStatus;

    @NonNull
    public final TextView tripId;

    /**
     * Private; the argument order matches bind's lookup order.
     */
    private CurrentTicketBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ticketIcon,
                                 @NonNull LinearLayout tripContainer,
          @NonNull TextView reportedIssueDate, @NonNull TextView ticketMessage, @NonNull TextView ticketStatus,
          @NonNull TextView tripId) {
        this.rootView = rootView;
        this.ticketIcon = ticketIcon;
        this.tripContainer = tripContainer;
        this.reportedIssueDate = reportedIssueDate;
        this.ticketMessage = ticketMessage;
        this.ticketStatus = ticketStatus;
        this.tripId = tripId;
    }

    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Root of the item; every other field is one of its descendants.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public static CurrentTicketBinding inflate(@NonNull LayoutInflater inflater,
                                               @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches, so bind always gets the item's own root; parent is used
        // only for layout params.
        View root = inflater.inflate(R.layout.item_current_ticket, parent, false);
        // True requires a non-null parent, since addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CurrentTicketBinding bind(@NonNull View rootView) {
        // Holds the current lookup's id, which is read only on the failure path.
        int id;
        // A break from here skips the return and falls through to the throw.
        missingId: {
            id = R.id.ivTicketIcon;
            ImageView ivTicketIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivTicketIcon == null) {
                break missingId;
            }

            id = R.id.llTripContainer;
            LinearLayout llTripContainer = ViewBindings.findChildViewById(rootView, id);
            if (llTripContainer == null) {
                break missingId;
            }

            id = R.id.tvReportedIssueDate;
            TextView tvReportedIssueDate = ViewBindings.findChildViewById(rootView, id);
            if (tvReportedIssueDate == null) {
                break missingId;
            }

            id = R.id.tvTicketMessage;
            TextView tvTicketMessage = ViewBindings.findChildViewById(rootView, id);
            if (tvTicketMessage == null) {
                break missingId;
            }

            id = R.id.tvTicketStatus;
            TextView tvTicketStatus = ViewBindings.findChildViewById(rootView, id);
            if (tvTicketStatus == null) {
                break missingId;
            }

            id = R.id.tvTripID;
            TextView tvTripID = ViewBindings.findChildViewById(rootView, id);
            if (tvTripID == null) {
                break missingId;
            }

            // Fails with ClassCastException if the root is not a RelativeLayout.
            return new CurrentTicketBinding((RelativeLayout) rootView, ivTicketIcon, llTripContainer,
                    tvReportedIssueDate, tvTicketMessage, tvTicketStatus, tvTripID);
        }
        // Example: a layout lacking tvTicketStatus leaves id at R.id.tvTicketStatus, and tvTripID
        // is never looked up.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
