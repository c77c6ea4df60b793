/*
 * Holds typed references to the saved addresses list, the see-all text and the title of the saved
 * address section layout. bind resolves the three ids in that order and returns the binding only
 * when all are found; otherwise it throws, naming the first missing one.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.ixdenix.user.R;

public final class SavedAddressListBinding2 {
  private final RelativeLayout rootView;

  public final RecyclerView savedAddresses;

  public final TextView seeAll;

  public final TextView title;

  private SavedAddressListBinding2(RelativeLayout rootView, RecyclerView savedAddresses,
      TextView seeAll, TextView title) {
    this.rootView = rootView;
    this.savedAddresses = savedAddresses;
    this.seeAll = seeAll;
    this.title = title;
  }

  public RelativeLayout getRoot() {
    return rootView;
  }

  public static SavedAddressListBinding2 inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // A true attachToParent adds the section to parent after inflation; parent must then be
    // non-null.
    View root = inflater.inflate(R.layout.item_rides_saved_address_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static SavedAddressListBinding2 bind(View rootView) {
    // Each required child is looked up in turn; the first missing one leaves the block
    // and is reported by its resource name.
    int id;
    missingId: {
      id = R.id.rvSavedAddresses;
      RecyclerView savedAddresses = ViewBindings.findChildViewById(rootView, id);
      if (savedAddresses == null) {
        break missingId;
      }

      id = R.id.tvSeeAll;
      TextView seeAll = ViewBindings.findChildViewById(rootView, id);
      if (seeAll == null) {
        break missingId;
      }

      // The title is found under R.id.tvTitle, the same id name the payment methods dialog binding
      // uses; each lookup searches only the views below this root.
      id = R.id.tvTitle;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root must be a RelativeLayout for this cast to succeed.
      return new SavedAddressListBinding2((RelativeLayout) rootView, savedAddresses, seeAll, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
