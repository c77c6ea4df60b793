/*
 * Binds fragment_city_zone_area_search, a ConstraintLayout root holding a search bar, a
 * RecyclerView with a shimmer placeholder, a select label, and an empty-state set of image, label,
 * details text and a Group. inflate builds the tree and hands it to bind, which looks up eight
 * child IDs in order and builds the binding only when all of them are found. The first missing ID
 * is turned into its resource name and thrown in a NullPointerException. Fields are final and
 * public, so callers reach the views directly through the binding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.ixdenix.user.R;
import com.ixdenix.user.ui.zenlevik.search.view.MelleTecAreaSearchBar;

public final class FragmentMelleTecAreaSearchBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * ConstraintLayout Group found under R.id.gpNoAddressFound; a Group applies its visibility to
   * the views it references in the layout rather than acting as their parent.
   */
  @NonNull
  public final Group noAddressGroup;

  @NonNull
  public final ImageView noAddressImage;

  /**
   * RecyclerView found under R.id.rvList.
   */
  @NonNull
  public final RecyclerView list;

  /**
   * ShimmerFrameLayout found under R.id.sflList.
   */
  @NonNull
  public final ShimmerFrameLayout shimmerList;

  @NonNull
  public final TextView noAddressDetails;

  @NonNull
  public final TextView noAddressLabel;

  @NonNull
  public final TextView selectLabel;

  /**
   * Found under R.id.vSearchBar and typed as MelleTecAreaSearchBar, so a view of another type
   * there throws ClassCastException in bind.
   */
  @NonNull
  public final MelleTecAreaSearchBar searchBar;

  private FragmentMelleTecAreaSearchBinding(@NonNull ConstraintLayout rootView,
      @NonNull Group noAddressGroup, @NonNull ImageView noAddressImage,
      @NonNull RecyclerView list, @NonNull ShimmerFrameLayout shimmerList,
      @NonNull TextView noAddressDetails, @NonNull TextView noAddressLabel,
      @NonNull TextView selectLabel, @NonNull MelleTecAreaSearchBar searchBar) {
    this.rootView = rootView;
    this.noAddressGroup = noAddressGroup;
    this.noAddressImage = noAddressImage;
    this.list = list;
    this.shimmerList = shimmerList;
    this.noAddressDetails = noAddressDetails;
    this.noAddressLabel = noAddressLabel;
    this.selectLabel = selectLabel;
    this.searchBar = searchBar;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMelleTecAreaSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates the layout named fragment_city_zone_area_search. attachToRoot stays false so parent
    // can supply layout parameters, and attaching is left to the addView below.
    View root = inflater.inflate(R.layout.fragment_city_zone_area_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMelleTecAreaSearchBinding bind(@NonNull View rootView) {
    // Look up each required child view; the first one missing is reported.
    int id;
    missingId: {
      // This lookup comes first, so a missing Group is reported even when later IDs are missing
      // too.
      id = R.id.gpNoAddressFound;
      Group noAddressGroup = ViewBindings.findChildViewById(rootView, id);
      if (noAddressGroup == null) {
        break missingId;
      }

      id = R.id.ivNoAddress;
      ImageView noAddressImage = ViewBindings.findChildViewById(rootView, id);
      if (noAddressImage == null) {
        break missingId;
      }

      id = R.id.rvList;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.sflList;
      ShimmerFrameLayout shimmerList = ViewBindings.findChildViewById(rootView, id);
      if (shimmerList == null) {
        break missingId;
      }

      id = R.id.tvNoAddressFoundDetails;
      TextView noAddressDetails = ViewBindings.findChildViewById(rootView, id);
      if (noAddressDetails == null) {
        break missingId;
      }

      id = R.id.tvNoAddressFoundLabel;
      TextView noAddressLabel = ViewBindings.findChildViewById(rootView, id);
      if (noAddressLabel == null) {
        break missingId;
      }

      id = R.id.tvSelectLabel;
      TextView selectLabel = ViewBindings.findChildViewById(rootView, id);
      if (selectLabel == null) {
        break missingId;
      }

      id = R.id.vSearchBar;
      MelleTecAreaSearchBar searchBar = ViewBindings.findChildViewById(rootView, id);
      if (searchBar == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the view given to bind is not a
      // ConstraintLayout.
      return new FragmentMelleTecAreaSearchBinding((ConstraintLayout) rootView, noAddressGroup,
          noAddressImage, list, shimmerList, noAddressDetails, noAddressLabel, selectLabel,
          searchBar);
    }
    // If, for example, only tvSelectLabel is absent, the first six lookups pass, id holds
    // tvSelectLabel, and its full resource name ends up in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
