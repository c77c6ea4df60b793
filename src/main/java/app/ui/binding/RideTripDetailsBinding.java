/*
 * Gives typed, final references to the children of a view tree rooted at a LinearLayout. It has no
 * inflate method: bind wraps an existing view, and LayoutRideSearchSheetBinding.bind uses it on
 * the included layoutTripDetails view. bind finds each required child by ID in a fixed order,
 * casts it to its field type and passes it to the private constructor. That constructor stores
 * several views under field names that differ from their IDs. A missing view stops bind with an
 * exception naming that ID.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixdenix.lib.uikit.cell.FareTextView;
import com.ixdenix.user.R;
import com.ixdenix.user.ui.widgets.AutoPayView;

import androidx.viewbinding.ViewBindings;

public final class RideTripDetailsBinding {
  /**
   * The root passed to bind; clTripDetails holds the same object and is the public way to reach
   * it.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Filled from R.id.fvFare, not from an ID named tvFare.
   */
  @NonNull
  public final FareTextView tvFare;

  @NonNull
  public final ImageView ivPaymentMethod;

  /**
   * Not looked up by ID: this is the root itself, cast to LinearLayout in bind.
   */
  @NonNull
  public final LinearLayout clTripDetails;

  @NonNull
  public final RelativeLayout rlFare;

  @NonNull
  public final RelativeLayout rlTripAddressList;

  @NonNull
  public final RecyclerView rvAddresses;

  /**
   * Filled from R.id.tvAutoPayTag; the field name and the ID differ.
   */
  @NonNull
  public final AutoPayView autoPayIndicator;

  @NonNull
  public final TextView tvBusinessTag;

  /**
   * Filled from R.id.tvEstimateVaryMessage.
   */
  @NonNull
  public final TextView tvFareNote;

  /**
   * Filled from R.id.tvPayErrorMessage.
   */
  @NonNull
  public final TextView tvAutoPayError;

  /**
   * Filled from R.id.tvPayNumber.
   */
  @NonNull
  public final TextView tvAutoPayNumber;

  @NonNull
  public final TextView tvPaymentMethod;

  @NonNull
  public final TextView tvPaymentTitle;

  @NonNull
  public final View vSeparator;

  @NonNull
  public final View vPaymentErrorBg;

  /**
   * Parameters keep the ID-based names and the body maps them to the field names, such as fvFare
   * to tvFare and layoutContainer to clTripDetails; keep the argument order in bind in step when
   * editing either list.
   */
  private RideTripDetailsBinding(@NonNull LinearLayout rootView, @NonNull FareTextView fvFare,
      @NonNull ImageView ivPaymentMethod, @NonNull LinearLayout layoutContainer,
      @NonNull RelativeLayout rlFare, @NonNull RelativeLayout rlTripAddressList,
      @NonNull RecyclerView rvAddresses, @NonNull AutoPayView tvAutoPayTag,
      @NonNull TextView tvBusinessTag, @NonNull TextView tvEstimateVaryMessage,
      @NonNull TextView tvPayErrorMessage, @NonNull TextView tvPayNumber,
      @NonNull TextView tvPaymentMethod, @NonNull TextView tvPaymentTitle, @NonNull View vSeparator,
      @NonNull View vPaymentErrorBg) {
    this.rootView = rootView;
    this.tvFare = fvFare;
    this.ivPaymentMethod = ivPaymentMethod;
    this.clTripDetails = layoutContainer;
    this.rlFare = rlFare;
    this.rlTripAddressList = rlTripAddressList;
    this.rvAddresses = rvAddresses;
    this.autoPayIndicator = tvAutoPayTag;
    this.tvBusinessTag = tvBusinessTag;
    this.tvFareNote = tvEstimateVaryMessage;
    this.tvAutoPayError = tvPayErrorMessage;
    this.tvAutoPayNumber = tvPayNumber;
    this.tvPaymentMethod = tvPaymentMethod;
    this.tvPaymentTitle = tvPaymentTitle;
    this.vSeparator = vSeparator;
    this.vPaymentErrorBg = vPaymentErrorBg;
  }

  /**
   * Callers must pass a LinearLayout that has every required ID among its descendants; a root of
   * another class passes the first two lookups and then fails with ClassCastException at the cast.
   */
  @NonNull
  public static RideTripDetailsBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be reported by resource name.
    int id;
    missingId: {
      id = R.id.fvFare;
      // A null result breaks to the error code with id still R.id.fvFare.
      FareTextView fvFare = (FareTextView) ViewBindings.findChildViewById(rootView, id);
      if (fvFare == null) {
        break missingId;
      }

      id = R.id.ivPaymentMethod;
      ImageView ivPaymentMethod = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivPaymentMethod == null) {
        break missingId;
      }

      // This cast throws ClassCastException for a root that is not a LinearLayout; id is not
      // consulted on that path.
      LinearLayout layoutContainer = (LinearLayout) rootView;

      id = R.id.rlFare;
      RelativeLayout rlFare = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (rlFare == null) {
        break missingId;
      }

      id = R.id.rlTripAddressList;
      RelativeLayout rlTripAddressList = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (rlTripAddressList == null) {
        break missingId;
      }

      id = R.id.rvAddresses;
      RecyclerView rvAddresses = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvAddresses == null) {
        break missingId;
      }

      id = R.id.tvAutoPayTag;
      // Cast to AutoPayView; a view of another class under this ID fails with ClassCastException.
      AutoPayView tvAutoPayTag = (AutoPayView) ViewBindings.findChildViewById(rootView, id);
      if (tvAutoPayTag == null) {
        break missingId;
      }

      id = R.id.tvBusinessTag;
      TextView tvBusinessTag = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvBusinessTag == null) {
        break missingId;
      }

      id = R.id.tvEstimateVaryMessage;
      TextView tvEstimateVaryMessage = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvEstimateVaryMessage == null) {
        break missingId;
      }

      id = R.id.tvPayErrorMessage;
      TextView tvPayErrorMessage = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvPayErrorMessage == null) {
        break missingId;
      }

      id = R.id.tvPayNumber;
      TextView tvPayNumber = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvPayNumber == null) {
        break missingId;
      }

      id = R.id.tvPaymentMethod;
      TextView tvPaymentMethod = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvPaymentMethod == null) {
        break missingId;
      }

      id = R.id.tvPaymentTitle;
      TextView tvPaymentTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvPaymentTitle == null) {
        break missingId;
      }

      id = R.id.vSeparator;
      // vSeparator and vPaymentErrorBg are plain Views, so any view class satisfies them.
      View vSeparator = ViewBindings.findChildViewById(rootView, id);
      if (vSeparator == null) {
        break missingId;
      }

      id = R.id.vPaymentErrorBg;
      View vPaymentErrorBg = ViewBindings.findChildViewById(rootView, id);
      if (vPaymentErrorBg == null) {
        break missingId;
      }

      // layoutContainer and the rootView cast are the same object, so rootView and clTripDetails
      // share one reference.
      return new RideTripDetailsBinding((LinearLayout) rootView, fvFare, ivPaymentMethod,
          layoutContainer, rlFare, rlTripAddressList, rvAddresses, tvAutoPayTag, tvBusinessTag,
          tvEstimateVaryMessage, tvPayErrorMessage, tvPayNumber, tvPaymentMethod, tvPaymentTitle, vSeparator,
          vPaymentErrorBg);
    }
    // For example, if every ID through tvPayNumber is found but tvPaymentMethod is not, id is
    // R.id.tvPaymentMethod and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
