/*
 * Abstract data-binding base for a section that pairs a ShimmerFrameLayout with an icon, title,
 * subtitle and action texts, a content group and a separator.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.databinding.ViewDataBinding;

import com.facebook.shimmer.ShimmerFrameLayout;

public abstract class ShimmerSectionBinding extends ViewDataBinding
{
  public final TextView actionText;

  public final Group contentGroup;

  public final ImageView icon;

  public final View separator;

  public final ShimmerFrameLayout shimmerLayout;

  public final TextView subtitleText;

  public final TextView titleText;

  /**
   * Stores the seven child views after ViewDataBinding setup; the three TextViews are taken as
   * title, subtitle and action, in that order.
   */
  protected ShimmerSectionBinding(Object object, View view, int i, ShimmerFrameLayout shimmerFrameLayout, View view2, Group group, ImageView imageView, TextView textView, TextView textView2, TextView textView3)
  {
    super(object, view, i);
    this.shimmerLayout = shimmerFrameLayout;
    this.separator = view2;
    this.contentGroup = group;
    this.icon = imageView;
    this.titleText = textView;
    this.subtitleText = textView2;
    this.actionText = textView3;
  }
}
