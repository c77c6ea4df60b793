/*
 * Gives typed access to the views of the dialog_verify_email layout, rooted in a LinearLayout.
 * inflate creates it unattached, optionally attaches it, and calls bind. bind finds the six
 * children in a fixed order and throws NullPointerException naming the first absent id; on success
 * every field is set once.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.ixdenix.lib.uikit.button.CustomRedButton;
import com.ixdenix.user.R;

public final class VerifyEmailDialogBinding {

   public final CustomRedButton btnSendVerification;

   public final ImageView imageViewBanner;

   public final ImageView imageViewClose;

   public final LinearLayout layoutNotify;

   public final TextView tvMessage;

   public final TextView tvTitle;

   /**
    * Taken from the view handed to bind rather than found by id. layoutNotify is a separate
    * LinearLayout found below it.
    */
   private final LinearLayout rootView;

   private VerifyEmailDialogBinding(LinearLayout rootView, CustomRedButton btnSendVerification,
       ImageView imageViewBanner, ImageView imageViewClose, LinearLayout layoutNotify,
       TextView tvMessage, TextView tvTitle) {
     this.rootView = rootView;
     this.btnSendVerification = btnSendVerification;
     this.imageViewBanner = imageViewBanner;
     this.imageViewClose = imageViewClose;
     this.layoutNotify = layoutNotify;
     this.tvMessage = tvMessage;
     this.tvTitle = tvTitle;
  }

   @NonNull
  public static VerifyEmailDialogBinding bind(@NonNull View rootView) {
     // Leaves the block with the id of the first missing view.
     int id;
     // For example, an absent imageViewClose leaves id at R.id.imageViewClose, so layoutNotify,
     // tvMessage and tvTitle are never looked up.
     missingId: {
         id = R.id.btnSendVerification;
         // The generic lookup infers CustomRedButton from the variable, so a button of another
         // class with this id fails with ClassCastException here.
         CustomRedButton btnSendVerification = ViewBindings.findChildViewById(rootView, id);
         if (btnSendVerification == null) {
             break missingId;
         }

         id = R.id.imageViewBanner;
         ImageView imageViewBanner = ViewBindings.findChildViewById(rootView, id);
         if (imageViewBanner == null) {
             break missingId;
         }

         id = R.id.imageViewClose;
         ImageView imageViewClose = ViewBindings.findChildViewById(rootView, id);
         if (imageViewClose == null) {
             break missingId;
         }

         id = R.id.layoutNotify;
         // The search covers only views below the root, so the root's own id cannot satisfy this
         // lookup.
         LinearLayout layoutNotify = ViewBindings.findChildViewById(rootView, id);
         if (layoutNotify == null) {
             break missingId;
         }

         id = R.id.tvMessage;
         TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
         if (tvMessage == null) {
             break missingId;
         }

         id = R.id.tvTitle;
         TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
         if (tvTitle == null) {
             break missingId;
         }

         // The root is cast only here, after every child is found; a root of another type fails
         // with ClassCastException.
         return new VerifyEmailDialogBinding((LinearLayout) rootView, btnSendVerification,
             imageViewBanner, imageViewClose, layoutNotify, tvMessage, tvTitle);
     }
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

   @NonNull
  public static VerifyEmailDialogBinding inflate(@NonNull LayoutInflater inflater,
       @Nullable ViewGroup parent, boolean attachToParent) {
     // With attachToParent false, the inflater returns the dialog layout's own root, which bind
     // casts. parent still supplies the layout params.
     View root = inflater.inflate(R.layout.dialog_verify_email, parent, false);
     if (attachToParent) {
       // parent must be non-null whenever attachToParent is true.
       parent.addView(root);
     }
     return bind(root);
  }

   public LinearLayout getRoot() {
    return this.rootView;
  }
}
