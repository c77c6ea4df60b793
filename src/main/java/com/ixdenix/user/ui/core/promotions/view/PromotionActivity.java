/*
 * Screen that lists promotions from a RewardsStore presenter and lets the user add a code through
 * PromoCodeDialog. The activity is both the dialog's listener and the presenter's view. A code
 * from the dialog goes to applyPromoCode, and the presenter's onPromoApplied or onPromoFailed is
 * forwarded back to the dialog while it is attached. A successful code reloads the list behind a
 * shimmer and makes goBack return RESULT_OK. A pending deep link opens the dialog at startup.
 */
package com.ixdenix.user.ui.core.promotions.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.ixdenix.user.R;
import com.ixdenix.user.ui.base.BaseActivity;

import java.util.ArrayList;

import contract.PromotionView;
import rewards.RewardsStore;
import app.ui.binding.ActivityPromotionBinding;
import food.model.InjectorKt;
import offermodel.OfferItem;
import app.ui.util.ActivityUtilsKt;
import app.ui.offers.OfferListAdapter;

public class PromotionActivity extends BaseActivity implements View.OnClickListener, PromotionView, PromoCodeDialog.PromoCodeListener {

    /**
     * Shared with the adapter by reference; showPromotions refills it in place and then notifies
     * the adapter.
     */
    private final ArrayList<OfferItem> promotionList = new ArrayList<>();
    private ActivityPromotionBinding binding;
    private RewardsStore promoPresenter;
    private boolean promoApplied;
    private PromoCodeDialog promoDialog;
    private OfferListAdapter adapter;
    /**
     * Read from the "mode" extra; when it is empty or absent, the visit is tracked as coming from
     * the profile.
     */
    private String mode;


    private void initViews() {
        if (getIntent().hasExtra("mode")) {
            mode = getIntent().getExtras().getString("mode", "");
        }
        // Attached here and detached in onDestroy.
        promoPresenter = InjectorKt.appComponent().getSyncApi();
        promoPresenter.attachView(this);
        adapter = new OfferListAdapter(this,promotionList);
        binding.promotionLayout.couponCodesList.setLayoutManager(new LinearLayoutManager(this));
        binding.promotionLayout.couponCodesList.setAdapter(adapter);
        binding.promotionLayout.addCodeButton.setOnClickListener(this);

        // A pending deep link opens the dialog in link mode so it pre-fills from the link.
        if (getDeepLinkManager().linkFor(this) != null) {
            showPromoDialog(true);
        }
    }

    private void trackRidesPromoSource() {
        if (getIntent().hasExtra("source")) {
            // Logs the rides event only when the source extra equals 1001; -1 is the default when
            // the extra is absent.
            int source = getIntent().getIntExtra("source", -1);
            if (source == 1001) {
                getTracker().logEvent("RV2_RidesPromoApplied", null);

            }
        }
    }

    private void showPromoDialog(boolean isFromDeeplink) {
        // Any failure while creating or showing the dialog is reported to the tracker instead of
        // propagating.
        try {
            trackRidesPromoSource();
            promoDialog = PromoCodeDialog.newInstance(isFromDeeplink);
            promoDialog.setCancelable(true);
            promoDialog.setListener(this);
            promoDialog.show(getSupportFragmentManager(), promoDialog.getClass().getSimpleName());
        } catch (Exception e) {
            getTracker().logException(e);
        }
    }

    @Override
    public void onPromoApply(String promoCode, String serviceType) {
        promoPresenter.applyPromoCode(promoCode, serviceType);
    }

    @Override
    public void onPromoApplied() {
        // The dialog is updated only while it is still added to the activity.
        if (promoDialog != null && promoDialog.isAdded()) {
            promoDialog.onPromoApplied();
        }
        showMessage(getString(R.string.code_added_successfully));
        // Records success for goBack and swaps the list for the shimmer until the reload arrives.
        promoApplied = true;
        binding.promotionLayout.couponContainer.setVisibility(View.GONE);
        binding.promotionLayout.shimmerLayout.setVisibility(View.VISIBLE);
        binding.promotionLayout.promoContainer.setVisibility(View.GONE);
        promoPresenter.loadPromotions();
    }

    @Override
    public void onPromoFailed(String message) {
        if (promoDialog != null && promoDialog.isAdded()) {
            promoDialog.onPromoFailed(message);
        }
    }

    @Override
    public void showLoading() {
        binding.promotionLayout.shimmerLayout.setVisibility(View.VISIBLE);
        binding.promotionLayout.promoContainer.setVisibility(View.GONE);
        binding.promotionLayout.couponContainer.setVisibility(View.GONE);
    }

    @Override
    public void showPromotions(ArrayList<OfferItem> mPromotionList) {
        promotionList.clear();
        promotionList.addAll(mPromotionList);
        adapter.notifyDataSetChanged();

        // The coupon container stays hidden in every view state set here.
        binding.promotionLayout.couponContainer.setVisibility(View.GONE);
        binding.promotionLayout.shimmerLayout.setVisibility(View.GONE);
        binding.promotionLayout.promoContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void goBack() {
        // With a pending deep link, no result is set and openPlatformOrFinish is called instead.
        if (getDeepLinkManager().hasPendingUri()) {
            ActivityUtilsKt.openPlatformOrFinish(this);
        } else {
            int result = RESULT_CANCELED;
            if (promoApplied) {
                result = RESULT_OK;
            }
            setResult(result);
            finish();
        }
    }

    @Override
    public void trackPageVisit(boolean has_promo_applied) {
        final Bundle bundle = new Bundle();
        // An empty or absent mode counts as From Profile, and any other value as From rides map.
        bundle.putString("Mode", TextUtils.isEmpty(mode) ? "From Profile" : "From rides map");
        bundle.putString("Already has promo applied", has_promo_applied ? "Yes" : "No");
        getTracker().logEvent("Promotion Page Visit", bundle);
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        // Only a view with id btnAddCode opens the dialog, and it opens without deep-link
        // pre-fill.
        if (viewId == R.id.btnAddCode) {
            showPromoDialog(false);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityPromotionBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setupToolbar();
        setToolbarTitle(getString(R.string.more_text_promotion));
        initViews();
        getTracker().log(PromotionActivity.class.getSimpleName() + " onCreate()");
    }

    @Override
    protected void onDestroy() {
        // Pairs with attachView in initViews and runs before super.onDestroy.
        promoPresenter.detachView();
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Promotions reload on each resume only when checkInternet passes, but the adapter is
        // refreshed either way.
        if (checkInternet()) {
            promoPresenter.loadPromotions();
        }
        adapter.notifyDataSetChanged();
    }


}
