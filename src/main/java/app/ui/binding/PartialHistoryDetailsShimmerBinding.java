/*
 * Data-binding holder for the partial_history_details_shimmer layout and its single
 * ShimmerFrameLayout; both bind methods return a holder for an existing view.
 */
package app.ui.binding;

import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.ixdenix.user.R;

public abstract class PartialHistoryDetailsShimmerBinding extends ViewDataBinding {
    public final ShimmerFrameLayout shimmerLayout;

    protected PartialHistoryDetailsShimmerBinding(Object obj, View view, int i, ShimmerFrameLayout shimmerFrameLayout) {
        super(obj, view, i);
        this.shimmerLayout = shimmerFrameLayout;
    }

    @Deprecated
    public static PartialHistoryDetailsShimmerBinding bindWithComponent(View view, Object obj) {
        // Delegates to the data-binding runtime with this layout's ID; the cast fails if the
        // runtime returns another binding class.
        return (PartialHistoryDetailsShimmerBinding) ViewDataBinding.bind(obj, view, R.layout.partial_history_details_shimmer);
    }

    public static PartialHistoryDetailsShimmerBinding bind(View view) {
        return bindWithComponent(view, DataBindingUtil.getDefaultComponent());
    }
}
