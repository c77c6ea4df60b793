/*
 * Binds the item_country layout, a RelativeLayout root holding a flag image and two text views for
 * the country and its code. inflate takes a parent, so a container can supply layout parameters
 * while attachment stays with the caller. bind checks the three children in order before building
 * the holder.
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

import com.ixdenix.user.R;

public final class ItemCountryBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivCountryFlag;

  @NonNull
  public final TextView tvCountry;

  @NonNull
  public final TextView tvCountryCode;

  private ItemCountryBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivCountryFlag,
      @NonNull TextView tvCountry, @NonNull TextView tvCountryCode) {
    this.rootView = rootView;
    this.ivCountryFlag = ivCountryFlag;
    this.tvCountry = tvCountry;
    this.tvCountryCode = tvCountryCode;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCountryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing attachToParent false with a real parent gives the root that parent's layout
    // parameters but leaves it unattached, ready for a container to add it later.
    View root = inflater.inflate(R.layout.item_country, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCountryBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ivCountryFlag;
      ImageView ivCountryFlag = ViewBindings.findChildViewById(rootView, id);
      if (ivCountryFlag == null) {
        break missingId;
      }

      id = R.id.tvCountry;
      TextView tvCountry = ViewBindings.findChildViewById(rootView, id);
      if (tvCountry == null) {
        break missingId;
      }

      id = R.id.tvCountryCode;
      TextView tvCountryCode = ViewBindings.findChildViewById(rootView, id);
      if (tvCountryCode == null) {
        break missingId;
      }

      // Built only after all three lookups succeed; the cast requires a RelativeLayout root.
      return new ItemCountryBinding((RelativeLayout) rootView, ivCountryFlag, tvCountry,
          tvCountryCode);
    }
    // The id left over from the failed step names the missing view. For example, it is
    // R.id.tvCountryCode when only the flag and the country text exist.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
