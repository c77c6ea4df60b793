/*
 * Binds the activity_rider_rating layout, rooted at a CoordinatorLayout, into an object of public
 * final fields. Both inflate overloads end in bind. bind resolves sixteen ids in the alphabetical
 * order of their names and throws on the first one absent. Two of those ids, layoutRating and
 * layoutRatingTripInfo, are turned into nested bindings through SybeVioBinding2.bind and
 * RideTypeItemBinding.bind. The rest are stored as views, and the private constructor assigns
 * every field once.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.ixdenix.lib.uikit.button.CustomRedButton;
import com.ixdenix.user.R;

public final class SybeVioBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final CustomRedButton submitButton;

  /**
   * A nested binding built by SybeVioBinding2.bind from the view found under layoutRating, not the
   * view itself.
   */
  @NonNull
  public final SybeVioBinding2 ratingView;

  /**
   * A nested binding built by RideTypeItemBinding.bind from the view found under
   * layoutRatingTripInfo.
   */
  @NonNull
  public final RideTypeItemBinding tripInfoView;

  @NonNull
  public final LinearLayout questionLayout;

  @NonNull
  public final LinearLayout ratingLayout;

  @NonNull
  public final LinearLayout ratingCardLayout;

  @NonNull
  public final ProgressBar loadingProgress;

  @NonNull
  public final RelativeLayout submitLayout;

  @NonNull
  public final RecyclerView feedbackList;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView reportIssueText;

  @NonNull
  public final TextView skipText;

  @NonNull
  public final View overlayView;

  @NonNull
  public final View shadowView;

  /**
   * Only bind calls this, after every lookup has succeeded, so no field is null. Several
   * neighbouring parameters share a type, so the argument order in bind must match position by
   * position.
   */
  private SybeVioBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CustomRedButton submitButton, @NonNull SybeVioBinding2 ratingView,
      @NonNull RideTypeItemBinding tripInfoView, @NonNull LinearLayout questionLayout,
      @NonNull LinearLayout ratingLayout, @NonNull LinearLayout ratingCardLayout,
      @NonNull ProgressBar loadingProgress, @NonNull RelativeLayout submitLayout,
      @NonNull RecyclerView feedbackList, @NonNull ScrollView scrollView, @NonNull TextView titleText,
      @NonNull Toolbar toolbar, @NonNull TextView reportIssueText, @NonNull TextView skipText,
      @NonNull View overlayView, @NonNull View shadowView) {
    this.rootView = rootView;
    this.submitButton = submitButton;
    this.ratingView = ratingView;
    this.tripInfoView = tripInfoView;
    this.questionLayout = questionLayout;
    this.ratingLayout = ratingLayout;
    this.ratingCardLayout = ratingCardLayout;
    this.loadingProgress = loadingProgress;
    this.submitLayout = submitLayout;
    this.feedbackList = feedbackList;
    this.scrollView = scrollView;
    this.titleText = titleText;
    this.toolbar = toolbar;
    this.reportIssueText = reportIssueText;
    this.skipText = skipText;
    this.overlayView = overlayView;
    this.shadowView = shadowView;
  }

  @NonNull
  public CoordinatorLayout getRootView() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the caller must place getRootView in a container
   * itself.
   */
  @NonNull
  public static SybeVioBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SybeVioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, if given, only supplies layout params here. When attachToParent is true, parent must
    // be non-null because addView is called on it before bind runs.
    View root = inflater.inflate(R.layout.activity_rider_rating, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SybeVioBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be reported by name.
    int id;
    missingId: {
      // R.id.btnSubmit is also looked up in the cancellation-reason binding. Each lookup searches
      // only the tree passed to bind, so the shared id resolves to whichever layout is being
      // bound.
      id = R.id.btnSubmit;
      CustomRedButton submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = R.id.layoutRating;
      View layoutRating = ViewBindings.findChildViewById(rootView, id);
      if (layoutRating == null) {
        break missingId;
      }
      // The nested bind runs as soon as its container is found, before later ids are checked. No
      // try surrounds it, so anything it throws propagates unchanged.
      SybeVioBinding2 ratingView = SybeVioBinding2.bind(layoutRating);

      id = R.id.layoutRatingTripInfo;
      View layoutRatingTripInfo = ViewBindings.findChildViewById(rootView, id);
      if (layoutRatingTripInfo == null) {
        break missingId;
      }
      // Same pattern as the rating view: the container found under layoutRatingTripInfo is passed
      // straight to RideTypeItemBinding.bind.
      RideTypeItemBinding tripInfoView = RideTypeItemBinding.bind(layoutRatingTripInfo);

      id = R.id.llQuestion;
      LinearLayout questionLayout = ViewBindings.findChildViewById(rootView, id);
      if (questionLayout == null) {
        break missingId;
      }

      id = R.id.llRating;
      LinearLayout ratingLayout = ViewBindings.findChildViewById(rootView, id);
      if (ratingLayout == null) {
        break missingId;
      }

      id = R.id.llRatingCard;
      LinearLayout ratingCardLayout = ViewBindings.findChildViewById(rootView, id);
      if (ratingCardLayout == null) {
        break missingId;
      }

      id = R.id.pbLoading;
      ProgressBar loadingProgress = ViewBindings.findChildViewById(rootView, id);
      if (loadingProgress == null) {
        break missingId;
      }

      id = R.id.rlSubmit;
      RelativeLayout submitLayout = ViewBindings.findChildViewById(rootView, id);
      if (submitLayout == null) {
        break missingId;
      }

      id = R.id.rvFeedbacks;
      RecyclerView feedbackList = ViewBindings.findChildViewById(rootView, id);
      if (feedbackList == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // The found view must be an androidx Toolbar or a subclass, since the generic result is cast
      // to that type on assignment.
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvReportIssue;
      TextView reportIssueText = ViewBindings.findChildViewById(rootView, id);
      if (reportIssueText == null) {
        break missingId;
      }

      id = R.id.tvSkip;
      TextView skipText = ViewBindings.findChildViewById(rootView, id);
      if (skipText == null) {
        break missingId;
      }

      id = R.id.vOverlay;
      View overlayView = ViewBindings.findChildViewById(rootView, id);
      if (overlayView == null) {
        break missingId;
      }

      id = R.id.vShadow;
      View shadowView = ViewBindings.findChildViewById(rootView, id);
      if (shadowView == null) {
        break missingId;
      }

      // Requires the root to be a CoordinatorLayout; another root type throws ClassCastException
      // here, after every lookup has passed.
      return new SybeVioBinding((CoordinatorLayout) rootView, submitButton, ratingView,
          tripInfoView, questionLayout, ratingLayout, ratingCardLayout, loadingProgress,
          submitLayout, feedbackList, scrollView, titleText, toolbar, reportIssueText, skipText,
          overlayView, shadowView);
    }
    // Reached only through a break. For example, if btnSubmit and layoutRating are found but
    // layoutRatingTripInfo is not, id holds R.id.layoutRatingTripInfo and the message ends in
    // id/layoutRatingTripInfo.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
