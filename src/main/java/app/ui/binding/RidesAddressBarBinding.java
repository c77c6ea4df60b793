/*
 * Holds typed references to the widget_rides_address_bar layout: an EditText, a TextView, three
 * ImageViews and an inner RelativeLayout, all found under a RelativeLayout root. inflate creates
 * the layout without attaching and calls bind. bind looks up the six children by ID in a fixed
 * order and throws a NullPointerException naming the first missing one, so a returned binding
 * always has every field set.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixdenix.user.R;

import androidx.viewbinding.ViewBindings;

public final class RidesAddressBarBinding {
  /**
   * The root view; rlAddress is looked up by ID among its descendants, so it is a different view
   * from this one.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView circleAddress;

  @NonNull
  public final EditText etAddress;

  @NonNull
  public final ImageView ivActionAdd;

  @NonNull
  public final ImageView ivActionClear;

  @NonNull
  public final RelativeLayout rlAddress;

  @NonNull
  public final TextView tvAddressHint;

  private RidesAddressBarBinding(@NonNull RelativeLayout rootView, @NonNull ImageView circleAddress,
      @NonNull EditText etAddress, @NonNull ImageView ivActionAdd,
      @NonNull ImageView ivActionClear, @NonNull RelativeLayout rlAddress,
      @NonNull TextView tvAddressHint) {
    this.rootView = rootView;
    this.circleAddress = circleAddress;
    this.etAddress = etAddress;
    this.ivActionAdd = ivActionAdd;
    this.ivActionClear = ivActionClear;
    this.rlAddress = rlAddress;
    this.tvAddressHint = tvAddressHint;
  }

  /**
   * Inflates with attach false so the layout's own root is returned for bind, then adds it to
   * parent when asked; in that case parent must be non-null.
   */
  @NonNull
  public static RidesAddressBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.widget_rides_address_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RidesAddressBarBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this labeled block with id still naming that view, skipping
    // the return below.
    missingId: {
      id = R.id.circleAddress;
      ImageView circleAddress = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (circleAddress == null) {
        break missingId;
      }

      id = R.id.etAddress;
      // Cast to EditText: a view of another type under this ID fails with ClassCastException, not
      // with the missing-view error.
      EditText etAddress = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (etAddress == null) {
        break missingId;
      }

      id = R.id.ivActionAdd;
      ImageView ivActionAdd = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivActionAdd == null) {
        break missingId;
      }

      id = R.id.ivActionClear;
      ImageView ivActionClear = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivActionClear == null) {
        break missingId;
      }

      id = R.id.rlAddress;
      RelativeLayout rlAddress = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (rlAddress == null) {
        break missingId;
      }

      id = R.id.tvAddressHint;
      TextView tvAddressHint = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvAddressHint == null) {
        break missingId;
      }

      // The root cast requires the layout's top element to be a RelativeLayout.
      return new RidesAddressBarBinding((RelativeLayout) rootView, circleAddress, etAddress,
          ivActionAdd, ivActionClear, rlAddress, tvAddressHint);
    }
    // Resolves the numeric ID to its resource name so the exception message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
