/*
 * Wraps the dialog_rider_picture layout, giving typed access to its root RelativeLayout, its two
 * ImageViews and the LinearLayout that holds the rider picture. inflate builds the view tree and
 * hands it to bind, which looks up each required child by id and throws before any binding object
 * exists if one is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBindings;

import com.ixdenix.user.R;

public final class AldeNixBinding
{
  public final ImageView ivClose;

  public final ImageView ivRiderPic;

  private final RelativeLayout rootView;

  public final LinearLayout llRiderPic;

  private AldeNixBinding(RelativeLayout relativeLayout, ImageView imageView, ImageView imageView2, LinearLayout linearLayout)
  {
    rootView = relativeLayout;
    ivClose = imageView;
    ivRiderPic = imageView2;
    llRiderPic = linearLayout;
  }

  /**
   * Looks the children up in a fixed order: ivClose, then ivRiderPic, then llRiderPic. i always
   * holds the id being looked up, so if ivRiderPic is absent the exception names that id. The
   * passed view itself must be a RelativeLayout for the final cast.
   */
  public static AldeNixBinding bind(View view)
  {
    int i = R.id.ivClose;
    ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, R.id.ivClose);
    if (imageView != null)
    {
      i = R.id.ivRiderPic;
      ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(view, R.id.ivRiderPic);
      if (imageView2 != null)
      {
        i = R.id.llRiderPic;
        LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, R.id.llRiderPic);
        if (linearLayout != null)
          return new AldeNixBinding((RelativeLayout) view, imageView, imageView2, linearLayout);
      }
    }
    throw new NullPointerException(
        "Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
  }

  public static AldeNixBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z)
  {
    View view = layoutInflater.inflate(R.layout.dialog_rider_picture, viewGroup,
        false);
    if (z)
      viewGroup.addView(view);
    return bind(view);
  }

  public RelativeLayout getRoot()
  {
    return rootView;
  }
}
