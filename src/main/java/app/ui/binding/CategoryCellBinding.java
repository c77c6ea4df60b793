/*
 * Holds typed references to a category cell's check mark and name text, with the root layout
 * doubling as categoryLayout. inflate builds the cell detached, optionally attaches it, and hands
 * it to bind, which throws if a required child is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.ixdenix.user.R;

public final class CategoryCellBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView checkMark;

  @NonNull
  public final LinearLayout categoryLayout;

  @NonNull
  public final TextView categoryName;

  private CategoryCellBinding(@NonNull LinearLayout rootView, @NonNull ImageView checkMark,
      @NonNull LinearLayout categoryLayout, @NonNull TextView categoryName) {
    this.rootView = rootView;
    this.checkMark = checkMark;
    this.categoryLayout = categoryLayout;
    this.categoryName = categoryName;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CategoryCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached and attached afterwards, so the returned root is the cell itself; parent
    // must be non-null when attachToParent is true, since addView is called on it.
    View root = inflater.inflate(R.layout.item_category_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CategoryCellBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks here with id left at the missing view's ID, so the message names the
    // first absent child, ivCheckMark being checked before tvCategoryName.
    missingId: {
      id = R.id.ivCheckMark;
      ImageView checkMark = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (checkMark == null) {
        break missingId;
      }

      // No lookup is needed because the root is the category layout, so rootView and
      // categoryLayout refer to the same object.
      LinearLayout categoryLayout = (LinearLayout) rootView;

      id = R.id.tvCategoryName;
      TextView categoryName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (categoryName == null) {
        break missingId;
      }

      return new CategoryCellBinding((LinearLayout) rootView, checkMark, categoryLayout,
          categoryName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
