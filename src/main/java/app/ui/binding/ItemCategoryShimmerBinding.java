/*
 * Binds the four child views of a category placeholder row layout to typed fields. inflate creates
 * the view from the layout, optionally adds it to the parent, and passes it to bind. bind looks
 * each view up by id and either throws with the first missing id's resource name or builds the
 * instance.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.ixdenix.user.R;

public final class ItemCategoryShimmerBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivCategory;

  @NonNull
  public final LinearLayout llCategory;

  /**
   * Declared as plain View, so TextView methods are not available on it without a cast.
   */
  @NonNull
  public final View tvCategoryName;

  /**
   * Also plain View, with the same limit as tvCategoryName.
   */
  @NonNull
  public final View tvDescription;

  private ItemCategoryShimmerBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivCategory,
      @NonNull LinearLayout llCategory, @NonNull View tvCategoryName, @NonNull View tvDescription) {
    this.rootView = rootView;
    this.ivCategory = ivCategory;
    this.llCategory = llCategory;
    this.tvCategoryName = tvCategoryName;
    this.tvDescription = tvDescription;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCategoryShimmerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here; attaching happens by hand below, so the returned root is the
    // row itself.
    View root = inflater.inflate(R.layout.item_category_shimmer, parent, false);
    // parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCategoryShimmerBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // A failed lookup breaks to the throw with id naming the missing view; the return is reached
    // only after all four lookups succeed.
    missingId: {
      id = R.id.ivCategory;
      ImageView ivCategory = ViewBindings.findChildViewById(rootView, id);
      if (ivCategory == null) {
        break missingId;
      }

      id = R.id.llCategory;
      LinearLayout llCategory = ViewBindings.findChildViewById(rootView, id);
      if (llCategory == null) {
        break missingId;
      }

      id = R.id.tvCategoryName;
      View tvCategoryName = ViewBindings.findChildViewById(rootView, id);
      if (tvCategoryName == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      View tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws ClassCastException.
      return new ItemCategoryShimmerBinding((RelativeLayout) rootView, ivCategory, llCategory,
          tvCategoryName, tvDescription);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
