/*
 * Shows the wallet home and reacts to what HomePresenter reports through the HomeView callbacks.
 * onCreate reads the "pay_user" extra, builds a two-column card grid and a notice list, and only
 * then calls onScreenStart. showWalletInfo and showProfile then update the status text, the
 * notices and the cards, and store the state that onCardClick needs later. The notices list is the
 * same instance the notice adapter receives. setNotice keeps at most one notice of each type in
 * it. Every error callback goes to the base activity's showApiError.
 */
package com.ixdenix.sdk.wallet.customer.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixdenix.user.R;
import com.ixdenix.sdk.wallet.customer.model.db.PayUser;
import com.ixdenix.sdk.wallet.customer.model.db.Profile;
import com.ixdenix.sdk.wallet.customer.ui.account.WalletAccountActivity;
import com.ixdenix.sdk.wallet.customer.ui.base.WalletBaseActivity;
import com.ixdenix.sdk.wallet.customer.ui.transactionlist.WalletTransactionListActivity;
import com.ixdenix.sdk.wallet.customer.ui.transfer.WalletTransferActivity;
import com.ixdenix.sdk.wallet.customer.ui.withdrawbalance.withdrawalrequest.view.WithdrawalRequestActivity;

import java.util.ArrayList;
import java.util.List;

import app.api.error.ApiError;
import dto.AccountResponse;
import wallet.model.MenuItem2;
import wallet.model.Notice;
import wallet.model.WalletLock;

/**
 * The customer wallet's home, which no file of the tree held: written from HomeView, HomePresenter,
 * its two adapters and MenuItem2.MenuAction. It shows the owner's name, the wallet's lock state and
 * the notices (a locked wallet, an unverified owner), and cards that open the transactions, the
 * transfer, the account and PIN settings and the withdrawal request; a locked wallet's transfer and
 * withdrawal cards are off.
 */
