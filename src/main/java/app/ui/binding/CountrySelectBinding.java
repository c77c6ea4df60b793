/*
 * Exposes the close button and country list of layout_country_select, whose root is a
 * LinearLayout. inflate adds the new view to the parent only on request and delegates to bind.
 * bind requires both views and otherwise throws a NullPointerException naming the first one
 * absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.ixdenix.user.R;

import androidx.viewbinding.ViewBindings;

public final class CountrySelectBinding {
  private final LinearLayout root;

  public final ImageButton closeButton;

  public final RecyclerView countryList;

  private CountrySelectBinding(LinearLayout rootView, ImageButton closeButton,
      RecyclerView countryList) {
    this.root = rootView;
    this.closeButton = closeButton;
    this.countryList = countryList;
  }

  public LinearLayout getRoot() {
    return root;
  }

  public static CountrySelectBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view the layout root; a null parent with attachToParent set
    // to true fails at addView.
    View root = inflater.inflate(R.layout.layout_country_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static CountrySelectBinding bind(View rootView) {
    // Leaves the block at the first missing view and reports its id.
    int id;
    // If ibClose is missing, the check for rvCountryList is skipped and only ibClose is reported.
    missingId: {
      id = R.id.ibClose;
      ImageButton closeButton = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.rvCountryList;
      RecyclerView countryList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (countryList == null) {
        break missingId;
      }

      return new CountrySelectBinding((LinearLayout) rootView, closeButton, countryList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
