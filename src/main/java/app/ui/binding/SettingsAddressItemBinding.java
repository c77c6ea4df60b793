/*
 * Gives typed access to the views of the item_settings_address layout, rooted in a RelativeLayout.
 * inflate creates it unattached, optionally attaches it, and calls bind. bind finds the six
 * children in a fixed order and throws NullPointerException naming the first absent id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.ixdenix.user.R;

public final class SettingsAddressItemBinding {

   public final ImageView ivEditPlace;

   public final ImageView ivPlaceIcon;

   public final LinearLayout llAddress;

   private final RelativeLayout rootView;

   public final TextView tvAddress;

   public final TextView tvAddressTitle;

   public final View vBorder;

   private SettingsAddressItemBinding(RelativeLayout rootView, ImageView ivEditPlace,
       ImageView ivPlaceIcon, LinearLayout llAddress, TextView tvAddress, TextView tvAddressTitle,
       View vBorder) {
     this.rootView = rootView;
     this.ivEditPlace = ivEditPlace;
     this.ivPlaceIcon = ivPlaceIcon;
     this.llAddress = llAddress;
     this.tvAddress = tvAddress;
     this.tvAddressTitle = tvAddressTitle;
     this.vBorder = vBorder;
  }

   @NonNull
  public static SettingsAddressItemBinding bind(@NonNull View rootView) {
     // Leaves the block with the id of the first missing view.
     int id;
     // A break leaves id at the failed lookup. For example, an absent tvAddress reports that id,
     // and tvAddressTitle and vBorder are not tried.
     missingId: {
         id = R.id.ivEditPlace;
         // There is no explicit cast: findChildViewById is generic and infers its type from the
         // variable. A view of another class with this id still fails with ClassCastException at
         // this assignment.
         ImageView ivEditPlace = ViewBindings.findChildViewById(rootView, id);
         if (ivEditPlace == null) {
             break missingId;
         }

         id = R.id.ivPlaceIcon;
         ImageView ivPlaceIcon = ViewBindings.findChildViewById(rootView, id);
         if (ivPlaceIcon == null) {
             break missingId;
         }

         id = R.id.llAddress;
         LinearLayout llAddress = ViewBindings.findChildViewById(rootView, id);
         if (llAddress == null) {
             break missingId;
         }

         id = R.id.tvAddress;
         TextView tvAddress = ViewBindings.findChildViewById(rootView, id);
         if (tvAddress == null) {
             break missingId;
         }

         id = R.id.tvAddressTitle;
         TextView tvAddressTitle = ViewBindings.findChildViewById(rootView, id);
         if (tvAddressTitle == null) {
             break missingId;
         }

         id = R.id.vBorder;
         // Kept as plain View, so any view class with this id is accepted.
         View vBorder = ViewBindings.findChildViewById(rootView, id);
         if (vBorder == null) {
             break missingId;
         }

         // Only the root is cast without a lookup. If it is not a RelativeLayout, the cast fails
         // after every child was found.
         return new SettingsAddressItemBinding((RelativeLayout) rootView, ivEditPlace, ivPlaceIcon,
             llAddress, tvAddress, tvAddressTitle, vBorder);
     }
     // getResourceName gives the id's full resource name for the message.
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

   @NonNull
  public static SettingsAddressItemBinding inflate(@NonNull LayoutInflater inflater,
       @Nullable ViewGroup parent, boolean attachToParent) {
     // With attachToParent false, the inflater returns the row's own root, which the cast in bind
     // needs. parent still supplies the layout params.
     View root = inflater.inflate(R.layout.item_settings_address, parent, false);
     if (attachToParent) {
       // Needs a non-null parent whenever attachToParent is true.
       parent.addView(root);
     }
     return bind(root);
  }

   @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }
}
