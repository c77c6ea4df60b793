/*
 * Holds typed references to the message widget's views and is built only through bind, which
 * inflate also uses after inflating under a parent. bind checks the eight children one by one
 * inside a labelled block and stops at the first missing one, so the exception names that exact
 * view. The root is taken as given and cast to RelativeLayout.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.ixdenix.user.R;

/**
 * References into widget_message (the message widget): the input row with its hint, indicator and
 * divider, and the sent message row with its text, time and status icon. The layout's root is
 * layoutRoot.
 */
public final class FoodSettings {
  @NonNull
  public final RelativeLayout layoutRoot;

  @NonNull
  public final LinearLayout layoutInput;

  @NonNull
  public final TextView tvHint;

  @NonNull
  public final View viewIndicator;

  @NonNull
  public final View viewDivider;

  @NonNull
  public final LinearLayout layoutMessage;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final ImageView ivStatus;

  private FoodSettings(@NonNull RelativeLayout layoutRoot,
      @NonNull LinearLayout layoutInput, @NonNull TextView tvHint, @NonNull View viewIndicator,
      @NonNull View viewDivider, @NonNull LinearLayout layoutMessage, @NonNull TextView tvMessage,
      @NonNull TextView tvTime, @NonNull ImageView ivStatus) {
    this.layoutRoot = layoutRoot;
    this.layoutInput = layoutInput;
    this.tvHint = tvHint;
    this.viewIndicator = viewIndicator;
    this.viewDivider = viewDivider;
    this.layoutMessage = layoutMessage;
    this.tvMessage = tvMessage;
    this.tvTime = tvTime;
    this.ivStatus = ivStatus;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return layoutRoot;
  }

  @NonNull
  public static FoodSettings inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent,
      boolean attachToParent) {
    // The root is inflated against the parent so its layout attributes resolve for that parent,
    // but it is attached only when attachToParent is set; otherwise the caller adds getRoot().
    View root = inflater.inflate(R.layout.widget_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FoodSettings bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so after a break it still holds the id that failed. For
    // example, if layoutInput and tvHint exist but viewIndicator is missing, the block ends at the
    // third check with id = R.id.viewIndicator, and the later views are never searched for.
    missingId: {
      id = R.id.layoutInput;
      LinearLayout layoutInput = ViewBindings.findChildViewById(rootView, id);
      if (layoutInput == null) {
        break missingId;
      }

      id = R.id.tvHint;
      TextView tvHint = ViewBindings.findChildViewById(rootView, id);
      if (tvHint == null) {
        break missingId;
      }

      id = R.id.viewIndicator;
      View viewIndicator = ViewBindings.findChildViewById(rootView, id);
      if (viewIndicator == null) {
        break missingId;
      }

      id = R.id.viewDivider;
      View viewDivider = ViewBindings.findChildViewById(rootView, id);
      if (viewDivider == null) {
        break missingId;
      }

      id = R.id.layoutMessage;
      LinearLayout layoutMessage = ViewBindings.findChildViewById(rootView, id);
      if (layoutMessage == null) {
        break missingId;
      }

      id = R.id.tvMessage;
      TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.ivStatus;
      ImageView ivStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivStatus == null) {
        break missingId;
      }

      // This is reached only when all eight lookups succeed, and the return leaves the method, so
      // the throw below runs only after a break. The cast fails with a ClassCastException if the
      // layout's root is not a RelativeLayout.
      return new FoodSettings((RelativeLayout) rootView, layoutInput, tvHint, viewIndicator,
          viewDivider, layoutMessage, tvMessage, tvTime, ivStatus);
    }
    // getResourceName turns the numeric id into its resource name, so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
