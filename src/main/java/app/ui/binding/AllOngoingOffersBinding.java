/*
 * Holds typed references to the views of the activity_all_ongoing_offers layout, so callers avoid
 * repeated id lookups. inflate builds the layout, optionally adds it to a parent, and hands the
 * result to bind. bind looks up each required view by id, wraps the app bar in its own
 * AppBarBinding, and calls the private constructor only once all are found. A missing view ends in
 * a NullPointerException naming that view's resource, so the view fields of a built object are
 * never null. The root must be a ConstraintLayout, since bind casts it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.ixdenix.user.R;

import androidx.viewbinding.ViewBindings;

public final class AllOngoingOffersBinding {
  private final ConstraintLayout root;

  public final AppBarBinding appBarBinding;

  public final RelativeLayout drasaVioLayout;

  public final RecyclerView drasaVioList;

  public final RelativeLayout contentLayout;

  public final ImageView emptyIllustration;

  public final TextView emptyDescriptionText;

  public final TextView emptyTitleText;

  public final RecyclerView offerTabList;

  public final ShimmerFrameLayout shimmerLayout;

  private AllOngoingOffersBinding(ConstraintLayout rootView,
      AppBarBinding appBarBinding, ImageView emptyIllustration,
      RelativeLayout drasaVioLayout, RelativeLayout contentLayout,
      RecyclerView drasaVioList, RecyclerView offerTabList,
      ShimmerFrameLayout shimmerLayout, TextView emptyDescriptionText,
      TextView emptyTitleText) {
    this.root = rootView;
    this.appBarBinding = appBarBinding;
    this.emptyIllustration = emptyIllustration;
    this.drasaVioLayout = drasaVioLayout;
    this.contentLayout = contentLayout;
    this.drasaVioList = drasaVioList;
    this.offerTabList = offerTabList;
    this.shimmerLayout = shimmerLayout;
    this.emptyDescriptionText = emptyDescriptionText;
    this.emptyTitleText = emptyTitleText;
  }

  public ConstraintLayout getRoot() {
    return root;
  }

  public static AllOngoingOffersBinding inflate(LayoutInflater inflater) {
    // With a null parent the inflated root gets no layout params from a parent and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  public static AllOngoingOffersBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Always inflates detached, because with attach set to true LayoutInflater returns the parent
    // rather than the layout root, and bind needs the root; the parent still supplies layout
    // params.
    View root = inflater.inflate(R.layout.activity_all_ongoing_offers, parent, false);
    if (attachToParent) {
      // attachToParent set to true with a null parent fails here with a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  public static AllOngoingOffersBinding bind(View rootView) {
    // Leaves the block at the first missing view and reports its id.
    int id;
    // Example: if appBar and ivEmptyIllustation are found but rlDrasaVio is not, the block exits
    // with id still equal to R.id.rlDrasaVio, the later lookups never run, and the message ends
    // with that id's full resource name.
    missingId: {
      id = R.id.appBar;
      View appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }
      // The app bar is an included layout, so its view is handed to AppBarBinding.bind and only
      // that binding is kept.
      AppBarBinding binding_appBar = AppBarBinding.bind(appBar);

      id = R.id.ivEmptyIllustation;
      ImageView emptyIllustration = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (emptyIllustration == null) {
        break missingId;
      }

      id = R.id.rlDrasaVio;
      RelativeLayout drasaVioLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (drasaVioLayout == null) {
        break missingId;
      }

      id = R.id.rlContent;
      RelativeLayout contentLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.rvDrasaVio;
      RecyclerView drasaVioList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (drasaVioList == null) {
        break missingId;
      }

      id = R.id.rvOfferTab;
      RecyclerView offerTabList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (offerTabList == null) {
        break missingId;
      }

      id = R.id.sfShimmer;
      ShimmerFrameLayout shimmerLayout =
          (ShimmerFrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (shimmerLayout == null) {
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

      // Reached only when every lookup succeeded; the cast throws ClassCastException if the root
      // is not a ConstraintLayout.
      return new AllOngoingOffersBinding((ConstraintLayout) rootView, binding_appBar,
          emptyIllustration, drasaVioLayout, contentLayout, drasaVioList, offerTabList,
          shimmerLayout, emptyDescriptionText, emptyTitleText);
    }
    // getResourceName gives the package:type/entry form of the id, which makes the exception
    // message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
