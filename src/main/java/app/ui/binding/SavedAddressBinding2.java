/*
 * Binds an already inflated view, exposing its included shimmer as an AddressShimmerBinding and
 * the saved-address RecyclerView under a RelativeLayout root. Only bind is offered, so callers
 * inflate the layout themselves and pass in its root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.ixdenix.user.R;

public final class SavedAddressBinding2 {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AddressShimmerBinding shimmer;

  @NonNull
  public final RecyclerView savedAddressList;

  private SavedAddressBinding2(@NonNull RelativeLayout rootView,
      @NonNull AddressShimmerBinding shimmer, @NonNull RecyclerView savedAddressList) {
    this.rootView = rootView;
    this.shimmer = shimmer;
    this.savedAddressList = savedAddressList;
  }

  @NonNull
  public static SavedAddressBinding2 bind(@NonNull View rootView) {
    // The first missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      // The include is checked and bound before the list, so it is the one reported when both are
      // absent. An exception from AddressShimmerBinding.bind also leaves this method before
      // rvSavedAddress is looked up.
      id = R.id.includeShimmer;
      View includeShimmer = ViewBindings.findChildViewById(rootView, id);
      if (includeShimmer == null) {
        break missingId;
      }
      AddressShimmerBinding shimmer = AddressShimmerBinding.bind(includeShimmer);

      id = R.id.rvSavedAddress;
      RecyclerView savedAddressList = ViewBindings.findChildViewById(rootView, id);
      if (savedAddressList == null) {
        break missingId;
      }

      // The cast requires a RelativeLayout root; another root class throws ClassCastException
      // here.
      return new SavedAddressBinding2((RelativeLayout) rootView, shimmer, savedAddressList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
