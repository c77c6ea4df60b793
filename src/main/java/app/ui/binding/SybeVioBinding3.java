/*
 * Binds a dialog layout built from two included layouts plus skip and report texts, with a
 * RelativeLayout root that is also exposed as ratingLayoutRoot. bind takes the root, finds each
 * include's root view and hands it to SybeVioBinding2.bind or RideTypeItemBinding.bind, then
 * resolves the two TextViews. A failure inside an included binding therefore comes from that call
 * rather than from the missing-id path here.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixdenix.user.R;

import androidx.viewbinding.ViewBindings;

public final class SybeVioBinding3 {
  private final RelativeLayout rootView;

  public final RelativeLayout ratingLayoutRoot;

  public final SybeVioBinding2 layoutRating;

  public final RideTypeItemBinding layoutTripInfo;

  public final TextView tvReportIssue;

  public final TextView tvSkip;

  private SybeVioBinding3(RelativeLayout rootView, RelativeLayout ratingLayoutRoot,
      SybeVioBinding2 layoutRating, RideTypeItemBinding layoutTripInfo,
      TextView tvReportIssue, TextView tvSkip) {
    this.rootView = rootView;
    this.ratingLayoutRoot = ratingLayoutRoot;
    this.layoutRating = layoutRating;
    this.layoutTripInfo = layoutTripInfo;
    this.tvReportIssue = tvReportIssue;
    this.tvSkip = tvSkip;
  }

  public RelativeLayout getRoot() {
    return rootView;
  }

  public static SybeVioBinding3 inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that the dialog root comes back rather than the parent; addView
    // attaches it when asked, which fails if parent is null.
    View root = inflater.inflate(R.layout.dialog_rider_rating, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static SybeVioBinding3 bind(View rootView) {
    // Any missing child view breaks out to the exception below with its id.
    int id;
    missingId: {
      // Cast before any lookup, so a root of another class throws ClassCastException rather than a
      // missing-id error.
      RelativeLayout ratingLayoutRoot = (RelativeLayout) rootView;

      id = R.id.layoutRating;
      // Only the included layout's root is checked here. Its children are left to
      // SybeVioBinding2.bind, which runs before the later ids are looked up.
      View layoutRatingView = ViewBindings.findChildViewById(rootView, id);
      if (layoutRatingView == null) {
        break missingId;
      }
      SybeVioBinding2 layoutRating = SybeVioBinding2.bind(layoutRatingView);

      id = R.id.layoutTripInfo;
      View layoutTripInfoView = ViewBindings.findChildViewById(rootView, id);
      if (layoutTripInfoView == null) {
        break missingId;
      }
      // Bound only after its root is found; if RideTypeItemBinding.bind throws, tvReportIssue and
      // tvSkip are never looked up.
      RideTypeItemBinding layoutTripInfo = RideTypeItemBinding.bind(layoutTripInfoView);

      id = R.id.tvReportIssue;
      TextView tvReportIssue = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvReportIssue == null) {
        break missingId;
      }

      id = R.id.tvSkip;
      TextView tvSkip = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSkip == null) {
        break missingId;
      }

      // ratingLayoutRoot is passed both as rootView and as the public field, so getRoot and
      // ratingLayoutRoot return the same view.
      return new SybeVioBinding3(ratingLayoutRoot, ratingLayoutRoot, layoutRating,
          layoutTripInfo, tvReportIssue, tvSkip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
