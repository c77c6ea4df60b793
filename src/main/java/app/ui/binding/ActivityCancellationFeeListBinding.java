/*
 * Ties the views of the activity_cancellation_fee_list layout to typed fields, so callers need no
 * lookups of their own. Either inflate method creates the view tree and hands it to bind. bind can
 * also be called directly on a root that is already inflated. It looks up six required children in
 * a fixed order and builds the instance, or throws naming the first child it could not find. The
 * appBar and includeShimmer children are wrapped in their own binding types, while the other four
 * are kept as plain views.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.ixdenix.lib.uikit.button.CustomRedButton;
import com.ixdenix.user.R;

public final class ActivityCancellationFeeListBinding {
  /**
   * Same object that getRoot returns; bind casts the root to ConstraintLayout, so a layout whose
   * root is another type fails with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds the binding built by AppBarBinding.bind from the included view, not the raw view itself.
   */
  @NonNull
  public final AppBarBinding appBar;

  @NonNull
  public final CustomRedButton btnPayAll;

  @NonNull
  public final Group grpButton;

  /**
   * Like appBar, this is the binding made by ShimmerDetailBinding.bind from the found view.
   */
  @NonNull
  public final ShimmerDetailBinding includeShimmer;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final View vBottom;

  private ActivityCancellationFeeListBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarBinding appBar, @NonNull CustomRedButton btnPayAll,
      @NonNull Group grpButton, @NonNull ShimmerDetailBinding includeShimmer,
      @NonNull RecyclerView recyclerView, @NonNull View vBottom) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.btnPayAll = btnPayAll;
    this.grpButton = grpButton;
    this.includeShimmer = includeShimmer;
    this.recyclerView = recyclerView;
    this.vBottom = vBottom;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCancellationFeeListBinding inflate(@NonNull LayoutInflater inflater) {
    // The parentless form: with no container, the inflated root gets no layout params from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCancellationFeeListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent here only supplies layout params; attaching is left to addView below, which needs
    // a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_cancellation_fee_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCancellationFeeListBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before each lookup, so a break leaves it holding the id of the first required
    // child not found, which the code after the block turns into the message.
    missingId: {
      id = R.id.appBar;
      View appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }
      // Only the resulting binding is kept, so callers reach the app bar's inner views through
      // appBar's own fields.
      AppBarBinding binding_appBar = AppBarBinding.bind(appBar);

      id = R.id.btnPayAll;
      CustomRedButton btnPayAll = (CustomRedButton) ViewBindings.findChildViewById(rootView, id);
      if (btnPayAll == null) {
        break missingId;
      }

      id = R.id.grpButton;
      Group grpButton = (Group) ViewBindings.findChildViewById(rootView, id);
      if (grpButton == null) {
        break missingId;
      }

      id = R.id.includeShimmer;
      View includeShimmer = ViewBindings.findChildViewById(rootView, id);
      if (includeShimmer == null) {
        break missingId;
      }
      ShimmerDetailBinding binding_includeShimmer = ShimmerDetailBinding.bind(includeShimmer);

      id = R.id.recyclerView;
      RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.vBottom;
      View vBottom = ViewBindings.findChildViewById(rootView, id);
      if (vBottom == null) {
        break missingId;
      }

      // Reached only when all six lookups returned a view.
      return new ActivityCancellationFeeListBinding((ConstraintLayout) rootView,
          binding_appBar, btnPayAll, grpButton, binding_includeShimmer, recyclerView, vBottom);
    }
    // Reached only after a break. Example: if recyclerView is absent, id still holds
    // R.id.recyclerView, so the message names it and vBottom is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
