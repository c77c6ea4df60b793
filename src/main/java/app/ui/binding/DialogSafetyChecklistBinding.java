/*
 * Holds typed references to the views of the dialog_safety_checklist layout: a title and subtitle,
 * a RecyclerView list and a CustomRedButton for sending a request. inflate builds the tree and
 * hands its root to bind. bind looks up each child by ID and builds the instance through the
 * private constructor. A missing child stops the lookups with a NullPointerException naming that
 * ID.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.ixdenix.lib.uikit.button.CustomRedButton;
import com.ixdenix.user.R;

public final class DialogSafetyChecklistBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomRedButton btnSendRequest;

  @NonNull
  public final RecyclerView rvSafetyList;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final TextView tvTitle;

  private DialogSafetyChecklistBinding(@NonNull LinearLayout rootView,
      @NonNull CustomRedButton btnSendRequest, @NonNull RecyclerView rvSafetyList,
      @NonNull TextView tvSubtitle, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnSendRequest = btnSendRequest;
    this.rvSafetyList = rvSafetyList;
    this.tvSubtitle = tvSubtitle;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSafetyChecklistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root, which bind needs. When
    // attachToParent is true, addView is called on parent, so parent must not be null in that
    // case.
    View root = inflater.inflate(R.layout.dialog_safety_checklist, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSafetyChecklistBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.btnSendRequest;
      // findChildViewById searches rootView's descendants, not rootView itself, so these views
      // need not be direct children.
      CustomRedButton btnSendRequest = ViewBindings.findChildViewById(rootView, id);
      if (btnSendRequest == null) {
        break missingId;
      }

      id = R.id.rvSafetyList;
      RecyclerView rvSafetyList = ViewBindings.findChildViewById(rootView, id);
      if (rvSafetyList == null) {
        break missingId;
      }

      id = R.id.tvSubtitle;
      TextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitle == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all four lookups succeed; the root must be a LinearLayout or the cast
      // throws ClassCastException.
      return new DialogSafetyChecklistBinding((LinearLayout) rootView, btnSendRequest, rvSafetyList,
          tvSubtitle, tvTitle);
    }
    // id still holds the ID of the lookup that returned null, because each step assigns id before
    // searching.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
