/*
 * Abstract data-binding holder for a layout containing a ComplexChipCloud, which it exposes as a
 * field. It keeps the bound FilterSectionModel in the protected mData field, and a subclass
 * implements setData.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.model.FilterSectionModel;

import com.ixdenix.user.ui.food.custom.chip.ComplexChipCloud;

public abstract class FoodChipsBinding extends ViewDataBinding {
  @NonNull
  public final ComplexChipCloud complexChipCloud;

  protected FilterSectionModel mData;

  protected FoodChipsBinding(@Nullable Object _bindingComponent, @NonNull View _root,
      int _localFieldCount, @NonNull ComplexChipCloud complexChipCloud) {
    super(_bindingComponent, _root, _localFieldCount);
    this.complexChipCloud = complexChipCloud;
  }

  public abstract void setData(@Nullable FilterSectionModel data);
}
