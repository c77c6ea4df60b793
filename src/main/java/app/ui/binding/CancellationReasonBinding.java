/*
 * Wraps the views of the dialog_cancellation_reason layout in one object of public final fields.
 * inflate builds the view tree and hands its root to bind. bind looks up four required children by
 * id and passes them, with the root, to the private constructor. A layout lacking any of those ids
 * makes bind throw instead of returning a partly filled object.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.ixdenix.lib.uikit.button.CustomRedButton;
import com.ixdenix.user.R;

public final class CancellationReasonBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CustomRedButton submitButton;

  @NonNull
  public final RecyclerView reasonsList;

  @NonNull
  public final ShimmerFrameLayout shimmerLayout;

  @NonNull
  public final TextView titleText;

  private CancellationReasonBinding(@NonNull ConstraintLayout rootView,
      @NonNull CustomRedButton submitButton, @NonNull RecyclerView reasonsList,
      @NonNull ShimmerFrameLayout shimmerLayout, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.submitButton = submitButton;
    this.reasonsList = reasonsList;
    this.shimmerLayout = shimmerLayout;
    this.titleText = titleText;
  }

  @NonNull
  public ConstraintLayout getRootView() {
    return rootView;
  }

  @NonNull
  public static CancellationReasonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is given parent but told not to attach, so parent only supplies layout params
    // for the root. When attachToParent is true, parent must be non-null because addView is called
    // on it.
    View root = inflater.inflate(R.layout.dialog_cancellation_reason, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CancellationReasonBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.btnSubmit;
      CustomRedButton submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = R.id.rvReasons;
      RecyclerView reasonsList = ViewBindings.findChildViewById(rootView, id);
      if (reasonsList == null) {
        break missingId;
      }

      id = R.id.sfShimmer;
      ShimmerFrameLayout shimmerLayout = ViewBindings.findChildViewById(rootView, id);
      if (shimmerLayout == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The cast needs the bound tree's root to be a ConstraintLayout. Any other root type throws
      // ClassCastException, and only after all four lookups have succeeded.
      return new CancellationReasonBinding((ConstraintLayout) rootView, submitButton, reasonsList,
          shimmerLayout, titleText);
    }
    // Reached only through a break. For example, if btnSubmit is found but rvReasons is not, id
    // still holds R.id.rvReasons and getResourceName yields a package:type/entry string ending in
    // id/rvReasons.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
