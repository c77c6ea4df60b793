/*
 * Binds the city, zone and area search bar, whose root ConstraintLayout is held both as the
 * private root and as the public searchBar field. inflate builds view_city_zone_area_searchbar
 * without attaching it, adds it to the parent on request, and passes the root to bind. bind casts
 * the root first, then finds the seven children by ID, throwing a NullPointerException that names
 * the first missing one.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.ixdenix.user.R;

public final class CitySearchBarBinding {
  @NonNull
  private final ConstraintLayout rootView_;

  /**
   * Same object as rootView_: bind casts the passed view once for this field and again for the
   * root argument.
   */
  @NonNull
  public final ConstraintLayout searchBar;

  @NonNull
  public final EditText etSearch;

  @NonNull
  public final Flow flowLayout;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivSearch;

  @NonNull
  public final TextView tvArea;

  @NonNull
  public final TextView tvCity;

  @NonNull
  public final TextView tvZone;

  private CitySearchBarBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout searchBar, @NonNull EditText etSearch, @NonNull Flow flowLayout,
      @NonNull ImageView ivClose, @NonNull ImageView ivSearch, @NonNull TextView tvArea,
      @NonNull TextView tvCity, @NonNull TextView tvZone) {
    this.rootView_ = rootView;
    this.searchBar = searchBar;
    this.etSearch = etSearch;
    this.flowLayout = flowLayout;
    this.ivClose = ivClose;
    this.ivSearch = ivSearch;
    this.tvArea = tvArea;
    this.tvCity = tvCity;
    this.tvZone = tvZone;
  }

  @NonNull
  public static CitySearchBarBinding bind(@NonNull View view) {
    int id;
    // This cast runs before any lookup, so a root that is not a ConstraintLayout fails with
    // ClassCastException even when every child is present.
    ConstraintLayout searchBar = (ConstraintLayout) view;

    // Each failed lookup breaks out with id set to that child's ID. For example, a missing tvCity
    // leaves id equal to R.id.tvCity, and tvZone is never looked up.
    missingId: {
      id = R.id.etSearch;
      EditText etSearch = ViewBindings.findChildViewById(view, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.flowLayout;
      // Flow is a ConstraintLayout helper, but it is found by ID exactly like the visible
      // children.
      Flow flowLayout = ViewBindings.findChildViewById(view, id);
      if (flowLayout == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(view, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ivSearch;
      ImageView ivSearch = ViewBindings.findChildViewById(view, id);
      if (ivSearch == null) {
        break missingId;
      }

      id = R.id.tvArea;
      TextView tvArea = ViewBindings.findChildViewById(view, id);
      if (tvArea == null) {
        break missingId;
      }

      id = R.id.tvCity;
      TextView tvCity = ViewBindings.findChildViewById(view, id);
      if (tvCity == null) {
        break missingId;
      }

      id = R.id.tvZone;
      TextView tvZone = ViewBindings.findChildViewById(view, id);
      if (tvZone == null) {
        break missingId;
      }

      return new CitySearchBarBinding((ConstraintLayout) view, searchBar, etSearch, flowLayout,
          ivClose, ivSearch, tvArea, tvCity, tvZone);
    }
    // Reachable only via break; it converts the numeric ID into its resource name so the message
    // says which view is absent.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static CitySearchBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given for layout params only; attaching, if asked, happens in the addView call
    // below and needs a non-null parent.
    View root = inflater.inflate(R.layout.view_city_zone_area_searchbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
