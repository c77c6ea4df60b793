/*
 * Binds the courier type row layout: bind looks up four child views from an id table in one loop
 * and throws on the first absent one, while inflate inflates the row, adds it to a parent on
 * request and then binds it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.ixdenix.user.R;

/**
 * References into item_category (a courier type row): its icon, name, description and the separator
 * below it.
 */
public final class ItemCategoryBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView ivCategory;

  @NonNull
  public final TextView categoryName;

  @NonNull
  public final TextView description;

  @NonNull
  public final View separator;

  private ItemCategoryBinding(@NonNull View rootView, @NonNull ImageView ivCategory,
      @NonNull TextView categoryName, @NonNull TextView description, @NonNull View separator) {
    this.rootView = rootView;
    this.ivCategory = ivCategory;
    this.categoryName = categoryName;
    this.description = description;
    this.separator = separator;
  }

  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the row's own root for bind; attachToParent true needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.item_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCategoryBinding bind(@NonNull View rootView) {
    // Index order here fixes the casts below: 0 icon, 1 name, 2 description, 3 separator;
    // reordering the table without the casts breaks construction.
    int[] ids = {R.id.ivCategory, R.id.tvCategoryName, R.id.tvDescription, R.id.vSeparator};
    View[] views = new View[ids.length];
    for (int i = 0; i < ids.length; i++) {
      views[i] = ViewBindings.findChildViewById(rootView, ids[i]);
      // A missing tvDescription, say, throws at i equal to 2 with that id's full resource name.
      if (views[i] == null) {
        throw new NullPointerException("Missing required view with ID: "
            + rootView.getResources().getResourceName(ids[i]));
      }
    }
    // The separator stays a plain View, so any element type works under vSeparator.
    return new ItemCategoryBinding(rootView, (ImageView) views[0], (TextView) views[1],
        (TextView) views[2], views[3]);
  }
}
