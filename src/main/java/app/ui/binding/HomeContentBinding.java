/*
 * Binds the home screen content inside a RelativeLayout root: address, service, referral, survey,
 * pay-later and reorder widgets, the scroll and swipe-refresh containers, the auto-pay rows and
 * two dividers. The class creates no views itself; bind works on a root it is given. bind looks up
 * sixteen children in order, and one of them, an included banner, is wrapped in its own
 * PlusBannerBinding before it is stored. Any missing ID ends the lookups and is reported by
 * resource name in a NullPointerException.
 */
package app.ui.binding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.ixdenix.user.R;
import com.ixdenix.user.ui.core.components.view.IxdenixScrollView;
import com.ixdenix.user.ui.widgets.BnplWidget;
import com.ixdenix.user.ui.widgets.CustomSwipeRefreshLayout;
import com.ixdenix.user.ui.widgets.FoodOrderAgainWidget;
import com.ixdenix.user.ui.widgets.PlatformAddressWidget;
import com.ixdenix.user.ui.widgets.referrals.view.ReferralWidget;
import com.ixdenix.user.ui.widgets.service.ServiceWidget;
import com.ixdenix.user.ui.widgets.unratedcourierwidget.CourierUnratedOrderWidget;
import com.melralio.usersdk.ui.publicapi.pathaouserappwidget.view.PayUserAppHomeWidget;
import com.melralio.usersdk.ui.publicapi.paysurvey.view.PaySurveyWidget;

public final class HomeContentBinding {
  @NonNull
  private final RelativeLayout rootView_;

  @NonNull
  public final PlatformAddressWidget addressWidget;

  @NonNull
  public final FoodOrderAgainWidget foodOrderAgainWidget;

  @NonNull
  public final PayUserAppHomeWidget melraLioHomeWidget;

  @NonNull
  public final PaySurveyWidget melraLioSurveyWidget;

  @NonNull
  public final PlusBannerBinding ixdenixPlusWidget;

  @NonNull
  public final BnplWidget payLaterInfoWidget;

  @NonNull
  public final ReferralWidget referralWidget;

  @NonNull
  public final RelativeLayout rlAutoPayWidget;

  @NonNull
  public final RelativeLayout rlPayWidget;

  /**
   * Declared with the project's scroll view type, so its own methods are reachable without a cast.
   */
  @NonNull
  public final IxdenixScrollView rlScrollView;

  @NonNull
  public final ServiceWidget serviceWidget;

  @NonNull
  public final CustomSwipeRefreshLayout srRefresh;

  @NonNull
  public final TextView tvEnableAutoPay;

  @NonNull
  public final CourierUnratedOrderWidget unratedCourierOrderWidget;

  @NonNull
  public final View vFoodReorderDivider;

  @NonNull
  public final View vServiceDivider;

  private HomeContentBinding(@NonNull RelativeLayout rootView,
      @NonNull PlatformAddressWidget addressWidget, @NonNull FoodOrderAgainWidget foodOrderAgainWidget,
      @NonNull PayUserAppHomeWidget melraLioHomeWidget,
      @NonNull PaySurveyWidget melraLioSurveyWidget, @NonNull PlusBannerBinding ixdenixPlusWidget,
      @NonNull BnplWidget payLaterInfoWidget, @NonNull ReferralWidget referralWidget,
      @NonNull RelativeLayout rlAutoPayWidget, @NonNull RelativeLayout rlPayWidget,
      @NonNull IxdenixScrollView rlScrollView, @NonNull ServiceWidget serviceWidget,
      @NonNull CustomSwipeRefreshLayout srRefresh, @NonNull TextView tvEnableAutoPay,
      @NonNull CourierUnratedOrderWidget unratedCourierOrderWidget,
      @NonNull View vFoodReorderDivider, @NonNull View vServiceDivider) {
    this.rootView_ = rootView;
    this.addressWidget = addressWidget;
    this.foodOrderAgainWidget = foodOrderAgainWidget;
    this.melraLioHomeWidget = melraLioHomeWidget;
    this.melraLioSurveyWidget = melraLioSurveyWidget;
    this.ixdenixPlusWidget = ixdenixPlusWidget;
    this.payLaterInfoWidget = payLaterInfoWidget;
    this.referralWidget = referralWidget;
    this.rlAutoPayWidget = rlAutoPayWidget;
    this.rlPayWidget = rlPayWidget;
    this.rlScrollView = rlScrollView;
    this.serviceWidget = serviceWidget;
    this.srRefresh = srRefresh;
    this.tvEnableAutoPay = tvEnableAutoPay;
    this.unratedCourierOrderWidget = unratedCourierOrderWidget;
    this.vFoodReorderDivider = vFoodReorderDivider;
    this.vServiceDivider = vServiceDivider;
  }

