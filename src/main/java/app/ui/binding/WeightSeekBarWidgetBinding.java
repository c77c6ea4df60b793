/*
 * Binds the weight seek bar widget. inflate builds the layout and bind resolves an anchor view, a
 * container, three text views and the custom WeightSeekBar by id, in that order. The first id with
 * no matching view aborts binding with a NullPointerException carrying that resource name. The
 * root is cast to RelativeLayout only once every child has been found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBindings;
import com.ixdenix.user.R;
import com.ixdenix.user.ui.zenlevik.uicomponent.weightseekbar.WeightSeekBar;

public final class WeightSeekBarWidgetBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View anchorView;

  @NonNull
  public final RelativeLayout rlSeekbar;

  @NonNull
  public final TextView tvMaxValue;

  @NonNull
  public final TextView tvMinValue;

  @NonNull
  public final TextView tvProgressMarker;

  @NonNull
  public final WeightSeekBar weightSeekBar;

  private WeightSeekBarWidgetBinding(@NonNull RelativeLayout rootView, @NonNull View anchorView,
      @NonNull RelativeLayout rlSeekbar, @NonNull TextView tvMaxValue, @NonNull TextView tvMinValue,
      @NonNull TextView tvProgressMarker, @NonNull WeightSeekBar weightSeekBar) {
    this.rootView = rootView;
    this.anchorView = anchorView;
    this.rlSeekbar = rlSeekbar;
    this.tvMaxValue = tvMaxValue;
    this.tvMinValue = tvMinValue;
    this.tvProgressMarker = tvProgressMarker;
    this.weightSeekBar = weightSeekBar;
  }

  @NonNull
  public static WeightSeekBarWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation stays detached; addView attaches the root only when attachToParent is true, which
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.view_weight_seekbar_widget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WeightSeekBarWidgetBinding bind(@NonNull View rootView) {
    // A lookup that finds nothing breaks out with the id of the missing view.
    int id;
    missingId: {
      id = R.id.anchorView;
      // findChildViewById infers its return type from the assignment. A view of the wrong class
      // with a matching id thus fails with ClassCastException here rather than returning null.
      View anchorView = ViewBindings.findChildViewById(rootView, R.id.anchorView);
      if (anchorView == null) {
        break missingId;
      }

      id = R.id.rlSeekbar;
      RelativeLayout rlSeekbar = ViewBindings.findChildViewById(rootView, R.id.rlSeekbar);
      if (rlSeekbar == null) {
        break missingId;
      }

      id = R.id.tvMaxValue;
      TextView tvMaxValue = ViewBindings.findChildViewById(rootView, R.id.tvMaxValue);
      if (tvMaxValue == null) {
        break missingId;
      }

      id = R.id.tvMinValue;
      TextView tvMinValue = ViewBindings.findChildViewById(rootView, R.id.tvMinValue);
      if (tvMinValue == null) {
        break missingId;
      }

      id = R.id.tvProgressMarker;
      TextView tvProgressMarker = ViewBindings.findChildViewById(rootView, R.id.tvProgressMarker);
      if (tvProgressMarker == null) {
        break missingId;
      }

      id = R.id.weightSeekBar;
      // The custom WeightSeekBar class must be the view behind this id, or the assignment throws
      // ClassCastException.
      WeightSeekBar weightSeekBar = ViewBindings.findChildViewById(rootView, R.id.weightSeekBar);
      if (weightSeekBar == null) {
        break missingId;
      }

      // A wrong root type is detected last, after all six child lookups have passed.
      return new WeightSeekBarWidgetBinding((RelativeLayout) rootView, anchorView, rlSeekbar,
          tvMaxValue, tvMinValue, tvProgressMarker, weightSeekBar);
    }
    // id holds the last assigned value, so a missing tvMinValue, for example, reports
    // R.id.tvMinValue, and the later lookups never run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
