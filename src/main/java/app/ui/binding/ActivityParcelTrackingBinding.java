/*
 * Exposes the four views of the parcel tracking activity layout as a data-binding object. The
 * class is abstract: inflate hands the layout id to the data binding library, which builds the
 * concrete binding and passes the views to the protected constructor. Each final field is
 * therefore set once and never reassigned.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.ixdenix.lib.uikit.button.CustomBackButton;
import com.ixdenix.user.R;

public abstract class ActivityParcelTrackingBinding extends ViewDataBinding {
    @NonNull
    public final CustomBackButton btnBack;
    @NonNull
    public final FrameLayout flContent;
    @NonNull
    public final RelativeLayout rlContent;
    @NonNull
    public final ShimmerFrameLayout shimmerLoader;

    protected ActivityParcelTrackingBinding(Object _bindingComponent, View _root,
            int _localFieldCount, CustomBackButton btnBack, FrameLayout flContent,
            RelativeLayout rlContent, ShimmerFrameLayout shimmerLoader) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnBack = btnBack;
        this.flContent = flContent;
        this.rlContent = rlContent;
        this.shimmerLoader = shimmerLoader;
    }

    public static ActivityParcelTrackingBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityParcelTrackingBinding inflate(LayoutInflater inflater,
            Object component) {
        // Passes a null parent and false, so the returned root is attached to nothing and its
        // layout params are not resolved against a parent. The caller must place the root itself,
        // for example as the activity content.
        return ViewDataBinding.inflateInternal(inflater, R.layout.activity_parcel_tracking, null, false, component);
    }
}
