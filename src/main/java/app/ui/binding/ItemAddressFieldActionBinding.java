/*
 * Binds the item_rides_address_field_action layout to typed fields: a ConstraintLayout root, two
 * image views and a LinearLayout. inflate creates the view under an optional parent and passes the
 * root to bind. bind finds the three children by id in order and throws, naming the first one
 * missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.ixdenix.user.R;

public final class ItemAddressFieldActionBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivActionAdd;

  @NonNull
  public final ImageView ivActionClear;

  @NonNull
  public final LinearLayout llActionIcon;

  private ItemAddressFieldActionBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivActionAdd, @NonNull ImageView ivActionClear,
      @NonNull LinearLayout llActionIcon) {
    this.rootView = rootView;
    this.ivActionAdd = ivActionAdd;
    this.ivActionClear = ivActionClear;
    this.llActionIcon = llActionIcon;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAddressFieldActionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Only the three-argument inflate exists here. Passing the real parent with attachToParent
    // false still builds the root's layout params for that parent, while attaching is left to the
    // caller.
    View root = inflater.inflate(R.layout.item_rides_address_field_action, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAddressFieldActionBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id that was not found.
    int id;
    // id is set before each lookup, so a break lands on the throw with the id just tried.
    missingId: {
      id = R.id.ivActionAdd;
      ImageView ivActionAdd = ViewBindings.findChildViewById(rootView, id);
      if (ivActionAdd == null) {
        break missingId;
      }

      id = R.id.ivActionClear;
      ImageView ivActionClear = ViewBindings.findChildViewById(rootView, id);
      if (ivActionClear == null) {
        break missingId;
      }

      id = R.id.llActionIcon;
      LinearLayout llActionIcon = ViewBindings.findChildViewById(rootView, id);
      if (llActionIcon == null) {
        break missingId;
      }

      // Reached only after all three lookups succeed. The root cast can still throw
      // ClassCastException if the root is not a ConstraintLayout.
      return new ItemAddressFieldActionBinding((ConstraintLayout) rootView, ivActionAdd,
          ivActionClear, llActionIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
