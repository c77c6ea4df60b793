/*
 * Gives typed, final references to the views of the layout_ride_search_sheet layout, whose root is
 * a CoordinatorLayout. Both inflate methods build the tree and pass its root to bind, which also
 * wraps a tree that already exists. bind finds each required child by ID in a fixed order and
 * casts it to its field type. The layoutTripDetails view is not kept as a plain view; it is handed
 * to RideTripDetailsBinding.bind, so this binding carries a nested binding for it. A missing view
 * stops bind with an exception naming its ID, and nothing is constructed.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.ixdenix.lib.uikit.button.CustomBackButton;
import com.ixdenix.user.R;
import com.ixdenix.user.ui.rides.uicomponents.RideFareBiddingWidget;

import androidx.viewbinding.ViewBindings;

public final class LayoutRideSearchSheetBinding {
  /**
   * The CoordinatorLayout passed to bind and returned by getRoot; no other field refers to it.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final CustomBackButton fabPlatformSearch;

  @NonNull
  public final FrameLayout flSearchSheet;

  @NonNull
  public final ImageView imageViewMarkerShadow;

  @NonNull
  public final ImageView imageViewSearchMarker;

  @NonNull
  public final ImageView imageViewSearchPulse;

  @NonNull
  public final LinearLayout layoutContent;

  @NonNull
  public final LinearLayout layoutContentBottom;

  @NonNull
  public final FrameLayout layoutMarker;

  @NonNull
  public final RelativeLayout layoutPulse;

  /**
   * Holds the nested binding, whose clTripDetails field is the included view itself and whose
   * other fields are that view's children.
   */
  @NonNull
  public final RideTripDetailsBinding layoutTripDetails;

  @NonNull
  public final ProgressBar progressBarSearch;

  @NonNull
  public final RelativeLayout rlCancel;

  @NonNull
  public final RecyclerView rvSafetyList;

  /**
   * Cast to ShimmerFrameLayout in bind; another view class under this ID fails with
   * ClassCastException rather than the missing-ID error.
   */
  @NonNull
  public final ShimmerFrameLayout shimmerContainer;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvSearchingMessage;

  @NonNull
  public final TextView tvSearchingTitle;

  @NonNull
  public final RideFareBiddingWidget widgetBiddingOffer;

  /**
   * Private, so every instance comes from bind after all lookups and the nested bind have
   * succeeded.
   */
  private LayoutRideSearchSheetBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CustomBackButton fabPlatformSearch, @NonNull FrameLayout flSearchSheet,
      @NonNull ImageView imageViewMarkerShadow, @NonNull ImageView imageViewSearchMarker,
      @NonNull ImageView imageViewSearchPulse, @NonNull LinearLayout layoutContent,
      @NonNull LinearLayout layoutContentBottom, @NonNull FrameLayout layoutMarker,
      @NonNull RelativeLayout layoutPulse, @NonNull RideTripDetailsBinding layoutTripDetails,
      @NonNull ProgressBar progressBarSearch, @NonNull RelativeLayout rlCancel,
      @NonNull RecyclerView rvSafetyList, @NonNull ShimmerFrameLayout shimmerContainer,
      @NonNull TextView tvCancel, @NonNull TextView tvSearchingMessage,
      @NonNull TextView tvSearchingTitle, @NonNull RideFareBiddingWidget widgetBiddingOffer) {
    this.rootView = rootView;
    this.fabPlatformSearch = fabPlatformSearch;
    this.flSearchSheet = flSearchSheet;
    this.imageViewMarkerShadow = imageViewMarkerShadow;
    this.imageViewSearchMarker = imageViewSearchMarker;
    this.imageViewSearchPulse = imageViewSearchPulse;
    this.layoutContent = layoutContent;
    this.layoutContentBottom = layoutContentBottom;
    this.layoutMarker = layoutMarker;
    this.layoutPulse = layoutPulse;
    this.layoutTripDetails = layoutTripDetails;
    this.progressBarSearch = progressBarSearch;
    this.rlCancel = rlCancel;
    this.rvSafetyList = rvSafetyList;
    this.shimmerContainer = shimmerContainer;
    this.tvCancel = tvCancel;
    this.tvSearchingMessage = tvSearchingMessage;
    this.tvSearchingTitle = tvSearchingTitle;
    this.widgetBiddingOffer = widgetBiddingOffer;
  }

  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutRideSearchSheetBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater creates no parent layout parameters for the root; use the
    // three-argument form to get them from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutRideSearchSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is fixed at false so the parent can supply layout parameters without the inflater
    // adding the view; addView below does that instead, and needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_ride_search_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutRideSearchSheetBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be reported by resource name.
    int id;
    missingId: {
      id = R.id.fabPlatformSearch;
      // findChildViewById only looks below rootView, so none of these IDs may sit on the root
      // itself; a null result leaves id set and breaks to the error code.
      CustomBackButton fabPlatformSearch = (CustomBackButton) ViewBindings.findChildViewById(rootView, id);
      if (fabPlatformSearch == null) {
        break missingId;
      }

      id = R.id.flSearchSheet;
      FrameLayout flSearchSheet = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (flSearchSheet == null) {
        break missingId;
      }

      id = R.id.imageViewMarkerShadow;
      ImageView imageViewMarkerShadow = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageViewMarkerShadow == null) {
        break missingId;
      }

      id = R.id.imageViewSearchMarker;
      ImageView imageViewSearchMarker = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageViewSearchMarker == null) {
        break missingId;
      }

      id = R.id.imageViewSearchPulse;
      ImageView imageViewSearchPulse = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageViewSearchPulse == null) {
        break missingId;
      }

      id = R.id.layoutContent;
      LinearLayout layoutContent = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutContent == null) {
        break missingId;
      }

      id = R.id.layoutContentBottom;
      LinearLayout layoutContentBottom = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutContentBottom == null) {
        break missingId;
      }

      id = R.id.layoutMarker;
      FrameLayout layoutMarker = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutMarker == null) {
        break missingId;
      }

      id = R.id.layoutPulse;
      RelativeLayout layoutPulse = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutPulse == null) {
        break missingId;
      }

      id = R.id.layoutTripDetails;
      // Found as a plain View first, so the missing-ID check here covers only the included view's
      // own ID.
      View layoutTripDetails = ViewBindings.findChildViewById(rootView, id);
      if (layoutTripDetails == null) {
        break missingId;
      }
      // RideTripDetailsBinding.bind casts this view to LinearLayout and looks up its children
      // below it; if one of them is missing it throws its own exception naming the inner ID, for
      // example fvFare, and this method's error path is never reached.
      RideTripDetailsBinding binding_layoutTripDetails = RideTripDetailsBinding.bind(layoutTripDetails);

      id = R.id.progressBarSearch;
      ProgressBar progressBarSearch = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressBarSearch == null) {
        break missingId;
      }

      id = R.id.rlCancel;
      RelativeLayout rlCancel = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (rlCancel == null) {
        break missingId;
      }

      id = R.id.rvSafetyList;
      RecyclerView rvSafetyList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvSafetyList == null) {
        break missingId;
      }

      id = R.id.shimmerContainer;
      ShimmerFrameLayout shimmerContainer = (ShimmerFrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (shimmerContainer == null) {
        break missingId;
      }

      id = R.id.tvCancel;
      TextView tvCancel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tvSearchingMessage;
      TextView tvSearchingMessage = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSearchingMessage == null) {
        break missingId;
      }

      id = R.id.tvSearchingTitle;
      TextView tvSearchingTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSearchingTitle == null) {
        break missingId;
      }

      id = R.id.widgetBiddingOffer;
      // The last lookup; reaching the return means every required view, including the nested trip
      // details, was found.
      RideFareBiddingWidget widgetBiddingOffer = (RideFareBiddingWidget) ViewBindings.findChildViewById(rootView, id);
      if (widgetBiddingOffer == null) {
        break missingId;
      }

      // Gets the nested binding rather than the included view; the view itself remains reachable
      // as layoutTripDetails.clTripDetails.
      return new LayoutRideSearchSheetBinding((CoordinatorLayout) rootView, fabPlatformSearch,
          flSearchSheet, imageViewMarkerShadow, imageViewSearchMarker, imageViewSearchPulse,
          layoutContent, layoutContentBottom, layoutMarker, layoutPulse, binding_layoutTripDetails,
          progressBarSearch, rlCancel, rvSafetyList, shimmerContainer, tvCancel, tvSearchingMessage,
          tvSearchingTitle, widgetBiddingOffer);
    }
    // id holds the ID of the first lookup that failed; for example, with everything up to
    // layoutPulse found and layoutTripDetails absent, the message names the layoutTripDetails
    // resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
