/*
 * Shows one shop order: it reads the order and merchant ids from a deeplink or intent extras, asks
 * the presenter to track the order and load shop config, and fills the screen when the presenter
 * calls back with showOrderDetails. The orderDetails field set by that callback is read by most
 * later actions, so clicks and item callbacks expect an order to have arrived first. Cancelling
 * runs through a confirm dialog, a reason sheet and, for some reasons, a details bottom sheet, and
 * ends in onOrderCancelled or onCancelOrderFailed. Rating an item opens a rating bottom sheet and
 * sends the review to the presenter; the presenter's reply updates that item's row in the adapter.
 */
package com.ixdenix.user.ui.shop.orderdetails.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import contract.ShopOrderView;
import shoporder.ShopOrderStore;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.ixdenix.user.R;
import com.ixdenix.user.base.IxdenixApplication;
import com.ixdenix.user.ui.base.BaseActivity;
import com.ixdenix.user.ui.core.browser.IxdenixBrowserActivity;
import com.ixdenix.user.ui.shop.reportissue.ShopReportIssueActivity;
import com.ixdenix.user.ui.shop.widgets.OrderCancellationWidget;
import com.ixdenix.user.ui.shop.widgets.ShopRatingReviewWidget;

import app.city.AppSettings;
import app.deeplink2.DeeplinkHandler;
import app.error.model.ApiError;
import app.imageui.ImageLoader;
import app.shop.orderreview.OrderStatusAdapter;
import app.shop.orderreview.RatingAdapter;
import app.stringset.StringSet;
import app.ui.binding.ShopOrderDetailsBinding;
import app.ui.util.AppNavigationKt;
import app.util2.AndroidUtils;
import app.util2.AppUtils;
import app.util2.DateUtils;
import app.util2.ListUtils;
import app.util2.UnavailableDialogHelper;

import food.checkout.RatingInfo;
import di.ComponentsKtKt;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import app.ui.reportissue.ReportIssueData;

import dialogs.LoadingDialog;

import rq.CancelOrderParams;

import shop.CancelReason;
import shop.ShopCoupon;
import shop.ShopDeliveryStatus;
import shop.ShopItemEntity;
import shop.ShopItemReviewEntity;
import shop.ShopMerchantEntity;
import shop.ShopOrderDetails;
import shop.ShopOrderTotalPayableEntity;

import confirm.ConfirmDialog;
import dialogs.ReasonItem;
import dialogs.ReasonSheet;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Set;

/**
 * Serves as the presenter's view, the click listener for the header and footer actions, and the
 * listener for per-item rating rows.
 */
public class ShopOrderDetailsActivity extends BaseActivity implements ShopOrderView, View.OnClickListener, RatingAdapter.RatingListener {

    private ShopOrderDetailsBinding binding;

    /**
     * Created and attached in initPresenter and detached in onDestroy; tracking, shop config,
     * cancellation and rating requests all go through it.
     */
    private ShopOrderStore presenter;

    /**
     * Set by readIntentData before the first refresh and sent with every trackOrder and cancel
     * request.
     */
    private String orderId;
    private String merchantId;

    /**
     * Read from resources in initPresenter; formatPrice puts it in front of every amount.
     */
    private String currencySymbol;

    /**
     * Null until the presenter's first showOrderDetails, then replaced on each refresh.
     */
    private ShopOrderDetails orderDetails;
    /**
     * Looked up inside the rating sheet when it is shown, and set back to null on skip or reset,
     * so closeRatingView checks for null.
     */
    private ShopRatingReviewWidget ratingReviewWidget;
    /**
     * Looked up when the cancellation details sheet is shown and cleared on close;
     * onCancelOrderFailed only touches it while it is non-null.
     */
    private OrderCancellationWidget cancellationWidget;

    /**
     * App-wide string set used as a flag store; the return-click key stays in it while the user is
     * away, so onResume can react.
     */
    private StringSet tracker;
    private LoadingDialog cancellationDialog;
    private LoadingDialog productRatingDialog;

    /**
     * Rebuilt on every showOrderDetails; positions passed to the rating callbacks index into its
     * items.
     */
    private RatingAdapter itemsAdapter;

    /**
     * Filled from the shop config; the reason sheet's row positions are indices into this same
     * list, which onCancelReasonSelected reads back.
     */
    private ArrayList<CancelReason> cancelReasons;

