/*
 * Binds the ride fare details dialog layout to typed fields: a close button, a close icon, a
 * title, a receipt list and a border view. inflate builds the layout from
 * R.layout.dialog_ride_fare_details and passes the new tree to bind, which callers may also use
 * directly on an existing tree. bind checks the five children in order and stops at the first one
 * that is absent, so a returned instance always has every field set.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.ixdenix.lib.uikit.button.CustomRedButton;
import com.ixdenix.user.R;

public final class DialogRideFareDetailsBinding {
   @NonNull
   private final RelativeLayout rootView;

   @NonNull
   public final CustomRedButton btnClose;

   @NonNull
   public final ImageView ivClose;

   @NonNull
   public final TextView tvTitle;

   @NonNull
   public final RecyclerView rvFareReceipt;

   /**
    * Bound as a plain View, so callers only get the base View API for it.
    */
   @NonNull
   public final View vBorder;

   private DialogRideFareDetailsBinding(@NonNull RelativeLayout rootView,
       @NonNull CustomRedButton btnClose, @NonNull ImageView ivClose, @NonNull TextView tvTitle,
       @NonNull RecyclerView rvFareReceipt, @NonNull View vBorder) {
     this.rootView = rootView;
     this.btnClose = btnClose;
     this.ivClose = ivClose;
     this.tvTitle = tvTitle;
     this.rvFareReceipt = rvFareReceipt;
     this.vBorder = vBorder;
   }

   @NonNull
   public RelativeLayout getRoot() {
     return rootView;
   }

   @NonNull
   public static DialogRideFareDetailsBinding inflate(@NonNull LayoutInflater inflater,
       @Nullable ViewGroup parent, boolean attachToParent) {
     // The inflater gets parent only so it can derive layout params; attachment happens below and
     // needs a non-null parent when attachToParent is true.
     View root = inflater.inflate(R.layout.dialog_ride_fare_details, parent, false);
     if (attachToParent) {
       parent.addView(root);
     }
     return bind(root);
   }

   @NonNull
   public static DialogRideFareDetailsBinding bind(@NonNull View rootView) {
     // Looks up each required child view; a missing one breaks out to the error below.
     int id;
     missingId: {
       // Each lookup first records its id in id, so the error path can report which child was not
       // found.
       id = R.id.btnClose;
       CustomRedButton btnClose = ViewBindings.findChildViewById(rootView, id);
       if (btnClose == null) {
         break missingId;
       }

       id = R.id.ivClose;
       ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
       if (ivClose == null) {
         break missingId;
       }

       // The title field is filled from R.id.ivTitle, so the layout must declare its title view
       // under that id.
       id = R.id.ivTitle;
       TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
       if (tvTitle == null) {
         break missingId;
       }

       id = R.id.rvFareReceipt;
       RecyclerView rvFareReceipt = ViewBindings.findChildViewById(rootView, id);
       if (rvFareReceipt == null) {
         break missingId;
       }

       id = R.id.vBorder;
       View vBorder = ViewBindings.findChildViewById(rootView, id);
       if (vBorder == null) {
         break missingId;
       }

       // The root is cast to RelativeLayout; a layout with another root type throws
       // ClassCastException here.
       return new DialogRideFareDetailsBinding((RelativeLayout) rootView, btnClose, ivClose, tvTitle,
           rvFareReceipt, vBorder);
     }
     // Reached only through a break. The message carries the full resource name of the id that
     // failed.
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
