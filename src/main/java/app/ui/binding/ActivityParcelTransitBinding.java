/*
 * Holds typed references to four views of the layout inflated from
 * R.layout.activity_parcel_transit, built through the data binding library rather than by looking
 * views up by hand. Both inflate methods end in ViewDataBinding.inflateInternal, which inflates
 * the layout and constructs the concrete binding; that binding passes the views into the protected
 * constructor.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ixdenix.lib.uikit.button.CustomBackButton;
import com.ixdenix.user.R;

public abstract class ActivityParcelTransitBinding extends ViewDataBinding {
  @NonNull
  public final CustomBackButton backButton;

  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final CustomBackButton secondBackButton;

  @NonNull
  public final FrameLayout frameContainer;

  protected ActivityParcelTransitBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CustomBackButton backButton, RelativeLayout container, CustomBackButton secondBackButton,
      FrameLayout frameContainer) {
    // The binding component, root and local field count go straight to ViewDataBinding; the four
    // views are then fixed in final fields for the binding's lifetime.
    super(_bindingComponent, _root, _localFieldCount);
    this.backButton = backButton;
    this.container = container;
    this.secondBackButton = secondBackButton;
    this.frameContainer = frameContainer;
  }

  @NonNull
  public static ActivityParcelTransitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityParcelTransitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is passed and nothing is attached, so the caller decides where the returned root
    // goes.
    return ViewDataBinding.<ActivityParcelTransitBinding>inflateInternal(inflater, R.layout.activity_parcel_transit, null, false, component);
  }
}
