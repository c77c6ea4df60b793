/*
 * Binds a placeholder layout whose root is a ShimmerFrameLayout holding nine child views that bind
 * looks up by id. There is no inflate method, so callers inflate the layout themselves and pass
 * its root to bind. bind casts the root, then looks up each child in a fixed order and breaks out
 * at the first one that is missing. That child's id is then reported in a NullPointerException. If
 * all are found, the private constructor stores them in final fields.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.ixdenix.user.R;

import androidx.viewbinding.ViewBindings;

/**
 * Instances come only from bind, since the constructor is private.
 */
public final class ShimmerDetailBinding {
  /**
   * bind fills this with the same object as shimmerLayout, because both come from casting the
   * root.
   */
  @NonNull
  private final ShimmerFrameLayout rootLayout;

  @NonNull
  public final ShimmerFrameLayout shimmerLayout;

  @NonNull
  public final View appealView;

  @NonNull
  public final View destinationView;

  @NonNull
  public final View feeView;

  @NonNull
  public final View horizontalDividerView;

  @NonNull
  public final View imageView;

  @NonNull
  public final View paymentView;

  @NonNull
  public final View pickUpView;

  @NonNull
  public final View timeView;

  @NonNull
  public final View verticalDividerView;

  /**
   * Both ShimmerFrameLayout parameters receive the root passed to bind.
   */
  private ShimmerDetailBinding(@NonNull ShimmerFrameLayout rootLayout,
      @NonNull ShimmerFrameLayout shimmerLayout, @NonNull View appealView,
      @NonNull View destinationView, @NonNull View feeView, @NonNull View horizontalDividerView,
      @NonNull View imageView, @NonNull View paymentView, @NonNull View pickUpView,
      @NonNull View timeView, @NonNull View verticalDividerView) {
    this.rootLayout = rootLayout;
    this.shimmerLayout = shimmerLayout;
    this.appealView = appealView;
    this.destinationView = destinationView;
    this.feeView = feeView;
    this.horizontalDividerView = horizontalDividerView;
    this.imageView = imageView;
    this.paymentView = paymentView;
    this.pickUpView = pickUpView;
    this.timeView = timeView;
    this.verticalDividerView = verticalDividerView;
  }

  @NonNull
  public static ShimmerDetailBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, reported below.
    int id;
    missingId: {
      // The cast comes before any lookup, so a root that is not a ShimmerFrameLayout fails with
      // ClassCastException before any missing child could be reported. It sits inside the labeled
      // block but can never lead to the break.
      ShimmerFrameLayout shimmerLayout = (ShimmerFrameLayout) rootView;
      id = R.id.viewAppeal;
      // Every child here is kept as a plain View, so any view type with the id is accepted and
      // only a null result stops the sequence.
      View appealView = ViewBindings.findChildViewById(rootView, id);
      if (appealView == null) {
        break missingId;
      }

      id = R.id.viewDestination;
      View destinationView = ViewBindings.findChildViewById(rootView, id);
      if (destinationView == null) {
        break missingId;
      }

      id = R.id.viewFee;
      View feeView = ViewBindings.findChildViewById(rootView, id);
      if (feeView == null) {
        break missingId;
      }

      id = R.id.viewHorizontalDivider;
      View horizontalDividerView = ViewBindings.findChildViewById(rootView, id);
      if (horizontalDividerView == null) {
        break missingId;
      }

      id = R.id.viewImage;
      View imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.viewPayment;
      View paymentView = ViewBindings.findChildViewById(rootView, id);
      if (paymentView == null) {
        break missingId;
      }

      id = R.id.viewPickUp;
      View pickUpView = ViewBindings.findChildViewById(rootView, id);
      if (pickUpView == null) {
        break missingId;
      }

      id = R.id.viewTime;
      View timeView = ViewBindings.findChildViewById(rootView, id);
      if (timeView == null) {
        break missingId;
      }

      id = R.id.viewVerticalDivider;
      View verticalDividerView = ViewBindings.findChildViewById(rootView, id);
      if (verticalDividerView == null) {
        break missingId;
      }

      // Reached only when all nine lookups found a view. The root is cast again for rootLayout,
      // giving the same object as shimmerLayout.
      return new ShimmerDetailBinding((ShimmerFrameLayout) rootView, shimmerLayout, appealView,
          destinationView, feeView, horizontalDividerView, imageView, paymentView, pickUpView,
          timeView, verticalDividerView);
    }
    // id still holds the id whose lookup returned null, and getResourceName turns it into a
    // readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
