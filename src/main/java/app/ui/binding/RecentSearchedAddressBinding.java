/*
 * Binds item_rides_recent_searched_address, a LinearLayout row showing a searched address with an
 * icon, a save-address icon, a block of saved-address details and a divider. inflate creates the
 * row, and bind finds the seven children by id in a fixed order. If any child is missing, no
 * binding is built and a NullPointerException names the missing id.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixdenix.user.R;

public final class RecentSearchedAddressBinding
{
  /**
   * Field names are shorter than the ids: icon is ivIcon, saveAddressIcon is ivSaveAddress,
   * savedInfoLayout is llSavedInfo and addressText is tvAddress.
   */
  public final ImageView icon;

  public final ImageView saveAddressIcon;

  public final TextView addressText;

  public final LinearLayout savedInfoLayout;

  public final TextView savedAddressText;

  public final TextView savedAddressTypeText;

  /**
   * Typed as a plain View, so the viewDivider id may belong to a view of any class.
   */
  public final View divider;

  private final LinearLayout rootView;

  private RecentSearchedAddressBinding(LinearLayout linearLayout, ImageView imageView,
      ImageView imageView2, LinearLayout linearLayout2, TextView textView, TextView textView2,
      TextView textView3, View view)
  {
    this.rootView = linearLayout;
    this.icon = imageView;
    this.saveAddressIcon = imageView2;
    this.savedInfoLayout = linearLayout2;
    this.addressText = textView;
    this.savedAddressText = textView2;
    this.savedAddressTypeText = textView3;
    this.divider = view;
  }

  /**
   * i always holds the id of the lookup in progress. For example, if tvSavedAddress is missing,
   * the first four lookups succeed, the fifth returns null, and the message names tvSavedAddress.
   * The passed view must itself be a LinearLayout.
   */
  public static RecentSearchedAddressBinding bind(View view)
  {
    int i = R.id.ivIcon;
    ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, R.id.ivIcon);
    if (imageView != null)
    {
      i = R.id.ivSaveAddress;
      ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(view, R.id.ivSaveAddress);
      if (imageView2 != null)
      {
        i = R.id.llSavedInfo;
        LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, R.id.llSavedInfo);
        if (linearLayout != null)
        {
          i = R.id.tvAddress;
          TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.tvAddress);
          if (textView != null)
          {
            i = R.id.tvSavedAddress;
            TextView textView2 = (TextView) ViewBindings.findChildViewById(view, R.id.tvSavedAddress);
            if (textView2 != null)
            {
              i = R.id.tvSavedAddressType;
              TextView textView3 = (TextView) ViewBindings.findChildViewById(view, R.id.tvSavedAddressType);
              if (textView3 != null)
              {
                i = R.id.viewDivider;
                View view2 = ViewBindings.findChildViewById(view, R.id.viewDivider);
                if (view2 != null)
                  return new RecentSearchedAddressBinding((LinearLayout) view, imageView,
                      imageView2, linearLayout, textView, textView2, textView3, view2);
              }
            }
          }
        }
      }
    }
    throw new NullPointerException(
        "Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
  }

  /**
   * Inflates detached and adds the view to viewGroup only when z is true, which then needs a
   * non-null viewGroup.
   */
  public static RecentSearchedAddressBinding inflate(LayoutInflater layoutInflater,
      ViewGroup viewGroup, boolean z)
  {
    View view = layoutInflater.inflate(R.layout.item_rides_recent_searched_address, viewGroup, false);
    if (z)
      viewGroup.addView(view);
    return bind(view);
  }

  public LinearLayout getRoot()
  {
    return this.rootView;
  }
}
