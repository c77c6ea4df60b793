/*
 * Holds typed references to the views of the item_cancellation_fee row, so a caller can set the
 * fee, time, image and pay or appeal views without repeated lookups. inflate builds the row and
 * passes it to bind. bind looks up fourteen child IDs in a fixed order and either returns a
 * binding holding all of them or throws on the first one that is absent. Every field is final and
 * set once in the private constructor, so a binding always refers to a single view tree.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.ixdenix.user.R;

public final class CancellationFeeBinding {
  /**
   * Private and exposed only through getRoot; it is the same object passed to bind, cast to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivAppeal;

  @NonNull
  public final ImageView ivPayNow;

  @NonNull
  public final ShapeableImageView ivRider;

  @NonNull
  public final LinearLayout llAppeal;

  @NonNull
  public final LinearLayout llPayAndAppeal;

  @NonNull
  public final LinearLayout llPayNow;

  @NonNull
  public final RecyclerView rvAddresses;

  @NonNull
  public final TextView tvAppeal;

  @NonNull
  public final TextView tvFee;

  @NonNull
  public final TextView tvFeeApplied;

  @NonNull
  public final TextView tvPayNow;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final View vHorizontalBorder;

  @NonNull
  public final View vVerticalBorder;

  /**
   * Private, so instances come only from bind, which has already checked every view argument for
   * null.
   */
  private CancellationFeeBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivAppeal,
      @NonNull ImageView ivPayNow, @NonNull ShapeableImageView ivRider,
      @NonNull LinearLayout llAppeal, @NonNull LinearLayout llPayAndAppeal,
      @NonNull LinearLayout llPayNow, @NonNull RecyclerView rvAddresses,
      @NonNull TextView tvAppeal, @NonNull TextView tvFee, @NonNull TextView tvFeeApplied,
      @NonNull TextView tvPayNow, @NonNull TextView tvTime, @NonNull View vHorizontalBorder,
      @NonNull View vVerticalBorder) {
    this.rootView = rootView;
    this.ivAppeal = ivAppeal;
    this.ivPayNow = ivPayNow;
    this.ivRider = ivRider;
    this.llAppeal = llAppeal;
    this.llPayAndAppeal = llPayAndAppeal;
    this.llPayNow = llPayNow;
    this.rvAddresses = rvAddresses;
    this.tvAppeal = tvAppeal;
    this.tvFee = tvFee;
    this.tvFeeApplied = tvFeeApplied;
    this.tvPayNow = tvPayNow;
    this.tvTime = tvTime;
    this.vHorizontalBorder = vHorizontalBorder;
    this.vVerticalBorder = vVerticalBorder;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CancellationFeeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching. The returned view is then the row
    // itself rather than parent, while parent still supplies layout params, and the addView below
    // does the attaching. Passing attachToParent as true needs a non-null parent.
    View root = inflater.inflate(R.layout.item_cancellation_fee, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CancellationFeeBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that, after a break, it still holds the ID whose
    // lookup failed.
    int id;
    missingId: {
      // Lookups run in field order and stop at the first miss. For example, if ivAppeal is found
      // but ivPayNow is not, the break leaves id equal to R.id.ivPayNow, and the later IDs are
      // never checked.
      id = R.id.ivAppeal;
      ImageView ivAppeal = ViewBindings.findChildViewById(rootView, id);
      if (ivAppeal == null) {
        break missingId;
      }

      id = R.id.ivPayNow;
      ImageView ivPayNow = ViewBindings.findChildViewById(rootView, id);
      if (ivPayNow == null) {
        break missingId;
      }

      id = R.id.ivRider;
      ShapeableImageView ivRider = ViewBindings.findChildViewById(rootView, id);
      if (ivRider == null) {
        break missingId;
      }

      id = R.id.llAppeal;
      LinearLayout llAppeal = ViewBindings.findChildViewById(rootView, id);
      if (llAppeal == null) {
        break missingId;
      }

      id = R.id.llPayAndAppeal;
      LinearLayout llPayAndAppeal = ViewBindings.findChildViewById(rootView, id);
      if (llPayAndAppeal == null) {
        break missingId;
      }

      id = R.id.llPayNow;
      LinearLayout llPayNow = ViewBindings.findChildViewById(rootView, id);
      if (llPayNow == null) {
        break missingId;
      }

      id = R.id.rvAddresses;
      RecyclerView rvAddresses = ViewBindings.findChildViewById(rootView, id);
      if (rvAddresses == null) {
        break missingId;
      }

      id = R.id.tvAppeal;
      TextView tvAppeal = ViewBindings.findChildViewById(rootView, id);
      if (tvAppeal == null) {
        break missingId;
      }

      id = R.id.tvFee;
      TextView tvFee = ViewBindings.findChildViewById(rootView, id);
      if (tvFee == null) {
        break missingId;
      }

      id = R.id.tvFeeApplied;
      TextView tvFeeApplied = ViewBindings.findChildViewById(rootView, id);
      if (tvFeeApplied == null) {
        break missingId;
      }

      id = R.id.tvPayNow;
      TextView tvPayNow = ViewBindings.findChildViewById(rootView, id);
      if (tvPayNow == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.vHorizontalBorder;
      View vHorizontalBorder = ViewBindings.findChildViewById(rootView, id);
      if (vHorizontalBorder == null) {
        break missingId;
      }

      id = R.id.vVerticalBorder;
      View vVerticalBorder = ViewBindings.findChildViewById(rootView, id);
      if (vVerticalBorder == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new CancellationFeeBinding((ConstraintLayout) rootView, ivAppeal, ivPayNow, ivRider,
          llAppeal, llPayAndAppeal, llPayNow, rvAddresses, tvAppeal, tvFee, tvFeeApplied, tvPayNow,
          tvTime, vHorizontalBorder, vVerticalBorder);
    }
    // Reached only through a break. getResourceName turns the failed ID into package:type/name
    // text, for example ending in id/ivPayNow, and the NullPointerException carries that text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
