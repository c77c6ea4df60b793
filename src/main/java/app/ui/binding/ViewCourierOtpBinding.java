/*
 * Binds the view_courier_otp layout, whose four TextViews are looked up in order from tvOtpCode1
 * to tvOtpCode4. inflate creates the tree detached and passes it to bind. bind throws naming the
 * first absent text view, or otherwise builds the instance. The root is kept privately; callers
 * use the four public fields.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.ixdenix.user.R;

public final class ViewCourierOtpBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvOtpCode1;

  @NonNull
  public final TextView tvOtpCode2;

  @NonNull
  public final TextView tvOtpCode3;

  @NonNull
  public final TextView tvOtpCode4;

  private ViewCourierOtpBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tvOtpCode1,
      @NonNull TextView tvOtpCode2, @NonNull TextView tvOtpCode3, @NonNull TextView tvOtpCode4) {
    // bind casts the root to ConstraintLayout before it is stored here, so another root type fails
    // with ClassCastException.
    this.rootView = rootView;
    this.tvOtpCode1 = tvOtpCode1;
    this.tvOtpCode2 = tvOtpCode2;
    this.tvOtpCode3 = tvOtpCode3;
    this.tvOtpCode4 = tvOtpCode4;
  }

  @NonNull
  public static ViewCourierOtpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; addView below attaches the root and needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.view_courier_otp, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCourierOtpBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Order matters only for the error: the first missing code view, checked from 1 to 4, is the
      // one named.
      id = R.id.tvOtpCode1;
      TextView tvOtpCode1 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvOtpCode1 == null) {
        break missingId;
      }

      id = R.id.tvOtpCode2;
      TextView tvOtpCode2 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvOtpCode2 == null) {
        break missingId;
      }

      id = R.id.tvOtpCode3;
      TextView tvOtpCode3 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvOtpCode3 == null) {
        break missingId;
      }

      id = R.id.tvOtpCode4;
      TextView tvOtpCode4 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvOtpCode4 == null) {
        break missingId;
      }

      // Reached only when all four text views were found.
      return new ViewCourierOtpBinding((ConstraintLayout) rootView, tvOtpCode1, tvOtpCode2,
          tvOtpCode3, tvOtpCode4);
    }
    // Example: with tvOtpCode3 absent, the break leaves id at R.id.tvOtpCode3, so the message
    // names it and tvOtpCode4 is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