    /**
     * Kept from the sheet's onSubmit until the presenter reports success, so the comment and
     * rating can be copied into the item's new review.
     */
    private ShopRatingReviewWidget.ReviewData submittedReview;

    /**
     * Combines the merchant's name and image with the item's orderProductId, and the details line
     * is getDeliveredShopId formatted as a timestamp. When the item already has a review, its id,
     * rating and text prefill the sheet; otherwise those fields keep the values of a new
     * RatingInfo.
     */
    private RatingInfo buildRatingShopInfo(ShopItemEntity item) {
        RatingInfo ratingInfo = new RatingInfo();

        ratingInfo.setShopName(orderDetails.getMerchant().getName());
        ratingInfo.setMerchantImageUrl(orderDetails.getMerchant().getImage());
        ratingInfo.setOrderProductId(item.getOrderProductId());
        ratingInfo.setMerchantDetails(DateUtils.formatLongTimestamp(getDeliveredShopId()));

        if (item.getReview() != null) {
            ratingInfo.setShopId(item.getReview().getId());
            ratingInfo.setRating(item.getReview().getRating());
            ratingInfo.setComment(item.getReview().getText());
        }

        return ratingInfo;
    }

    /**
     * The extra keys must match the ones readIntentData reads.
     */
    public static Intent createIntent(Context context, String orderId, String merchantId) {
        Intent intent = new Intent(context, ShopOrderDetailsActivity.class);
        intent.putExtra("orderId", orderId);
        intent.putExtra("merchantId", merchantId);

        return intent;
    }


    /**
     * Refetches the order so its status and cancel button update, then closes the details sheet if
     * it is open; a reason sent without details never opens that sheet.
     */
    @Override
    public void onOrderCancelled() {
        refreshOrder();
        if (cancellationDialog != null && cancellationDialog.isShowing()) {
            cancellationDialog.dismiss();
        }
    }

    /**
     * Needs a loaded order for the merchant name; the cancel button only becomes visible after
     * showOrderDetails.
     */
    public void onCancelOrderClick() {
        String description = String.format(getString(R.string.shop_order_cancellation_description), orderDetails.getMerchant().getName());
        confirmCancelOrder(getString(R.string.txt_cancel_order), description);
    }

    /**
     * Three terminal statuses; isOrderActive is the exact negation, so "Placed" is active and
     * "Returned" is finished.
     */
    private boolean isOrderFinished() {
        String status = orderDetails.getStatus();
        return "Delivered".equals(status) || "Cancelled".equals(status) || "Returned".equals(status);
    }

    private boolean isOrderActive() {
        String status = orderDetails.getStatus();
        return !"Delivered".equals(status) && !"Cancelled".equals(status) && !"Returned".equals(status);
    }

    /**
     * Both checks must pass: a "Placed" order whose isCancellable flag is false keeps the cancel
     * button hidden.
     */
    private boolean canCancelOrder() {
        return "Placed".equals(orderDetails.getStatus()) && orderDetails.isCancellable();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ShopOrderDetailsBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        setupToolbar();
        setToolbarTitle(getString(R.string.order_details));

        // Order matters: the ids must be read and the presenter attached before refreshOrder sends
        // the track request. fetchOrderDetails then loads the shop config that supplies the cancel
        // reasons.
        readIntentData();
        initPresenter();
        setClickListeners();

        refreshOrder();
        fetchOrderDetails();
    }

