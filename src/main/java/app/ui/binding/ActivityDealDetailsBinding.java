/*
 * Binds the deal details layout: bind checks ten child views by id in a fixed order and throws
 * with the first absent one's resource name, otherwise it wraps the root, cast to LinearLayout,
 * together with the ten views. Both inflate overloads end in bind, so the same checks apply to
 * freshly inflated layouts.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBindings;
import com.ixdenix.user.R;

/**
 * Holds the views of activity_deal_details (the deal details screen). Because bind checks each one
 * first, every field is non-null once built.
 */
public final class ActivityDealDetailsBinding {

   /**
    * The view bind received, cast to LinearLayout, so a root of another type throws
    * ClassCastException at construction.
    */
   private final LinearLayout rootView;

   public final Button btnRedeem;

   public final ImageView ivBackArrow;

   public final ImageView ivBadge;

   public final ImageView ivBanner;

   public final RelativeLayout rlBadge;

   /**
    * RecyclerView for the rewards list; this class only finds it and sets no adapter.
    */
   public final RecyclerView rvRewards;

   public final TextView tvDescription;

   public final TextView tvPoints;

   public final TextView tvTitle;

   public final TextView tvValidity;

   /**
    * Argument order matches the field order and bind's call; bind is the only caller in this
    * class.
    */
   private ActivityDealDetailsBinding(LinearLayout rootView, Button btnRedeem, ImageView ivBackArrow,
       ImageView ivBadge, ImageView ivBanner, RelativeLayout rlBadge, RecyclerView rvRewards,
       TextView tvDescription, TextView tvPoints, TextView tvTitle, TextView tvValidity) {
     this.rootView = rootView;
     this.btnRedeem = btnRedeem;
     this.ivBackArrow = ivBackArrow;
     this.ivBadge = ivBadge;
     this.ivBanner = ivBanner;
     this.rlBadge = rlBadge;
     this.rvRewards = rvRewards;
     this.tvDescription = tvDescription;
     this.tvPoints = tvPoints;
     this.tvTitle = tvTitle;
     this.tvValidity = tvValidity;
  }

   @NonNull
  public static ActivityDealDetailsBinding bind(@NonNull View rootView) {
     // Leaves the block with the id of the first missing view.
     int id;
     missingId: {
         id = R.id.btnRedeem;
         // Each result is cast to its field's type, so an element with this id but another view
         // class makes bind throw ClassCastException instead of the missing-view exception.
         Button btnRedeem = (Button) ViewBindings.findChildViewById(rootView, id);
         if (btnRedeem == null) {
             break missingId;
         }

         id = R.id.ivBackArrow;
         ImageView ivBackArrow = (ImageView) ViewBindings.findChildViewById(rootView, id);
         if (ivBackArrow == null) {
             break missingId;
         }

         id = R.id.ivBadge;
         ImageView ivBadge = (ImageView) ViewBindings.findChildViewById(rootView, id);
         if (ivBadge == null) {
             break missingId;
         }

         id = R.id.ivBanner;
         ImageView ivBanner = (ImageView) ViewBindings.findChildViewById(rootView, id);
         if (ivBanner == null) {
             break missingId;
         }

         id = R.id.rlBadge;
         RelativeLayout rlBadge = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
         if (rlBadge == null) {
             break missingId;
         }

         id = R.id.rvRewards;
         RecyclerView rvRewards = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
         if (rvRewards == null) {
             break missingId;
         }

         id = R.id.tvDescription;
         TextView tvDescription = (TextView) ViewBindings.findChildViewById(rootView, id);
         if (tvDescription == null) {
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

         // Last lookup; reaching the return means all ten ids resolved.
         id = R.id.tvValidity;
         TextView tvValidity = (TextView) ViewBindings.findChildViewById(rootView, id);
         if (tvValidity == null) {
             break missingId;
         }

         return new ActivityDealDetailsBinding((LinearLayout) rootView, btnRedeem, ivBackArrow, ivBadge,
             ivBanner, rlBadge, rvRewards, tvDescription, tvPoints, tvTitle, tvValidity);
     }
     // Reached only through a break, with id the first missing one: a layout lacking rlBadge, say,
     // throws after btnRedeem, ivBackArrow, ivBadge and ivBanner were found, naming rlBadge's full
     // resource name.
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

   @NonNull
  public static ActivityDealDetailsBinding inflate(@NonNull LayoutInflater inflater) {
     // No parent and no attach, so layout_ attributes on the layout's root are not applied.
     return inflate(inflater, null, false);
  }

   @NonNull
  public static ActivityDealDetailsBinding inflate(@NonNull LayoutInflater inflater,
       @Nullable ViewGroup parent, boolean attachToParent) {
     // attachToRoot stays false so the inflater returns the layout's own root, which bind needs;
     // adding to parent is done by hand below, and attachToParent true with a null parent fails at
     // addView.
     View root = inflater.inflate(R.layout.activity_deal_details, parent, false);
     if (attachToParent) {
       parent.addView(root);
     }
     return bind(root);
  }

   /**
    * Returns the root cast during bind.
    */
   public LinearLayout getRoot() {
    return this.rootView;
  }
}
