/*
 * Abstract data-binding base for the partial_kiosk_points_shimmer layout, exposing its
 * ShimmerFrameLayout. Both static methods go through ViewDataBinding.bind with that layout id and
 * cast the result to this type.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.ixdenix.user.R;

public abstract class PartialKioskPointsShimmerBinding extends ViewDataBinding {

    @NonNull
    public final ShimmerFrameLayout shimmerLayout;

    /**
     * Passes the component, root and local field count to ViewDataBinding and keeps the shimmer
     * view.
     */
    protected PartialKioskPointsShimmerBinding(Object _bindingComponent, View _root,
            int _localFieldCount, ShimmerFrameLayout shimmerLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.shimmerLayout = shimmerLayout;
    }

    @NonNull
    public static PartialKioskPointsShimmerBinding bind(@NonNull View view) {
        // Uses the default binding component from DataBindingUtil, so callers need not supply one.
        return bindWithComponent(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @Nullable
    public static PartialKioskPointsShimmerBinding bindWithComponent(@NonNull View view,
            @Nullable Object bindingComponent) {
        // The layout id tells the data binding library which binding class to create for the given
        // view.
        return (PartialKioskPointsShimmerBinding) ViewDataBinding.bind(bindingComponent, view,
                R.layout.partial_kiosk_points_shimmer);
    }
}
