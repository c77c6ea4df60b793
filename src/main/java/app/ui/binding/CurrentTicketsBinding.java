/*
 * Binds the current tickets layout by finding its empty-state layout, recycler and swipe refresh
 * layout under a RelativeLayout root, and throws a NullPointerException naming the first id not
 * found.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBindings;

import com.ixdenix.user.R;

public final class CurrentTicketsBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final LinearLayout emptyView;
    @NonNull
    public final RecyclerView ticketsRecycler;
    @NonNull
    public final SwipeRefreshLayout swipeRefresh;

    /**
     * Field names differ from the layout ids: emptyView holds llEmptyState, ticketsRecycler holds
     * rvCurrentTicket, and swipeRefresh holds swipeRefreshLayout.
     */
    private CurrentTicketsBinding(@NonNull RelativeLayout rootView,
            @NonNull LinearLayout llEmptyState, @NonNull RecyclerView rvCurrentTicket,
            @NonNull SwipeRefreshLayout swipeRefreshLayout) {
        this.rootView = rootView;
        this.emptyView = llEmptyState;
        this.ticketsRecycler = rvCurrentTicket;
        this.swipeRefresh = swipeRefreshLayout;
    }

    @NonNull
    public static CurrentTicketsBinding bind(@NonNull View rootView) {
        // Each lookup stores its id first so that a missing view can be reported by name.
        int id;
        // The lookups run in the order written, so if both llEmptyState and rvCurrentTicket are
        // absent, only llEmptyState is reported.
        missingId: {
            id = R.id.llEmptyState;
            LinearLayout llEmptyState = ViewBindings.findChildViewById(rootView, id);
            if (llEmptyState == null) {
                break missingId;
            }

            id = R.id.rvCurrentTicket;
            RecyclerView rvCurrentTicket = ViewBindings.findChildViewById(rootView, id);
            if (rvCurrentTicket == null) {
                break missingId;
            }

            id = R.id.swipeRefreshLayout;
            SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
            if (swipeRefreshLayout == null) {
                break missingId;
            }

            // Requires the given root to be a RelativeLayout, or a ClassCastException is thrown
            // after all three lookups pass.
            return new CurrentTicketsBinding((RelativeLayout) rootView, llEmptyState, rvCurrentTicket,
                    swipeRefreshLayout);
        }
        // Reached only through a break, when id holds the lookup that returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
