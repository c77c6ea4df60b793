/*
 * Hosts the withdrawal request screen. It takes a PayUser from the intent, records its user type
 * in the session and asks the presenter to load data for that user. As a ScreenView, it responds
 * to callbacks: show and hide toggle a non-cancelable loading dialog, refresh builds two tabs for
 * withdraw history and general history, and bindListener shows an API error and closes the screen.
 */
package com.ixdenix.sdk.wallet.customer.ui.withdrawbalance.withdrawalrequest.view;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.ixdenix.sdk.wallet.customer.model.db.PayUser;
import com.ixdenix.sdk.wallet.customer.ui.base.WalletBaseActivity;

import java.util.ArrayList;
import java.util.List;

import app.api.error.ApiError;
import app.presenter4.ScreenView;
import app.presenter4.ViewContract;
import app.wallet.util.WalletUtils;
import history2.HistoryFragment;
import pay.analytics.LayoutRes;
import pay.analytics.PayAnalyticsEvents;
import pay.analytics.StringIds;
import pay.analytics.ViewIds;
import withdrawhistory.WithdrawHistoryFragment;
import app.session.SessionManager;
import presenter.WithdrawalRequestPresenterImpl;

public class WithdrawalRequestActivity extends WalletBaseActivity<ScreenView, ViewContract> implements ScreenView {

    private TabLayout tabLayout;
    private ViewPager viewPager;
    private ProgressDialog progressDialog;
    private PayUser payUser;

    /**
     * Stores the user under "pay_user", the key that init reads back with getParcelableExtra.
     */
    public static Intent createIntent(Activity activity, PayUser payUser) {
        Intent intent = new Intent(activity, WithdrawalRequestActivity.class);
        intent.putExtra("pay_user", payUser);
        return intent;
    }

    private void setupProgressDialog() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(StringIds.loading));
        // The dialog can't be cancelled by back or an outside touch, so only hide dismisses it.
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
    }

    private void bindViews() {
        tabLayout = findViewById(ViewIds.tab_layout);
        viewPager = findViewById(ViewIds.view_pager);
    }

    /**
     * Called from refresh. Each call builds new fragments and a new adapter, and it needs payUser
     * and the bound pager to be set already.
     */
    private void setupViewPager() {
        List<Fragment> fragments = new ArrayList<>();
        List<String> titles = new ArrayList<>();

        Fragment withdrawalHistoryFragment = new WithdrawHistoryFragment(payUser);
        fragments.add(withdrawalHistoryFragment);
        titles.add(getString(StringIds.withdraw_history));

        HistoryFragment historyFragment = new HistoryFragment();
        fragments.add(historyFragment);
        titles.add(getString(StringIds.history));

        WithdrawalPagerAdapter adapter = new WithdrawalPagerAdapter(getSupportFragmentManager(), fragments, titles);
        viewPager.setAdapter(adapter);

        // Give the TabLayout the ViewPager
        tabLayout.setupWithViewPager(viewPager);
    }

    /**
     * Fails fast with a RuntimeException when the user or its type is absent, so later steps can
     * rely on both.
     */
    private void init() {
        payUser = getIntent().getParcelableExtra("pay_user");
        if (payUser == null) {
            throw new RuntimeException("Client must supply payUser");
        }
        if (payUser.getUserType() == null) {
            throw new RuntimeException("Client must supply user type: PayUser.UserType");
        }
        // The session keeps the enum constant's name, not the enum itself.
        SessionManager.getInstance().setUserType(payUser.getUserType().name());
    }

    @Override
    public void show() {
        // Skips a dialog that isn't created yet or is already showing, so repeated calls show it
        // only once.
        if (progressDialog != null && !progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_withdrawal_request);
        // init runs before loadData so that payUser is set, and bindViews runs before it so that
        // refresh finds the pager and tabs bound.
        init();
        setupProgressDialog();
        setupToolbar(getString(StringIds.withdrawal_request));
        bindViews();
        PayAnalyticsEvents.sendWithdrawalRequestClicked();
        getPresenter().loadData(payUser);
    }

    @Override
    public void bindListener(ApiError apiError) {
        showError4(apiError);
        // Any load error closes the screen after showing the error.
        finish();
    }

    @Override
    public ViewContract createPresenter() {
        return new WithdrawalRequestPresenterImpl();
    }

    @Override
    public void refresh() {
        setupViewPager();
    }

    @Override
    public void hide() {
        WalletUtils.dismissDialog(progressDialog);
    }
}
