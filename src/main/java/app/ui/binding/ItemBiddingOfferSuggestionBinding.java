/*
 * Wraps a layout whose root view is itself the only bound TextView: bind casts the root twice, so
 * rootView and offerText are the same object. inflate creates the view unattached, adds it to the
 * parent when asked, and passes it to bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixdenix.user.R;

import java.util.Objects;

public final class ItemBiddingOfferSuggestionBinding {
  private final TextView rootView;

  public final TextView offerText;

  private ItemBiddingOfferSuggestionBinding(TextView rootView,
      TextView offerText) {
    this.rootView = rootView;
    this.offerText = offerText;
  }

  public TextView getRoot() {
    return rootView;
  }

  public static ItemBiddingOfferSuggestionBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_bidding_offer_suggestion, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemBiddingOfferSuggestionBinding bind(View rootView) {
    // A null root fails here with the message rootView; a root that is not a TextView fails on the
    // cast that follows.
    Objects.requireNonNull(rootView, "rootView");

    TextView offerText = (TextView) rootView;

    return new ItemBiddingOfferSuggestionBinding((TextView) rootView, offerText);
  }
}
