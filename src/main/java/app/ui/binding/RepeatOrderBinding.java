/*
 * Gives typed access to the activity_repeat_order layout: a ConstraintLayout root with an
 * AppBarLayout, a LinearLayout, a RecyclerView, an androidx Toolbar and four TextViews. Both
 * inflate overloads end in bind, which looks the eight children up in a fixed order. It constructs
 * the object only when all eight are present. The one-argument overload inflates with no parent
 * and never attaches.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.ixdenix.user.R;

public final class RepeatOrderBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final LinearLayout llListEmptyView;

  @NonNull
  public final RecyclerView rvReorderList;

  @NonNull
  public final TextView textViewMessage;

  @NonNull
  public final TextView textViewTitle;

  /**
   * This is the androidx.appcompat Toolbar, so the layout must declare that class or a subclass
   * under R.id.toolbar; a framework android.widget.Toolbar there would fail the cast in bind.
   */
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvBrowseRestaurants;

  @NonNull
  public final TextView tvToolbarTitle;

  /**
   * Four parameters are TextViews, so bind must pass them in exactly this order; exchanging two
   * still compiles but binds text to the wrong view.
   */
  private RepeatOrderBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull LinearLayout llListEmptyView,
      @NonNull RecyclerView rvReorderList, @NonNull TextView textViewMessage,
      @NonNull TextView textViewTitle, @NonNull Toolbar toolbar,
      @NonNull TextView tvBrowseRestaurants, @NonNull TextView tvToolbarTitle) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.llListEmptyView = llListEmptyView;
    this.rvReorderList = rvReorderList;
    this.textViewMessage = textViewMessage;
    this.textViewTitle = textViewTitle;
    this.toolbar = toolbar;
    this.tvBrowseRestaurants = tvBrowseRestaurants;
    this.tvToolbarTitle = tvToolbarTitle;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RepeatOrderBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means no LayoutParams are generated from the root's layout_ attributes, and
    // false skips the addView that would need a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RepeatOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_repeat_order, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RepeatOrderBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one ends the block
    // and its ID is reported.
    int id;
    // Each lookup sets id first, so a break leaves it naming the failed ID; lookups stop at the
    // first failure, so only one missing view is reported per call.
    missingId: {
      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, R.id.appBarLayout);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.llListEmptyView;
      LinearLayout llListEmptyView = ViewBindings.findChildViewById(rootView, R.id.llListEmptyView);
      if (llListEmptyView == null) {
        break missingId;
      }

      id = R.id.rvReorderList;
      RecyclerView rvReorderList = ViewBindings.findChildViewById(rootView, R.id.rvReorderList);
      if (rvReorderList == null) {
        break missingId;
      }

      id = R.id.textViewMessage;
      TextView textViewMessage = ViewBindings.findChildViewById(rootView, R.id.textViewMessage);
      if (textViewMessage == null) {
        break missingId;
      }

      id = R.id.textViewTitle;
      TextView textViewTitle = ViewBindings.findChildViewById(rootView, R.id.textViewTitle);
      if (textViewTitle == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, R.id.toolbar);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvBrowseRestaurants;
      TextView tvBrowseRestaurants = ViewBindings.findChildViewById(rootView, R.id.tvBrowseRestaurants);
      if (tvBrowseRestaurants == null) {
        break missingId;
      }

      id = R.id.tvToolbarTitle;
      TextView tvToolbarTitle = ViewBindings.findChildViewById(rootView, R.id.tvToolbarTitle);
      if (tvToolbarTitle == null) {
        break missingId;
      }

      // Only reached when all eight children exist; the root cast then fails with
      // ClassCastException if the layout's root is not a ConstraintLayout.
      return new RepeatOrderBinding((ConstraintLayout) rootView, appBarLayout, llListEmptyView,
          rvReorderList, textViewMessage, textViewTitle, toolbar, tvBrowseRestaurants,
          tvToolbarTitle);
    }
    // For example, with appBarLayout and llListEmptyView present but rvReorderList absent, id is
    // R.id.rvReorderList and the message carries its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
