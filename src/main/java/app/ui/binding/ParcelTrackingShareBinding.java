/*
 * Binds the parcel tracking share screen: a RelativeLayout root holding copy and share buttons, a
 * close icon, a container and a text view for the tracking link. inflate turns the layout into a
 * view tree and bind resolves each child by id in a fixed order. The first id that finds nothing
 * stops binding with a NullPointerException naming it. getRoot and the public root field expose
 * the same RelativeLayout.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixdenix.lib.uikit.button.CustomRedButton;
import com.ixdenix.user.R;

public final class ParcelTrackingShareBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnCopyUrl;

  @NonNull
  public final CustomRedButton btnShare;

  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final LinearLayout llContainer;

  @NonNull
  public final TextView tvTrackingUrl;

  private ParcelTrackingShareBinding(@NonNull RelativeLayout rootView, @NonNull Button btnCopyUrl,
      @NonNull CustomRedButton btnShare, @NonNull RelativeLayout root, @NonNull ImageView ivClose,
      @NonNull LinearLayout llContainer, @NonNull TextView tvTrackingUrl) {
    this.rootView = rootView;
    this.btnCopyUrl = btnCopyUrl;
    this.btnShare = btnShare;
    this.root = root;
    this.ivClose = ivClose;
    this.llContainer = llContainer;
    this.tvTrackingUrl = tvTrackingUrl;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ParcelTrackingShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The new view is inflated detached; addView puts it into parent only on request, and then
    // parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_parcel_tracking_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ParcelTrackingShareBinding bind(@NonNull View rootView) {
    // A lookup that finds nothing breaks out with the id of the missing view.
    int id;
    missingId: {
      id = R.id.btnCopyUrl;
      Button btnCopyUrl = (Button) ViewBindings.findChildViewById(rootView, R.id.btnCopyUrl);
      if (btnCopyUrl == null) {
        break missingId;
      }

      id = R.id.btnShare;
      // CustomRedButton is a distinct class from Button, so this id must point at that subclass or
      // the cast throws ClassCastException.
      CustomRedButton btnShare = (CustomRedButton) ViewBindings.findChildViewById(rootView, R.id.btnShare);
      if (btnShare == null) {
        break missingId;
      }

      // This cast runs after both button lookups, so a missing button is reported by id before a
      // wrong root type is detected.
      RelativeLayout root = (RelativeLayout) rootView;

      id = R.id.ivClose;
      ImageView ivClose = (ImageView) ViewBindings.findChildViewById(rootView, R.id.ivClose);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.llContainer;
      LinearLayout llContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.llContainer);
      if (llContainer == null) {
        break missingId;
      }

      id = R.id.tvTrackingUrl;
      TextView tvTrackingUrl = (TextView) ViewBindings.findChildViewById(rootView, R.id.tvTrackingUrl);
      if (tvTrackingUrl == null) {
        break missingId;
      }

      // The same root object fills both the private rootView and the public root.
      return new ParcelTrackingShareBinding(root, btnCopyUrl, btnShare, root,
          ivClose, llContainer, tvTrackingUrl);
    }
    // id holds the last value assigned before the break; with llContainer absent, for example, the
    // message names R.id.llContainer and tvTrackingUrl is never searched for.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
