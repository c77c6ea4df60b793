/*
 * Wraps the food order again layout: a FrameLayout root containing a single
 * FoodOrderCancellationPanel found by R.id.foc_order_again. Both inflate overloads end in bind,
 * which throws a NullPointerException with that ID's resource name when the panel is not found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBindings;
import com.ixdenix.user.R;
import com.ixdenix.user.ui.food.custom.FoodOrderCancellationPanel;

public final class FoodOrderAgainBinding
{
  public final FoodOrderCancellationPanel focOrderAgain;
  private final FrameLayout rootView;
  
  private FoodOrderAgainBinding(FrameLayout paramFrameLayout, FoodOrderCancellationPanel paramFoodOrderCancellationPanel)
  {
    this.rootView = paramFrameLayout;
    this.focOrderAgain = paramFoodOrderCancellationPanel;
  }
  
  public static FoodOrderAgainBinding bind(View paramView)
  {
    FoodOrderCancellationPanel localFoodOrderCancellationPanel = (FoodOrderCancellationPanel)ViewBindings.findChildViewById(paramView, R.id.foc_order_again);
    if (localFoodOrderCancellationPanel != null) {
      return new FoodOrderAgainBinding((FrameLayout)paramView, localFoodOrderCancellationPanel);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(paramView.getResources().getResourceName(R.id.foc_order_again)));
  }
  
  public static FoodOrderAgainBinding inflate(LayoutInflater paramLayoutInflater)
  {
    return inflate(paramLayoutInflater, null, false);
  }
  
  /**
   * Inflates detached and adds the view to the parent only when requested, so bind always receives
   * the layout's own root. A true flag needs a non-null parent.
   */
  public static FoodOrderAgainBinding inflate(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup, boolean paramBoolean)
  {
    View localView = paramLayoutInflater.inflate(R.layout.food_order_again, paramViewGroup, false);
    if (paramBoolean) {
      paramViewGroup.addView(localView);
    }
    return bind(localView);
  }
  
  public FrameLayout getRoot()
  {
    return rootView;
  }
}
