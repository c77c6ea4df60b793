/*
 * Gives typed access to the views of the address bar widget layout. inflate builds the view tree
 * from the layout resource and passes it to bind, which casts the root to ConstraintLayout and
 * then finds the flow helper, the close icon and the three text views by id. Every lookup must
 * succeed: the first id with no matching view stops binding with a NullPointerException that names
 * that resource. The root is kept twice, privately in rootView and publicly in root, and both
 * refer to the same object.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;
import com.ixdenix.user.R;

public final class AddressBarWidgetBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final Flow flowLayout;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final TextView tvArea;

  @NonNull
  public final TextView tvCity;

  @NonNull
  public final TextView tvZone;

  private AddressBarWidgetBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout root, @NonNull Flow flowLayout, @NonNull ImageView ivClose,
      @NonNull TextView tvArea, @NonNull TextView tvCity, @NonNull TextView tvZone) {
    this.rootView = rootView;
    this.root = root;
    this.flowLayout = flowLayout;
    this.ivClose = ivClose;
    this.tvArea = tvArea;
    this.tvCity = tvCity;
    this.tvZone = tvZone;
  }

  @NonNull
  public static AddressBarWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false still lets parent supply layout params. The view is added
    // only when attachToParent is true, and in that case parent must be non-null.
    View root = inflater.inflate(R.layout.view_address_bar_widget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddressBarWidgetBinding bind(@NonNull View rootView) {
    // A lookup that finds nothing breaks out with the id of the missing view.
    int id;
    missingId: {
      // The cast runs before any lookup, so a root of another type fails with ClassCastException
      // rather than with the missing-id message.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = R.id.flowLayout;
      // findChildViewById returns whatever type the assignment asks for. A view of the wrong class
      // therefore fails here with ClassCastException instead of yielding null.
      Flow flowLayout = ViewBindings.findChildViewById(rootView, R.id.flowLayout);
      if (flowLayout == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, R.id.ivClose);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.tvArea;
      TextView tvArea = ViewBindings.findChildViewById(rootView, R.id.tvArea);
      if (tvArea == null) {
        break missingId;
      }

      id = R.id.tvCity;
      TextView tvCity = ViewBindings.findChildViewById(rootView, R.id.tvCity);
      if (tvCity == null) {
        break missingId;
      }

      id = R.id.tvZone;
      TextView tvZone = ViewBindings.findChildViewById(rootView, R.id.tvZone);
      if (tvZone == null) {
        break missingId;
      }

      return new AddressBarWidgetBinding((ConstraintLayout) rootView, root, flowLayout, ivClose,
          tvArea, tvCity, tvZone);
    }
    // id keeps the value set just before the break, so the message names the first absent view.
    // For example, if tvArea is missing, the name comes from R.id.tvArea, and tvCity and tvZone
    // are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
