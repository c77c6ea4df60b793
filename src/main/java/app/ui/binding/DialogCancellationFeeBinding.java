/*
 * Gives direct typed handles to each child of the cancellation-fee dialog layout, so callers don't
 * look views up by id again and again. A caller either calls inflate, which builds the layout and
 * passes the new tree to bind, or calls bind on a tree it already has. bind looks up every child
 * once, in a fixed order. It then returns an instance with all fields filled, or throws an
 * exception naming the first id it could not find, so no instance ever holds a missing view.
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

import com.ixdenix.lib.uikit.button.CustomRedButton;
import com.ixdenix.user.R;

public final class DialogCancellationFeeBinding {
   /**
    * The inflated tree itself. It is private and reached only through getRoot, while each child is
    * a public final field set once by the constructor.
    */
   @NonNull
   private final ConstraintLayout rootView;

   @NonNull
   public final CustomRedButton btnUnderstand;

   @NonNull
   public final ImageView ivBanner;

   @NonNull
   public final ImageView ivClose;

   @NonNull
   public final TextView tvDescription;

   @NonNull
   public final TextView tvReviewNow;

   @NonNull
   public final TextView tvTitle;

   @NonNull
   public final TextView tvWrongText;

   private DialogCancellationFeeBinding(@NonNull ConstraintLayout rootView,
       @NonNull CustomRedButton btnUnderstand, @NonNull ImageView ivBanner, @NonNull ImageView ivClose,
       @NonNull TextView tvDescription, @NonNull TextView tvReviewNow, @NonNull TextView tvTitle,
       @NonNull TextView tvWrongText) {
     this.rootView = rootView;
     this.btnUnderstand = btnUnderstand;
     this.ivBanner = ivBanner;
     this.ivClose = ivClose;
     this.tvDescription = tvDescription;
     this.tvReviewNow = tvReviewNow;
     this.tvTitle = tvTitle;
     this.tvWrongText = tvWrongText;
   }

   @NonNull
   public ConstraintLayout getRoot() {
     return rootView;
   }

   @NonNull
   public static DialogCancellationFeeBinding inflate(@NonNull LayoutInflater inflater,
       @Nullable ViewGroup parent, boolean attachToParent) {
     // Passing parent while attaching false lets the inflater build layout params that suit parent
     // without adding the view. The view is then attached by hand, so parent must be non-null
     // whenever attachToParent is true.
     View root = inflater.inflate(R.layout.dialog_cancellation_fee, parent, false);
     if (attachToParent) {
       parent.addView(root);
     }
     return bind(root);
   }

   @NonNull
   public static DialogCancellationFeeBinding bind(@NonNull View rootView) {
     // Looks up each required child view; a missing one breaks out to the error below.
     int id;
     missingId: {
       // id is reassigned before each lookup, so after a break it still holds the id whose lookup
       // returned null. Only the first missing view in this order is reported.
       id = R.id.btnUnderstand;
       CustomRedButton btnUnderstand = ViewBindings.findChildViewById(rootView, id);
       if (btnUnderstand == null) {
         break missingId;
       }

       id = R.id.ivBanner;
       ImageView ivBanner = ViewBindings.findChildViewById(rootView, id);
       if (ivBanner == null) {
         break missingId;
       }

       id = R.id.ivClose;
       ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
       if (ivClose == null) {
         break missingId;
       }

       id = R.id.tvDescription;
       TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
       if (tvDescription == null) {
         break missingId;
       }

       id = R.id.tvReviewNow;
       TextView tvReviewNow = ViewBindings.findChildViewById(rootView, id);
       if (tvReviewNow == null) {
         break missingId;
       }

       id = R.id.tvTitle;
       TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
       if (tvTitle == null) {
         break missingId;
       }

       id = R.id.tvWrongText;
       TextView tvWrongText = ViewBindings.findChildViewById(rootView, id);
       if (tvWrongText == null) {
         break missingId;
       }

       // The cast requires the layout's root to be a ConstraintLayout. Any other root type fails
       // here with a ClassCastException, not with the missing-view error.
       return new DialogCancellationFeeBinding((ConstraintLayout) rootView, btnUnderstand, ivBanner,
           ivClose, tvDescription, tvReviewNow, tvTitle, tvWrongText);
     }
     // getResourceName turns the numeric id into its full package:type/entry name, so the message
     // names the id as declared rather than a raw integer.
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
