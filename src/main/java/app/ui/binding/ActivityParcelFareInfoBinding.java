/*
 * Abstract data-binding base for the activity_parcel_fare_info layout that exposes an included
 * scroll content binding, a toolbar and a title text as final fields. Inflation runs from inflate
 * to inflateWithComponent, which hands the layout ID and the default binding component to
 * ViewDataBinding.inflateInternal.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ixdenix.user.R;

public abstract class ActivityParcelFareInfoBinding extends ViewDataBinding {
    @NonNull
    public final ScrollContentBinding includedLayout;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final TextView titleText;

    /**
     * Protected, so only a subclass can create an instance; it passes the root and local field
     * count to ViewDataBinding and stores the three child references.
     */
    protected ActivityParcelFareInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ScrollContentBinding includedLayout, Toolbar toolbar, TextView titleText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.includedLayout = includedLayout;
        this.toolbar = toolbar;
        this.titleText = titleText;
    }

    @NonNull
    public static ActivityParcelFareInfoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflateWithComponent(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityParcelFareInfoBinding inflateWithComponent(@NonNull LayoutInflater inflater,
            Object bindingComponent) {
        // Passes a null parent with attach false, so the result is never added to a view hierarchy
        // here; the cast holds only if the layout resolves to a subclass of this type.
        return (ActivityParcelFareInfoBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_parcel_fare_info, null, false,
                bindingComponent);
    }
}
