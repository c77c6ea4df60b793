/*
 * Gives typed access to the views of the category selection layout, whose root is a
 * RelativeLayout. inflate builds the tree from the layout resource and hands it to bind. bind
 * resolves each required child by id in a fixed order and assembles the binding only when all of
 * them exist. The first id that finds no view ends binding with a NullPointerException carrying
 * that id's resource name.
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
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;
import androidx.viewbinding.ViewBindings;
import com.ixdenix.user.R;

public final class CategorySelectionBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivCross;

  @NonNull
  public final RelativeLayout rlContent;

  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final RecyclerView rvCategory;

  @NonNull
  public final ShimmerFrameLayout sfShimmer;

  @NonNull
  public final TextView tvTitle;

  private CategorySelectionBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivCross,
      @NonNull RelativeLayout rlContent, @NonNull RelativeLayout root,
      @NonNull RecyclerView rvCategory, @NonNull ShimmerFrameLayout sfShimmer,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivCross = ivCross;
    this.rlContent = rlContent;
    this.root = root;
    this.rvCategory = rvCategory;
    this.sfShimmer = sfShimmer;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static CategorySelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false to the inflater keeps the new view detached. It joins parent only through
    // addView when attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_category_selection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CategorySelectionBinding bind(@NonNull View rootView) {
    // A lookup that finds nothing breaks out with the id of the missing view.
    int id;
    missingId: {
      id = R.id.ivCross;
      ImageView ivCross = ViewBindings.findChildViewById(rootView, R.id.ivCross);
      if (ivCross == null) {
        break missingId;
      }

      id = R.id.rlContent;
      RelativeLayout rlContent = ViewBindings.findChildViewById(rootView, R.id.rlContent);
      if (rlContent == null) {
        break missingId;
      }

      // The root cast sits after the ivCross and rlContent lookups. A missing view among those two
      // is therefore reported by id before a wrong root type can raise ClassCastException.
      RelativeLayout root = (RelativeLayout) rootView;

      id = R.id.rvCategory;
      RecyclerView rvCategory = ViewBindings.findChildViewById(rootView, R.id.rvCategory);
      if (rvCategory == null) {
        break missingId;
      }

      id = R.id.sfShimmer;
      ShimmerFrameLayout sfShimmer = ViewBindings.findChildViewById(rootView, R.id.sfShimmer);
      if (sfShimmer == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, R.id.tvTitle);
      if (tvTitle == null) {
        break missingId;
      }

      // root is passed for both rootView and root, so the two fields always hold the same
      // RelativeLayout.
      return new CategorySelectionBinding(root, ivCross, rlContent, root,
          rvCategory, sfShimmer, tvTitle);
    }
    // Turns the id last set before the break into its resource name; a missing shimmer, for
    // instance, gives the name for R.id.sfShimmer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
