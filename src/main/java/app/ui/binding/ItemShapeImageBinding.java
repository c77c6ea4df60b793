/*
 * Declares the data-binding base for a shape-image item with three child views and two bindable
 * values, an item model and a selected flag. Its abstract setters are where a concrete binding
 * receives those values. Unlike the view-binding classes, it extends ViewDataBinding and passes
 * its component, root and local field count to that base.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.model.FilterModel;

import com.google.android.material.imageview.ShapeableImageView;

public abstract class ItemShapeImageBinding extends ViewDataBinding {
  @NonNull
  public final ImageView iconView;

  @NonNull
  public final ShapeableImageView imageView;

  @NonNull
  public final TextView labelText;

  /**
   * The item and selection state are nullable fields that subclasses can see. This class exposes
   * only the abstract setters for supplying them.
   */
  protected FilterModel mItem;

  protected Boolean mSelected;

  protected ItemShapeImageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView iconView, ShapeableImageView imageView, TextView labelText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.iconView = iconView;
    this.imageView = imageView;
    this.labelText = labelText;
  }

  public abstract void setItem(@Nullable FilterModel item);

  public abstract void setSelected(@Nullable Boolean selected);
}
