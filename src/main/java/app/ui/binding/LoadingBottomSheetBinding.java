/*
 * Binds the loading bottom sheet. inflate builds dialog_loading_bottom_sheet, and bind collects
 * the content container, message text and title text by id. The root RelativeLayout is stored
 * twice, as rootView behind getRoot and as the public containerLayout, so both give the same view.
 * A failed lookup raises a NullPointerException naming that id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBindings;
import com.ixdenix.user.R;

public final class LoadingBottomSheetBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout containerLayout;

  @NonNull
  public final LinearLayout contentContainer;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final TextView titleText;

  private LoadingBottomSheetBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout containerLayout, @NonNull LinearLayout contentContainer,
      @NonNull TextView messageText, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.containerLayout = containerLayout;
    this.contentContainer = contentContainer;
    this.messageText = messageText;
    this.titleText = titleText;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoadingBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view as the layout root, so bind always gets the inflated view;
    // attaching is done separately below.
    View root = inflater.inflate(R.layout.dialog_loading_bottom_sheet, parent, false);
    if (attachToParent) {
      // This step needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoadingBottomSheetBinding bind(@NonNull View rootView) {
    // Each id is stored before its lookup so the error can name the missing view.
    int id;
    missingId: {
      // The cast runs before any lookup, so a root of another type fails with ClassCastException
      // rather than the missing-view message.
      RelativeLayout containerLayout = (RelativeLayout) rootView;

      id = R.id.llContainer;
      LinearLayout contentContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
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

      return new LoadingBottomSheetBinding((RelativeLayout) rootView, containerLayout,
          contentContainer, messageText, titleText);
    }
    // Example: if tvMessage is absent, id still holds R.id.tvMessage after the break. The message
    // then ends with that entry's resource name, and tvTitle is never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
