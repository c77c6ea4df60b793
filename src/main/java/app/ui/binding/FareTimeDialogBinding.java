/*
 * Gives typed access to the four required children of the fare-time dialog layout. inflate builds
 * the view tree and passes its root to bind. bind finds each child by id and either returns a
 * complete binding or throws, so callers never receive a binding with a null field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBindings;

import com.ixdenix.lib.uikit.button.CustomRedButton;
import com.ixdenix.user.R;
import com.ixdenix.user.ui.widgets.DynamicHeightRecyclerView;

public final class FareTimeDialogBinding {
  private final RelativeLayout rootView;

  public final CustomRedButton gotItButton;

  public final ImageView ivLeftSwipe;

  public final ImageView ivRightSwipe;

  public final DynamicHeightRecyclerView fareBreakdownList;

  private FareTimeDialogBinding(RelativeLayout rootView, CustomRedButton gotItButton,
      ImageView ivLeftSwipe, ImageView ivRightSwipe,
      DynamicHeightRecyclerView fareBreakdownList) {
    this.rootView = rootView;
    this.gotItButton = gotItButton;
    this.ivLeftSwipe = ivLeftSwipe;
    this.ivRightSwipe = ivRightSwipe;
    this.fareBreakdownList = fareBreakdownList;
  }

  public RelativeLayout getRoot() {
    return rootView;
  }

  public static FareTimeDialogBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the root take its layout parameters from it, while attaching is done
    // separately below; parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_fare_time, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FareTimeDialogBinding bind(View rootView) {
    // Each required child is looked up in turn; the first missing one leaves the block
    // and is reported by its resource name.
    int id;
    // id always holds the id last tried, so a break reports the right view: if ivRightSwipe is
    // absent, id is R.id.ivRightSwipe when the block exits and rvFareBreakDown is never searched.
    missingId: {
      id = R.id.btnGotIt;
      CustomRedButton gotItButton = ViewBindings.findChildViewById(rootView, id);
      if (gotItButton == null) {
        break missingId;
      }

      id = R.id.ivLeftSwipe;
      ImageView ivLeftSwipe = ViewBindings.findChildViewById(rootView, id);
      if (ivLeftSwipe == null) {
        break missingId;
      }

      id = R.id.ivRightSwipe;
      ImageView ivRightSwipe = ViewBindings.findChildViewById(rootView, id);
      if (ivRightSwipe == null) {
        break missingId;
      }

      id = R.id.rvFareBreakDown;
      DynamicHeightRecyclerView fareBreakdownList = ViewBindings.findChildViewById(rootView, id);
      if (fareBreakdownList == null) {
        break missingId;
      }

      // The root must be a RelativeLayout or this cast throws ClassCastException.
      return new FareTimeDialogBinding((RelativeLayout) rootView, gotItButton, ivLeftSwipe,
          ivRightSwipe, fareBreakdownList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
