/*
 * Declares the common shape of a data-binding row with an icon, a container and a label, plus a
 * bindable FlatFilterModel item. Subclasses supply setItem, while this base only stores the views
 * given to its constructor and returns the current item.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.model.FlatFilterModel;

public abstract class ItemBaseBinding extends ViewDataBinding {
  @NonNull
  public final ImageView icon;
  @NonNull
  public final LinearLayout container;
  @NonNull
  public final TextView label;
  /**
   * May be null; getItem returns it as is.
   */
  @Bindable
  protected FlatFilterModel item;
  protected ItemBaseBinding(Object _bindingComponent,
      View _root,
      int _localFieldCount, ImageView icon,
      LinearLayout container, TextView label) {
    super(_bindingComponent, _root, _localFieldCount);
    this.icon = icon;
    this.container = container;
    this.label = label;
  }

  public abstract void setItem(@Nullable FlatFilterModel item);

  @Nullable
  public FlatFilterModel getItem() {
    return item;
  }
}
