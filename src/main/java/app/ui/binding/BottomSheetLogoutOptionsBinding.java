/*
 * Gives typed access to the logout options bottom sheet: a checkbox for all devices, a
 * confirmation message and two text views for yes and no. Unlike several sibling bindings, it
 * offers only the inflate overload that takes a parent and an attach flag, plus bind for an
 * already inflated root. bind finds the four children in a fixed order, throws on the first one
 * missing, and otherwise wraps them together with the LinearLayout root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.viewbinding.ViewBindings;

import com.ixdenix.user.R;

public final class BottomSheetLogoutOptionsBinding {
  private final LinearLayout rootView;

  public final AppCompatCheckBox cbAllDevice;

  public final TextView tvLogoutConfirmMessage;

  public final TextView tvNo;

  public final TextView tvYes;

  private BottomSheetLogoutOptionsBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatCheckBox cbAllDevice, @NonNull TextView tvLogoutConfirmMessage,
      @NonNull TextView tvNo, @NonNull TextView tvYes) {
    this.rootView = rootView;
    this.cbAllDevice = cbAllDevice;
    this.tvLogoutConfirmMessage = tvLogoutConfirmMessage;
    this.tvNo = tvNo;
    this.tvYes = tvYes;
  }

  /**
   * Returns the LinearLayout root, which is what a bottom sheet host would use as its content.
   */
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetLogoutOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, which may be null, only shapes the root's layout params here; attaching happens
    // through the explicit addView below and requires a non-null parent.
    View root = inflater.inflate(R.layout.bottom_sheet_logout_options, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetLogoutOptionsBinding bind(@NonNull View rootView) {
    // Breaking out of the block reports the id of the view that was not found.
    int id;
    missingId: {
      // Lookups run in this order, so cbAllDevice is the id reported when several children are
      // absent.
      id = R.id.cbAllDevice;
      AppCompatCheckBox cbAllDevice = ViewBindings.findChildViewById(rootView, id);
      if (cbAllDevice == null) {
        break missingId;
      }

      id = R.id.tvLogoutConfirmMessage;
      TextView tvLogoutConfirmMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvLogoutConfirmMessage == null) {
        break missingId;
      }

      id = R.id.tvNo;
      TextView tvNo = ViewBindings.findChildViewById(rootView, id);
      if (tvNo == null) {
        break missingId;
      }

      id = R.id.tvYes;
      TextView tvYes = ViewBindings.findChildViewById(rootView, id);
      if (tvYes == null) {
        break missingId;
      }

      // A root of any type other than LinearLayout throws ClassCastException at this cast.
      return new BottomSheetLogoutOptionsBinding((LinearLayout) rootView, cbAllDevice,
          tvLogoutConfirmMessage, tvNo, tvYes);
    }
    // The failing id is turned into its resource name so the exception message names the absent
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
