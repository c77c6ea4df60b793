/*
 * Binds the custom history tab layout, whose RelativeLayout root holds one required TextView,
 * tvTitle. Both inflate overloads build R.layout.custom_history_tab and pass it to bind, which
 * throws a NullPointerException naming tvTitle when that child is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;
import com.ixdenix.user.R;

public final class CustomHistoryTabBinding
{
  private final RelativeLayout rootView;
  public final TextView tvTitle;
  
  private CustomHistoryTabBinding(RelativeLayout paramRelativeLayout, TextView paramTextView)
  {
    this.rootView = paramRelativeLayout;
    this.tvTitle = paramTextView;
  }
  
  public static CustomHistoryTabBinding bind(View paramView)
  {
    TextView localTextView = (TextView)ViewBindings.findChildViewById(paramView, R.id.tvTitle);
    if (localTextView != null) {
      return new CustomHistoryTabBinding((RelativeLayout)paramView, localTextView);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(paramView.getResources().getResourceName(R.id.tvTitle)));
  }
  
  /**
   * Convenience form with no parent: the resulting view is unattached and is inflated without
   * layout params from a parent.
   */
  public static CustomHistoryTabBinding inflate(LayoutInflater paramLayoutInflater)
  {
    return inflate(paramLayoutInflater, null, false);
  }
  
  /**
   * Passing true with a null parent makes addView throw.
   */
  public static CustomHistoryTabBinding inflate(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup, boolean paramBoolean)
  {
    View localView = paramLayoutInflater.inflate(R.layout.custom_history_tab, paramViewGroup, false);
    if (paramBoolean) {
      paramViewGroup.addView(localView);
    }
    return bind(localView);
  }
  
  public RelativeLayout getRoot()
  {
    return rootView;
  }
}
