/*
 * Gives typed access to the dialog_permission layout: a RelativeLayout root with a
 * CustomRedButton, an ImageView and two TextViews. inflate creates the layout and hands its root
 * to bind, and bind may also be called on an existing root. The object is constructed only after
 * all four children are found, so no field is ever null.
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
import androidx.viewbinding.ViewBindings;

import com.ixdenix.lib.uikit.button.CustomRedButton;
import com.ixdenix.user.R;

public final class DialogPermissionBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CustomRedButton btnAction;

  @NonNull
  public final ImageView ivImage;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final TextView tvTitle;

  /**
   * tvMessage and tvTitle share a type, so their order here and in bind's call must match, or the
   * two fields are silently swapped.
   */
  private DialogPermissionBinding(@NonNull RelativeLayout rootView,
      @NonNull CustomRedButton btnAction, @NonNull ImageView ivImage, @NonNull TextView tvMessage,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnAction = btnAction;
    this.ivImage = ivImage;
    this.tvMessage = tvMessage;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the return value the layout root, not parent; when attachToParent is true,
    // parent must be non-null for the addView below.
    View root = inflater.inflate(R.layout.dialog_permission, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPermissionBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one ends the block
    // and its ID is reported.
    int id;
    missingId: {
      id = R.id.btnAction;
      CustomRedButton btnAction = ViewBindings.findChildViewById(rootView, R.id.btnAction);
      if (btnAction == null) {
        break missingId;
      }

      id = R.id.ivImage;
      ImageView ivImage = ViewBindings.findChildViewById(rootView, R.id.ivImage);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.tvMessage;
      TextView tvMessage = ViewBindings.findChildViewById(rootView, R.id.tvMessage);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, R.id.tvTitle);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast only now, so a root that is not a RelativeLayout throws
      // ClassCastException after the child lookups pass.
      return new DialogPermissionBinding((RelativeLayout) rootView, btnAction, ivImage, tvMessage,
          tvTitle);
    }
    // id holds whichever of the four IDs failed first; for example, it is R.id.tvMessage when
    // btnAction and ivImage were found but tvMessage was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
