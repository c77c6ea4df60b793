/*
 * Binds a screen layout with a ConstraintLayout root to its RecyclerView, shimmer layout, search
 * bar widget, text labels, image and a Group. inflate builds the tree from
 * R.layout.fragment_courier_intercity_city_search and hands its root to bind, so this binding
 * works with whatever view tree that resource defines. bind resolves the eight children in a fixed
 * order. It either returns the finished binding or throws a NullPointerException that names the
 * first missing id.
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
import com.ixdenix.user.ui.zenlevik.search.view.SearchBarWidget;

public final class FragmentZenleVikCitySearchBinding {
   @NonNull
   private final ConstraintLayout rootView;

   /**
    * A ConstraintLayout Group is itself a view with an id, so it is found like any child. It has
    * no children of its own; setting its visibility applies to the views it references by id.
    */
   @NonNull
   public final Group gpNoAddressFound;

   @NonNull
   public final ImageView ivNoAddress;

   @NonNull
   public final RecyclerView rvCityList;

   @NonNull
   public final ShimmerFrameLayout sflCityList;

   @NonNull
   public final TextView tvNoAddressFoundDetails;

   @NonNull
   public final TextView tvNoAddressFoundLabel;

   @NonNull
   public final TextView tvSelectCityLabel;

   @NonNull
   public final SearchBarWidget vSearchBar;

   private FragmentZenleVikCitySearchBinding(@NonNull ConstraintLayout rootView,
       @NonNull Group gpNoAddressFound, @NonNull ImageView ivNoAddress,
       @NonNull RecyclerView rvCityList, @NonNull ShimmerFrameLayout sflCityList,
       @NonNull TextView tvNoAddressFoundDetails, @NonNull TextView tvNoAddressFoundLabel,
       @NonNull TextView tvSelectCityLabel, @NonNull SearchBarWidget vSearchBar) {
    this.rootView = rootView;
    this.gpNoAddressFound = gpNoAddressFound;
    this.ivNoAddress = ivNoAddress;
    this.rvCityList = rvCityList;
    this.sflCityList = sflCityList;
    this.tvNoAddressFoundDetails = tvNoAddressFoundDetails;
    this.tvNoAddressFoundLabel = tvNoAddressFoundLabel;
    this.tvSelectCityLabel = tvSelectCityLabel;
    this.vSearchBar = vSearchBar;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentZenleVikCitySearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout resource loaded here decides which views bind finds; bind is the only check that
    // this resource has all eight ids.
    View root = inflater.inflate(R.layout.fragment_courier_intercity_city_search, parent, false);
    // attachToParent true requires a non-null parent; the root is appended as its last child
    // before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * bind accepts any root, but it must be a ConstraintLayout containing all eight ids. The
   * ConstraintLayout cast happens only in the final constructor call.
   */
  @NonNull
  public static FragmentZenleVikCitySearchBinding bind(@NonNull View rootView) {
    // The first required view that is not found ends the lookup; its id names it in the error.
    int id;
    missingId: {
      id = R.id.gpNoAddressFound;
      Group gpNoAddressFound = ViewBindings.findChildViewById(rootView, id);
      if (gpNoAddressFound == null) {
        break missingId;
      }

      id = R.id.ivNoAddress;
      ImageView ivNoAddress = ViewBindings.findChildViewById(rootView, id);
      if (ivNoAddress == null) {
        break missingId;
      }

      id = R.id.rvCityList;
      RecyclerView rvCityList = ViewBindings.findChildViewById(rootView, id);
      if (rvCityList == null) {
        break missingId;
      }

      id = R.id.sflCityList;
      ShimmerFrameLayout sflCityList = ViewBindings.findChildViewById(rootView, id);
      if (sflCityList == null) {
        break missingId;
      }

      id = R.id.tvNoAddressFoundDetails;
      TextView tvNoAddressFoundDetails = ViewBindings.findChildViewById(rootView, id);
      if (tvNoAddressFoundDetails == null) {
        break missingId;
      }

      id = R.id.tvNoAddressFoundLabel;
      TextView tvNoAddressFoundLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvNoAddressFoundLabel == null) {
        break missingId;
      }

      id = R.id.tvSelectCityLabel;
      TextView tvSelectCityLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectCityLabel == null) {
        break missingId;
      }

      // vSearchBar is looked up last, so a layout missing both it and gpNoAddressFound reports
      // gpNoAddressFound, which comes first in order.
      id = R.id.vSearchBar;
      SearchBarWidget vSearchBar = ViewBindings.findChildViewById(rootView, id);
      if (vSearchBar == null) {
        break missingId;
      }

      return new FragmentZenleVikCitySearchBinding((ConstraintLayout) rootView,
          gpNoAddressFound, ivNoAddress, rvCityList, sflCityList, tvNoAddressFoundDetails,
          tvNoAddressFoundLabel, tvSelectCityLabel, vSearchBar);
    }
    // getResourceName gives the full resource name, such as package:id/rvCityList when that list
    // is the first view not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
