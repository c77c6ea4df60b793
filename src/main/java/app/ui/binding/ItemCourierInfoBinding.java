/*
 * Wraps the item_courier_info layout, whose root view is itself a CourierInfoWidget, so bind
 * performs no child lookups and both stored references point to the same widget.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixdenix.user.R;
import com.ixdenix.user.ui.courier.widget.CourierInfoWidget;

public final class ItemCourierInfoBinding {
  @NonNull
  private final CourierInfoWidget rootView;

  @NonNull
  public final CourierInfoWidget courierInfo;

  private ItemCourierInfoBinding(@NonNull CourierInfoWidget rootView,
      @NonNull CourierInfoWidget courierInfo) {
    this.rootView = rootView;
    this.courierInfo = courierInfo;
  }

  @NonNull
  public static ItemCourierInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_courier_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCourierInfoBinding bind(@NonNull View rootView) {
    // An explicit null check takes the place of the ID-lookup failure path, throwing
    // NullPointerException with the message "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other type throws ClassCastException here.
    CourierInfoWidget courierInfo = (CourierInfoWidget) rootView;

    return new ItemCourierInfoBinding((CourierInfoWidget) rootView, courierInfo);
  }
}
