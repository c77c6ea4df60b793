/*
 * Holds typed references to the pay_login_failure_dialog layout: a RelativeLayout root plus a
 * CardView, a TextView and an ImageView found under it. inflate creates the layout and hands its
 * root to bind, which looks up the three children by ID in order and throws a NullPointerException
 * naming the first absent one. getRoot returns the root view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.ixdenix.user.R;

import androidx.viewbinding.ViewBindings;

public final class PayLoginFailureDialogBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CardView okCv;

  @NonNull
  public final TextView oppsTv;

  @NonNull
  public final ImageView unavailbleIcIv;

  private PayLoginFailureDialogBinding(@NonNull RelativeLayout rootView, @NonNull CardView okCv,
      @NonNull TextView oppsTv, @NonNull ImageView unavailbleIcIv) {
    this.rootView = rootView;
    this.okCv = okCv;
    this.oppsTv = oppsTv;
    this.unavailbleIcIv = unavailbleIcIv;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating with no parent and no attaching.
   */
  @NonNull
  public static PayLoginFailureDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PayLoginFailureDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by hand after inflating with false, so the layout's own root
    // reaches bind; with it true, parent must be non-null.
    View root = inflater.inflate(R.layout.pay_login_failure_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PayLoginFailureDialogBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the current lookup, so the error after this block names the view that was missing.
    missingId: {
      id = R.id.okCv;
      CardView okCv = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (okCv == null) {
        break missingId;
      }

      id = R.id.oppsTv;
      TextView oppsTv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (oppsTv == null) {
        break missingId;
      }

      id = R.id.unavailbleIcIv;
      ImageView unavailbleIcIv = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (unavailbleIcIv == null) {
        break missingId;
      }

      // rootView must be a RelativeLayout or this cast throws ClassCastException.
      return new PayLoginFailureDialogBinding((RelativeLayout) rootView, okCv, oppsTv,
          unavailbleIcIv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
