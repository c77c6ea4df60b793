/*
 * Binds the trip addresses screen layout, a CoordinatorLayout holding an app bar, a done button, a
 * back icon, three RecyclerViews and three text views. inflate builds the layout and defers to
 * bind. bind resolves each child in a fixed order and either returns a complete instance or throws
 * for the first id it could not find. The root appears twice: once as the private rootView
 * returned by getRoot, and once as the public rootLayout field. Both refer to the same object.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.ixdenix.lib.uikit.button.CustomRedButton;
import com.ixdenix.user.R;

public final class FragmentRidesTripAddressesBinding {
   @NonNull
   private final CoordinatorLayout rootView;

   @NonNull
   public final AppBarLayout appBar;

   @NonNull
   public final CustomRedButton doneButton;

   /**
    * Holds the same object as rootView, cast in bind rather than looked up, so callers can reach
    * the root as a public field.
    */
   @NonNull
   public final CoordinatorLayout rootLayout;

   @NonNull
   public final ImageView backIcon;

   /**
    * The three lists are separate RecyclerViews, each found under its own id, so each needs its
    * own adapter and layout manager set by the caller.
    */
   @NonNull
   public final RecyclerView addressActionsList;

   @NonNull
   public final RecyclerView addressIconsList;

   @NonNull
   public final RecyclerView addressesList;

   @NonNull
   public final TextView infoMessageText;

   @NonNull
   public final TextView infoTitleText;

   @NonNull
   public final TextView toolbarTitleText;

   private FragmentRidesTripAddressesBinding(@NonNull CoordinatorLayout rootView,
       @NonNull AppBarLayout appBar, @NonNull CustomRedButton doneButton,
       @NonNull CoordinatorLayout rootLayout, @NonNull ImageView backIcon,
       @NonNull RecyclerView addressActionsList, @NonNull RecyclerView addressIconsList,
       @NonNull RecyclerView addressesList, @NonNull TextView infoMessageText,
       @NonNull TextView infoTitleText, @NonNull TextView toolbarTitleText) {
     this.rootView = rootView;
     this.appBar = appBar;
     this.doneButton = doneButton;
     this.rootLayout = rootLayout;
     this.backIcon = backIcon;
     this.addressActionsList = addressActionsList;
     this.addressIconsList = addressIconsList;
     this.addressesList = addressesList;
     this.infoMessageText = infoMessageText;
     this.infoTitleText = infoTitleText;
     this.toolbarTitleText = toolbarTitleText;
   }

   @NonNull
   public CoordinatorLayout getRoot() {
     return rootView;
   }

   @NonNull
   public static FragmentRidesTripAddressesBinding inflate(@NonNull LayoutInflater inflater,
       @Nullable ViewGroup parent, boolean attachToParent) {
     // parent is given to the inflater only to build layout params. With attachToParent true,
     // parent must be non-null because addView is called on it directly.
     View root = inflater.inflate(R.layout.fragment_rides_trip_addresses, parent, false);
     if (attachToParent) {
       parent.addView(root);
     }
     return bind(root);
   }

   @NonNull
   public static FragmentRidesTripAddressesBinding bind(@NonNull View rootView) {
     // Looks up each required child view; a missing one breaks out to the error below.
     int id;
     missingId: {
       // id is updated before each lookup so that, after a break, it names the view that was
       // absent. Lookups run in field order, and only the first missing one is reported.
       id = R.id.appBar;
       AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
       if (appBar == null) {
         break missingId;
       }

       // The done button is looked up under R.id.btnDone and the back icon under R.id.ivBack. The
       // field names differ from the layout ids, which matters when searching the layout.
       id = R.id.btnDone;
       CustomRedButton doneButton = ViewBindings.findChildViewById(rootView, id);
       if (doneButton == null) {
         break missingId;
       }

       // No lookup happens here because the root is reused. The cast throws ClassCastException if
       // the layout's root is not a CoordinatorLayout, before any of the remaining ids are
       // checked.
       CoordinatorLayout rootLayout = (CoordinatorLayout) rootView;

       id = R.id.ivBack;
       ImageView backIcon = ViewBindings.findChildViewById(rootView, id);
       if (backIcon == null) {
         break missingId;
       }

       id = R.id.rvAddressActions;
       RecyclerView addressActionsList = ViewBindings.findChildViewById(rootView, id);
       if (addressActionsList == null) {
         break missingId;
       }

       id = R.id.rvAddressIcons;
       RecyclerView addressIconsList = ViewBindings.findChildViewById(rootView, id);
       if (addressIconsList == null) {
         break missingId;
       }

       id = R.id.rvAddresses;
       RecyclerView addressesList = ViewBindings.findChildViewById(rootView, id);
       if (addressesList == null) {
         break missingId;
       }

       id = R.id.tvInfoMessage;
       TextView infoMessageText = ViewBindings.findChildViewById(rootView, id);
       if (infoMessageText == null) {
         break missingId;
       }

       id = R.id.tvInfoTitle;
       TextView infoTitleText = ViewBindings.findChildViewById(rootView, id);
       if (infoTitleText == null) {
         break missingId;
       }

       id = R.id.tvToolbarTitle;
       TextView toolbarTitleText = ViewBindings.findChildViewById(rootView, id);
       if (toolbarTitleText == null) {
         break missingId;
       }

       // rootView and rootLayout are passed the same object, so changing one changes what the
       // other shows.
       return new FragmentRidesTripAddressesBinding((CoordinatorLayout) rootView, appBar, doneButton,
           rootLayout, backIcon, addressActionsList, addressIconsList, addressesList,
           infoMessageText, infoTitleText, toolbarTitleText);
     }
     // getResourceName gives the package:type/entry form of the failing id, which ends up in the
     // NullPointerException message.
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
