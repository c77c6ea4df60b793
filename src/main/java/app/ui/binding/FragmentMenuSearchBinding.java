/*
 * Holds typed references to the views of the menu search screen layout, so callers use fields
 * instead of repeated lookups. A caller either calls inflate, which creates the view tree and
 * hands it to bind, or passes an already inflated tree straight to bind. bind looks up twelve
 * child views by id in a fixed order and stops at the first one not found, throwing with that id's
 * resource name. Only when every lookup succeeds does it build an instance, whose fields never
 * change afterwards, and getRoot returns the top RelativeLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;
import com.ixdenix.user.R;

/**
 * Final with a private constructor, so instances come only from bind, which has already checked
 * that every field is non-null.
 */
public final class FragmentMenuSearchBinding {
  /**
   * Top of the inflated tree, exposed through getRoot; it is the same view that was passed to
   * bind, cast to RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CardView cvTopBar;

  @NonNull
  public final EditText etMenuSearch;

  @NonNull
  public final ImageView ivEmptyState;

  @NonNull
  public final ImageView ivSearchBack;

  @NonNull
  public final ImageView ivSearchClear;

  @NonNull
  public final RelativeLayout rlEmptyState;

  @NonNull
  public final RelativeLayout rlTopBar;

  @NonNull
  public final RecyclerView rvMenuSearch;

  @NonNull
  public final TextInputLayout tlMenuSearch;

  @NonNull
  public final TextView tvEmptyStateMessage;

  @NonNull
  public final TextView tvEmptyStateTitle;

  /**
   * Typed as plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View vEmptySpace;

  /**
   * Only stores references; all checks happen in bind before this is called.
   */
  private FragmentMenuSearchBinding(@NonNull RelativeLayout rootView, @NonNull CardView cvTopBar,
      @NonNull EditText etMenuSearch, @NonNull ImageView ivEmptyState,
      @NonNull ImageView ivSearchBack, @NonNull ImageView ivSearchClear,
      @NonNull RelativeLayout rlEmptyState, @NonNull RelativeLayout rlTopBar,
      @NonNull RecyclerView rvMenuSearch, @NonNull TextInputLayout tlMenuSearch,
      @NonNull TextView tvEmptyStateMessage, @NonNull TextView tvEmptyStateTitle,
      @NonNull View vEmptySpace) {
    this.rootView = rootView;
    this.cvTopBar = cvTopBar;
    this.etMenuSearch = etMenuSearch;
    this.ivEmptyState = ivEmptyState;
    this.ivSearchBack = ivSearchBack;
    this.ivSearchClear = ivSearchClear;
    this.rlEmptyState = rlEmptyState;
    this.rlTopBar = rlTopBar;
    this.rvMenuSearch = rvMenuSearch;
    this.tlMenuSearch = tlMenuSearch;
    this.tvEmptyStateMessage = tvEmptyStateMessage;
    this.tvEmptyStateTitle = tvEmptyStateTitle;
    this.vEmptySpace = vEmptySpace;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMenuSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false even when the caller asked to attach. The parent still
    // supplies layout params, but the view is added by hand below, so the returned root is the
    // inflated view and not the parent.
    View root = inflater.inflate(R.layout.fragment_menu_search, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after the view has been attached, so a missing view still throws even though
    // the view was already added to parent.
    return bind(root);
  }

  @NonNull
  public static FragmentMenuSearchBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // Labeled block. Each failed lookup breaks out to the throw below with id still holding the
    // missing view's id. The return at its end is reached only if every lookup succeeded.
    missingId: {
      id = R.id.cvTopBar;
      // The result type comes from the assignment target. A view with this id but of another class
      // fails with ClassCastException instead of the missing-view error.
      CardView cvTopBar = ViewBindings.findChildViewById(rootView, id);
      if (cvTopBar == null) {
        break missingId;
      }

      id = R.id.etMenuSearch;
      EditText etMenuSearch = ViewBindings.findChildViewById(rootView, id);
      if (etMenuSearch == null) {
        break missingId;
      }

      id = R.id.ivEmptyState;
      ImageView ivEmptyState = ViewBindings.findChildViewById(rootView, id);
      if (ivEmptyState == null) {
        break missingId;
      }

      id = R.id.ivSearchBack;
      ImageView ivSearchBack = ViewBindings.findChildViewById(rootView, id);
      if (ivSearchBack == null) {
        break missingId;
      }

      id = R.id.ivSearchClear;
      ImageView ivSearchClear = ViewBindings.findChildViewById(rootView, id);
      if (ivSearchClear == null) {
        break missingId;
      }

      id = R.id.rlEmptyState;
      RelativeLayout rlEmptyState = ViewBindings.findChildViewById(rootView, id);
      if (rlEmptyState == null) {
        break missingId;
      }

      id = R.id.rlTopBar;
      RelativeLayout rlTopBar = ViewBindings.findChildViewById(rootView, id);
      if (rlTopBar == null) {
        break missingId;
      }

      id = R.id.rvMenuSearch;
      RecyclerView rvMenuSearch = ViewBindings.findChildViewById(rootView, id);
      if (rvMenuSearch == null) {
        break missingId;
      }

      id = R.id.tlMenuSearch;
      TextInputLayout tlMenuSearch = ViewBindings.findChildViewById(rootView, id);
      if (tlMenuSearch == null) {
        break missingId;
      }

      id = R.id.tvEmptyStateMessage;
      TextView tvEmptyStateMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyStateMessage == null) {
        break missingId;
      }

      id = R.id.tvEmptyStateTitle;
      TextView tvEmptyStateTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyStateTitle == null) {
        break missingId;
      }

      id = R.id.vEmptySpace;
      View vEmptySpace = ViewBindings.findChildViewById(rootView, id);
      if (vEmptySpace == null) {
        break missingId;
      }

      // Casting requires the top of the tree to be a RelativeLayout; any other root type throws
      // ClassCastException here.
      return new FragmentMenuSearchBinding((RelativeLayout) rootView, cvTopBar, etMenuSearch,
          ivEmptyState, ivSearchBack, ivSearchClear, rlEmptyState, rlTopBar, rvMenuSearch,
          tlMenuSearch, tvEmptyStateMessage, tvEmptyStateTitle, vEmptySpace);
    }
    // getResourceName turns the numeric id into its package:type/entry form, so the message names
    // the view as written in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    // Fails without building anything; callers get no partially filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
