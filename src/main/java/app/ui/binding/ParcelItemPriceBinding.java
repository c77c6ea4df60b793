/*
 * Maps the fragment_parcel_item_price layout's submit button, two input fields, cross icon and
 * inner container to typed fields. inflate creates the layout detached, adds it to a parent only
 * on request, and calls bind. bind checks each id in turn and builds the object only when all are
 * present; otherwise it throws a NullPointerException naming the first absent view. The layout
 * root is stored twice, as root and as rootContainer.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.ixdenix.inputfield.TextInputLayoutField;
import com.ixdenix.lib.uikit.button.CustomRedButton;
import com.ixdenix.user.R;

import androidx.viewbinding.ViewBindings;

public final class ParcelItemPriceBinding {
  private final RelativeLayout root;

  public final TextInputLayoutField categoryField;

  public final ImageView crossIcon;

  public final LinearLayout contentContainer;

  public final TextInputLayoutField priceField;

  /**
   * The same object as root, because bind passes the cast root view for both constructor
   * arguments.
   */
  public final RelativeLayout rootContainer;

  public final CustomRedButton submitButton;

  private ParcelItemPriceBinding(RelativeLayout rootView,
      TextInputLayoutField categoryField, ImageView crossIcon,
      LinearLayout contentContainer, TextInputLayoutField priceField,
      RelativeLayout rootContainer, CustomRedButton submitButton) {
    this.root = rootView;
    this.categoryField = categoryField;
    this.crossIcon = crossIcon;
    this.contentContainer = contentContainer;
    this.priceField = priceField;
    this.rootContainer = rootContainer;
    this.submitButton = submitButton;
  }

  public RelativeLayout getRoot() {
    return root;
  }

  public static ParcelItemPriceBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflated detached so that bind receives the layout root itself and not the parent.
    View root = inflater.inflate(R.layout.fragment_parcel_item_price, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ParcelItemPriceBinding bind(View rootView) {
    // Leaves the block at the first missing view and reports its id.
    int id;
    missingId: {
      id = R.id.btnSubmit;
      CustomRedButton submitButton = (CustomRedButton) ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      // The root is cast only after btnSubmit was found, so when btnSubmit is missing the error
      // names that id even if the root is not a RelativeLayout; past this point a root of another
      // type throws ClassCastException.
      RelativeLayout rootContainer = (RelativeLayout) rootView;

      id = R.id.etCategory;
      TextInputLayoutField categoryField =
          (TextInputLayoutField) ViewBindings.findChildViewById(rootView, id);
      if (categoryField == null) {
        break missingId;
      }

      id = R.id.etPrice;
      TextInputLayoutField priceField =
          (TextInputLayoutField) ViewBindings.findChildViewById(rootView, id);
      if (priceField == null) {
        break missingId;
      }

      id = R.id.ivCross;
      ImageView crossIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (crossIcon == null) {
        break missingId;
      }

      id = R.id.llContainer;
      LinearLayout contentContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      // Argument order must match the constructor, since categoryField and priceField share a type
      // and a swap would still compile.
      return new ParcelItemPriceBinding(rootContainer, categoryField, crossIcon,
          contentContainer, priceField, rootContainer, submitButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
