/*
 * Binds widget_address_list: a RelativeLayout root holding the RecyclerView named rvSavedAddress.
 * inflate builds it, attaches it on request and calls bind, which requires that RecyclerView to be
 * present.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.ixdenix.user.R;

public final class SavedAddressListBinding {
  @NonNull
  private final RelativeLayout rootView_;

  @NonNull
  public final RecyclerView rvSavedAddress;

  private SavedAddressListBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView rvSavedAddress) {
    this.rootView_ = rootView;
    this.rvSavedAddress = rvSavedAddress;
  }

  /**
   * With a single lookup, id can only be R.id.rvSavedAddress when the error path runs.
   */
  @NonNull
  public static SavedAddressListBinding bind(@NonNull View view) {
    int id;
    missingId: {
      id = R.id.rvSavedAddress;
      RecyclerView rvSavedAddress = ViewBindings.findChildViewById(view, id);
      if (rvSavedAddress == null) {
        break missingId;
      }

      // The cast to RelativeLayout happens only after the RecyclerView is found.
      return new SavedAddressListBinding((RelativeLayout) view, rvSavedAddress);
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static SavedAddressListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.widget_address_list, parent, false);
    // A true attachToParent with a null parent makes this addView call throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
