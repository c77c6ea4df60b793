/*
 * Base for data-binding classes whose layout has a LinearLayout root: the constructor passes the
 * binding component, root and observed-field count to ViewDataBinding and keeps the root layout,
 * and subclasses supply setViewModel.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.model.FilterSectionModel;

public abstract class AbstractLinearLayoutBinding extends ViewDataBinding {
  public final LinearLayout rootLayout;
  protected FilterSectionModel mViewModel;

  protected AbstractLinearLayoutBinding(Object bindingComponent, View root, int localFieldCount,
      LinearLayout rootLayout) {
    super(bindingComponent, root, localFieldCount);
    this.rootLayout = rootLayout;
  }

  public abstract void setViewModel(@Nullable FilterSectionModel viewModel);
}
