/*
 * Gives typed access to the views of one item_point_deals row, rooted in a LinearLayout. inflate
 * creates the row unattached, optionally adds it to the parent, and calls bind. bind finds each
 * child in a fixed order and throws NullPointerException naming the first absent id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBindings;
import com.ixdenix.user.R;

public final class PointDealsItemBinding {

   public final LinearLayout llPointContainer;

   /**
    * If the root carries the llPointContainer id, that does not satisfy the llPointContainer
    * lookup, because bind searches only below the root.
    */
   private final LinearLayout rootView;

   public final TextView tvDescription;

   public final TextView tvExpireTime;

   public final TextView tvPoints;

   public final TextView tvTitle;

   private PointDealsItemBinding(LinearLayout rootView, LinearLayout llPointContainer,
       TextView tvDescription, TextView tvExpireTime, TextView tvPoints, TextView tvTitle) {
     this.rootView = rootView;
     this.llPointContainer = llPointContainer;
     this.tvDescription = tvDescription;
     this.tvExpireTime = tvExpireTime;
     this.tvPoints = tvPoints;
     this.tvTitle = tvTitle;
  }

   @NonNull
  public static PointDealsItemBinding bind(@NonNull View rootView) {
     // Leaves the block with the id of the first missing view.
     int id;
     // For example, if tvPoints is absent, id is R.id.tvPoints when the block exits and tvTitle is
     // never looked up.
     missingId: {
         id = R.id.llPointContainer;
         LinearLayout llPointContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
         if (llPointContainer == null) {
             break missingId;
         }

         id = R.id.tvDescription;
         TextView tvDescription = (TextView) ViewBindings.findChildViewById(rootView, id);
         if (tvDescription == null) {
             break missingId;
         }

         id = R.id.tvExpireTime;
         TextView tvExpireTime = (TextView) ViewBindings.findChildViewById(rootView, id);
         if (tvExpireTime == null) {
             break missingId;
         }

         id = R.id.tvPoints;
         TextView tvPoints = (TextView) ViewBindings.findChildViewById(rootView, id);
         if (tvPoints == null) {
             break missingId;
         }

         id = R.id.tvTitle;
         TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
         if (tvTitle == null) {
             break missingId;
         }

         // The root is cast, not searched for. A root that is not a LinearLayout fails here with
         // ClassCastException after all lookups succeed.
         return new PointDealsItemBinding((LinearLayout) rootView, llPointContainer, tvDescription,
             tvExpireTime, tvPoints, tvTitle);
     }
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

   @NonNull
  public static PointDealsItemBinding inflate(@NonNull LayoutInflater inflater,
       @Nullable ViewGroup parent, boolean attachToParent) {
     // With attachToParent false, the inflater returns the row's own root, which the LinearLayout
     // cast in bind needs. parent only supplies the layout params.
     View root = inflater.inflate(R.layout.item_point_deals, parent, false);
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