    /**
     * Colours the support item's whole title red and makes it bold.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_shop_support, menu);

        MenuItem supportItem = menu.findItem(R.id.action_support);
        SpannableString title = new SpannableString(supportItem.getTitle());
        title.setSpan(
            new ForegroundColorSpan(ContextCompat.getColor(this, R.color.text_color_red)),
            0,
            title.length(),
            0);

        title.setSpan(
            new StyleSpan(Typeface.BOLD),
            0,
            title.length(),
            0);

        supportItem.setTitle(title);

        return true;
    }

    @Override
    protected void onDestroy() {
        // Pairs with attachView in initPresenter.
        presenter.detachView();
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();

        // Without a loaded order this does nothing, and super still handles the item.
        if (itemId == R.id.action_support && orderDetails != null) {
            // The support action dials the order's support number once the order has loaded. The
            // item still falls through to super.
            AppUtils.dialPhone(orderDetails.getSupportNumber(), this);
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void closeRatingView() {
        if (ratingReviewWidget != null) {
            ratingReviewWidget.resetPanel();
        }
    }

    /**
     * Called from onReviewRejected: it locks the item's review against editing, redraws that row,
     * closes the rating dialog and forgets the widget.
     */
    private void resetItemCancellation(int position) {
        ShopItemEntity item = itemsAdapter.getItems().get(position);

        if (item.getReview() != null) {
            item.getReview().setEditable(false);
        }

        itemsAdapter.notifyItemChanged(position);

        if (productRatingDialog != null && productRatingDialog.isShowing()) {
            productRatingDialog.dismiss();
        }

        ratingReviewWidget = null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reload the order once the user comes back from the return-item link
        if (tracker.contains("shop_order_return_clicked")) {
            // The flag is removed before refreshing so that later resumes do not reload again.
            tracker.remove("shop_order_return_clicked");
            refreshOrder();
        }
    }

    /**
     * Builds sheet rows in the same order as cancelReasons, so a row's position is also the index
     * of its reason.
     */
    private void showCancelReasonSheet() {
        ArrayList<ReasonItem> reasonItems = new ArrayList<>();

        // Falls back to reasons from AndroidUtils.loadCancelReasons when the config has not
        // supplied any yet.
        if (ListUtils.isEmpty(cancelReasons)) {
            cancelReasons = AndroidUtils.loadCancelReasons(this);
        }

        for (CancelReason reason : cancelReasons) {
            reasonItems.add(new ReasonItem(reason.getText()));
        }

        ReasonSheet reasonSheet = new ReasonSheet(reasonItems);
        reasonSheet.setOnReasonSelected(this::onCancelReasonSelected);
        reasonSheet.show(getSupportFragmentManager(), "cancelShopOrderReason");
    }

    /**
     * All six views share onClick, which dispatches on the view id.
     */
    private void setClickListeners() {
        binding.tripIdCopyIcon.setOnClickListener(this);
        binding.copyTileText.setOnClickListener(this);
        binding.reportIssueLayout.setOnClickListener(this);
        binding.returnItemText.setOnClickListener(this);
        binding.refundPolicyText.setOnClickListener(this);
        binding.cancelOrderText.setOnClickListener(this);
    }

    /**
     * Accepts only a link whose authority is "shopOrder", compared without case, and reads orderId
     * and merchantId from its query. For example, the query orderId=5&merchantId=9 sets both ids.
     * A missing link, another authority, no query parameters or either id left empty each calls
     * goBack.
     */
    private void handleDeepLink(DeeplinkHandler deeplinkHandler) {
        Uri uri = deeplinkHandler.linkFor(this);
        if (uri != null && "shopOrder".equalsIgnoreCase(uri.getAuthority())) {
            Set<String> queryParameters = uri.getQueryParameterNames();
            if (queryParameters.size() < 1) {
                goBack();
            }
            if (queryParameters.contains("orderId")) {
                orderId = uri.getQueryParameter("orderId");
            }
            if (queryParameters.contains("merchantId")) {
                merchantId = uri.getQueryParameter("merchantId");
            }
            if (TextUtils.isEmpty(orderId) || TextUtils.isEmpty(merchantId)) {
                goBack();
            }
        } else {
            goBack();
        }
    }

    /**
     * Used on create, after a cancellation and when returning from the return-item link.
     */
    private void refreshOrder() {
        presenter.trackOrder(orderId, merchantId);
    }

