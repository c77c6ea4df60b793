/*
 * Binds the referral dialog layout, whose LinearLayout root holds a close ImageView and two
 * app-specific widget views. inflate builds the tree and passes the root to bind. bind finds the
 * three children in order and throws a NullPointerException that names the first one absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.ixdenix.user.R;
import com.ixdenix.user.ui.widgets.FoodReferralWidget;
import com.ixdenix.user.ui.widgets.RidesReferralWidget;

public final class DialogReferralBinding {
   @NonNull
   private final LinearLayout rootView;

   @NonNull
   public final ImageView ivClose;

   @NonNull
   public final FoodReferralWidget widgetFoodReferral;

   @NonNull
   public final RidesReferralWidget widgetRidesReferral;

   private DialogReferralBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivClose,
       @NonNull FoodReferralWidget widgetFoodReferral,
       @NonNull RidesReferralWidget widgetRidesReferral) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.widgetFoodReferral = widgetFoodReferral;
    this.widgetRidesReferral = widgetRidesReferral;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflation never attaches through LayoutInflater. When attachToParent is true, the root is
   * added with parent.addView, so parent must then be non-null.
   */
  @NonNull
  public static DialogReferralBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_referral, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogReferralBinding bind(@NonNull View rootView) {
    // The first required view that is not found ends the lookup; its id names it in the error.
    int id;
    missingId: {
      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.widgetFoodReferral;
      // The widget type comes from the assignment target: a view under this id of a different
      // class throws ClassCastException instead of taking the NullPointerException path.
      FoodReferralWidget widgetFoodReferral = ViewBindings.findChildViewById(rootView, id);
      if (widgetFoodReferral == null) {
        break missingId;
      }

      id = R.id.widgetRidesReferral;
      RidesReferralWidget widgetRidesReferral = ViewBindings.findChildViewById(rootView, id);
      if (widgetRidesReferral == null) {
        break missingId;
      }

      // The cast to LinearLayout runs only after all three lookups succeed, so a wrong root type
      // shows up only for a layout that has every required child.
      return new DialogReferralBinding((LinearLayout) rootView, ivClose, widgetFoodReferral,
          widgetRidesReferral);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
