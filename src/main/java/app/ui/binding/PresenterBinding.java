/*
 * Abstract data-binding base holding a title TextView and a protected FlatFilterModel field, with
 * setViewModel left abstract for subclasses to implement.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.model.FlatFilterModel;

public abstract class PresenterBinding extends ViewDataBinding
{
  public final TextView titleText;

  protected FlatFilterModel viewModel;

  protected PresenterBinding(Object object, View view, int i, TextView textView)
  {
    super(object, view, i);
    this.titleText = textView;
  }

  public abstract void setViewModel(FlatFilterModel flatFilterModel);
}
