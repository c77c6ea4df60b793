/*
 * Runs the food checkout screen: it shows the cart held in the static CartManager, reprices it
 * through CartPresenter after every change, and finally places the order. onCreate binds views,
 * fills the delivery fields from saved addresses, loads payment methods and asks for a first
 * price. The presenter answers through FoodCartView callbacks such as onCartUpdated, onPricesReady
 * and the error callbacks, which redraw the price rows and enable or disable the confirm button.
 * infoStorage is the same object CartManager returns from getDeliveryInfo(), so every address edit
 * here changes the cart's delivery info directly. The loading indicator hides only after both the
 * price and the payment methods have arrived.
 */
package com.ixdenix.user.ui.food.cart.view;

import android.content.Intent;
import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.makeramen.roundedimageview.RoundedImageView;
import com.ixdenix.inputfield.TextInputLayoutField;
import com.ixdenix.sdk.wallet.customer.model.db.WalletInfo;
import com.ixdenix.user.R;
import com.ixdenix.user.analytics.Analytics;
import com.ixdenix.user.analytics.tracker.food.FoodTracker;
import com.ixdenix.user.base.IxdenixApplication;
import com.ixdenix.user.data.SessionManager;
import com.ixdenix.user.data.config.NearbyAddressConfig;
import com.ixdenix.user.di.AppComponent;
import com.ixdenix.user.entities.food.FoodCartOrder;
import com.ixdenix.user.entities.food.FoodPaymentMethodEntity;
import com.ixdenix.user.entities.food.OrderDetailsEntity;
import com.ixdenix.user.entities.food.OrderPriceDetails;
import com.ixdenix.user.entities.food.RecommendedItemEntity;
import com.ixdenix.user.entities.ridesentities.PlaceEntity;
import com.ixdenix.user.image.ImageLoader;
import com.ixdenix.user.model.SavedAddress;
import com.ixdenix.user.storage.CartStorage;
import com.ixdenix.user.ui.core.bookmarkaddress.view.AddressBookmarkActivity;
import com.ixdenix.user.ui.core.common.PaymentMethodSwitcher;
import com.ixdenix.user.ui.food.FoodMenuAlertDialogActivity;
import com.ixdenix.user.ui.food.addpromo.view.FoodPromoActivity;
import com.ixdenix.user.ui.food.cartmanager.CartDeliveryInfo;
import com.ixdenix.user.ui.food.cartmanager.CartManager;
import com.ixdenix.user.ui.food.cartmanager.CartMenuItem;
import com.ixdenix.user.ui.food.cartmanager.CartMenuItemFactory;
import com.ixdenix.user.ui.food.cartmanager.RecommendedState;
import com.ixdenix.user.ui.food.checkout.CartPresenter;
import com.ixdenix.user.ui.food.checkout.FoodCartView;
import com.ixdenix.user.ui.food.checkout.adapter.CartAdapter;
import com.ixdenix.user.ui.food.checkout.adapter.NearbyAddressAdapter;
import com.ixdenix.user.ui.food.checkout.adapter.RecommendedItemAdapter;
import com.ixdenix.user.ui.food.checkout.adapter.nearby.NearbyAddressViewHolder;
import com.ixdenix.user.ui.food.custom.WrapContentLinearLayoutManager;
import com.ixdenix.user.ui.food.home.view.FoodHomeActivity;
import com.ixdenix.user.ui.food.location.FoodSetLocationActivity;
import com.ixdenix.user.ui.model.CartRequest;
import com.ixdenix.user.ui.pharma.prescription.view.FenvoLixActivity;
import com.ixdenix.user.utils.AddressUtils;
import com.ixdenix.user.utils.CollectionUtils;
import com.ixdenix.user.utils.PrefUtils;
import com.ixdenix.user.utils.UiUtils;
import com.ixdenix.user.utils.dialog.DialogBuilder;
import com.ixdenix.user.utils.dialog.DialogManager;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the view for CartPresenter and as the listener for the cart, recommendation and
 * nearby-address adapters, the payment switcher and the order-placed dialog, so most of its public
 * methods are callbacks rather than entry points.
 */