public class WalletHomeActivity extends WalletBaseActivity<HomeView, HomePresenter> implements HomeView,
        HomeCardAdapter.OnCardClickListener {

    /**
     * Never null after onCreate; getPayUser hands it to the presenter.
     */
    private PayUser payUser;
    /**
     * Stays null until showProfile runs, so a tap on the account card before that passes null to
     * WalletAccountActivity.
     */
    private Profile profile;
    /**
     * Stays false until showWalletInfo runs; it is passed on to the account screen.
     */
    private boolean permanentlyLocked;
    private TextView nameText;
    private TextView statusText;
    private HomeCardAdapter cardAdapter;
    private HomeMenuAdapter noticeAdapter;
    /**
     * The same list is given to noticeAdapter and handed back to it after each change.
     */
    private final List<Notice> notices = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet_home);
        setupToolbar(getString(R.string.wallet_home_title));
        payUser = getIntent().getParcelableExtra("pay_user");
        // Without the extra, the screen still opens with an empty PayUser, so later reads of
        // payUser do not hit null.
        if (payUser == null) payUser = new PayUser();
        nameText = findViewById(R.id.walletNameText);
        statusText = findViewById(R.id.walletStatusText);

        RecyclerView cards = findViewById(R.id.walletCardList);
        cards.setLayoutManager(new GridLayoutManager(this, 2));
        // All four cards start enabled, because the lock state is unknown until showWalletInfo
        // rebuilds them.
        cardAdapter = new HomeCardAdapter(cards(true), this);
        cards.setAdapter(cardAdapter);
        RecyclerView noticeList = findViewById(R.id.walletNoticeList);
        noticeList.setLayoutManager(new LinearLayoutManager(this));
        noticeAdapter = new HomeMenuAdapter(notices, null);
        noticeList.setAdapter(noticeAdapter);

        // Called last, because the presenter's callbacks write into the views and adapters set up
        // above.
        getPresenter().onScreenStart();
    }

    @Override
    public HomePresenter createPresenter() {
        return new HomePresenter();
    }

    /**
     * Builds the cards in a fixed order. The flag only affects transfer and withdrawal:
     * cards(false) gives transactions and account enabled, and the other two disabled.
     */
    private List<MenuItem2> cards(boolean unlocked) {
        List<MenuItem2> cards = new ArrayList<>();
        cards.add(new MenuItem2(getString(R.string.wallet_card_transactions), null, R.drawable.wallet_card_transactions,
                MenuItem2.MenuAction.TRANSACTIONS, true));
        cards.add(new MenuItem2(getString(R.string.wallet_card_transfer), null, R.drawable.wallet_card_transfer,
                MenuItem2.MenuAction.TRANSFER, unlocked));
        cards.add(new MenuItem2(getString(R.string.wallet_card_account), null, R.drawable.wallet_card_account,
                MenuItem2.MenuAction.ACCOUNT_PIN_SETTINGS, true));
        cards.add(new MenuItem2(getString(R.string.wallet_card_withdrawal), null, R.drawable.wallet_card_withdrawal,
                MenuItem2.MenuAction.WITHDRAWAL_REQUEST, unlocked));
        return cards;
    }

    @Override
    public void onCardClick(MenuItem2 item) {
        Class<?> screen;
        // TRANSACTIONS and TRANSFER break out of the switch to a plain Intent below. The account
        // and withdrawal cases start their screens with extras and return.
        switch (item.getAction()) {
            case TRANSACTIONS: screen = WalletTransactionListActivity.class; break;
            case TRANSFER: screen = WalletTransferActivity.class; break;
            case ACCOUNT_PIN_SETTINGS: WalletAccountActivity.start(this, profile, permanentlyLocked); return;
            case WITHDRAWAL_REQUEST: startActivity(WithdrawalRequestActivity.createIntent(this, payUser)); return;
            // Any other action does nothing.
            default: return;
        }
        startActivity(new Intent(this, screen));
    }

    /** One notice of each type: a new one replaces the last of its type. */
    private void setNotice(Notice.NoticeType type, Notice notice) {
        // Walks backwards so that removing an item does not shift the next index to be checked.
        for (int i = notices.size() - 1; i >= 0; i--) {
            if (notices.get(i).getType() == type) notices.remove(i);
        }
        // A null notice only removes that type, which is how a cleared condition drops its notice.
        if (notice != null) notices.add(notice);
        noticeAdapter.setItems(notices);
    }

    @Override
    public void showProgress() {
        showProgressDialog();
    }

    @Override
    public void hideProgress() {
        dismissProgressDialog();
    }

    @Override
    public void showWalletInfo(WalletLock wallet, HomePresenter.LoadMode loadMode) {
        // An unlocked wallet shows the active status. A locked one shows the permanent or
        // temporary locked text, depending on isPermanentlyLocked.
        boolean locked = wallet.isLocked();
        permanentlyLocked = wallet.isPermanentlyLocked();
        statusText.setText(getString(!locked ? R.string.wallet_home_active
                : wallet.isPermanentlyLocked() ? R.string.wallet_home_locked : R.string.wallet_home_locked_for_a_while));
        // The LOCKED notice is added when locked and removed when not, so repeated calls never
        // stack it.
        setNotice(Notice.NoticeType.LOCKED, !locked ? null
                : new Notice(getString(R.string.wallet_home_locked_notice_title), getString(R.string.wallet_home_locked_notice_message), Notice.NoticeType.LOCKED));
        // Rebuilds the cards so that transfer and withdrawal follow the new lock state.
        cardAdapter.setItems(cards(!locked));
    }

    @Override
    public void showProfile(Profile profile) {
        this.profile = profile;
        // Without personal info, the name text keeps whatever it showed before.
        if (profile.getPersonalInfo() != null) nameText.setText(profile.getPersonalInfo().getFullName());
        // The unverified notice uses type OTHER, so it replaces any earlier OTHER notice, and a
        // verified profile removes it.
        setNotice(Notice.NoticeType.OTHER, profile.isVerified() ? null
                : new Notice(getString(R.string.wallet_home_unverified_title), getString(R.string.wallet_home_unverified_message), Notice.NoticeType.OTHER));
    }

    /**
     * Part of HomeView; this screen shows nothing for it.
     */
    @Override
    public void showAuthInfo(AccountResponse.AccountInfo accountInfo) {
    }

    @Override
    public void showError(ApiError apiError) {
        showApiError(apiError);
    }

    @Override
    public void showLoginError(ApiError apiError) {
        showApiError(apiError);
    }

    @Override
    public void showAccountError(ApiError apiError) {
        showApiError(apiError);
    }

    @Override
    public void showProfileError(ApiError apiError) {
        showApiError(apiError);
    }

    /**
     * Not null once onCreate has run, thanks to the fallback there.
     */
    @Override
    public PayUser getPayUser() {
        return payUser;
    }
}
