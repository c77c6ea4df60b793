package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Data-binding base for the food collection shimmer item (item_food_collection_shimmer): it holds
 * the collection name placeholder.
 */
public abstract class BaseBinding extends ViewDataBinding {
  @NonNull
  public final View collectionName;

  protected BaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View collectionName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.collectionName = collectionName;
  }
}
