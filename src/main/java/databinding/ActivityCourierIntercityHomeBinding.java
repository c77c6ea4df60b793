/*
 * Wraps the inflated intercity courier home so callers reach its views through typed fields
 * instead of repeated lookups. The constructor resolves every field once through find, which fails
 * fast and names the missing id, so a field is never left null. inflate builds the view tree, and
 * bind wraps one that already exists.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBindings;

import com.ixdenix.user.R;
import com.ixdenix.user.ui.zenlevik.uicomponent.ZenleVikOngoingWidget;

/**
 * References into activity_courier_intercity_home (the intercity courier home): the create-order
 * button, the ongoing orders, the two folding sections with their arrows, the FAQ and merchant rows
 * and the terms line.
 */
public final class ActivityCourierIntercityHomeBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final Button btnCreateOrder;

  @NonNull
  public final ZenleVikOngoingWidget ongoingWidget;

  @NonNull
  public final ConstraintLayout clWhatIsIxdenixCourierContainer;

  @NonNull
  public final Group groupWhatIsCourier;

  @NonNull
  public final ImageView ivWhatIsCourierArrow;

  @NonNull
  public final ConstraintLayout clHowItWorks;

  @NonNull
  public final Group groupHowItWorks;

  @NonNull
  public final ImageView ivHowItWorksArrow;

  @NonNull
  public final ConstraintLayout clFAQ;

  @NonNull
  public final ConstraintLayout clMerchantRegister;

  @NonNull
  public final TextView tvTerms;

  /**
   * Lookups run in field order, and the first missing view stops construction with an exception
   * that names it.
   */
  private ActivityCourierIntercityHomeBinding(@NonNull View rootView) {
    this.rootView = rootView;
    this.btnCreateOrder = find(rootView, R.id.btnCreateOrder);
    this.ongoingWidget = find(rootView, R.id.ongoingWidget);
    this.clWhatIsIxdenixCourierContainer = find(rootView, R.id.clWhatIsIxdenixCourierContainer);
    this.groupWhatIsCourier = find(rootView, R.id.groupWhatIsCourier);
    this.ivWhatIsCourierArrow = find(rootView, R.id.ivWhatIsCourierArrow);
    this.clHowItWorks = find(rootView, R.id.clHowItWorks);
    this.groupHowItWorks = find(rootView, R.id.groupHowItWorks);
    this.ivHowItWorksArrow = find(rootView, R.id.ivHowItWorksArrow);
    this.clFAQ = find(rootView, R.id.clFAQ);
    this.clMerchantRegister = find(rootView, R.id.clMerchantRegister);
    this.tvTerms = find(rootView, R.id.tvTerms);
  }

  /**
   * T is inferred from the field being assigned, so a view whose id matches but whose class
   * differs fails with a ClassCastException at the assignment. The message uses getResourceName to
   * show the resource name rather than the raw number.
   */
  private static <T extends View> T find(View rootView, int id) {
    T view = ViewBindings.findChildViewById(rootView, id);
    if (view == null) {
      throw new NullPointerException(
          "Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
    return view;
  }

  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCourierIntercityHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root gets no parent layout params and is not attached, so the caller
    // attaches getRoot() itself.
    return bind(inflater.inflate(R.layout.activity_courier_intercity_home, null, false));
  }

  @NonNull
  public static ActivityCourierIntercityHomeBinding bind(@NonNull View rootView) {
    return new ActivityCourierIntercityHomeBinding(rootView);
  }
}
