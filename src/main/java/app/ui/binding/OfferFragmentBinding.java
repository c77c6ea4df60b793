/*
 * Binds the offer screen layout fragment_offer, whose root is a ConstraintLayout. It holds a
 * toolbar card, a scroll view, an offer tab, a title, an empty state made of an illustration with
 * title and description text, and three ShimmeringListView lists for available promos, ongoing
 * offers and point deals. inflate builds the layout and passes its root to bind. bind checks ten
 * ids in a fixed order and either returns a holder with all of them or throws a
 * NullPointerException naming the first one absent. The fields are final, so a holder keeps the
 * views it found at bind time.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;
import com.ixdenix.user.R;
import com.ixdenix.user.ui.core.offer.view.OfferTab;
import com.ixdenix.user.ui.core.offer.view.ShimmeringListView;

public final class OfferFragmentBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView toolbarCard;

  @NonNull
  public final ImageView emptyIllustration;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView emptyDescriptionText;

  @NonNull
  public final TextView emptyTitleText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ShimmeringListView availablePromoList;

  @NonNull
  public final OfferTab offerTab;

  @NonNull
  public final ShimmeringListView ongoingOffersList;

  @NonNull
  public final ShimmeringListView pointDealsList;

  private OfferFragmentBinding(@NonNull ConstraintLayout rootView, @NonNull CardView toolbarCard,
      @NonNull ImageView emptyIllustration, @NonNull ScrollView scrollView,
      @NonNull TextView emptyDescriptionText, @NonNull TextView emptyTitleText,
      @NonNull TextView titleText, @NonNull ShimmeringListView availablePromoList,
      @NonNull OfferTab offerTab, @NonNull ShimmeringListView ongoingOffersList,
      @NonNull ShimmeringListView pointDealsList) {
    this.rootView = rootView;
    this.toolbarCard = toolbarCard;
    this.emptyIllustration = emptyIllustration;
    this.scrollView = scrollView;
    this.emptyDescriptionText = emptyDescriptionText;
    this.emptyTitleText = emptyTitleText;
    this.titleText = titleText;
    this.availablePromoList = availablePromoList;
    this.offerTab = offerTab;
    this.ongoingOffersList = ongoingOffersList;
    this.pointDealsList = pointDealsList;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OfferFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach set to false, the call returns the layout root that bind expects, while parent
    // still shapes the root's layout params.
    View root = inflater.inflate(R.layout.fragment_offer, parent, false);
    if (attachToParent) {
      // Passing attachToParent as true with a null parent throws here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OfferFragmentBinding bind(@NonNull View rootView) {
    // Each id is stored before its lookup so the error can name the missing view.
    int id;
    // The labelled block lets any failed lookup jump straight to the error code below, with id
    // left pointing at that view and the remaining lookups skipped.
    missingId: {
      id = R.id.cvToolbar;
      CardView toolbarCard = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (toolbarCard == null) {
        break missingId;
      }

      id = R.id.ivEmptyIllustation;
      ImageView emptyIllustration = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (emptyIllustration == null) {
        break missingId;
      }

      id = R.id.svScrollView;
      ScrollView scrollView = (ScrollView) ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.tvEmptyViewDescription;
      TextView emptyDescriptionText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (emptyDescriptionText == null) {
        break missingId;
      }

      id = R.id.tvEmptyViewTitle;
      TextView emptyTitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (emptyTitleText == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.vAvailablePromoList;
      // One ShimmeringListView type serves three lists, and they are told apart only by id. Two
      // swapped ids in the layout would still bind without error.
      ShimmeringListView availablePromoList = (ShimmeringListView) ViewBindings.findChildViewById(rootView, id);
      if (availablePromoList == null) {
        break missingId;
      }

      id = R.id.vOfferTab;
      // Each cast throws ClassCastException, not the missing-view message, when a view exists
      // under the id but has a different type.
      OfferTab offerTab = (OfferTab) ViewBindings.findChildViewById(rootView, id);
      if (offerTab == null) {
        break missingId;
      }

      id = R.id.vOngoingOffersList;
      ShimmeringListView ongoingOffersList = (ShimmeringListView) ViewBindings.findChildViewById(rootView, id);
      if (ongoingOffersList == null) {
        break missingId;
      }

      id = R.id.vPointDealsList;
      ShimmeringListView pointDealsList = (ShimmeringListView) ViewBindings.findChildViewById(rootView, id);
      if (pointDealsList == null) {
        break missingId;
      }

      // The root cast assumes the top view of fragment_offer is a ConstraintLayout.
      return new OfferFragmentBinding((ConstraintLayout) rootView, toolbarCard, emptyIllustration,
          scrollView, emptyDescriptionText, emptyTitleText, titleText, availablePromoList, offerTab,
          ongoingOffersList, pointDealsList);
    }
    // Example: with vOfferTab missing, the lookups for the two lists after it never run, and the
    // message names the resource of vOfferTab.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