    /**
     * A new adapter is made each time, so row state shown earlier is replaced by the fresh order's
     * items. Nested scrolling is off so the list does not scroll apart from its container.
     */
    private void setupItemsList(ArrayList<ShopItemEntity> itemList) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);

        binding.partialReceiptBinding.orderedProductList.setLayoutManager(layoutManager);
        binding.partialReceiptBinding.orderedProductList.setNestedScrollingEnabled(false);

        itemsAdapter = new RatingAdapter(itemList);
        itemsAdapter.setListener(this);
        binding.partialReceiptBinding.orderedProductList.setAdapter(itemsAdapter);
    }

    /**
     * Fills the status timeline list with the entries built by presenter.buildOrderTimeline from
     * this order.
     */
    private void setupProductList(ShopOrderDetails orderDetails) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);

        binding.timelineBinding.timelineList.setLayoutManager(layoutManager);
        binding.timelineBinding.timelineList.setNestedScrollingEnabled(false);

        OrderStatusAdapter orderStatusAdapter = new OrderStatusAdapter(this, presenter.buildOrderTimeline(orderDetails));
        binding.timelineBinding.timelineList.setAdapter(orderStatusAdapter);
    }

    /**
     * A pending deeplink wins over intent extras; with neither present, both ids stay null.
     */
    private void readIntentData() {
        DeeplinkHandler deeplinkHandler = IxdenixApplication.getInstance().getLocationManager();
        if (deeplinkHandler.hasDeeplink(this)) {
            handleDeepLink(deeplinkHandler);
        } else {
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                orderId = extras.getString("orderId");
                merchantId = extras.getString("merchantId");
            }
        }
    }

    /**
     * Only the positive button moves on, to the reason sheet; the other outcomes leave the order
     * untouched.
     */
    private void confirmCancelOrder(String title, String description) {
        ConfirmDialog dialog = new ConfirmDialog.Builder(title, description)
            .positiveText(getString(R.string.yes))
            .negativeText(getString(R.string.no))
            .setDialogListener(new ConfirmDialog.ConfirmDialogListener() {
                @Override
                public void onPositive() {
                    showCancelReasonSheet();
                }

                @Override
                public void onNegative() {

                }

                @Override
                public void onNeutral() {
                }

                @Override
                public void onCanceled() {
                }
            })
            .build();


        dialog.show(getSupportFragmentManager(), "cancelShopOrder");
    }

    private void initPresenter() {
        currencySymbol = getString(R.string.currency_symbol);
        // The presenter must be attached here before any request is made, since results come back
        // through this view.
        presenter = ComponentsKtKt.createInsuranceProvider().getInsuranceClaimApi();
        presenter.attachView(this);
        tracker = IxdenixApplication.getInstance().getCartManager();
    }

    @Override
    public void showError(String message) {
        showMessage(message);
    }

    /**
     * Always shows the error text. While the details sheet is open, its submit state is reset so
     * the user can retry, and error code 1001 also closes the sheet.
     */
    @Override
    public void onCancelOrderFailed(ApiError error) {
        showMessage(error.getMessage());
        if (cancellationWidget != null) {
            cancellationWidget.resetSubmitState();
            if (error.getErrorCode() == 1001 && cancellationDialog.isShowing()) {
                cancellationDialog.dismiss();
            }
        }
    }

    @Override
    public void showOrderDetails(ShopOrderDetails shopOrderDetails) {
        // Stored first because isOrderFinished, isOrderActive, canCancelOrder and
        // bindPaymentMethod read the field rather than the parameter.
        this.orderDetails = shopOrderDetails;

        this.binding.detailsLayout.setVisibility(View.VISIBLE);
        this.binding.shimmerBinding.shimmerLayout.setVisibility(View.GONE);

        binding.tripIdText.setText(String.format("#%s", shopOrderDetails.getOrderNumber()));
        binding.expectedDeliveryText.setText(DateUtils.formatShortDate(shopOrderDetails.getExpectedDelivery()));

        // Example: a "Delivered" returnable order shows report issue, return and refund policy,
        // and hides expected delivery and cancel.
        binding.reportIssueLayout.setVisibility(isOrderFinished() ? View.VISIBLE : View.GONE);
        binding.returnItemText.setVisibility(shopOrderDetails.isReturnable() ? View.VISIBLE : View.GONE);
        binding.refundPolicyText.setVisibility(shopOrderDetails.isReturnable() ? View.VISIBLE : View.GONE);
        binding.expectedDeliveryLayout.setVisibility(isOrderActive() ? View.VISIBLE : View.GONE);
        binding.cancelOrderText.setVisibility(!canCancelOrder() ? View.GONE : View.VISIBLE);

        bindPaymentMethod();

        setupProductList(shopOrderDetails);
        bindMerchantInfo(shopOrderDetails);
        setupItemsList(shopOrderDetails.getItems());

        // A cancelled order hides the whole pricing block; any other status fills it from the
        // billing data.
        if ("Cancelled".equals(shopOrderDetails.getStatus())) {
            binding.partialReceiptBinding.pricingDataContainer.setVisibility(View.GONE);
        } else {
            bindBillSummary(shopOrderDetails.getBilling());
        }
    }

    /**
     * The sheet is not cancelable, so it closes only through the widget's skip or submit paths.
     * The widget is wired in the on-show listener, once the dialog's views exist.
     */
    public void showRatingDialog(RatingInfo ratingShopInfo, ShopRatingReviewWidget.ReviewSubmitListener reviewSubmitListener) {
        View rView = getLayoutInflater().inflate(R.layout.shop_product_rating_review, binding.getRoot(), false);
        productRatingDialog = new LoadingDialog(this);
        productRatingDialog.setContentView(rView);
        productRatingDialog.setCancelable(false);
        productRatingDialog.setOnShowListener(dialog -> setupRatingSheet(ratingShopInfo, reviewSubmitListener, dialog));
        productRatingDialog.show();
    }

    private void setupRatingSheet(RatingInfo ratingInfo, ShopRatingReviewWidget.ReviewSubmitListener reviewSubmitListener, DialogInterface dialog) {
        // The cast requires the dialog to be a BottomSheetDialog. If the sheet container is not
        // found, ratingReviewWidget keeps its previous value.
        BottomSheetDialog d = (BottomSheetDialog) dialog;

        FrameLayout bottomSheet = (FrameLayout) d.findViewById(com.ixdenix.user.R.id.design_bottom_sheet);
        if (bottomSheet != null) {
            bottomSheet.setBackgroundResource(R.color.colorTransparent);
            ratingReviewWidget = (ShopRatingReviewWidget) bottomSheet.findViewById(R.id.product_rating_review_widget);
        }

        ratingReviewWidget.setShopInfo(ratingInfo);
        ratingReviewWidget.setShopInfo(ratingInfo);
        ratingReviewWidget.setOnReviewSubmitListener(reviewSubmitListener);

        if (bottomSheet != null) {
            // Expanded at once, so the whole form shows without dragging.
            BottomSheetBehavior behavior = BottomSheetBehavior.from(bottomSheet);
            behavior.setHideable(true);
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        }

    }

    /**
     * Mirrors setupRatingSheet for the cancellation details layout and titles the sheet with the
     * chosen reason's text.
     */
    private void setupCancellationSheet(CancelOrderParams cancelOrderParams, String reason, DialogInterface dialog) {
        BottomSheetDialog d = (BottomSheetDialog) dialog;

        FrameLayout bottomSheet = (FrameLayout) d.findViewById(com.ixdenix.user.R.id.design_bottom_sheet);
        if (bottomSheet != null) {
            bottomSheet.setBackgroundResource(R.color.colorTransparent);
            cancellationWidget = (OrderCancellationWidget) bottomSheet.findViewById(R.id.cancellation_reason_details_widget);
        }

        cancellationWidget.setOnWidgetActionListener(createCancellationListener(dialog, cancelOrderParams));
        cancellationWidget.setTitle(reason);

        if (bottomSheet != null) {
            BottomSheetBehavior behavior = BottomSheetBehavior.from(bottomSheet);
            behavior.setHideable(true);
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        }
    }

    /**
     * onSubmit replaces the empty comment with the text the user typed, shows loading and sends
     * the request. onClose dismisses the sheet and clears the widget so later failures skip the
     * reset.
     */
    private OrderCancellationWidget.OrderCancellationListener createCancellationListener(DialogInterface dialog, CancelOrderParams cancelOrderParams) {
        return new OrderCancellationWidget.OrderCancellationListener() {
            @Override
            public void onSubmit(String reason) {
                cancelOrderParams.setComment(reason);
                cancellationWidget.showLoading();
                presenter.cancelOrder(cancelOrderParams);
            }

            @Override
            public void onClose() {
                dialog.dismiss();
                cancellationWidget = null;
            }
        };
    }

    /**
     * Not cancelable; the sheet closes through the widget's close action, a successful cancel or a
     * 1001 failure.
     */
    private void showCancellationDetails(CancelOrderParams cancelOrderParams, String reason) {
        View rView = getLayoutInflater().inflate(R.layout.shop_order_cancellation_details, binding.getRoot(), false);
        cancellationDialog = new LoadingDialog(this);
        cancellationDialog.setContentView(rView);
        cancellationDialog.setCancelable(false);
        cancellationDialog.setOnShowListener(dialog -> setupCancellationSheet(cancelOrderParams, reason, dialog));
        cancellationDialog.show();
    }

    /**
     * Each row's text is set even when the row is hidden. Example: a discount of 12.5 shows as "-"
     * plus the symbol and "12.50"; a discount of 0 hides its row.
     */
    private void bindBillSummary(ShopOrderTotalPayableEntity billing) {
        binding.partialReceiptBinding.discountContainer.setVisibility((billing.getDiscount() > 0) ? View.VISIBLE : View.GONE);
        binding.partialReceiptBinding.discountText.setText(String.format("-%s", formatPrice(billing.getDiscount())));

        ShopCoupon coupon = billing.getCoupon();
        // A coupon row needs all four: a name, a positive amount and a code; if any one fails, the
        // row is hidden.
        if (coupon != null
            && !TextUtils.isEmpty(coupon.getName())
            && coupon.getAmount() != null
            && coupon.getAmount() > 0
            && !TextUtils.isEmpty(coupon.getCode())
        ) {
            binding.partialReceiptBinding.promoContainer.setVisibility(View.VISIBLE);
            binding.partialReceiptBinding.promoTitleText.setText(coupon.getName());
            binding.partialReceiptBinding.promoText.setText(String.format("-%s", formatPrice(coupon.getAmount())));
            binding.partialReceiptBinding.couponCodeText.setText(String.format("(%s)", coupon.getCode()));
            binding.partialReceiptBinding.couponCodeText.setVisibility(View.VISIBLE);
        } else {
            binding.partialReceiptBinding.promoContainer.setVisibility(View.GONE);
        }

        binding.partialReceiptBinding.vatContainer.setVisibility((billing.getVat() > 0) ? View.VISIBLE : View.GONE);
        binding.partialReceiptBinding.vatText.setText(formatPrice(billing.getVat()));
        binding.partialReceiptBinding.subTotalText.setText(formatPrice(billing.getSubTotal()));
        binding.partialReceiptBinding.deliveryChargeText.setText(formatPrice(billing.getDeliveryCharge()));
        // The total row shows getTotalProductPrice, not a sum worked out here.
        binding.partialReceiptBinding.totalText.setText(formatPrice(billing.getTotalProductPrice()));
    }

    /**
     * Only the exact string "Cash On Delivery" gets the COD badge; any other value, null included,
     * shows digital payment.
     */
    private void bindPaymentMethod() {
        if ("Cash On Delivery".equals(orderDetails.getPaymentMethod())) {
            binding.partialReceiptBinding.paymentMethodBadge.setText(R.string.cod);
            binding.partialReceiptBinding.paymentMethodBadge.setBadgeColor(ContextCompat.getColor(this, R.color.colorCashOnDelivery));
            binding.partialReceiptBinding.paymentMethodBadge.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_shop_cod, 0, 0, 0);
        } else {
            binding.partialReceiptBinding.paymentMethodBadge.setText(R.string.digital_payment);
            binding.partialReceiptBinding.paymentMethodBadge.setBadgeColor(ContextCompat.getColor(this, R.color.colorDigitalPayment));
            binding.partialReceiptBinding.paymentMethodBadge.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_digital_payment_small, 0, 0, 0);
        }
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Both copy views copy the order number, and only once an order has loaded.
            case R.id.ivTripIdCopy:
            case R.id.tvCopyTile:
                if (orderDetails != null) {
                    AndroidUtils.copyToClipboard(getApplicationContext(), String.valueOf(orderDetails.getOrderNumber()));
                    showMessage(getString(R.string.copied_to_clipboard));
                }
                break;

            case R.id.llReportIssue:
                openReportIssue();
                break;

            case R.id.tvReturnItem:
                // The flag is set before the link opens so that onResume reloads the order when
                // the user comes back.
                tracker.add("shop_order_return_clicked");
                openLink(orderDetails.getReturnLink());
                break;

            case R.id.tvRefundPolicy:
                openRefundPolicy();
                break;

            case R.id.tvCancelOrder:
                onCancelOrderClick();
                break;
        }
    }

    /**
     * Opens the refund policy page in the in-app browser under a localized title.
     */
    private void openRefundPolicy() {
        startActivity(IxdenixBrowserActivity.createIntent(this, getString(R.string.text_refund_policy), "https://company.example/ecommerce-return-policy"));
    }

    /**
     * City id and name come from app settings, and the order number, merchant id and delivery date
     * from the loaded order; the description starts empty. The presenter's issue list goes under
     * "data" and the filled params under "data2".
     */
    private void openReportIssue() {
        ReportIssueData params = new ReportIssueData();
        params.setCityId(AppSettings.getInstance(this).getCurrentCity());
        params.setCityName(AppSettings.getInstance(this).getCityName());
        params.setOrderId(orderDetails.getOrderNumber());
        params.setRestaurantId(orderDetails.getMerchant().getId());
        params.setServiceType("10");
        params.setTitle(getString(R.string.title_report_issue));
        params.setDescription("");
        params.setCreatedAt(DateUtils.formatLongTimestamp(orderDetails.getDeliveryDate()));
        Intent intent = new Intent(this, ShopReportIssueActivity.class);
        intent.putExtra("data", presenter.loadIssues());
        intent.putExtra("data2", params);
        startActivity(intent);
    }

    /**
     * Runs only when checkInternet passes. The comment starts empty: a reason that needs details
     * opens the details sheet, where the typed text replaces it, while any other reason is sent at
     * once.
     */
    private void onCancelReasonSelected(View view, int position) {
        if (checkInternet()) {
            CancelReason cancelReason = cancelReasons.get(position);
            CancelOrderParams cancelOrderParams = new CancelOrderParams();
            cancelOrderParams.setMerchantId(merchantId);
            cancelOrderParams.setOrderId(orderId);
            cancelOrderParams.setComment("");
            cancelOrderParams.setReasonId(cancelReason.getId());

            if (cancelReason.isDetailsRequired()) {
                showCancellationDetails(cancelOrderParams, cancelReason.getText());
            } else {
                presenter.cancelOrder(cancelOrderParams);
            }
        }
    }

    /**
     * Locale.US keeps the decimal point a dot whatever the device locale, with two decimals: 7.0
     * gives the symbol then "7.00", and 3.456 gives "3.46".
     */
    private String formatPrice(Double value) {
        return String.format(Locale.US, "%s%.2f", currencySymbol, value);
    }

    private void bindMerchantInfo(ShopOrderDetails orderDetails) {
        // The delivery date is parsed with a fixed UTC pattern ending in 'Z' and shown relative to
        // now.
        binding.deliveryDateText.setText(DateUtils.formatRelativeDate(this, orderDetails.getDeliveryDate(), "yyyy-MM-dd'T'HH:mm:ss'Z'"));
        binding.deliveryAddressText.setText(orderDetails.getDeliveryAddress());

        ShopMerchantEntity merchant = orderDetails.getMerchant();

        // An empty image path loads the placeholder itself, so no earlier merchant's logo is left
        // showing.
        if (!TextUtils.isEmpty(merchant.getImage())) {
            ImageLoader.INSTANCE.create(this).loadPath(merchant.getImage()).placeholderId(R.drawable.ic_shop_merchant_placeholder).into(binding.merchantLogo);
        } else {
            ImageLoader.INSTANCE.create(this).loadResource(R.drawable.ic_shop_merchant_placeholder).placeholderId(R.drawable.ic_shop_merchant_placeholder).into(binding.merchantLogo);
        }

        binding.merchantNameText.setText(merchant.getName());
    }

    /**
     * Empty or null links are ignored; others open through the shop home deeplink route.
     */
    private void openLink(String url) {
        if (!TextUtils.isEmpty(url)) {
            AppNavigationKt.openShopHomeWithDeepLink(this, url);
        }
    }

    /**
     * Loads the shop config; its reply arrives in showShopConfig and sets cancelReasons.
     */
    private void fetchOrderDetails() {
        presenter.loadShopConfig();
    }

    // Value of the first "Delivered" status, or the expected delivery when there is none
    private String getDeliveredShopId() {
        // The loop stops at the first "Delivered" entry. If none matches, or its id is empty, the
        // expected delivery value is returned instead.
        String shopId = "";
        for (ShopDeliveryStatus shopStatus : orderDetails.getShopStatuses()) {
            if (!"Delivered".equals(shopStatus.getStatus())) {
                continue;
            }
            shopId = shopStatus.getShopId();
            break;
        }
        return TextUtils.isEmpty(shopId) ? orderDetails.getExpectedDelivery() : shopId;
    }

    @Override
    public void onProductClicked(String url) {
        // Opens the product only while the shop service flag is on; otherwise a
        // service-unavailable dialog is shown.
        if (AppSettings.getInstance(this).loadServiceFlags().getShopEnabled()) {
            openLink(url);
        } else {
            UnavailableDialogHelper.showServiceUnavailable(this);
        }
    }

    @Override
    public void onRatingSubmitted(String reviewId, int position) {
        // The id is parsed as an int, so a non-numeric id throws NumberFormatException. The
        // comment and rating come from submittedReview, set in the sheet's onSubmit just before
        // the request.
        updateItemReview(new ShopItemReviewEntity(Integer.parseInt(reviewId), submittedReview.getComment(), submittedReview.getRating(), true), position);
    }

    /**
     * Marking the item as not reviewable and attaching the review makes the redrawn row show the
     * saved review.
     */
    private void updateItemReview(ShopItemReviewEntity review, int position) {
        if (productRatingDialog != null && productRatingDialog.isShowing()) {
            productRatingDialog.dismiss();
        }

        ShopItemEntity item = itemsAdapter.getItems().get(position);
        item.setReviewable(false);
        item.setReview(review);
        itemsAdapter.notifyItemChanged(position);
    }

    @Override
    public void onReviewSubmitted(String reviewId, int position) {
        // Edited reviews take the same path as first ratings.
        onRatingSubmitted(reviewId, position);
    }

    @Override
    public void onEditRatingClicked(int position) {
        // Uses the order's item list, which is the list the adapter was given, so adapter
        // positions line up.
        RatingInfo ratingShopInfo = buildRatingShopInfo(orderDetails.getItems().get(position));
        ShopRatingReviewWidget.ReviewSubmitListener reviewSubmitListener = new ShopRatingReviewWidget.ReviewSubmitListener() {
            @Override
            public void onSkip() {
                productRatingDialog.dismiss();
                ratingReviewWidget = null;
            }

            @Override
            public void onSubmit(ShopRatingReviewWidget.ReviewData reviewData) {
                // Made read-only while the request runs; success closes the dialog in
                // updateItemReview.
                ratingReviewWidget.setReadOnly();
                submittedReview = reviewData;
                // Edits go through submitReview and, unlike a first rating, set no order id.
                presenter.submitReview(reviewData, position);
            }
        };
        showRatingDialog(ratingShopInfo, reviewSubmitListener);
    }

    @Override
    public void onRateNowClicked(int position) {
        RatingInfo ratingShopInfo = buildRatingShopInfo(orderDetails.getItems().get(position));
        ShopRatingReviewWidget.ReviewSubmitListener reviewSubmitListener = new ShopRatingReviewWidget.ReviewSubmitListener() {
            @Override
            public void onSkip() {
                productRatingDialog.dismiss();
                ratingReviewWidget = null;
            }

            @Override
            public void onSubmit(ShopRatingReviewWidget.ReviewData reviewData) {
                ratingReviewWidget.setReadOnly();
                submittedReview = reviewData;
                // A first rating carries the order number; the reply then comes back through
                // onRatingSubmitted.
                reviewData.setOrderId(orderDetails.getOrderNumber());
                presenter.submitRating(reviewData, position);
            }
        };
        showRatingDialog(ratingShopInfo, reviewSubmitListener);
    }

    @Override
    public void onReviewRejected(int position) {
        // A rejected review puts the row back to its non-editable state and closes the sheet.
        resetItemCancellation(position);
    }

    @Override
    public void showShopConfig(JsonObject config) {
        // Parses the "cancel_reasons" array into CancelReason objects and replaces any earlier
        // list.
        this.cancelReasons = new Gson().fromJson(config.get("cancel_reasons"), new TypeToken<ArrayList<CancelReason>>() {
        }.getType());
    }

    @Override
    public void showLoading() {
        showProgress();
    }

    @Override
    public void hideLoading() {
        hideProgress();
    }
}