public class FoodCartActivity extends FoodMenuAlertDialogActivity implements CartAdapter.CartItemListener,
        View.OnClickListener, FoodCartView, PaymentMethodSwitcher.PaymentMethodSwitcherListener,
        OrderPlacedDialog.Listener, RecommendedItemAdapter.MenuItemListener,
        NearbyAddressViewHolder.OnAddressSelectedListener {


    RecyclerView rvCartMenuList;
    private CartAdapter mAdapter;

    RecyclerView rvShopItemAddressList;
    private NearbyAddressAdapter mNearbyAddressAdapter;
    private CartPresenter mCartPresenter;
    private View vVDivider;


    /**
     * Set when a promo code comes back from the promo screen; updatePromoTitle reads it once to
     * show the server's promo message and then resets it.
     */
    private boolean mPromoApplied;

    private RecommendedItemAdapter mRecommendedItemAdapter;
    /**
     * Latest priced order from the presenter; it stays null until the first onCartUpdated, which
     * is why openPromo and removePromo check it first.
     */
    private FoodCartOrder mFoodCartOrder;
    private CartStorage mCartStorage;
    /**
     * Set by any delivery address change and read and reset by checkDeliveryFee, so the
     * fee-changed check runs at most once per address change.
     */
    private boolean addressChanged;
    /**
     * Once an address has been changed here, startActivityWithFlags resets the cart's delivery
     * info before leaving the screen.
     */
    private boolean deliveryInfoChanged = false;
    private WalletInfo wallet;
    private Handler mHandler;
    /**
     * Delivery fee minus delivery discount from the previous price response; checkDeliveryFee
     * compares the new net fee against it.
     */
    private double pendingFee;
    /**
     * Becomes true after the fee-changed dialog has been shown; isDeliveryFeeIncreased then
     * returns false so the confirm dialog does not repeat the fee message.
     */
    private boolean isFeeChanged;
    private Analytics analytics;
    private OrderPlacedDialog orderPlacedDialog;
    /**
     * Holds the additional-info text of the matched saved address, not an id; submitCart and
     * applySavedAddress compare the current flat/road text against it.
     */
    private String selectedAddressId;
    /**
     * String id of the saved address that matches the delivery info, or "" after a manual change;
     * used as the bookmark id and, when non-empty, tells OrderPlacedDialog that the address is
     * already saved.
     */
    private String addressId;
    /**
     * cartPrepared and paymentMethodsLoaded must both be true before onPricesReady hides the
     * loader; calculatePrice clears cartPrepared and the presenter callbacks set it again.
     */
    private boolean cartPrepared;
    private boolean paymentMethodsLoaded;
    /**
     * Chosen in submitCart; showOrderPlaced uses it to pick OrderPlacedDialog over the plain
     * DialogBuilder dialog.
     */
    private boolean useCustomDialog;
    /**
     * Makes onPricesReady schedule fillFieldValues only after the first completed price load.
     */
    private boolean firstPriceLoad = true;

    TextView addPromoText;
    TextView tvAddPromoTitle;
    TextView tvPromoTitle;

    TextInputLayoutField tifFieldAddress;
    TextInputLayoutField tifFieldFlatRoad;
    TextInputLayoutField tifFieldAdditional;


    TextView promoText;
    TextView totalText;
    TextView tvTotalTitle;

    TextView tvSubTotal;
    TextView tvSubTotalTitle;
    TextView tvVat;
    TextView tvVatTitle;
    TextView tvDeliveryFee;
    TextView tvDeliveryFeeTitle;
    TextView tvRestaurantAddress, tvRestaurantName;

    View vFirst;
    View vSecond;

    ImageView addPromoIcon;

    TextView confirmBtn;


    /**
     * Both runnables go through mHandler and are removed in onDestroy so they cannot touch views
     * after the activity is gone.
     */
    private Runnable runnable = () -> fillFieldValues();
    private Runnable scrollRunnable = () -> scrollUp();


    /**
     * Alias of CartManager.getDeliveryInfo(), assigned in bindViewsAndInit; writes here change the
     * cart's delivery info and the requests built from it.
     */
    private CartDeliveryInfo infoStorage;
    /**
     * Snapshot of the delivery info, filled just before the cart is cleared after an order, which
     * the order-placed dialogs and the bookmark screen read.
     */
    private CartDeliveryInfo copyInfoStorage = new CartDeliveryInfo();


    RelativeLayout fladdPromo;
    ImageView ivShopLogo;

    TextView tvServiceCharge;
    TextView tvServiceChargeTitle;

    TextView tvDiscount;
    TextView tvDiscountTitle;
    View vDiscountDivider;
    View vSixthDivider;
    PaymentMethodSwitcher paymentMethodSwitcher;
    TextView tvItemPriceTitle;
    TextView tvItemPrice;
    TextView tvOtherDiscountTitle;
    TextView tvOtherDiscount;
    RecyclerView rvRecommendationList;
    TextView tvRecommendationTitle;
    private TextView tvPriceVary;
    private String currency;
    /**
     * Starts empty and is replaced by loadSavedAddresses; an empty stored string or a JSON error
     * leaves the previous list in place.
     */
    private List<SavedAddress> savedAddress;
    /**
     * Backing list handed to the recommendation adapter through an ArrayList cast, so it must stay
     * an ArrayList; it is cleared and refilled rather than replaced.
     */
    private List<RecommendedItemEntity> recommendedItems = new ArrayList<>();
    private RelativeLayout rlUploadImage;
    private TextView tvPrescriptionSubtitle;
    private TextView tvOverlay;
    private RoundedImageView ivPrescription;
    /**
     * True until prescriptions exist or the prescription screen has been opened once; openFenvoLix
     * passes it on and then clears it.
     */
    private boolean showPrescription = true;
    private View vFifth;

    /**
     * Run 500 ms after the first prices arrive: it copies the flat/road text into its field and
     * opens the keyboard there only when the address has neither a title nor additional info,
     * otherwise it drops focus.
     */
    private void fillFieldValues() {
        String additionalAddress = infoStorage.getAdditionalInfo();
        tifFieldFlatRoad.setText(additionalAddress);
        if (TextUtils.isEmpty(infoStorage.getTitle()) && TextUtils.isEmpty(infoStorage.getAdditionalInfo())) {
            PrefUtils.showKeyboard(tifFieldFlatRoad.getEditText());
        } else {
            tifFieldFlatRoad.clearFocus();
        }
    }

    /**
     * Posted 500 ms after populateUI so the scroll to the top happens once the list content has
     * been laid out.
     */
    private void scrollUp() {
        findViewById(R.id.nestedScrollView).scrollTo(0, 0);
    }

    /**
     * Result handler for the remove-item dialog; res is true when the user confirmed. On confirm
     * it drops the recommended mark, removes the last unit, reloads the adapter and notifies the
     * removed row and the one above it, then either finishes on an empty cart or reprices. On
     * refusal it only rebinds the row so the shown quantity returns to its old value.
     */
    private void removeMenu(CartMenuItem item, CartMenuItem.Variant variant, int position, boolean res) {
        if (res) {
            removeRecommendedMenu(item);
            item.decreaseQuantity(variant);
            mAdapter.reloadItems();
            mAdapter.notifyItemRemoved(position);
            mAdapter.notifyItemChanged(position - 1);
            if (CartManager.isEmpty()) {
                finish();
            } else {
                calculatePrice();
                showHideRecommendationTitle();
            }
        } else {
            mAdapter.notifyItemChanged(position);
        }
    }

    /**
     * The row's quantity has already been changed in the view, so every path ends in a rebind:
     * offline rebinds at once, quantity 1 goes through the removal dialog, and higher quantities
     * decrease only when CartManager.canDecrease accepts the variant price, otherwise the minimum
     * order alert appears.
     */
    @Override
    public void onItemDecrease(CartMenuItem item, CartMenuItem.Variant variant, int position) {
        if (!isOnline()) {
            mAdapter.notifyItemChanged(position);
        } else {
            analytics.logEvent("FV2_CartItemDecrease");
            if (variant.getQuantity() == 1) {
                showRemoveItemDialog((res) -> removeMenu(item, variant, position, res), item.getName());
            } else {
                if (CartManager.canDecrease(variant.getPrice())) {
                    item.decreaseQuantity(variant);
                    CartManager.updateTotals();
                    calculatePrice();
                } else {
                    showMinimumOrderAlert();
                }
                mAdapter.notifyItemChanged(position);
            }
        }

    }

    /**
     * Request codes match the starters in this class: 1000 from openPromo, 5001 from
     * openSetLocation, 4001 from openAddressBookmark and 5005 from openFenvoLix. Any result code
     * other than OK or CANCELED shows the retry snackbar.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == 1000) {
                // A missing extras bundle makes getString throw inside this try, which ends in the
                // retry snackbar instead of a crash.
                try {
                    Bundle bundle = data.getExtras();
                    CartManager.setPromoCode(bundle.getString("promo"));
                    mPromoApplied = true;
                    calculatePrice();
                } catch (Exception e) {
                    UiUtils.showSnackbar(findViewById(android.R.id.content), getResources().getString(R.string.sorry_try_again), 0);
                }

            } else if (requestCode == 5001) {
                // The new address is written into infoStorage first so that reloadCartOrder
                // matches saved addresses and reprices against it.
                updateDeliveryInfo(data);
                reloadCartOrder();
            } else if (requestCode == 4001) {
                goHome();
            } else if (requestCode == 5005 && data.hasExtra("key_prescriptions")) {
                CartManager.setPrescriptions(data.getParcelableArrayListExtra("key_prescriptions"));
                updatePrescriptionView();
                calculatePrice();
            }
        } else if (resultCode == RESULT_CANCELED) {
            // Cancelling the bookmark screen clears the flat/road text in the cart's delivery info
            // before going home.
            if (requestCode == 4001) {
                CartManager.getDeliveryInfo().setAdditionalInfo("");
                goHome();
            }
        } else {
            UiUtils.showSnackbar(findViewById(android.R.id.content), getResources().getString(R.string.sorry_try_again), 0);
        }

    }

    /**
     * Copies the set-location result into the shared delivery info and marks the address as
     * changed for checkDeliveryFee; a missing type becomes -1, which hasSavedAddress treats as not
     * saved. addressId is cleared so that matchAddress or applySavedAddress can set it again.
     */
    private void updateDeliveryInfo(Intent data) {
        addressChanged = true;
        Bundle b = data.getExtras();
        double lat = b.getDouble("key_delivery_lat");
        double lng = b.getDouble("key_delivery_lng");
        String address = b.getString("key_delivery_address", "");
        String title = b.getString("key_delivery_address_title", "");
        int type = b.getInt("key_delivery_address_type", -1);
        String additionalAddress = b.getString("key_additional_info", "");
        addressId = "";
        infoStorage.setLatitude(lat);
        infoStorage.setLongitude(lng);
        infoStorage.setAddress(address);
        infoStorage.setTitle(title);
        infoStorage.setAdditionalInfo(additionalAddress);
        infoStorage.setType(type);
    }

    /**
     * Routes clicks from the promo row, the promo icon, the confirm button and the prescription
     * upload row; other view ids are ignored.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fl_cart_add_promo:
                openPromo();
                break;
            case R.id.iv_add_promo:
                removePromo();
                break;
            case R.id.tv_order_confirm:
                confirmOrder();
                break;
            case R.id.rlUploadImage:
                openFenvoLix();
                break;
        }
    }

    /**
     * The current flag goes into the intent and is then cleared, so showPrescription is true only
     * for the first opening; the result returns under request code 5005.
     */
    private void openFenvoLix() {
        Intent intent = FenvoLixActivity.Companion.newIntent(this, CartManager.getPrescriptions(), showPrescription, false);
        showPrescription = false;
        startActivityForResult(intent, 5005);
    }

    /**
     * Removes a promo only while the last price has a non-zero promo discount: the code is cleared
     * in CartManager and the cart is repriced without it.
     */
    private void removePromo() {
        if (mFoodCartOrder != null) {
            if (mFoodCartOrder.getPriceDetails().getPromoDiscount().doubleValue() != 0.0) {
                CartManager.setPromoCode("");
                calculatePrice();
                tvAddPromoTitle.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Opens the promo screen only while no promo discount is applied; the chosen code returns to
     * onActivityResult under request code 1000.
     */
    private void openPromo() {
        if (mFoodCartOrder != null) {
            if (mFoodCartOrder.getPriceDetails().getPromoDiscount().doubleValue() == 0.0) {
                analytics.logEvent("FV2_CartAddpromo");
                startActivityForResult(new Intent(this, FoodPromoActivity.class), 1000);
            }
        }
    }


    /**
     * Totals are refreshed first, then item total minus restaurant discount is checked against the
     * restaurant limits. For example, with a minimum of 200, an item total of 250 and a restaurant
     * discount of 60, the value is 190, so the minimum order alert appears. The empty-cart check
     * runs only after both limits pass.
     */
    private void confirmOrder() {
        UiUtils.hideKeyboard(this);
        if (!isOnline()) {
            return;
        }

        CartManager.updateTotals();
        OrderPriceDetails price = mFoodCartOrder.getPriceDetails();
        if (CartManager.getRestaurant().getMinOrderAmount() > (price.getItemTotal() - price.getRestaurantDiscount())) {
            showMinimumOrderAlert();
        } else if (CartManager.getRestaurant().getMaxOrderAmount() < (price.getItemTotal() - price.getRestaurantDiscount())) {
            showMaximumOrderAlert();
        } else if (CartManager.isEmpty()) {
            showEmptyCartDialog();
        } else {
            showDialog();
        }
    }

    /**
     * Shows the confirmation dialog, using the fee-update text when isDeliveryFeeIncreased holds;
     * its positive button calls confirmOrderDialog, which asks the presenter to confirm.
     */
    private void showDialog() {
        DialogBuilder builder = new DialogBuilder(200);
        builder.setType(1);
        builder.setCancelable(false);
        String msg;
        if (isDeliveryFeeIncreased()) {
            msg = getString(R.string.text_delivery_fee_update_message);
        } else {
            msg = getString(R.string.food_confirm_order_message);
        }
        builder.setMessage(msg);
        builder.setPositiveClickListener((v) -> confirmOrderDialog(v));
        DialogManager.getInstance().show(builder, getSupportFragmentManager());
    }

    /**
     * Change animations are turned off so that the notifyItemChanged calls made after quantity
     * changes rebind rows without one; the cart list does not scroll by itself and the
     * recommendations scroll horizontally.
     */
    private void setupRecyclerViews() {
        ((SimpleItemAnimator) rvCartMenuList.getItemAnimator()).setSupportsChangeAnimations(false);
        rvCartMenuList.setNestedScrollingEnabled(false);
        rvCartMenuList.setLayoutManager(new WrapContentLinearLayoutManager(this));
        rvCartMenuList.setAdapter(mAdapter);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        rvRecommendationList.setLayoutManager(linearLayoutManager);
        rvRecommendationList.setAdapter(mRecommendedItemAdapter);
        rvShopItemAddressList.setAdapter(mNearbyAddressAdapter);
    }

    /**
     * A guest has no payment methods to wait for, so the flag is set at once and onPricesReady can
     * hide the loader after the price alone.
     */
    private void checkLoginState() {
        if (!SessionManager.getInstance(this).getUser().isLoggedIn()) {
            paymentMethodsLoaded = true;
            return;
        }
        paymentMethodsLoaded = false;
        mCartPresenter.loadPaymentMethods();
    }

    /**
     * Used when the delivery info already has a title and type: the first saved address with the
     * same address text, within range, with a matching title per isAddressNameEquals and the same
     * type gives its id and its additional info.
     */
    private void matchAddress() {
        for (SavedAddress address : savedAddress) {
            if (TextUtils.equals(address.getAddress(), infoStorage.getAddress())) {
                if (isInRange(address) && isAddressNameEquals(address.getTitle())) {
                    if (infoStorage.getType() == address.getType().intValue()) {
                        addressId = String.valueOf(address.getId());
                        selectedAddressId = address.getAdditionalInfo();
                        break;
                    }
                }
            }
        }
    }

    /**
     * Used when the delivery info lacks a saved title or type: the first saved address with the
     * same text and within range supplies title, type and id. Its additional info replaces the
     * current text only while that text still equals selectedAddressId, so text the user typed is
     * kept.
     */
    private void applySavedAddress() {
        for (SavedAddress address : savedAddress) {
            if (!TextUtils.equals(address.getAddress(), infoStorage.getAddress()) || !isInRange(address)) {
                continue;
            }
            infoStorage.setTitle(address.getTitle());
            infoStorage.setType(address.getType());
            addressId = String.valueOf(address.getId());
            if (AddressUtils.isEqual(infoStorage.getAdditionalInfo(), selectedAddressId)) {
                infoStorage.setAdditionalInfo(address.getAdditionalInfo());
                selectedAddressId = address.getAdditionalInfo();
            }
            break;
        }
    }

    /**
     * Distance from the current delivery point to a saved address, as computed by
     * PrefUtils.getDistance.
     */
    private float getDistance(SavedAddress address) {
        return PrefUtils.getDistance(infoStorage.getLatitude(), infoStorage.getLongitude(), address.getLatitude(), address.getLongitude());
    }

    private boolean isInRange(SavedAddress address) {
        // The 15.0 limit is in whatever unit PrefUtils.getDistance returns.
        return getDistance(address) <= 15.0F;
    }

    /**
     * refreshSavedAddresses runs before fillDeliveryInfo because it can set the title that decides
     * how the address field is written. The address field is non-focusable but still enabled and
     * clickable, so a tap opens the location picker instead of the keyboard, and the field's error
     * icon does the same.
     */
    private void populateUI() {
        refreshSavedAddresses();
        tvVatTitle.setText(String.format(getString(R.string.text_percent_vat), Double.valueOf(CartManager.getRestaurant().getVatPercent())));
        fillDeliveryInfo();

        String restaurantAddress = CartManager.getRestaurant().getAddress();
        tvRestaurantAddress.setText(restaurantAddress);
        String restaurantName = CartManager.getRestaurant().getName();
        tvRestaurantName.setText(restaurantName);
        tifFieldAdditional.setText(CartManager.getNote());
        tifFieldFlatRoad.getEditText().setImeOptions(EditorInfo.IME_ACTION_DONE);
        mHandler.postDelayed(scrollRunnable, 500);
        EditText addressView = tifFieldAddress.getEditText();
        addressView.setFocusable(false);
        addressView.setEnabled(true);
        addressView.setCursorVisible(false);
        addressView.setOnClickListener((v) -> {
            openSetLocation();
        });
        ImageView ivError = tifFieldAddress.findViewById(R.id.ivError);
        ivError.setOnClickListener((v) -> {
            openSetLocation();
        });

        ImageLoader.Loader.Request imageUrl = ImageLoader.with(this).load(CartManager.getRestaurant().getLogoUrl());
        imageUrl.placeholder(R.drawable.food_restaurant_logo_placeholder);
        imageUrl.error(R.drawable.food_restaurant_logo_placeholder);
        imageUrl.into(ivShopLogo);
    }

    /**
     * Must run after bindViewsAndInit, because the adapters it wires are created there; onCreate
     * keeps that order.
     */
    private void setClickListeners() {
        addPromoIcon.setOnClickListener(this);
        fladdPromo.setOnClickListener(this);
        mAdapter.setListener(this);
        confirmBtn.setOnClickListener(this);
        paymentMethodSwitcher.setOnPaymentMethodSelectedListener(this);
        mRecommendedItemAdapter.setListener(this);
        rlUploadImage.setOnClickListener(this);
    }

    /**
     * Offline it returns without touching cartPrepared. Otherwise it marks the cart unprepared
     * until a presenter callback sets the flag again, and it prices CartManager's current state
     * with an empty note and the prescription flag set to false.
     */
    private void calculatePrice() {
        if (!isOnline()) {
            return;
        }
        cartPrepared = false;
        CartRequest request = new CartRequest("", CartManager.getPromoCode(), CartManager.getRestaurant(), CartManager.getDeliveryInfo(), false, CartManager.getItems(), CartManager.getPrescriptions());
        mCartPresenter.calculatePrice(request);
    }

    /**
     * True when the attached-prescription state equals the required state: required and attached
     * gives true, neither gives true, required but missing gives false, and attached but not
     * required also gives false.
     */
    private boolean checkConfirmVisibility() {
        boolean showConfirm = mFoodCartOrder.hasPrescription() == mFoodCartOrder.isPrescriptionRequired() ? true : false;

        return showConfirm;
    }

    private void confirmOrderDialog(View v) {
        if (!isOnline()) {
            return;
        }
        mCartPresenter.confirmOrder();
    }

    private void emptyCart() {
        CartManager.clear();
        finish();
    }

    /**
     * Hides the price rows and disables confirm while the order is being submitted; cartPrepared
     * is set so a later onPricesReady can hide the loader.
     */
    @Override
    public void onOrderSubmitStart() {
        cartPrepared = true;
        setCartViewsVisibility(View.GONE);
        confirmBtn.setEnabled(false);
    }

    private void initView() {
        tvRestaurantAddress = findViewById(R.id.tv_cart_restaurant_address);
        tvRestaurantName = findViewById(R.id.tv_cart_restaurant_name);
        ivShopLogo = findViewById(R.id.iv_cart_restaurant_logo);
        tvVatTitle = findViewById(R.id.tv_cart_sub_vat_title);
        rvCartMenuList = findViewById(R.id.rv_cart_menu_list);
        addPromoText = findViewById(R.id.tv_cart_add_promo);
        tvPromoTitle = findViewById(R.id.tv_cart_promo_title);
        tvSubTotal = findViewById(R.id.tv_cart_sub_total);
        tvSubTotalTitle = findViewById(R.id.tv_cart_sub_total_title);
        tvVat = findViewById(R.id.tv_cart_sub_vat);
        tvDeliveryFee = findViewById(R.id.tv_cart_delivery_fee);
        tvDeliveryFeeTitle = findViewById(R.id.tv_cart_delivery_fee_title);
        promoText = findViewById(R.id.tv_cart_promo);
        totalText = findViewById(R.id.tv_cart_total);
        tvTotalTitle = findViewById(R.id.tv_cart_total_title);
        tvPriceVary = findViewById(R.id.tv_cart_price_vary);
        vFirst = findViewById(R.id.total_first_divider);
        vSecond = findViewById(R.id.total_second_divider);
        addPromoIcon = findViewById(R.id.iv_add_promo);
        confirmBtn = findViewById(R.id.tv_order_confirm);
        fladdPromo = findViewById(R.id.fl_cart_add_promo);
        tvServiceCharge = findViewById(R.id.tv_cart_service_charge);
        tvServiceChargeTitle = findViewById(R.id.tv_cart_service_charge_title);
        tvDiscount = findViewById(R.id.tv_cart_discount);
        tvDiscountTitle = findViewById(R.id.tv_cart_discount_title);
        vDiscountDivider = findViewById(R.id.v_discount_divider);
        vSixthDivider = findViewById(R.id.sixth_divider);
        paymentMethodSwitcher = findViewById(R.id.payment_method_switcher);
        tvItemPriceTitle = findViewById(R.id.tv_cart_item_price_title);
        tvItemPrice = findViewById(R.id.tv_cart_item_price);
        tvOtherDiscountTitle = findViewById(R.id.tv_cart_other_discount_title);
        tvOtherDiscount = findViewById(R.id.tv_cart_other_discount);
        rvRecommendationList = findViewById(R.id.rv_recommendation_list);
        tvRecommendationTitle = findViewById(R.id.tv_recommnedation_title);
        rvShopItemAddressList = findViewById(R.id.rvNearByAddress);
        vVDivider = findViewById(R.id.v_divider);
        rlUploadImage = findViewById(R.id.rlUploadImage);
        tvPrescriptionSubtitle = findViewById(R.id.tvPrescriptionSub);
        tvOverlay = findViewById(R.id.tvOverlayText);
        ivPrescription = findViewById(R.id.ivPrescription);
        vFifth = findViewById(R.id.fifth_divider);
    }

    /**
     * The order matters: views are found, then adapters and the presenter are created in
     * bindViewsAndInit, then listeners are wired and the UI filled, and only then are payment
     * methods and the first price requested. The app location tracker's listener is cleared for
     * this screen.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_food_cart);
        setupToolbar();
        setToolbarTitle(getString(R.string.title_order_confirmation));
        initView();
        bindViewsAndInit();
        setClickListeners();
        populateUI();
        setupRecyclerViews();
        checkLoginState();
        calculatePrice();
        updatePrescriptionView();
        IxdenixApplication.getInstance().getLocationTracker().setListener(null);
    }

    /**
     * With no prescriptions it shows the placeholder image and default subtitle. Otherwise it
     * loads the first prescription's image, writes the count into the subtitle, and shows the
     * count overlay only when there are two or more, for example "3" for three prescriptions.
     */
    private void updatePrescriptionView() {
        if (CollectionUtils.isEmpty(CartManager.getPrescriptions())) {
            ivPrescription.setBorderColor(Color.WHITE);
            tvPrescriptionSubtitle.setText(getString(R.string.text_prescription_subtitle));
            ivPrescription.setImageResource(R.drawable.ic_prescription);
            tvOverlay.setVisibility(View.GONE);
        } else {
            showPrescription = false;
            ivPrescription.setBorderColor(ContextCompat.getColor(this, R.color.border_color));
            tvPrescriptionSubtitle.setText(String.format(getString(R.string.text_prescription_count), CartManager.getPrescriptions().size()));
            tvOverlay.setText(String.valueOf(CartManager.getPrescriptions().size()));
            ImageLoader.Loader.Request imageUrl = ImageLoader.with(this).load(CartManager.getPrescriptions().get(0).getUrl());
            imageUrl.placeholder(R.drawable.ic_prescription);
            imageUrl.into(ivPrescription);
            tvOverlay.setVisibility(CartManager.getPrescriptions().size() > 1 ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Clears the promo code so it does not carry over to the next visit, removes pending
     * runnables, detaches the presenter after super.onDestroy, and stops the app location tracker
     * if it is still running.
     */
    @Override
    protected void onDestroy() {
        getBaseActivity();
        PrefUtils.hideKeyboard(this);
        CartManager.setPromoCode("");
        mHandler.removeCallbacks(runnable);
        mHandler.removeCallbacks(scrollRunnable);
        super.onDestroy();
        mCartPresenter.detachView();
        if (IxdenixApplication.getInstance().getLocationTracker().isRunning()) {
            IxdenixApplication.getInstance().getLocationTracker().stop();
        }
    }

    /**
     * Logs the removal only when the recommended state actually held the item.
     */
    public void removeRecommendedMenu(CartMenuItem menu) {
        boolean removed = CartManager.getRecommendedState().remove(menu);
        if (removed) {
            IxdenixApplication.getInstance().getAnalytics().logEvent("Recommended Item Removed");
        }
    }

    /**
     * Presenter callback with a priced order: it stores the order, enables confirm per the
     * prescription rule, writes every amount as currency plus number, and updates discount, promo,
     * prescription and recommendation sections.
     */
    @Override
    public void onCartUpdated(FoodCartOrder order) {
        cartPrepared = true;
        setCartViewsVisibility(View.VISIBLE);
        mFoodCartOrder = order;
        OrderPriceDetails price = order.getPriceDetails();
        confirmBtn.setEnabled(checkConfirmVisibility());
        tvItemPrice.setText(String.format(getString(R.string.food_cost_with_currency_symbol), currency, Double.valueOf(price.getItemPrice())));
        tvSubTotal.setText(String.format(getString(R.string.food_cost_with_currency_symbol), currency, price.getSubTotal()));
        tvVat.setText(String.format(getString(R.string.food_cost_with_currency_symbol), currency, price.getVat()));
        tvServiceCharge.setText(String.format(getString(R.string.food_cost_with_currency_symbol), currency, price.getServiceCharge()));
        tvDeliveryFee.setText(String.format(getString(R.string.food_cost_with_currency_symbol), currency, Double.valueOf(price.getDeliveryFee())));
        promoText.setText(String.format(getString(R.string.food_minus_cost_with_currency_symbol), currency, price.getPromoDiscount()));
        totalText.setText(String.format(getString(R.string.food_cost_with_currency_symbol), currency, price.getTotal()));
        tvDiscount.setText(String.format(getString(R.string.food_minus_cost_with_currency_symbol), currency, Double.valueOf(price.getDiscount())));
        tvOtherDiscount.setText(String.format(getString(R.string.food_minus_cost_with_currency_symbol), currency, Double.valueOf(price.getOtherDiscount())));
        updatePriceLayout();
        updatePromoTitle();
        updatePrescriptionVisibility();
        List<RecommendedItemEntity> itemEntities = mFoodCartOrder.getRecommendedItems();
        setRecommendedItems(itemEntities);


        // The fee check must come before pendingFee is updated below, because it compares the new
        // net fee against the previous one.
        if (checkDeliveryFee()) {
            isFeeChanged = true;
            showFeeChangedDialog();
        }

        // For example, a delivery fee of 40 with a delivery discount of 10 stores 30 as the net
        // fee for the next comparison.
        pendingFee = price.getDeliveryFee() - price.getDeliveryDiscount();
    }

    // Reports a changed delivery fee once after the delivery address has changed.
    private boolean checkDeliveryFee() {
        boolean changed = addressChanged;
        addressChanged = false;
        // Subtraction and != bind tighter than &, so this reads addressChanged AND (new net fee !=
        // pendingFee); with fee 40, discount 10 and pendingFee 25 after an address change, 30 !=
        // 25 gives true.
        return changed & mFoodCartOrder.getPriceDetails().getDeliveryFee() - mFoodCartOrder.getPriceDetails().getDeliveryDiscount() != pendingFee;
    }

    /**
     * Returns false when the restaurant discount is zero; otherwise it is true when the delivery
     * fee is above the estimated delivery fee and the fee-changed dialog has not been shown yet.
     */
    private boolean isDeliveryFeeIncreased() {
        if (mFoodCartOrder.getPriceDetails().getRestaurantDiscount() == 0.0) {
            return false;
        }
        double difference = mFoodCartOrder.getPriceDetails().getDeliveryFee() - mFoodCartOrder.getPriceDetails().getEstimatedDeliveryFee();
        return !isFeeChanged && difference > 0.0;
    }

    /**
     * The divider above the upload row follows the row's visibility, so both appear only when the
     * order requires a prescription.
     */
    private void updatePrescriptionVisibility() {
        rlUploadImage.setVisibility(mFoodCartOrder.isPrescriptionRequired() ? View.VISIBLE : View.GONE);
        vFifth.setVisibility(rlUploadImage.getVisibility());
    }

    /**
     * Shows or hides all price rows and the promo row together: they are made visible on a
     * successful price and hidden on every failure or submit callback.
     */
    public void setCartViewsVisibility(int visibility) {
        tvSubTotal.setVisibility(visibility);
        tvSubTotalTitle.setVisibility(visibility);
        tvPromoTitle.setVisibility(visibility);
        promoText.setVisibility(visibility);
        tvDeliveryFee.setVisibility(visibility);
        tvDeliveryFeeTitle.setVisibility(visibility);
        tvVat.setVisibility(visibility);
        tvVatTitle.setVisibility(visibility);
        vFirst.setVisibility(visibility);
        vSecond.setVisibility(visibility);
        totalText.setVisibility(visibility);
        tvTotalTitle.setVisibility(visibility);
        tvPriceVary.setVisibility(visibility);
        fladdPromo.setVisibility(visibility);
        tvServiceCharge.setVisibility(visibility);
        tvServiceChargeTitle.setVisibility(visibility);
        tvItemPriceTitle.setVisibility(visibility);
        tvItemPrice.setVisibility(visibility);
        vDiscountDivider.setVisibility(visibility);
        tvDiscount.setVisibility(visibility);
        tvDiscountTitle.setVisibility(visibility);
        tvOtherDiscountTitle.setVisibility(visibility);
        tvOtherDiscount.setVisibility(visibility);
    }

    /**
     * Presenter callback when delivery cannot be priced: it hides the prices, disables confirm and
     * shows the minimum order alert.
     */
    @Override
    public void onDeliveryFailed() {
        cartPrepared = true;
        confirmBtn.setEnabled(false);
        setCartViewsVisibility(View.GONE);
        showMinimumOrderAlert();
    }

    protected void showFeeChangedDialog() {
        DialogBuilder builder = new DialogBuilder(203);
        builder.setType(1);
        builder.setCancelable(true);
        builder.setDismissOnOutsideTouch(true);
        builder.setIcon(R.drawable.ic_deliveryfee_updated);
        builder.setTitle(getString(R.string.text_delivery_fee_update_title));
        builder.setMessage(getString(R.string.text_delivery_fee_update_message));
        builder.setPositiveText(getString(R.string.okay));
        DialogManager.getInstance().show(builder, getSupportFragmentManager());
    }

    /**
     * Called by the presenter after each part finishes; only when both flags are set does it hide
     * the loader, and on the first such call it schedules fillFieldValues after 500 ms.
     */
    @Override
    public void onPricesReady() {
        if (paymentMethodsLoaded && cartPrepared) {
            hideLoading();
            if (firstPriceLoad) {
                firstPriceLoad = false;
                mHandler.postDelayed(runnable, 500);
            }
        }
    }

    @Override
    public void onWalletLoaded(WalletInfo wallet) {
        // Kept for checkCartPrice, which only acts on a loaded wallet that is not yet activated.
        this.wallet = wallet;
        checkCartPrice();
    }

    /**
     * The flag is set even for an empty list so that loading can still finish; the divider and
     * switcher are filled only when methods exist.
     */
    @Override
    public void onPaymentMethodsLoaded(List<FoodPaymentMethodEntity> methodList) {
        paymentMethodsLoaded = true;
        if (CollectionUtils.isEmpty(methodList)) {
            return;
        }

        vSixthDivider.setVisibility(View.VISIBLE);
        paymentMethodSwitcher.setPaymentMethods(methodList);
    }


    @Override
    public void onEntityClicked(FoodPaymentMethodEntity entity) {

    }

    /**
     * The chosen method is stored in the shared delivery info, which submitCart sends with the
     * order.
     */
    @Override
    public void onPaymentMethodChanged(FoodPaymentMethodEntity entity) {
        FoodTracker.logPaymentMethodSelected(entity.getTitle());
        infoStorage.setPaymentMethod(entity.getMethod());
    }

    /**
     * A nearby saved address was picked: it is applied to the delivery info, the cart is repriced
     * and the keyboard is closed.
     */
    @Override
    public void onMenuItemSelected(SavedAddress entity) {
        applyNearbyAddress(entity);
        reloadCartOrder();
        tifFieldFlatRoad.clearFocus();
        UiUtils.hideKeyboard(this);
    }

    /**
     * Same effect as updateDeliveryInfo, but the values come from a saved address entry instead of
     * an activity result.
     */
    private void applyNearbyAddress(SavedAddress entity) {
        addressChanged = true;
        addressId = "";
        infoStorage.setLatitude(entity.getLatitude());
        infoStorage.setLongitude(entity.getLongitude());
        infoStorage.setAddress(entity.getAddress());
        infoStorage.setTitle(entity.getTitle());
        infoStorage.setAdditionalInfo(entity.getAdditionalInfo());
        infoStorage.setType(entity.getType());
    }

    /**
     * Builds a cart item with one default variant from the recommendation and adds it only when
     * CartManager.canIncrease accepts its base price. It is then marked in the recommended state,
     * removed from the suggestion list and the cart is repriced; otherwise the maximum order alert
     * appears.
     */
    @Override
    public void onRecommendedItemAdded(RecommendedItemEntity entity) {
        if (!isOnline()) {
            return;
        }
        analytics.logEvent("FV2_CartRecommendeditem");
        CartMenuItem menuItem = CartMenuItemFactory.create(entity, null);
        CartMenuItem.Variant variant = menuItem.new Variant();
        if (CartManager.canIncrease(variant.getBasePrice())) {
            menuItem.addVariant(variant);
            CartManager.addItem(menuItem);
            CartManager.getRecommendedState().add(menuItem);
            IxdenixApplication.getInstance().getAnalytics().logEvent("Recommended Item Added");
            removeRecommendedItem(entity.getId());
            showHideRecommendationTitle();
            calculatePrice();
        } else {
            showMaximumOrderAlert();
        }
    }

    /**
     * Reloads the cart list so the newly added item appears, then drops the first suggestion with
     * a matching id from the local list and hands the updated list back to the adapter.
     */
    private void removeRecommendedItem(String id) {
        mAdapter.reloadItems();
        mAdapter.notifyDataSetChanged();
        RecommendedItemEntity recommendedItemToRemove = null;
        for (RecommendedItemEntity entity : recommendedItems) {
            if (TextUtils.equals(entity.getId(), id)) {
                recommendedItemToRemove = entity;
                break;
            }
        }

        if (id == null) return;
        recommendedItems.remove(recommendedItemToRemove);
        mRecommendedItemAdapter.setItems((ArrayList<RecommendedItemEntity>) recommendedItems);
        mRecommendedItemAdapter.notifyDataSetChanged();

    }

    /**
     * Creates the adapters, storage and presenter (attached to this view at once) and aliases
     * infoStorage to the cart's delivery info; everything after it in onCreate depends on these
     * objects.
     */
    @Override
    protected void bindViewsAndInit() {
        super.bindViewsAndInit();
        tifFieldAddress = findViewById(R.id.tifFieldAddress);
        tifFieldFlatRoad = findViewById(R.id.tifFieldFlatRoad);
        tifFieldAdditional = findViewById(R.id.tifFieldAdditional);
        tvAddPromoTitle = findViewById(R.id.textViewAddPromoTitle);
        mAdapter = new CartAdapter();
        mRecommendedItemAdapter = new RecommendedItemAdapter();
        mCartPresenter = AppComponent.getInstance().getCartPresenter();
        mCartPresenter.attachView(this);
        mCartStorage = new CartStorage();
        savedAddress = new ArrayList<>();
        infoStorage = CartManager.getDeliveryInfo();
        mHandler = new Handler();
        analytics = IxdenixApplication.getInstance().getAnalytics();
        mNearbyAddressAdapter = new NearbyAddressAdapter(this);
        currency = SessionManager.getInstance(this).getCurrencySymbol();
    }

    @Override
    public void onConfirmClicked() {
        // Submits the order with the current form values.
        submitCart();
    }

    /**
     * Opens the bookmark screen built from the snapshot taken when the order was placed.
     */
    @Override
    public void onSaveAddressClicked() {
        IxdenixApplication.getInstance().getAnalytics().logEvent("FV2_OrderConfirmSaveaddress");
        openAddressBookmark();
    }

    @Override
    public void onHomeRequested() {
        goHome();
    }

    /**
     * Offline the quantity is left alone; online it grows only when CartManager.canIncrease
     * accepts the variant price. The row is rebound in every case so it shows the real quantity.
     */
    @Override
    public void onItemIncrease(CartMenuItem item, CartMenuItem.Variant variant, int position) {
        if (isOnline()) {
            analytics.logEvent("FV2_CartItemIncrease");
            if (CartManager.canIncrease(variant.getPrice())) {
                item.increaseQuantity(variant);
                CartManager.updateTotals();
                calculatePrice();
            } else {
                showMaximumOrderAlert();
            }
        }
        mAdapter.notifyItemChanged(position);
    }

    /**
     * The alert's dismiss action clears the whole cart and closes the screen.
     */
    @Override
    public void onOrderError(String error) {
        setCartViewsVisibility(View.GONE);
        confirmBtn.setEnabled(false);
        showAlert(error, () -> emptyCart());
    }

    /**
     * Unlike onOrderError, the cart is kept and the error only appears as a toast.
     */
    @Override
    public void onOrderConfirmError(String error) {
        confirmBtn.setEnabled(false);
        setCartViewsVisibility(View.GONE);
        UiUtils.showToast(this, error);
    }

    /**
     * The order is logged before CartManager.clear because logConfirmOrder reads the cart items
     * and promo code. The delivery info is copied first so later screens use a copy that is
     * independent of what the clear does to the shared cart state.
     */
    @Override
    public void onOrderPlaced(OrderDetailsEntity orderInfo) {
        logConfirmOrder(orderInfo);
        copyInfoObject();
        confirmBtn.setEnabled(false);
        CartManager.clear();
        showOrderPlaced(orderInfo);
    }

    /**
     * Copies every delivery field the dialogs and bookmark screen read, including the payment
     * method.
     */
    private void copyInfoObject() {
        copyInfoStorage.setAddress(infoStorage.getAddress());
        copyInfoStorage.setAdditionalInfo(infoStorage.getAdditionalInfo());
        copyInfoStorage.setLatitude(infoStorage.getLatitude());
        copyInfoStorage.setLongitude(infoStorage.getLongitude());
        copyInfoStorage.setTitle(infoStorage.getTitle());
        copyInfoStorage.setType(infoStorage.getType());
        copyInfoStorage.setPaymentMethod(infoStorage.getPaymentMethod());
    }

    /**
     * Sets the order status tracker to 3, then shows one of two dialogs: the DialogBuilder one
     * sends the positive button home and the negative button home with the order id, while
     * OrderPlacedDialog also gets the order id and whether addressId is set.
     */
    private void showOrderPlaced(OrderDetailsEntity orderInfo) {
        IxdenixApplication.getInstance().getOrderStatusTracker().setStatus(3);
        if (!useCustomDialog) {
            DialogBuilder builder = new DialogBuilder(201);
            builder.setType(1);
            builder.setCancelable(false);
            builder.setDismissOnOutsideTouch(false);
            builder.setTitle(copyInfoStorage.getAddress());
            builder.setMessage(copyInfoStorage.getAdditionalInfo());
            builder.setPositiveClickListener((v) -> goHome(v));
            builder.setNegativeClickListener((v) -> goHome(v, orderInfo));
            DialogManager.getInstance().show(builder, getSupportFragmentManager());
        } else {
            orderPlacedDialog = new OrderPlacedDialog(this);
            orderPlacedDialog.setContent(copyInfoStorage.getAddress(), copyInfoStorage.getAdditionalInfo(), !TextUtils.isEmpty(addressId));
            orderPlacedDialog.setOrderId(orderInfo.getOrderId());
            orderPlacedDialog.setCancelable(false);
            orderPlacedDialog.setListener(this);
            orderPlacedDialog.show();
        }
    }

    /**
     * Keeps the cart and shows the server error in an alert without a dismiss action.
     */
    @Override
    public void onOrderFailed(String error) {
        cartPrepared = true;
        confirmBtn.setEnabled(false);
        setCartViewsVisibility(View.GONE);
        showAlert(error, null);
    }

    /**
     * OrderPlacedDialog callback: goes home with the order id attached.
     */
    @Override
    public void onOrderIdReceived(String orderId) {
        goHomeWithSuccess(orderId);
    }

    /**
     * Hides prices, disables confirm and shows the maximum order alert.
     */
    @Override
    public void onDeliveryUnavailable() {
        cartPrepared = true;
        setCartViewsVisibility(View.GONE);
        confirmBtn.setEnabled(false);
        showMaximumOrderAlert();
    }

    /**
     * Dismissing the alert clears the cart and returns home.
     */
    private void showEmptyCartDialog() {
        showAlert(getString(R.string.text_cart_empty), () -> {
            CartManager.clear();
            goHome();
        });
    }

    private void goHome() {
        startActivityWithFlags(new Intent(this, FoodHomeActivity.class));
    }

    /**
     * The view argument of both overloads is unused; they exist to fit the dialog click listener
     * signature.
     */
    private void goHome(View v, OrderDetailsEntity orderInfo) {
        goHomeWithSuccess(orderInfo.getOrderId());
    }

    /**
     * The order id travels to the home screen as the key_order_id extra.
     */
    private void goHomeWithSuccess(String orderId) {
        Intent intent = new Intent(this, FoodHomeActivity.class);
        intent.putExtra("key_order_id", orderId);
        startActivityWithFlags(intent);
    }

    private void goHome(View v) {
        goHome();
    }

    /**
     * NEW_TASK with CLEAR_TOP brings the home screen forward and clears activities above it; if
     * the address was changed here, CartManager's delivery info is reset first.
     */
    private void startActivityWithFlags(Intent intent) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        if (deliveryInfoChanged) {
            CartManager.resetDeliveryInfo();
        }
        startActivity(intent);
    }

    /**
     * Passes the current delivery point, the restaurant point and its radius promotion, plus the
     * current title, type and additional info, so the picker starts from the present state; the
     * result returns under request code 5001.
     */
    private void openSetLocation() {
        if (!isOnline()) {
            return;
        }
        analytics.logEvent("FV2_CartChangeLocation");
        Intent intent = new Intent(this, FoodSetLocationActivity.class);
        intent.putExtra("addressType", 5);
        intent.putExtra("key_delivery_lat", infoStorage.getLatitude());
        intent.putExtra("key_delivery_lng", infoStorage.getLongitude());
        intent.putExtra("key_delivery_address", infoStorage.getAddress());
        intent.putExtra("restLat", CartManager.getRestaurant().getLatitude());
        intent.putExtra("restLng", CartManager.getRestaurant().getLongitude());
        intent.putExtra("key_radius_promotion", CartManager.getRestaurant().getRadiusPromotion());
        intent.putExtra("key_additional_info", infoStorage.getAdditionalInfo());
        intent.putExtra("key_delivery_address_type", infoStorage.getType());
        intent.putExtra("key_delivery_address_title", infoStorage.getTitle());
        startActivityForResult(intent, 5001);
    }

    /**
     * The item price row appears only with a non-zero discount, showing the price before it; the
     * other-discount rows depend only on the other discount amount.
     */
    private void updatePriceLayout() {

        boolean hasDiscount = mFoodCartOrder.getPriceDetails().getDiscount() != 0 ? true : false;
        int visibility = hasDiscount ? View.VISIBLE : View.GONE;
        vDiscountDivider.setVisibility(visibility);
        tvDiscount.setVisibility(visibility);
        tvDiscountTitle.setVisibility(visibility);
        tvItemPriceTitle.setVisibility(visibility);
        tvItemPrice.setVisibility(visibility);
        visibility = mFoodCartOrder.getPriceDetails().getOtherDiscount() != 0 ? View.VISIBLE : View.GONE;
        tvOtherDiscount.setVisibility(visibility);
        tvOtherDiscountTitle.setVisibility(visibility);
    }

    /**
     * Every promo view depends on whether the promo discount is zero. With a zero discount the
     * stored code is cleared, so a code the server did not apply is dropped before the next
     * request. A pending mPromoApplied shows the server's promo message once and, when the promo
     * took effect, the applied-code title.
     */
    public void updatePromoTitle() {
        promoText.setVisibility(mFoodCartOrder.getPriceDetails().getPromoDiscount().doubleValue() == 0.0 ? View.GONE : View.VISIBLE);
        tvPromoTitle.setVisibility(mFoodCartOrder.getPriceDetails().getPromoDiscount().doubleValue() != 0.0 ? View.VISIBLE : View.GONE);
        addPromoText.setText(mFoodCartOrder.getPriceDetails().getPromoDiscount().doubleValue() == 0.0 ? getString(R.string.text_add_promo) : CartManager.getPromoCode());
        addPromoIcon.setImageResource(mFoodCartOrder.getPriceDetails().getPromoDiscount().doubleValue() == 0.0 ? R.drawable.ic_cart_right_arrow : R.drawable.ic_food_cancel);
        if (mFoodCartOrder.getPriceDetails().getPromoDiscount().doubleValue() == 0.0) {
            CartManager.setPromoCode("");
        }
        if (mPromoApplied) {
            mPromoApplied = false;
            UiUtils.showSnackbar(findViewById(android.R.id.content), mFoodCartOrder.getPromoMessage(), 0);
            if (mFoodCartOrder.getPriceDetails().getPromoDiscount().doubleValue() != 0.0) {
                addPromoText.setText(CartManager.getPromoCode());
                tvAddPromoTitle.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Asks the presenter to check the wallet at the delivery point only for a loaded wallet that
     * is not yet activated; it does nothing offline or before the wallet has loaded.
     */
    private void checkCartPrice() {
        if (!isOnline()) {
            return;
        }
        if (wallet != null && !wallet.isActivated()) {
            mCartPresenter.checkWallet(CartManager.getDeliveryInfo().getLatitude(), CartManager.getDeliveryInfo().getLongitude());
        }
    }

    /**
     * The flat/road text is written into the shared delivery info before the request is built, so
     * the order carries what the user typed. The dialog choice is then made: the custom dialog is
     * used when the address is not saved or its additional info differs from the saved one.
     */
    private void submitCart() {
        if (!isOnline()) {
            return;
        }
        String note = tifFieldAdditional.getText().toString();
        String flatRoad = tifFieldFlatRoad.getText().toString();
        if (!TextUtils.isEmpty(flatRoad)) {
            analytics.logEvent("FV2_CartAdditionalAddress");
        }
        infoStorage.setAdditionalInfo(flatRoad);
        CartRequest request = new CartRequest(note, CartManager.getPromoCode(), CartManager.getRestaurant(), infoStorage, mFoodCartOrder.isPrescriptionRequired(), CartManager.getItems(), CartManager.getPrescriptions());
        mCartPresenter.placeOrder(request);
        useCustomDialog = !hasSavedAddress() || !AddressUtils.isEqual(infoStorage.getAdditionalInfo(), selectedAddressId);
        if (!TextUtils.isEmpty(infoStorage.getAdditionalInfo())) {
            logFlatNoEvent();
        }
        if (!TextUtils.isEmpty(infoStorage.getTitle())) {
            logSavedAddressOrder();
        }
    }

    /**
     * An address counts as saved only with a non-empty title and a type other than -1, the default
     * used when no type was returned.
     */
    private boolean hasSavedAddress() {
        return !TextUtils.isEmpty(infoStorage.getTitle()) && infoStorage.getType() != -1;
    }

    /**
     * Everything comes from the snapshot, since the cart may already be cleared; the stored
     * addressId is passed as the place id and the screen opens in save mode, with the result under
     * request code 4001.
     */
    private void openAddressBookmark() {
        PlaceEntity entity = new PlaceEntity();
        entity.setLatitude(copyInfoStorage.getLatitude());
        entity.setLongitude(copyInfoStorage.getLongitude());
        entity.setAddress(copyInfoStorage.getAddress());
        entity.setType(copyInfoStorage.getType());
        entity.setTitle(copyInfoStorage.getTitle());
        entity.setId(addressId);
        Intent intent = new Intent(this, AddressBookmarkActivity.class);
        Bundle b = new Bundle();
        b.putSerializable("key_selected_address", entity);
        b.putString("key_address_additional_info", copyInfoStorage.getAdditionalInfo());
        b.putString("key_from_screen", this.getClass().getSimpleName());
        b.putBoolean("key_is_in_save_mode", true);
        intent.putExtras(b);
        startActivityForResult(intent, 4001);
    }

    /**
     * Marks the delivery info as changed, rematches saved addresses, rewrites the fields,
     * reprices, logs the change and rechecks the wallet for the new point.
     */
    private void reloadCartOrder() {
        deliveryInfoChanged = true;
        refreshSavedAddresses();
        fillDeliveryInfo();
        calculatePrice();
        logChangeAddressEvent();
        checkCartPrice();
    }

    /**
     * The stored string must be a JSON object whose "data" array Gson reads into SavedAddress
     * entries; an empty string or a JSON error leaves the previous list untouched.
     */
    private void loadSavedAddresses() {
        Type type = new TypeToken<ArrayList<SavedAddress>>() {
        }.getType();
        String savedAddresses = mCartStorage.getSavedAddresses();
        if (TextUtils.isEmpty(savedAddresses)) {
            return;
        }
        try {
            JSONObject json = new JSONObject(savedAddresses);
            JSONArray data = json.getJSONArray("data");
            Gson gson = new Gson();
            savedAddress = gson.fromJson(data.toString(), type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the saved addresses within the radius of the delivery point, in stored order; with
     * no addresses or no radius it returns null, which showNearbyAddresses treats as nothing to
     * show.
     */
    private List<SavedAddress> sortAddress(Integer radius) {
        if (savedAddress == null || savedAddress.size() == 0 || radius == null) return null;
        List<SavedAddress> tempMenuItems = new ArrayList<>();

        for (SavedAddress resItems : savedAddress) {
            if (getDistance(resItems) <= radius.intValue()) {
                tempMenuItems.add(resItems);
            }
        }
        return tempMenuItems;
    }

    /**
     * A saved address only needs its id and additional info matched and the nearby list stays
     * hidden; otherwise a saved address is looked up by text and the nearby list may be offered.
     */
    private void refreshSavedAddresses() {
        loadSavedAddresses();
        if (hasSavedAddress()) {
            matchAddress();
            rvShopItemAddressList.setVisibility(View.GONE);
        } else {
            applySavedAddress();
            showNearbyAddresses(IxdenixApplication.getInstance().getConfigManager().getNearbyAddressConfig());
        }
    }

    /**
     * The nearby list is shown only when the remote config enables it, a radius is set and the
     * address is still not saved after applySavedAddress; every other case hides it.
     */
    private void showNearbyAddresses(NearbyAddressConfig config) {
        if (config != null && config.isEnabled()) {
            List<SavedAddress> tempMenuItems = sortAddress(config.getRadius());
            if (!hasSavedAddress() && tempMenuItems != null) {
                rvShopItemAddressList.setVisibility(View.VISIBLE);
                mNearbyAddressAdapter.setAddresses(tempMenuItems);
            } else {
                rvShopItemAddressList.setVisibility(View.GONE);
            }
        } else {
            rvShopItemAddressList.setVisibility(View.GONE);
        }
    }

    /**
     * Refills the shared list in place rather than replacing it, so the adapter and later removals
     * keep working on the same ArrayList.
     */
    private void setRecommendedItems(List<RecommendedItemEntity> items) {
        recommendedItems.clear();
        recommendedItems.addAll(items);
        mRecommendedItemAdapter.setItems((ArrayList<RecommendedItemEntity>) recommendedItems);
        showHideRecommendationTitle();
    }

    /**
     * The divider is shown only when there are no recommendations, standing in for the hidden
     * section.
     */
    private void showHideRecommendationTitle() {
        boolean empty = CollectionUtils.isEmpty(recommendedItems);
        tvRecommendationTitle.setVisibility(empty ? View.GONE : View.VISIBLE);
        rvRecommendationList.setVisibility(empty ? View.GONE : View.VISIBLE);
        vVDivider.setVisibility(empty ? View.VISIBLE : View.GONE);
    }

    /**
     * A saved address shows as formatted title and address, an unsaved one as the plain address
     * text.
     */
    private void fillDeliveryInfo() {
        tifFieldAddress.setText(TextUtils.isEmpty(CartManager.getDeliveryInfo().getTitle()) ? CartManager.getDeliveryInfo().getAddress() : getDeliveryInfo());
        tifFieldFlatRoad.setText(CartManager.getDeliveryInfo().getAdditionalInfo());
    }

    private String getDeliveryInfo() {
        return String.format(getString(R.string.text_cart_delivery_address), infoStorage.getTitle(), infoStorage.getAddress());
    }

    private void logSavedAddressOrder() {
        analytics.logEvent("Food order from saved address");
    }

    private void logFlatNoEvent() {
        analytics.logEvent("Food Order with flat no");
    }

    private void logChangeAddressEvent() {
        Bundle bundle = new Bundle();
        bundle.putString("restaurant id", CartManager.getRestaurant().getId());
        bundle.putString("restaurant name", CartManager.getRestaurant().getName());
        analytics.logEventWithParams("Change address from checkout page", bundle);
    }

    private void logConfirmOrder(OrderDetailsEntity orderDetailsEntity) {
        // Quantity sums each item's total quantity, while the name list adds the item name once
        // per variant; an item with two variants thus appears twice.
        float[] result = new float[1];
        Location.distanceBetween(infoStorage.getLatitude(), infoStorage.getLongitude(), CartManager.getRestaurant().getLatitude(), CartManager.getRestaurant().getLongitude(), result);
        Bundle bundle = new Bundle();
        bundle.putString("Order Id", orderDetailsEntity.getOrderId());
        bundle.putString("Origin Location", CartManager.getRestaurant().getLatitude() + "," + CartManager.getRestaurant().getLongitude());
        bundle.putString("Restaurant Info", CartManager.getRestaurant().getId() + "," + CartManager.getRestaurant().getAddress());
        bundle.putString("Restaurant Name", CartManager.getRestaurant().getName());
        bundle.putString("Delivery Address", infoStorage.getAddress());
        bundle.putString("Payment Method", infoStorage.getPaymentMethod());
        bundle.putString("Device Identifier", PrefUtils.getDeviceId(this));
        ArrayList<String> itemNamesList = new ArrayList<>();
        int quantity = 0;
        List<CartMenuItem> orderItems = CartManager.getItems();

        for (CartMenuItem item : orderItems) {
            quantity += item.getQuantity();
            List<CartMenuItem.Variant> variants = item.getVariants();
            for (CartMenuItem.Variant variant : variants) {
                itemNamesList.add(item.getName());
            }
        }
        bundle.putDouble("Amount", mFoodCartOrder.getPriceDetails().getTotal());
        bundle.putDouble("Discount", mFoodCartOrder.getPriceDetails().getDiscount());
        bundle.putInt("BasketSize", quantity);
        bundle.putStringArrayList("Items - Name", itemNamesList);
        if (!TextUtils.isEmpty(CartManager.getPromoCode())) {
            bundle.putString("Promo Code", CartManager.getPromoCode());
        }
        addRecommendedItemName(bundle);
        // Without a last known device location both location fields are logged as "N/A".
        Location location = IxdenixApplication.getInstance().getLocationTracker().getLastLocation();
        String loc = location == null ? "N/A" : (location.getLatitude() + "," + location.getLongitude() + "," + location.getAccuracy());
        bundle.putString("Device Location", loc);
        String time = location == null ? "N/A" : new Date(location.getTime()).toString();
        bundle.putString("Device Location Time", time);
        analytics.logEventWithParams("Food Confirm", bundle);
        FoodTracker.logOrderPlaced(orderDetailsEntity.getOrderId(), SessionManager.getInstance(this).getUserId(), orderDetailsEntity.getOrderInfo().getType(), mFoodCartOrder.getPriceDetails().getTotal());
    }

    /**
     * Adds the recommended item name only when the recommended state holds an item.
     */
    private void addRecommendedItemName(Bundle bundle) {
        RecommendedState recommendedState = CartManager.getRecommendedState();
        if (recommendedState.hasItem()) {
            bundle.putString("Recommended Item  Name", recommendedState.getItemName());
        }
    }

    // Address types 0, 1 and 3 match regardless of their title.
    private boolean isAddressNameEquals(String title) {
        if (infoStorage.getType() == 0 || infoStorage.getType() == 1 || infoStorage.getType() == 3) {
            return true;
        }
        // Other types need an exact title match; TextUtils.equals treats two nulls as equal.
        return TextUtils.equals(infoStorage.getTitle(), title);
    }

}
