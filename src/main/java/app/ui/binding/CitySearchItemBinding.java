/*
 * Binds one city search row. inflate builds the item_city_search layout and passes its root to
 * bind, which finds the name text and the separator by id and keeps them with the root in final
 * fields. A failed lookup ends bind with a NullPointerException that names the missing id, so a
 * holder is built only when both views exist.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.ixdenix.user.R;

public final class CitySearchItemBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView cityNameText;

  @NonNull
  public final View separatorView;

  private CitySearchItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView cityNameText, @NonNull View separatorView) {
    this.rootView = rootView;
    this.cityNameText = cityNameText;
    this.separatorView = separatorView;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CitySearchItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the call return the inflated row itself rather than the parent, so bind
    // receives the layout root. The parent still supplies layout params, and the row is added by
    // hand below only when asked.
    View root = inflater.inflate(R.layout.item_city_search, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, or this call throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CitySearchItemBinding bind(@NonNull View rootView) {
    // Each id is stored before its lookup so the error can name the missing view.
    int id;
    missingId: {
      id = R.id.tvCityName;
      TextView cityNameText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (cityNameText == null) {
        break missingId;
      }

      id = R.id.vSeparator;
      View separatorView = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (separatorView == null) {
        break missingId;
      }

      // The cast requires the bound root to be a ConstraintLayout; any other root type throws
      // ClassCastException here instead of the missing-view error.
      return new CitySearchItemBinding((ConstraintLayout) rootView, cityNameText, separatorView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
