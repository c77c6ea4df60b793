/*
 * Holds typed references to the weight-update dialog layout, whose root is a ConstraintLayout. The
 * references cover its button, close icon, charge texts, two border views and a
 * WeightSeekBarWidget. inflate builds the tree from R.layout.dialog_update_courier_weight and
 * passes the root to bind. bind checks the eight child ids one by one. It builds the binding only
 * if every id resolves; otherwise it throws a NullPointerException naming the first id it could
 * not find.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.ixdenix.lib.uikit.button.CustomRedButton;
import com.ixdenix.user.R;
import com.ixdenix.user.ui.zenlevik.uicomponent.weightseekbar.WeightSeekBarWidget;

public final class DialogUpdateCourierWeightBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CustomRedButton btnUpdateWeight;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final TextView tvCharge;

  @NonNull
  public final TextView tvChargeTitle;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View vBottomBorder;

  @NonNull
  public final View vTopBorder;

  /**
   * Cast to the widget's own class in bind, so a different view class under this id throws
   * ClassCastException there.
   */
  @NonNull
  public final WeightSeekBarWidget vWeightSeekBar;

  /**
   * Private, so instances come only from bind, where each argument has already been found
   * non-null.
   */
  private DialogUpdateCourierWeightBinding(@NonNull ConstraintLayout rootView,
      @NonNull CustomRedButton btnUpdateWeight, @NonNull ImageView ivClose,
      @NonNull TextView tvCharge, @NonNull TextView tvChargeTitle, @NonNull TextView tvTitle,
      @NonNull View vBottomBorder, @NonNull View vTopBorder,
      @NonNull WeightSeekBarWidget vWeightSeekBar) {
    this.rootView = rootView;
    this.btnUpdateWeight = btnUpdateWeight;
    this.ivClose = ivClose;
    this.tvCharge = tvCharge;
    this.tvChargeTitle = tvChargeTitle;
    this.tvTitle = tvTitle;
    this.vBottomBorder = vBottomBorder;
    this.vTopBorder = vTopBorder;
    this.vWeightSeekBar = vWeightSeekBar;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogUpdateCourierWeightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params, but attach is false so that the inflated root, not the
    // parent, is returned and handed to bind.
    View root = inflater.inflate(R.layout.dialog_update_courier_weight, parent, false);
    // A true attachToParent with a null parent fails on this call, so callers that attach must
    // pass a container.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogUpdateCourierWeightBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // id holds the id being looked up at the moment of a break. Because btnUpdateWeight is checked
    // first, a layout missing both it and vWeightSeekBar reports only btnUpdateWeight.
    missingId: {
      id = R.id.btnUpdateWeight;
      CustomRedButton btnUpdateWeight = (CustomRedButton) ViewBindings.findChildViewById(rootView, R.id.btnUpdateWeight);
      if (btnUpdateWeight == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = (ImageView) ViewBindings.findChildViewById(rootView, R.id.ivClose);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.tvCharge;
      TextView tvCharge = (TextView) ViewBindings.findChildViewById(rootView, R.id.tvCharge);
      if (tvCharge == null) {
        break missingId;
      }

      id = R.id.tvChargeTitle;
      TextView tvChargeTitle = (TextView) ViewBindings.findChildViewById(rootView, R.id.tvChargeTitle);
      if (tvChargeTitle == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, R.id.tvTitle);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.vBottomBorder;
      // The border views are plain View lookups with no cast, so any view class under these ids
      // satisfies bind.
      View vBottomBorder = ViewBindings.findChildViewById(rootView, R.id.vBottomBorder);
      if (vBottomBorder == null) {
        break missingId;
      }

      id = R.id.vTopBorder;
      View vTopBorder = ViewBindings.findChildViewById(rootView, R.id.vTopBorder);
      if (vTopBorder == null) {
        break missingId;
      }

      id = R.id.vWeightSeekBar;
      WeightSeekBarWidget vWeightSeekBar = (WeightSeekBarWidget) ViewBindings.findChildViewById(rootView, R.id.vWeightSeekBar);
      if (vWeightSeekBar == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only here, after all eight lookups have succeeded.
      return new DialogUpdateCourierWeightBinding((ConstraintLayout) rootView, btnUpdateWeight,
          ivClose, tvCharge, tvChargeTitle, tvTitle, vBottomBorder, vTopBorder, vWeightSeekBar);
    }
    // The resource name is looked up only on failure, so a successful bind never touches
    // Resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
