/*
 * Gives callers typed references to the views of a layout with a ScrollView root: a title, a
 * message, a header container and one button. inflate builds the tree and passes its root to bind.
 * bind finds the four children in order and stops at the first missing one, naming its resource in
 * a NullPointerException. When all are found, the private constructor stores them, and getRoot
 * returns the ScrollView root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixdenix.user.R;

import androidx.viewbinding.ViewBindings;

public final class WarningDialogBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button okButton;

  @NonNull
  public final RelativeLayout headerLayout;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final TextView titleText;

  private WarningDialogBinding(@NonNull ScrollView rootView, @NonNull Button okButton,
      @NonNull RelativeLayout headerLayout, @NonNull TextView messageText,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.okButton = okButton;
    this.headerLayout = headerLayout;
    this.messageText = messageText;
    this.titleText = titleText;
  }

  /**
   * Returns the root that bind received, cast to ScrollView.
   */
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static WarningDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view as the layout's own root, with parent used only
    // for layout params. A true attachToParent needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.dialog_warning, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WarningDialogBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, reported below.
    int id;
    missingId: {
      id = R.id.btnOk;
      // Any Button subclass with this id passes the cast; a view of another type throws
      // ClassCastException rather than breaking out.
      Button okButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (okButton == null) {
        break missingId;
      }

      id = R.id.rlHeader;
      RelativeLayout headerLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.tvMessage;
      TextView messageText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The root is cast only here, after all four lookups succeed, so a root that is not a
      // ScrollView fails last, with ClassCastException.
      return new WarningDialogBinding((ScrollView) rootView, okButton, headerLayout, messageText,
          titleText);
    }
    // id holds the id whose lookup returned null, and getResourceName gives its full resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
