/*
 * Binds the category bottom sheet inflated from the missing-place category layout. bind casts the
 * root to RelativeLayout, then resolves five children by id in a fixed order. It stops at the
 * first absent one with a NullPointerException carrying that id's resource name. getRoot and the
 * public root field return the same RelativeLayout.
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
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.ixdenix.user.R;

public final class MelnoLioCategorySheetBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final ImageView ivCloseCategorySheet;

  @NonNull
  public final RecyclerView rvCategory;

  @NonNull
  public final ShimmerFrameLayout sfShimmer;

  @NonNull
  public final TextView tvCategoryTitle;

  @NonNull
  public final View vEmptyLine;

  private MelnoLioCategorySheetBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout root, @NonNull ImageView ivCloseCategorySheet,
      @NonNull RecyclerView rvCategory, @NonNull ShimmerFrameLayout sfShimmer,
      @NonNull TextView tvCategoryTitle, @NonNull View vEmptyLine) {
    this.rootView = rootView;
    this.root = root;
    this.ivCloseCategorySheet = ivCloseCategorySheet;
    this.rvCategory = rvCategory;
    this.sfShimmer = sfShimmer;
    this.tvCategoryTitle = tvCategoryTitle;
    this.vEmptyLine = vEmptyLine;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MelnoLioCategorySheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent only for layout params; adding to parent happens below and requires
    // a non-null parent.
    View root = inflater.inflate(R.layout.bottom_sheet_missing_place_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MelnoLioCategorySheetBinding bind(@NonNull View rootView) {
    // A lookup that finds nothing breaks out with the id of the missing view.
    int id;
    missingId: {
      // Casting first means a root of the wrong type fails with ClassCastException before any
      // child lookup.
      RelativeLayout root = (RelativeLayout) rootView;

      id = R.id.ivCloseCategorySheet;
      // The cast throws ClassCastException if the id points at a view of another class. A null
      // result passes the cast unchanged and is caught by the check below.
      ImageView ivCloseCategorySheet = (ImageView) ViewBindings.findChildViewById(rootView, R.id.ivCloseCategorySheet);
      if (ivCloseCategorySheet == null) {
        break missingId;
      }

      id = R.id.rvCategory;
      RecyclerView rvCategory = (RecyclerView) ViewBindings.findChildViewById(rootView, R.id.rvCategory);
      if (rvCategory == null) {
        break missingId;
      }

      id = R.id.sfShimmer;
      ShimmerFrameLayout sfShimmer = (ShimmerFrameLayout) ViewBindings.findChildViewById(rootView, R.id.sfShimmer);
      if (sfShimmer == null) {
        break missingId;
      }

      id = R.id.tvCategoryTitle;
      TextView tvCategoryTitle = (TextView) ViewBindings.findChildViewById(rootView, R.id.tvCategoryTitle);
      if (tvCategoryTitle == null) {
        break missingId;
      }

      id = R.id.vEmptyLine;
      // vEmptyLine is kept as a plain View, so any view class carrying this id is accepted.
      View vEmptyLine = ViewBindings.findChildViewById(rootView, R.id.vEmptyLine);
      if (vEmptyLine == null) {
        break missingId;
      }

      // rootView and root are the same object, cast once here and once above.
      return new MelnoLioCategorySheetBinding((RelativeLayout) rootView, root,
          ivCloseCategorySheet, rvCategory, sfShimmer, tvCategoryTitle, vEmptyLine);
    }
    // id still holds the last id assigned, so the message names the first missing view; a missing
    // title, for example, reports R.id.tvCategoryTitle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
