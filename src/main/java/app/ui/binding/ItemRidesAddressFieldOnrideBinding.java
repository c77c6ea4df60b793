/*
 * Binds the on-ride address field item layout to typed fields: a RelativeLayout input container,
 * an address text and a hint text. inflate builds R.layout.item_rides_address_field_onride and
 * calls bind. bind can also take an existing tree. The root is exposed twice, privately through
 * getRoot and publicly as rootLayout, and both are the same ConstraintLayout object.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.ixdenix.user.R;

public final class ItemRidesAddressFieldOnrideBinding {
   @NonNull
   private final ConstraintLayout rootView;

   /**
    * Set by casting the root in bind, so it is always the same object that getRoot returns.
    */
   @NonNull
   public final ConstraintLayout rootLayout;

   @NonNull
   public final RelativeLayout addressInputLayout;

   @NonNull
   public final TextView addressText;

   /**
    * Found under R.id.tvAddressHint. It is a separate TextView from addressText, not a hint
    * attribute of addressText.
    */
   @NonNull
   public final TextView addressHintText;

   private ItemRidesAddressFieldOnrideBinding(@NonNull ConstraintLayout rootView,
       @NonNull ConstraintLayout rootLayout, @NonNull RelativeLayout addressInputLayout,
       @NonNull TextView addressText, @NonNull TextView addressHintText) {
     this.rootView = rootView;
     this.rootLayout = rootLayout;
     this.addressInputLayout = addressInputLayout;
     this.addressText = addressText;
     this.addressHintText = addressHintText;
   }

   @NonNull
   public ConstraintLayout getRoot() {
     return rootView;
   }

   @NonNull
   public static ItemRidesAddressFieldOnrideBinding inflate(@NonNull LayoutInflater inflater,
       @Nullable ViewGroup parent, boolean attachToParent) {
     // The inflater gets parent only to derive layout params. attachToParent true requires a
     // non-null parent because addView is called on it.
     View root = inflater.inflate(R.layout.item_rides_address_field_onride, parent, false);
     if (attachToParent) {
       parent.addView(root);
     }
     return bind(root);
   }

   @NonNull
   public static ItemRidesAddressFieldOnrideBinding bind(@NonNull View rootView) {
     // Looks up each required child view; a missing one breaks out to the error below.
     int id;
     missingId: {
       // The cast runs before any id is recorded. A root that is not a ConstraintLayout throws
       // ClassCastException, not the missing-view error.
       ConstraintLayout rootLayout = (ConstraintLayout) rootView;

       // From here id tracks the lookup in progress, so a break reports the first of the three
       // children that is absent.
       id = R.id.rlAddressInput;
       RelativeLayout addressInputLayout = ViewBindings.findChildViewById(rootView, id);
       if (addressInputLayout == null) {
         break missingId;
       }

       id = R.id.tvAddress;
       TextView addressText = ViewBindings.findChildViewById(rootView, id);
       if (addressText == null) {
         break missingId;
       }

       id = R.id.tvAddressHint;
       TextView addressHintText = ViewBindings.findChildViewById(rootView, id);
       if (addressHintText == null) {
         break missingId;
       }

       // The same root object fills both rootView and rootLayout.
       return new ItemRidesAddressFieldOnrideBinding((ConstraintLayout) rootView, rootLayout,
           addressInputLayout, addressText, addressHintText);
     }
     // Reached only through a break. The message holds the package:type/entry name of the failing
     // id.
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
