/*
 * Binds the widget_referrals layout: a LinearLayout root holding a RecyclerView and a
 * ShimmerFrameLayout. The only way in is the three-argument inflate or bind on an existing root.
 * Both lead to bind, which finds the two children and throws with the resource name of whichever
 * is missing first.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.ixdenix.user.R;

public final class ReferralsBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final RecyclerView referralsList;

    @NonNull
    public final ShimmerFrameLayout referralShimmer;

    /**
     * The root is kept in a private field that no method in this class returns.
     */
    private ReferralsBinding(@NonNull LinearLayout rootView,
        @NonNull RecyclerView referralsList, @NonNull ShimmerFrameLayout referralShimmer) {
        this.rootView = rootView;
        this.referralsList = referralsList;
        this.referralShimmer = referralShimmer;
    }

    /**
     * With attachToParent true, the inflated root is added to parent, which must then be non-null.
     * With false, parent is used only to build layout params and may be null.
     */
    @NonNull
    public static ReferralsBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.widget_referrals, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The list is checked before the shimmer. If both are absent, the message names rvReferrals.
     */
    @NonNull
    public static ReferralsBinding bind(@NonNull View rootView) {
        // id tracks the view being looked up so a missing one can be reported by name.
        int id;
        missingId: {
            id = R.id.rvReferrals;
            RecyclerView referralsList = ViewBindings.findChildViewById(rootView, id);
            if (referralsList == null) {
                break missingId;
            }

            id = R.id.sfReferralShimmer;
            ShimmerFrameLayout referralShimmer = ViewBindings.findChildViewById(rootView, id);
            if (referralShimmer == null) {
                break missingId;
            }

            // Both children must be present before the root is cast. A non-LinearLayout root
            // throws ClassCastException only at this point.
            return new ReferralsBinding((LinearLayout) rootView, referralsList, referralShimmer);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
