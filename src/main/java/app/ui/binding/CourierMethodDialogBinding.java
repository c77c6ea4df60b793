/*
 * View binding for dialog_courier_method_selection: bind looks up the close icon, the title text
 * and a CourierHandoverMethodWidget under a ConstraintLayout root and keeps them in final fields.
 * inflate inflates the layout, optionally adds it to a parent, and then delegates to bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.ixdenix.user.R;
import com.ixdenix.user.ui.zenlevik.uicomponent.CourierHandoverMethodWidget;

public final class CourierMethodDialogBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final TextView tvCourierMethod;

  @NonNull
  public final CourierHandoverMethodWidget widgetCourierMethod;

  private CourierMethodDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivClose, @NonNull TextView tvCourierMethod,
      @NonNull CourierHandoverMethodWidget widgetCourierMethod) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.tvCourierMethod = tvCourierMethod;
    this.widgetCourierMethod = widgetCourierMethod;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CourierMethodDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is honoured by an explicit addView after inflation rather than by the
    // inflater. With a null parent and attachToParent true, addView throws NullPointerException.
    View root = inflater.inflate(R.layout.dialog_courier_method_selection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CourierMethodDialogBinding bind(@NonNull View rootView) {
    int id;
    // Views are looked up in order, and id always holds the id of the current lookup. The first
    // missing view breaks out of the block, and the exception names it; for example,
    // R.id.tvCourierMethod when the title is absent.
    missingId: {
      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.tvCourierMethod;
      TextView tvCourierMethod = ViewBindings.findChildViewById(rootView, id);
      if (tvCourierMethod == null) {
        break missingId;
      }

      id = R.id.widgetCourierMethod;
      CourierHandoverMethodWidget widgetCourierMethod = ViewBindings.findChildViewById(rootView, id);
      if (widgetCourierMethod == null) {
        break missingId;
      }

      // The cast requires the root view to be a ConstraintLayout; any other root type throws
      // ClassCastException.
      return new CourierMethodDialogBinding((ConstraintLayout) rootView, ivClose, tvCourierMethod,
          widgetCourierMethod);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
