/*
 * Gives typed access to the views of the parcel processing dialog layout,
 * R.layout.dialog_parcel_dp_processing, whose root is a LinearLayout. inflate creates the layout
 * detached, adds it to the given parent if asked, and delegates to bind. bind fetches five
 * required children (an okay button, a banner image, a progress bar, a message and a title) and
 * throws a NullPointerException naming the first one absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.ixdenix.lib.uikit.button.CustomGeryButton;
import com.ixdenix.user.R;

public final class DialogParcelProcessingBinding
{
  public final CustomGeryButton btnOkay;
  public final ImageView ivBanner;
  public final ProgressBar pbProgress;
  private final LinearLayout rootView;
  public final TextView tvMessage;
  public final TextView tvTitle;
  
  private DialogParcelProcessingBinding(LinearLayout paramLinearLayout, CustomGeryButton paramCustomGeryButton, ImageView paramImageView, ProgressBar paramProgressBar, TextView paramTextView1, TextView paramTextView2)
  {
    this.rootView = paramLinearLayout;
    this.btnOkay = paramCustomGeryButton;
    this.ivBanner = paramImageView;
    this.pbProgress = paramProgressBar;
    this.tvMessage = paramTextView1;
    this.tvTitle = paramTextView2;
  }
  
  /**
   * Each lookup is tried only after the previous one succeeded, and i keeps the ID of the latest
   * attempt. The exception message therefore names exactly the child that was missing, for example
   * R.id.pbProgress if the progress bar is absent.
   */
  public static DialogParcelProcessingBinding bind(View paramView)
  {
    int i = R.id.btnOkay;
    CustomGeryButton localCustomGeryButton = (CustomGeryButton)ViewBindings.findChildViewById(paramView, i);
    if (localCustomGeryButton != null)
    {
      i = R.id.ivBanner;
      ImageView localImageView = (ImageView)ViewBindings.findChildViewById(paramView, i);
      if (localImageView != null)
      {
        i = R.id.pbProgress;
        ProgressBar localProgressBar = (ProgressBar)ViewBindings.findChildViewById(paramView, i);
        if (localProgressBar != null)
        {
          i = R.id.tvMessage;
          TextView localTextView1 = (TextView)ViewBindings.findChildViewById(paramView, i);
          if (localTextView1 != null)
          {
            i = R.id.tvTitle;
            TextView localTextView2 = (TextView)ViewBindings.findChildViewById(paramView, i);
            if (localTextView2 != null) {
              // The root is cast to LinearLayout, so a layout with another root type fails here
              // with ClassCastException. tvMessage and tvTitle are both TextView, so their
              // argument order decides which field each view fills.
              return new DialogParcelProcessingBinding((LinearLayout)paramView, localCustomGeryButton, localImageView, localProgressBar, localTextView1, localTextView2);
            }
          }
        }
      }
    }
    throw new NullPointerException("Missing required view with ID: ".concat(paramView.getResources().getResourceName(i)));
  }
  
  public static DialogParcelProcessingBinding inflate(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup, boolean paramBoolean)
  {
    View localView = paramLayoutInflater.inflate(R.layout.dialog_parcel_dp_processing, paramViewGroup, false);
    if (paramBoolean) {
      paramViewGroup.addView(localView);
    }
    return bind(localView);
  }
  
  public LinearLayout getRoot()
  {
    return rootView;
  }
}
