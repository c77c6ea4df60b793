/*
 * Abstract data binding for a layout with one RecyclerView; the FilterSectionModel it works with
 * is kept in the protected viewModel field, and subclasses implement setViewModel.
 */
package app.ui.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.model.FilterSectionModel;

public abstract class ListViewModelBinding extends ViewDataBinding {

  public final RecyclerView recyclerView;

  protected FilterSectionModel viewModel;

  protected ListViewModelBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
  }

  public abstract void setViewModel(FilterSectionModel viewModel);
}
