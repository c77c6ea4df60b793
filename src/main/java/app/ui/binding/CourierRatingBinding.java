/*
 * Holds typed references to the views of the courier rating bottom-sheet layout, so callers can
 * reach them without repeated lookups. inflate builds R.layout.bottom_sheet_courier_rating,
 * optionally attaches it to a parent, and then hands the view to bind. bind looks up fourteen
 * child views by ID and throws a NullPointerException naming the first one that is missing. The
 * root RelativeLayout is kept private and exposed through getRoot, and every child field is final
 * and set once in the private constructor.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.ixdenix.inputfield.TextInputLayoutField;
import com.ixdenix.lib.uikit.button.CustomRedButton;
import com.ixdenix.lib.uikit.cell.BadgeView;
import com.ixdenix.lib.uikit.cell.FareTextView;
import com.ixdenix.user.R;
import com.ixdenix.user.ui.food.custom.RatingBarLayout;

public final class CourierRatingBinding
{
  public final BadgeView badge;
  public final CustomRedButton btnSubmit;
  public final FareTextView fvFare;
  public final ShapeableImageView ivAgentPic;
  public final LinearLayout llTitle;
  public final RatingBarLayout rblRating;
  public final RelativeLayout rlOrderInfo;
  public final RelativeLayout rlRatingContent;
  /**
   * The layout's root, reachable only through getRoot; bind takes it from the view passed in
   * rather than looking it up as a child.
   */
  private final RelativeLayout rootView;
  public final TextInputLayoutField tifFeedback;
  public final TextView tvMerchantName;
  public final TextView tvRatingText;
  public final TextView tvRatingTitle;
  public final TextView tvSkip;
  public final TextView tvTime;
  
  /**
   * Private, so within this class only bind creates instances, and bind reaches this call only
   * after every child lookup has returned non-null.
   */
  private CourierRatingBinding(RelativeLayout paramRelativeLayout, BadgeView paramBadgeView, CustomRedButton paramCustomRedButton, FareTextView paramFareTextView, ShapeableImageView paramShapeableImageView, LinearLayout paramLinearLayout, RatingBarLayout paramRatingBarLayout, RelativeLayout paramRelativeLayout1, RelativeLayout paramRelativeLayout2, TextInputLayoutField paramTextInputLayoutField, TextView paramTextView1, TextView paramTextView2, TextView paramTextView3, TextView paramTextView4, TextView paramTextView5)
  {
    this.rootView = paramRelativeLayout;
    this.badge = paramBadgeView;
    this.btnSubmit = paramCustomRedButton;
    this.fvFare = paramFareTextView;
    this.ivAgentPic = paramShapeableImageView;
    this.llTitle = paramLinearLayout;
    this.rblRating = paramRatingBarLayout;
    this.rlOrderInfo = paramRelativeLayout1;
    this.rlRatingContent = paramRelativeLayout2;
    this.tifFeedback = paramTextInputLayoutField;
    this.tvMerchantName = paramTextView1;
    this.tvRatingText = paramTextView2;
    this.tvRatingTitle = paramTextView3;
    this.tvSkip = paramTextView4;
    this.tvTime = paramTextView5;
  }
  
  /**
   * Looks up each required child in a fixed order, and each next lookup sits inside the previous
   * non-null check. The variable i is reassigned before every lookup, so a null result falls
   * through to the throw with i still holding the failing ID. For example, if tvSkip is missing, i
   * equals R.id.tvSkip and the message names that resource. The passed view is cast to
   * RelativeLayout, so a root of another type fails with ClassCastException instead.
   */
  public static CourierRatingBinding bind(View paramView)
  {
    int i = R.id.badge;
    BadgeView localBadgeView = (BadgeView)ViewBindings.findChildViewById(paramView, i);
    if (localBadgeView != null)
    {
      i = R.id.btnSubmit;
      CustomRedButton localCustomRedButton = (CustomRedButton)ViewBindings.findChildViewById(paramView, i);
      if (localCustomRedButton != null)
      {
        i = R.id.fvFare;
        FareTextView localFareTextView = (FareTextView)ViewBindings.findChildViewById(paramView, i);
        if (localFareTextView != null)
        {
          i = R.id.ivAgentPic;
          ShapeableImageView localShapeableImageView = (ShapeableImageView)ViewBindings.findChildViewById(paramView, i);
          if (localShapeableImageView != null)
          {
            i = R.id.llTitle;
            LinearLayout localLinearLayout = (LinearLayout)ViewBindings.findChildViewById(paramView, i);
            if (localLinearLayout != null)
            {
              i = R.id.rblRating;
              RatingBarLayout localRatingBarLayout = (RatingBarLayout)ViewBindings.findChildViewById(paramView, i);
              if (localRatingBarLayout != null)
              {
                i = R.id.rlOrderInfo;
                RelativeLayout localRelativeLayout1 = (RelativeLayout)ViewBindings.findChildViewById(paramView, i);
                if (localRelativeLayout1 != null)
                {
                  i = R.id.rlRatingContent;
                  RelativeLayout localRelativeLayout2 = (RelativeLayout)ViewBindings.findChildViewById(paramView, i);
                  if (localRelativeLayout2 != null)
                  {
                    i = R.id.tifFeedback;
                    TextInputLayoutField localTextInputLayoutField = (TextInputLayoutField)ViewBindings.findChildViewById(paramView, i);
                    if (localTextInputLayoutField != null)
                    {
                      i = R.id.tvMerchantName;
                      TextView localTextView1 = (TextView)ViewBindings.findChildViewById(paramView, i);
                      if (localTextView1 != null)
                      {
                        i = R.id.tvRatingText;
                        TextView localTextView2 = (TextView)ViewBindings.findChildViewById(paramView, i);
                        if (localTextView2 != null)
                        {
                          i = R.id.tvRatingTitle;
                          TextView localTextView3 = (TextView)ViewBindings.findChildViewById(paramView, i);
                          if (localTextView3 != null)
                          {
                            i = R.id.tvSkip;
                            TextView localTextView4 = (TextView)ViewBindings.findChildViewById(paramView, i);
                            if (localTextView4 != null)
                            {
                              i = R.id.tvTime;
                              TextView localTextView5 = (TextView)ViewBindings.findChildViewById(paramView, i);
                              if (localTextView5 != null) {
                                // Reached only when all fourteen lookups succeeded. The argument
                                // order must match the constructor's parameter order: several
                                // parameters share a type (two RelativeLayouts and five
                                // TextViews), so a swap would still compile but would fill the
                                // wrong fields.
                                return new CourierRatingBinding((RelativeLayout)paramView, localBadgeView, localCustomRedButton, localFareTextView, localShapeableImageView, localLinearLayout, localRatingBarLayout, localRelativeLayout1, localRelativeLayout2, localTextInputLayoutField, localTextView1, localTextView2, localTextView3, localTextView4, localTextView5);
                              }
                            }
                          }
                        }
                      }
                    }
                  }
                }
              }
            }
          }
        }
      }
    }
    // getResourceName turns the numeric ID into its full resource name for the message; this
    // relies on i having been left at the last attempted lookup.
    throw new NullPointerException("Missing required view with ID: ".concat(paramView.getResources().getResourceName(i)));
  }
  
  /**
   * Always inflates with attachToRoot false and adds the view itself only when asked, so bind
   * receives the inflated layout root and not the parent. When paramBoolean is true,
   * paramViewGroup must be non-null, or addView throws.
   */
  public static CourierRatingBinding inflate(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup, boolean paramBoolean)
  {
    View localView = paramLayoutInflater.inflate(R.layout.bottom_sheet_courier_rating, paramViewGroup, false);
    if (paramBoolean) {
      paramViewGroup.addView(localView);
    }
    return bind(localView);
  }
  
  /**
   * Returns the same root instance given to the constructor; this is the view to add to a
   * container or to set as content.
   */
  public RelativeLayout getRoot()
  {
    return rootView;
  }
}
