/*
 * Wraps the cuisine filter layout, whose root must be a CoordinatorLayout, and holds a typed
 * reference to each of its eight required child views. The inflate overloads build the view tree
 * and pass its root to bind. bind can also be called directly on a tree inflated elsewhere. bind
 * either returns an instance with every field set or throws, naming the first view it could not
 * find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBindings;
import androidx.recyclerview.widget.RecyclerView;

import com.ixdenix.lib.uikit.button.CustomGeryButton;
import com.ixdenix.lib.uikit.button.CustomRedButton;
import com.ixdenix.user.R;

public final class FragmentCuisineFilterBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final CustomRedButton applyFilterButton;

  @NonNull
  public final CustomGeryButton resetFilterButton;

  @NonNull
  public final FrameLayout filterSheet;

  @NonNull
  public final ImageView cancelFilterIcon;

  @NonNull
  public final RelativeLayout contentBottomLayout;

  @NonNull
  public final LinearLayout filterSelectionLayout;

  @NonNull
  public final RecyclerView filterList;

  @NonNull
  public final TextView filterTitle;

  /**
   * Only bind calls this, after every lookup has succeeded, so each field is non-null for the life
   * of the instance.
   */
  private FragmentCuisineFilterBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CustomRedButton applyFilterButton, @NonNull CustomGeryButton resetFilterButton,
      @NonNull FrameLayout filterSheet, @NonNull ImageView cancelFilterIcon,
      @NonNull RelativeLayout contentBottomLayout, @NonNull LinearLayout filterSelectionLayout,
      @NonNull RecyclerView filterList, @NonNull TextView filterTitle) {
    this.rootView = rootView;
    this.applyFilterButton = applyFilterButton;
    this.resetFilterButton = resetFilterButton;
    this.filterSheet = filterSheet;
    this.cancelFilterIcon = cancelFilterIcon;
    this.contentBottomLayout = contentBottomLayout;
    this.filterSelectionLayout = filterSelectionLayout;
    this.filterList = filterList;
    this.filterTitle = filterTitle;
  }

  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCuisineFilterBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout parameters are not resolved against any container, and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCuisineFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated detached, so the returned View is the layout's own root, which
    // bind needs. The parent is still passed so the root gets layout parameters that suit it.
    // Attaching happens separately below.
    View root = inflater.inflate(R.layout.fragment_cuisine_filter, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCuisineFilterBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // The first missing view leaves this labeled block by break, with id still holding that view's
    // id. Falling through to the return inside the block is the only successful path.
    missingId: {
      id = R.id.btnApplyFilter;
      // Lookups run in this fixed order, so when several views are absent the error names the
      // earliest. Example: btnApplyFilter found and btnResetFilter absent leaves id equal to
      // R.id.btnResetFilter when the block exits.
      CustomRedButton applyFilterButton = (CustomRedButton) ViewBindings.findChildViewById(rootView, id);
      if (applyFilterButton == null) {
        break missingId;
      }

      id = R.id.btnResetFilter;
      CustomGeryButton resetFilterButton = (CustomGeryButton) ViewBindings.findChildViewById(rootView, id);
      if (resetFilterButton == null) {
        break missingId;
      }

      id = R.id.flFilterSheet;
      FrameLayout filterSheet = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (filterSheet == null) {
        break missingId;
      }

      id = R.id.ivCancelFilter;
      ImageView cancelFilterIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (cancelFilterIcon == null) {
        break missingId;
      }

      id = R.id.layoutContentBottom;
      RelativeLayout contentBottomLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (contentBottomLayout == null) {
        break missingId;
      }

      id = R.id.llFilterSelection;
      LinearLayout filterSelectionLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (filterSelectionLayout == null) {
        break missingId;
      }

      id = R.id.rvFilterList;
      RecyclerView filterList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (filterList == null) {
        break missingId;
      }

      id = R.id.tvFilterTitle;
      TextView filterTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (filterTitle == null) {
        break missingId;
      }

      // The root is cast, not looked up. A root of any other type throws ClassCastException here,
      // even after every child was found.
      return new FragmentCuisineFilterBinding((CoordinatorLayout) rootView, applyFilterButton,
          resetFilterButton, filterSheet, cancelFilterIcon, contentBottomLayout,
          filterSelectionLayout, filterList, filterTitle);
    }
    // The numeric id is turned into its full resource name, including package, type and entry, so
    // the exception message can name the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
