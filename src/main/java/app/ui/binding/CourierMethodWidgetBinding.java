/*
 * Binds the courier method widget layout under a ConstraintLayout root. The layout has two option
 * cards, home pickup and kiosk, each with an icon, a label, a price text and a shimmer
 * placeholder, plus two Groups and a Guideline. inflate loads the layout and hands its root to
 * bind. bind looks up each of the thirteen child views by ID and builds the binding only when
 * every one is found. Callers keep the returned instance and reach the views through its public
 * final fields.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.ixdenix.user.R;

public final class CourierMethodWidgetBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cvHomePickup;

  @NonNull
  public final CardView cvKiosk;

  @NonNull
  public final Guideline glCourierMethod;

  /**
   * A ConstraintLayout Group, which sets visibility for all the views it references in one call.
   * The shimmer Group below does the same for its own set of views.
   */
  @NonNull
  public final Group gpCourierMethods;

  @NonNull
  public final Group gpCourierMethodsShimmer;

  @NonNull
  public final ImageView ivHomePickup;

  @NonNull
  public final ImageView ivKiosk;

  @NonNull
  public final ShimmerFrameLayout sflHomePickupShimmer;

  @NonNull
  public final ShimmerFrameLayout sflKioskShimmer;

  @NonNull
  public final TextView tvHomePickup;

  @NonNull
  public final TextView tvHomePickupPrice;

  @NonNull
  public final TextView tvKiosk;

  @NonNull
  public final TextView tvKioskPrice;

  /**
   * Private, so instances come only from bind, and every field is non-null once an instance is
   * constructed.
   */
  private CourierMethodWidgetBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView cvHomePickup, @NonNull CardView cvKiosk, @NonNull Guideline glCourierMethod,
      @NonNull Group gpCourierMethods, @NonNull Group gpCourierMethodsShimmer,
      @NonNull ImageView ivHomePickup, @NonNull ImageView ivKiosk,
      @NonNull ShimmerFrameLayout sflHomePickupShimmer,
      @NonNull ShimmerFrameLayout sflKioskShimmer, @NonNull TextView tvHomePickup,
      @NonNull TextView tvHomePickupPrice, @NonNull TextView tvKiosk,
      @NonNull TextView tvKioskPrice) {
    this.rootView = rootView;
    this.cvHomePickup = cvHomePickup;
    this.cvKiosk = cvKiosk;
    this.glCourierMethod = glCourierMethod;
    this.gpCourierMethods = gpCourierMethods;
    this.gpCourierMethodsShimmer = gpCourierMethodsShimmer;
    this.ivHomePickup = ivHomePickup;
    this.ivKiosk = ivKiosk;
    this.sflHomePickupShimmer = sflHomePickupShimmer;
    this.sflKioskShimmer = sflKioskShimmer;
    this.tvHomePickup = tvHomePickup;
    this.tvHomePickupPrice = tvHomePickupPrice;
    this.tvKiosk = tvKiosk;
    this.tvKioskPrice = tvKioskPrice;
  }

  @NonNull
  public static CourierMethodWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params here, and attaching is a separate step. When
    // attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.view_courier_method_widget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CourierMethodWidgetBinding bind(@NonNull View rootView) {
    // On the first missing view, leaves the block with its ID in "id".
    int id;
    missingId: {
      id = R.id.cvHomePickup;
      // findChildViewById searches the descendants of rootView. If a view is found under the ID
      // but has another class, the typed assignment throws ClassCastException rather than the
      // NullPointerException below.
      CardView cvHomePickup = ViewBindings.findChildViewById(rootView, id);
      if (cvHomePickup == null) {
        break missingId;
      }

      id = R.id.cvKiosk;
      CardView cvKiosk = ViewBindings.findChildViewById(rootView, id);
      if (cvKiosk == null) {
        break missingId;
      }

      id = R.id.glCourierMethod;
      Guideline glCourierMethod = ViewBindings.findChildViewById(rootView, id);
      if (glCourierMethod == null) {
        break missingId;
      }

      id = R.id.gpCourierMethods;
      Group gpCourierMethods = ViewBindings.findChildViewById(rootView, id);
      if (gpCourierMethods == null) {
        break missingId;
      }

      id = R.id.gpCourierMethodsShimmer;
      Group gpCourierMethodsShimmer = ViewBindings.findChildViewById(rootView, id);
      if (gpCourierMethodsShimmer == null) {
        break missingId;
      }

      id = R.id.ivHomePickup;
      ImageView ivHomePickup = ViewBindings.findChildViewById(rootView, id);
      if (ivHomePickup == null) {
        break missingId;
      }

      id = R.id.ivKiosk;
      ImageView ivKiosk = ViewBindings.findChildViewById(rootView, id);
      if (ivKiosk == null) {
        break missingId;
      }

      id = R.id.sflHomePickupShimmer;
      ShimmerFrameLayout sflHomePickupShimmer = ViewBindings.findChildViewById(rootView, id);
      if (sflHomePickupShimmer == null) {
        break missingId;
      }

      id = R.id.sflKioskShimmer;
      ShimmerFrameLayout sflKioskShimmer = ViewBindings.findChildViewById(rootView, id);
      if (sflKioskShimmer == null) {
        break missingId;
      }

      id = R.id.tvHomePickup;
      TextView tvHomePickup = ViewBindings.findChildViewById(rootView, id);
      if (tvHomePickup == null) {
        break missingId;
      }

      id = R.id.tvHomePickupPrice;
      TextView tvHomePickupPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvHomePickupPrice == null) {
        break missingId;
      }

      id = R.id.tvKiosk;
      TextView tvKiosk = ViewBindings.findChildViewById(rootView, id);
      if (tvKiosk == null) {
        break missingId;
      }

      id = R.id.tvKioskPrice;
      TextView tvKioskPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvKioskPrice == null) {
        break missingId;
      }

      // Every local is non-null at this point. The cast throws ClassCastException if the layout's
      // root is not a ConstraintLayout.
      return new CourierMethodWidgetBinding((ConstraintLayout) rootView, cvHomePickup, cvKiosk,
          glCourierMethod, gpCourierMethods, gpCourierMethodsShimmer, ivHomePickup, ivKiosk,
          sflHomePickupShimmer, sflKioskShimmer, tvHomePickup, tvHomePickupPrice, tvKiosk,
          tvKioskPrice);
    }
    // Reached only through a break. getResourceName turns the numeric ID into its
    // package:type/name form, so a missing tvKioskPrice is reported by name rather than by number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