  /**
   * Lookups run top to bottom and each one reassigns id, so a break reports the first absent
   * child. For example, if serviceWidget is missing, the ten lookups before it have succeeded, id
   * equals R.id.serviceWidget, and srRefresh onward are never attempted.
   */
  @NonNull
  public static HomeContentBinding bind(@NonNull View view) {
    int id;
    missingId: {
      id = R.id.addressWidget;
      PlatformAddressWidget addressWidget = ViewBindings.findChildViewById(view, id);
      if (addressWidget == null) {
        break missingId;
      }

      id = R.id.foodOrderAgainWidget;
      FoodOrderAgainWidget foodOrderAgainWidget = ViewBindings.findChildViewById(view, id);
      if (foodOrderAgainWidget == null) {
        break missingId;
      }

      id = R.id.melraLioHomeWidget;
      // The view found must be the declared widget class, or the assignment throws
      // ClassCastException.
      PayUserAppHomeWidget melraLioHomeWidget = ViewBindings.findChildViewById(view, id);
      if (melraLioHomeWidget == null) {
        break missingId;
      }

      id = R.id.melraLioSurveyWidget;
      PaySurveyWidget melraLioSurveyWidget = ViewBindings.findChildViewById(view, id);
      if (melraLioSurveyWidget == null) {
        break missingId;
      }

      // ixdenixPlusWidget is an included layout. It is found as a plain View and then wrapped in
      // its own binding.
      id = R.id.ixdenixPlusWidget;
      View ixdenixPlusWidget = ViewBindings.findChildViewById(view, id);
      if (ixdenixPlusWidget == null) {
        break missingId;
      }
      // Runs right after this view's null check and before the later lookups, so anything
      // PlusBannerBinding.bind throws comes before a missing-ID error for the children after it.
      PlusBannerBinding binding_ixdenixPlusWidget = PlusBannerBinding.bind(ixdenixPlusWidget);

      id = R.id.payLaterInfoWidget;
      BnplWidget payLaterInfoWidget = ViewBindings.findChildViewById(view, id);
      if (payLaterInfoWidget == null) {
        break missingId;
      }

      id = R.id.referralWidget;
      ReferralWidget referralWidget = ViewBindings.findChildViewById(view, id);
      if (referralWidget == null) {
        break missingId;
      }

      id = R.id.rlAutoPayWidget;
      RelativeLayout rlAutoPayWidget = ViewBindings.findChildViewById(view, id);
      if (rlAutoPayWidget == null) {
        break missingId;
      }

      id = R.id.rlPayWidget;
      RelativeLayout rlPayWidget = ViewBindings.findChildViewById(view, id);
      if (rlPayWidget == null) {
        break missingId;
      }

      id = R.id.rlScrollView;
      IxdenixScrollView rlScrollView = ViewBindings.findChildViewById(view, id);
      if (rlScrollView == null) {
        break missingId;
      }

      id = R.id.serviceWidget;
      ServiceWidget serviceWidget = ViewBindings.findChildViewById(view, id);
      if (serviceWidget == null) {
        break missingId;
      }

      id = R.id.srRefresh;
      CustomSwipeRefreshLayout srRefresh = ViewBindings.findChildViewById(view, id);
      if (srRefresh == null) {
        break missingId;
      }

      id = R.id.tvEnableAutoPay;
      TextView tvEnableAutoPay = ViewBindings.findChildViewById(view, id);
      if (tvEnableAutoPay == null) {
        break missingId;
      }

      id = R.id.unratedCourierOrderWidget;
      CourierUnratedOrderWidget unratedCourierOrderWidget = ViewBindings.findChildViewById(view, id);
      if (unratedCourierOrderWidget == null) {
        break missingId;
      }

      id = R.id.vFoodReorderDivider;
      View vFoodReorderDivider = ViewBindings.findChildViewById(view, id);
      if (vFoodReorderDivider == null) {
        break missingId;
      }

      id = R.id.vServiceDivider;
      View vServiceDivider = ViewBindings.findChildViewById(view, id);
      if (vServiceDivider == null) {
        break missingId;
      }

      // Passes the nested binding, not the raw view, so callers reach the banner's children
      // through ixdenixPlusWidget.
      return new HomeContentBinding((RelativeLayout) view, addressWidget, foodOrderAgainWidget,
          melraLioHomeWidget, melraLioSurveyWidget, binding_ixdenixPlusWidget, payLaterInfoWidget,
          referralWidget, rlAutoPayWidget, rlPayWidget, rlScrollView, serviceWidget, srRefresh,
          tvEnableAutoPay, unratedCourierOrderWidget, vFoodReorderDivider, vServiceDivider);
    }
    // Reached only by break. getResourceName turns the numeric ID into a readable name for the
    // message.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
