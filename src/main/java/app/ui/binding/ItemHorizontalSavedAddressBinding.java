/*
 * Binds a saved-address list item layout to three typed fields: an icon, an address text and a
 * type text. inflate builds R.layout.item_horizontal_saved_address and passes the new tree to
 * bind, which either returns an instance with every field set or throws naming the first absent
 * id. Because inflate passes parent to the inflater, the item's layout params can follow parent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.ixdenix.user.R;

public final class ItemHorizontalSavedAddressBinding {
   @NonNull
   private final ConstraintLayout rootView;

   @NonNull
   public final ImageView iconView;

   @NonNull
   public final TextView addressText;

   @NonNull
   public final TextView typeText;

   private ItemHorizontalSavedAddressBinding(@NonNull ConstraintLayout rootView,
       @NonNull ImageView iconView, @NonNull TextView addressText, @NonNull TextView typeText) {
     this.rootView = rootView;
     this.iconView = iconView;
     this.addressText = addressText;
     this.typeText = typeText;
   }

   @NonNull
   public ConstraintLayout getRoot() {
     return rootView;
   }

   @NonNull
   public static ItemHorizontalSavedAddressBinding inflate(@NonNull LayoutInflater inflater,
       @Nullable ViewGroup parent, boolean attachToParent) {
     // parent is used only for layout params here. Attaching happens below and needs a non-null
     // parent when attachToParent is true.
     View root = inflater.inflate(R.layout.item_horizontal_saved_address, parent, false);
     if (attachToParent) {
       parent.addView(root);
     }
     return bind(root);
   }

   @NonNull
   public static ItemHorizontalSavedAddressBinding bind(@NonNull View rootView) {
     // Looks up each required child view; a missing one breaks out to the error below.
     int id;
     missingId: {
       // id records each id before its lookup, so a break leaves it on the one that failed.
       // Lookups run icon, address, then type.
       id = R.id.ivIcon;
       ImageView iconView = ViewBindings.findChildViewById(rootView, id);
       if (iconView == null) {
         break missingId;
       }

       id = R.id.tvAddress;
       TextView addressText = ViewBindings.findChildViewById(rootView, id);
       if (addressText == null) {
         break missingId;
       }

       id = R.id.tvType;
       TextView typeText = ViewBindings.findChildViewById(rootView, id);
       if (typeText == null) {
         break missingId;
       }

       // The root must be a ConstraintLayout; any other type throws ClassCastException at this
       // cast.
       return new ItemHorizontalSavedAddressBinding((ConstraintLayout) rootView, iconView,
           addressText, typeText);
     }
     // Builds the error from the full resource name of the id that was not found.
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
