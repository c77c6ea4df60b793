/*
 * Wraps the views of the nearby-kiosk screen so callers reach the confirm button, search field,
 * kiosk list, not-found panel, toolbar and an embedded shimmer placeholder through typed final
 * fields. Instances come only from the static factories. inflate creates
 * R.layout.activity_nearby_kiosk and hands it to bind. bind looks up each child by ID and either
 * builds the holder or throws, naming the first ID it could not find. The holder does no work
 * after construction, and getRoot returns the top-level ConstraintLayout that bind was given.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.ixdenix.lib.uikit.button.CustomRedButton;
import com.ixdenix.user.R;

public final class NearbyKioskBinding {
  /**
   * The top-level view. It is private and reached only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CustomRedButton btnConfirm;

  @NonNull
  public final AppCompatEditText etSearchKiosk;

  @NonNull
  public final ImageView ivClearQuery;

  @NonNull
  public final ImageView ivKioskNotFound;

  @NonNull
  public final ConstraintLayout layoutConfirm;

  @NonNull
  public final ConstraintLayout layoutKioskNotFound;

  /**
   * Holds a nested binding for the included shimmer layout rather than a bare view, so that
   * layout's own children are reachable through it.
   */
  @NonNull
  public final PartialKioskPointsShimmerBinding kioskShimmer;

  @NonNull
  public final RecyclerView rvKioskPoints;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvAddress;

  @NonNull
  public final TextView tvKioskNotFoundMessage;

  @NonNull
  public final TextView tvKioskNotFoundTitle;

  @NonNull
  public final TextView tvSeeAllKiosk;

  @NonNull
  public final TextView tvToolbarTitle;

  @NonNull
  public final View vToolbarBorder;

  /**
   * Private, so every instance passes through bind, which has already checked that each view is
   * present.
   */
  private NearbyKioskBinding(@NonNull ConstraintLayout rootView,
      @NonNull CustomRedButton btnConfirm, @NonNull AppCompatEditText etSearchKiosk,
      @NonNull ImageView ivClearQuery, @NonNull ImageView ivKioskNotFound,
      @NonNull ConstraintLayout layoutConfirm, @NonNull ConstraintLayout layoutKioskNotFound,
      @NonNull PartialKioskPointsShimmerBinding kioskShimmer,
      @NonNull RecyclerView rvKioskPoints, @NonNull Toolbar toolbar, @NonNull TextView tvAddress,
      @NonNull TextView tvKioskNotFoundMessage, @NonNull TextView tvKioskNotFoundTitle,
      @NonNull TextView tvSeeAllKiosk, @NonNull TextView tvToolbarTitle,
      @NonNull View vToolbarBorder) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.etSearchKiosk = etSearchKiosk;
    this.ivClearQuery = ivClearQuery;
    this.ivKioskNotFound = ivKioskNotFound;
    this.layoutConfirm = layoutConfirm;
    this.layoutKioskNotFound = layoutKioskNotFound;
    this.kioskShimmer = kioskShimmer;
    this.rvKioskPoints = rvKioskPoints;
    this.toolbar = toolbar;
    this.tvAddress = tvAddress;
    this.tvKioskNotFoundMessage = tvKioskNotFoundMessage;
    this.tvKioskNotFoundTitle = tvKioskNotFoundTitle;
    this.tvSeeAllKiosk = tvSeeAllKiosk;
    this.tvToolbarTitle = tvToolbarTitle;
    this.vToolbarBorder = vToolbarBorder;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NearbyKioskBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent and no attaching; the caller must add getRoot() to a view
    // tree itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NearbyKioskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates without attaching and adds the view by hand, so bind receives the new
    // layout's root rather than the parent; the parent, when given, still supplies layout params.
    // attachToParent set to true requires a non-null parent, since addView is called on it.
    View root = inflater.inflate(R.layout.activity_nearby_kiosk, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NearbyKioskBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress, so after a break it names the view that was not
    // found.
    int id;
    // Any lookup that returns null breaks out of this block to the error path, and the return
    // inside runs only when every lookup succeeds. Lookups run in field order, so the first
    // missing ID in that order is the one reported.
    missingId: {
      id = R.id.btnConfirm;
      CustomRedButton btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.etSearchKiosk;
      AppCompatEditText etSearchKiosk = ViewBindings.findChildViewById(rootView, id);
      if (etSearchKiosk == null) {
        break missingId;
      }

      id = R.id.ivClearQuery;
      ImageView ivClearQuery = ViewBindings.findChildViewById(rootView, id);
      if (ivClearQuery == null) {
        break missingId;
      }

      id = R.id.ivKioskNotFound;
      ImageView ivKioskNotFound = ViewBindings.findChildViewById(rootView, id);
      if (ivKioskNotFound == null) {
        break missingId;
      }

      id = R.id.layoutConfirm;
      ConstraintLayout layoutConfirm = ViewBindings.findChildViewById(rootView, id);
      if (layoutConfirm == null) {
        break missingId;
      }

      id = R.id.layoutKioskNotFound;
      ConstraintLayout layoutKioskNotFound = ViewBindings.findChildViewById(rootView, id);
      if (layoutKioskNotFound == null) {
        break missingId;
      }

      id = R.id.layoutKioskShimmer;
      // Looked up as a plain View because it is the root of an included layout;
      // PartialKioskPointsShimmerBinding.bind then resolves that layout's children.
      View kioskShimmer = ViewBindings.findChildViewById(rootView, id);
      if (kioskShimmer == null) {
        break missingId;
      }
      PartialKioskPointsShimmerBinding binding_kioskShimmer = PartialKioskPointsShimmerBinding.bind(kioskShimmer);

      id = R.id.rvKioskPoints;
      RecyclerView rvKioskPoints = ViewBindings.findChildViewById(rootView, id);
      if (rvKioskPoints == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvAddress;
      TextView tvAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvAddress == null) {
        break missingId;
      }

      id = R.id.tvKioskNotFoundMessage;
      TextView tvKioskNotFoundMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvKioskNotFoundMessage == null) {
        break missingId;
      }

      id = R.id.tvKioskNotFoundTitle;
      TextView tvKioskNotFoundTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvKioskNotFoundTitle == null) {
        break missingId;
      }

      id = R.id.tvSeeAllKiosk;
      TextView tvSeeAllKiosk = ViewBindings.findChildViewById(rootView, id);
      if (tvSeeAllKiosk == null) {
        break missingId;
      }

      id = R.id.tvToolbarTitle;
      TextView tvToolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvToolbarTitle == null) {
        break missingId;
      }

      id = R.id.vToolbarBorder;
      View vToolbarBorder = ViewBindings.findChildViewById(rootView, id);
      if (vToolbarBorder == null) {
        break missingId;
      }

      // The cast requires the view passed to bind to be a ConstraintLayout; another root type
      // throws ClassCastException even when every child is present.
      return new NearbyKioskBinding((ConstraintLayout) rootView, btnConfirm, etSearchKiosk,
          ivClearQuery, ivKioskNotFound, layoutConfirm, layoutKioskNotFound, binding_kioskShimmer,
          rvKioskPoints, toolbar, tvAddress, tvKioskNotFoundMessage, tvKioskNotFoundTitle,
          tvSeeAllKiosk, tvToolbarTitle, vToolbarBorder);
    }
    // Turns the numeric ID into its resource name, in package:type/entry form, for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A layout edit that drops or renames one of these IDs fails here at bind time, rather than
    // later when a field is used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
