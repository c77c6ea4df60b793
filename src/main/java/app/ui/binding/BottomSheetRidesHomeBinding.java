/*
 * Binds the bottom_sheet_rides_home layout: two address bar widgets, an address list, a back
 * button, a negative-surge row and several RelativeLayout containers. Callers get an instance from
 * inflate, which inflates the layout and passes its root to bind. bind resolves all twelve child
 * views by id and either builds the binding or throws, naming the first id it could not find.
 * Every field is final, so the view references never change once bound.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixdenix.user.R;
import com.ixdenix.user.ui.rides.uicomponents.AddressBarWidget;
import com.ixdenix.user.ui.rides.uicomponents.RidesAddressListWidget;

public final class BottomSheetRidesHomeBinding
{
  public final RidesAddressListWidget addressListWidget;

  public final AddressBarWidget destinationAddressWidget;

  public final ImageView ivBack;

  public final ImageView ivNegativeSurgeArrow;

  public final ImageView ivNegativeSurgeIcon;

  public final TextView tvNegativeSurgeText;

  public final LinearLayout layoutNegativeSurge;

  public final AddressBarWidget pickupAddressWidget;

  public final RelativeLayout rlAddressContent;

  public final RelativeLayout rlAddressWidget;

  /**
   * Holds the same object as rootView, because bind passes the inflated root for both; it gives
   * public access to the root besides getRoot.
   */
  public final RelativeLayout rootContainer;

  public final RelativeLayout rlContent;

  public final RelativeLayout rlShadow;

  private final RelativeLayout rootView;

  /**
   * Parameters are positional and easy to misorder. bind passes the root first and again as
   * relativeLayout4, and relativeLayout2, 3, 5 and 6 become rlAddressContent, rlAddressWidget,
   * rlContent and rlShadow. The assignment order below differs from the parameter order, which has
   * no effect because each line is a plain field store.
   */
  private BottomSheetRidesHomeBinding(RelativeLayout relativeLayout,
      RidesAddressListWidget ridesAddressListWidget, AddressBarWidget addressBarWidget,
      ImageView imageView, ImageView imageView2, ImageView imageView3, LinearLayout linearLayout,
      AddressBarWidget addressBarWidget2, RelativeLayout relativeLayout2,
      RelativeLayout relativeLayout3, RelativeLayout relativeLayout4, RelativeLayout relativeLayout5,
      RelativeLayout relativeLayout6, TextView textView)
  {
    this.rootView = relativeLayout;
    this.layoutNegativeSurge = linearLayout;
    this.ivNegativeSurgeIcon = imageView3;
    this.ivNegativeSurgeArrow = imageView2;
    this.tvNegativeSurgeText = textView;
    this.ivBack = imageView;
    this.addressListWidget = ridesAddressListWidget;
    this.destinationAddressWidget = addressBarWidget;
    this.pickupAddressWidget = addressBarWidget2;
    this.rlAddressContent = relativeLayout2;
    this.rlAddressWidget = relativeLayout3;
    this.rlContent = relativeLayout5;
    this.rlShadow=relativeLayout6;
    this.rootContainer = relativeLayout4;
  }

  /**
   * Each lookup sets i to its id before searching, so when a lookup returns null the nested ifs
   * fall through to the throw with i still naming that view. For example, a layout lacking
   * rlShadow gets past the first ten lookups and fails with rlShadow's resource name. Lookups
   * search below the passed view, not the view itself.
   */
  public static BottomSheetRidesHomeBinding bind(View view)
  {
    int i = R.id.addressListWidget;
    RidesAddressListWidget ridesAddressListWidget = (RidesAddressListWidget) ViewBindings.findChildViewById(view, R.id.addressListWidget);
    if (ridesAddressListWidget != null)
    {
      i = R.id.destinationAddressWidget;
      AddressBarWidget addressBarWidget = (AddressBarWidget) ViewBindings.findChildViewById(view, R.id.destinationAddressWidget);
      if (addressBarWidget != null)
      {
        i = R.id.ivBack;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, R.id.ivBack);
        if (imageView != null)
        {
          i = R.id.ivNegativeSurgeArrow;
          ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(view, R.id.ivNegativeSurgeArrow);
          if (imageView2 != null)
          {
            i = R.id.ivNegativeSurgeIcon;
            ImageView imageView3 = (ImageView) ViewBindings.findChildViewById(view, R.id.ivNegativeSurgeIcon);
            if (imageView3 != null)
            {
              i = R.id.layoutNegativeSurge;
              LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, R.id.layoutNegativeSurge);
              if (linearLayout != null)
              {
                i = R.id.pickupAddressWidget;
                AddressBarWidget addressBarWidget2 = (AddressBarWidget) ViewBindings.findChildViewById(view, R.id.pickupAddressWidget);
                if (addressBarWidget2 != null)
                {
                  i = R.id.rlAddressContent;
                  RelativeLayout relativeLayout = (RelativeLayout) ViewBindings.findChildViewById(view, R.id.rlAddressContent);
                  if (relativeLayout != null)
                  {
                    i = R.id.rlAddressWidget;
                    RelativeLayout relativeLayout2 = (RelativeLayout) ViewBindings.findChildViewById(view, R.id.rlAddressWidget);
                    if (relativeLayout2 != null)
                    {
                      // The root is cast here, after nine children were found; if the inflated
                      // root is not a RelativeLayout this throws ClassCastException rather than
                      // the missing-view error.
                      RelativeLayout relativeLayout3 = (RelativeLayout) view;
                      i = R.id.rlContent;
                      RelativeLayout relativeLayout4 = (RelativeLayout) ViewBindings.findChildViewById(view, R.id.rlContent);
                      if (relativeLayout4 != null)
                      {
                        i = R.id.rlShadow;
                        RelativeLayout relativeLayout5 = (RelativeLayout) ViewBindings.findChildViewById(view, R.id.rlShadow);
                        if (relativeLayout5 != null){
                        i = R.id.tvNegativeSurgeText;
                        TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.tvNegativeSurgeText);
                        if (textView != null)
                          return new BottomSheetRidesHomeBinding(relativeLayout3,
                              ridesAddressListWidget, addressBarWidget, imageView, imageView2,
                              imageView3, linearLayout, addressBarWidget2, relativeLayout,
                              relativeLayout2, relativeLayout3, relativeLayout4, relativeLayout5,
                              textView);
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
    throw new NullPointerException(
        "Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
  }

  /**
   * Inflates with attachToRoot false so the parent only supplies layout parameters, then adds the
   * view to viewGroup itself when z is true; z true therefore needs a non-null viewGroup.
   */
  public static BottomSheetRidesHomeBinding inflate(LayoutInflater layoutInflater,
      ViewGroup viewGroup, boolean z)
  {
    View view = layoutInflater.inflate(R.layout.bottom_sheet_rides_home, viewGroup, false);
    if (z)
      viewGroup.addView(view);
    return bind(view);
  }

  /**
   * Inflates without a parent and without attaching; the caller adds the root to a container
   * later.
   */
  public static BottomSheetRidesHomeBinding inflate(LayoutInflater layoutInflater)
  {
    return inflate(layoutInflater, null, false);
  }

  public RelativeLayout getRoot()
  {
    return rootView;
  }
}
