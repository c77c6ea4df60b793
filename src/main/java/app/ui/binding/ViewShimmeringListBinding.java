/*
 * Gives typed access to the children of a titled list view that has a see-all link, a RecyclerView
 * and a shimmer placeholder with four plain placeholder views. It offers only the inflate overload
 * that takes a parent and an attach flag, plus bind for an already inflated root. bind looks up
 * all ten children in a fixed order, throws with the name of the first absent id, and otherwise
 * builds the binding around the RelativeLayout root. It has no getRoot method, so the root is
 * reachable only through the private rootView field.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.ixdenix.user.R;

public final class ViewShimmeringListBinding {
  private final RelativeLayout rootView;

  /**
   * Typed as ImageView, so a view of another type under ivArrowRight fails at lookup assignment.
   */
  public final ImageView ivArrowRight;

  /**
   * The container holding the see-all text and arrow; the grouping is set in the layout, not here.
   */
  public final LinearLayout llSeeAll;

  public final RecyclerView rvList;

  /**
   * Shares the id name sflShimmerLayout with the promos screen binding, but this one is looked up
   * inside this layout's own root.
   */
  public final ShimmerFrameLayout sflShimmerLayout;

  public final TextView tvSeeAll;

  public final TextView tvTitle;

  /**
   * The four shimmer placeholder fields are typed as plain View, so any view type in the layout
   * matches them.
   */
  public final View vShimmerList1;

  public final View vShimmerList2;

  public final View vShimmerTitle1;

  public final View vShimmerTitle2;

  private ViewShimmeringListBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivArrowRight, @NonNull LinearLayout llSeeAll,
      @NonNull RecyclerView rvList, @NonNull ShimmerFrameLayout sflShimmerLayout,
      @NonNull TextView tvSeeAll, @NonNull TextView tvTitle, @NonNull View vShimmerList1,
      @NonNull View vShimmerList2, @NonNull View vShimmerTitle1, @NonNull View vShimmerTitle2) {
    this.rootView = rootView;
    this.ivArrowRight = ivArrowRight;
    this.llSeeAll = llSeeAll;
    this.rvList = rvList;
    this.sflShimmerLayout = sflShimmerLayout;
    this.tvSeeAll = tvSeeAll;
    this.tvTitle = tvTitle;
    this.vShimmerList1 = vShimmerList1;
    this.vShimmerList2 = vShimmerList2;
    this.vShimmerTitle1 = vShimmerTitle1;
    this.vShimmerTitle2 = vShimmerTitle2;
  }

  @NonNull
  public static ViewShimmeringListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout params, since attach is passed as false; attachToParent true
    // then calls addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.view_shimmering_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewShimmeringListBinding bind(@NonNull View rootView) {
    // Breaking out of the block reports the id of the view that was not found.
    int id;
    missingId: {
      // Lookups run from ivArrowRight to vShimmerTitle2; for example, with llSeeAll and tvTitle
      // both absent, the message names llSeeAll.
      id = R.id.ivArrowRight;
      ImageView ivArrowRight = ViewBindings.findChildViewById(rootView, id);
      if (ivArrowRight == null) {
        break missingId;
      }

      id = R.id.llSeeAll;
      LinearLayout llSeeAll = ViewBindings.findChildViewById(rootView, id);
      if (llSeeAll == null) {
        break missingId;
      }

      id = R.id.rvList;
      RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
      if (rvList == null) {
        break missingId;
      }

      id = R.id.sflShimmerLayout;
      ShimmerFrameLayout sflShimmerLayout = ViewBindings.findChildViewById(rootView, id);
      if (sflShimmerLayout == null) {
        break missingId;
      }

      id = R.id.tvSeeAll;
      TextView tvSeeAll = ViewBindings.findChildViewById(rootView, id);
      if (tvSeeAll == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.vShimmerList1;
      // Because the target type is View, the lookup fails here only when the id is absent, never
      // because of a type mismatch.
      View vShimmerList1 = ViewBindings.findChildViewById(rootView, id);
      if (vShimmerList1 == null) {
        break missingId;
      }

      id = R.id.vShimmerList2;
      View vShimmerList2 = ViewBindings.findChildViewById(rootView, id);
      if (vShimmerList2 == null) {
        break missingId;
      }

      id = R.id.vShimmerTitle1;
      View vShimmerTitle1 = ViewBindings.findChildViewById(rootView, id);
      if (vShimmerTitle1 == null) {
        break missingId;
      }

      id = R.id.vShimmerTitle2;
      View vShimmerTitle2 = ViewBindings.findChildViewById(rootView, id);
      if (vShimmerTitle2 == null) {
        break missingId;
      }

      // The root must be a RelativeLayout; any other root type throws ClassCastException at this
      // cast.
      return new ViewShimmeringListBinding((RelativeLayout) rootView, ivArrowRight, llSeeAll,
          rvList, sflShimmerLayout, tvSeeAll, tvTitle, vShimmerList1, vShimmerList2, vShimmerTitle1,
          vShimmerTitle2);
    }
    // The failing id is turned into its resource name so the exception message says which view the
    // layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
