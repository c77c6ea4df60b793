/*
 * Lets the signed-in user send money from their wallet to another wallet identified by a typed
 * wallet ID. onCreate shows a progress dialog and asks the presenter for the balance, which comes
 * back through showBalance or showBalanceError. Pressing transfer runs validateInput and then
 * passes the typed ID to the presenter's updatePhone. showPhoneUpdated answers with the
 * recipient's user ID and opens the PIN dialog, and a four-character PIN leads to
 * submitPartnerTransfer, whose outcome arrives through onSubmitSuccess or showSubmitError. The
 * balance field is shared by the live amount check and validateInput.
 */
package com.ixdenix.sdk.wallet.customer.ui.transfer;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.ixdenix.sdk.wallet.customer.ui.base.WalletBaseActivity;
import com.ixdenix.sdk.wallet.customer.ui.other.PinEntryEditText;

import pay.analytics.Analytics;
import pay.analytics.LayoutRes;
import pay.analytics.StringIds;
import pay.analytics.ViewIds;

import app.callback2.DefaultCallback;
import app.callback2.ScreenListener;

import app.wallet.util.ClickCallback;
import app.wallet.util.TextFormatUtils;
import app.wallet.util.WalletUtils;

import dto.SendMoneyRequest;
import app.model.api.UserSearchResult;

import app.session.SessionManager;

import app.api.error.ApiError;

import app.wallet.WalletWeltaNexDialog;
import app.pinlock.PinLockDialogFragment;

import ui.scroll.SimpleTextWatcher;

import wallet.model.WalletLock;

import app.wallet.presenter.WalletPresenter;
import app.wallet.presenter.WalletView;

public final class WalletTransferActivity extends WalletBaseActivity<WalletView, WalletPresenter> implements WalletView {
    /**
     * These views are looked up once in init, so init has to run after setContentView, as onCreate
     * does.
     */
    private TextView balanceView;
    private TextInputEditText accountInput;
    private TextInputLayout accountLayout;
    private TextInputEditText amountInput;
    private TextInputLayout amountLayout;

    /**
     * Balance in major currency units. It stays 0 until showBalance receives a wallet, and while
     * it is 0 every amount is rejected.
     */
    private double balance;

    /**
     * Builds the PIN prompt for the recipient resolved by updatePhone; recipientId is passed
     * unchanged into the send request.
     */
    private void showPinDialog(String recipientId) {
        AlertDialog dialog = new AlertDialog.Builder(this).create();
        // Back and outside taps cannot close the dialog, so it closes only through its two buttons
        // or the verification link.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        View pinView = LayoutInflater.from(this).inflate(LayoutRes.dialog_pin, null);
        PinEntryEditText pinEntryTxt = pinView.findViewById(ViewIds.pin_entry_txt);
        TextView txtMsg = pinView.findViewById(ViewIds.txt_msg);
        // The link in the message opens wallet verification and closes the PIN dialog without
        // sending anything.
        txtMsg.setText(WalletUtils.makeClickableSpan(this, new ClickCallback<View>() {
            @Override
            public void onClick(View view) {
                WalletUtils.openWalletVerification(WalletTransferActivity.this);
                dialog.dismiss();
            }
        }));
        txtMsg.setMovementMethod(LinkMovementMethod.getInstance());
        pinEntryTxt.setMask("*");
        Button btn_okay = pinView.findViewById(ViewIds.btn_okay);
        Button btn_cancel = pinView.findViewById(ViewIds.btn_cancel);
        TextView pin_error_txt = pinView.findViewById(ViewIds.pin_error_txt);

        // Any edit hides the PIN error, so the error reflects only the latest failed attempt.
        pinEntryTxt.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                pin_error_txt.setVisibility(View.GONE);
            }
        });

        dialog.setView(pinView);
        btn_okay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The PIN must be exactly four digits
                if (TextFormatUtils.isBlank(pinEntryTxt.getText().toString()) ||
                        pinEntryTxt.getText().length() != 4) {
                    // Only a length of exactly four submits; three or five characters keep the
                    // dialog open with the error shown.
                    pin_error_txt.setVisibility(View.VISIBLE);
                } else {
                    pin_error_txt.setVisibility(View.GONE);
                    // The dialog is dismissed right after submitting, while the result arrives
                    // later through the presenter callbacks.
                    submitPartnerTransfer(pinEntryTxt.getText().toString(), recipientId);
                    dialog.dismiss();
                }
            }
        });
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dialog != null) dialog.dismiss();
            }
        });
        // Clearing these window flags lets the soft keyboard attach to the PIN field, and the
        // input mode asks for the keyboard to be shown when the dialog opens.
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        dialog.show();
        // Focus is requested after show() so the field sits in a live window when the keyboard
        // appears.
        pinEntryTxt.requestFocus();
    }

    private void init() {
        balanceView = findViewById(ViewIds.tv_balance);
        accountLayout = findViewById(ViewIds.layout_id);
        accountInput = findViewById(ViewIds.tied_id);
        amountLayout = findViewById(ViewIds.layout_amount);
        amountInput = findViewById(ViewIds.tied_amount);
        // Typing in the ID field clears any error that validateInput left on it.
        accountInput.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                accountLayout.setError(null);
            }
        });
        // Gives feedback while the amount changes without blocking input; validateInput repeats
        // these checks on submit. With a balance of 123.45, typing 124 shows
        // amount_exceeds_balance, 123 clears the error and 0123 is invalid for its leading zero.
        amountInput.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(s)) {
                    if (s.toString().startsWith("0")) {
                        amountLayout.setError(getString(StringIds.invalid_amount));
                    } else {
                        if (balance > 0) {
                            try {
                                // Long.valueOf throws for text that is not a whole number or lies
                                // beyond the long range, and that case is reported as an invalid
                                // amount.
                                long value = Long.valueOf(s.toString());
                                if (value > balance) {
                                    amountLayout.setError(getString(StringIds.amount_exceeds_balance));
                                } else {
                                    amountLayout.setError(null);
                                }
                            } catch (NumberFormatException e) {
                                amountLayout.setError(getString(StringIds.invalid_amount));
                            }
                        } else amountLayout.setError(getString(StringIds.invalid_amount));
                    }
                } else amountLayout.setError(null);
            }
        });
        findViewById(ViewIds.btn_transfer).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Analytics.logEventWithoutFlag("pay_event_balance_transfer_req_click", null);
                // Only a valid form starts the recipient lookup, and the progress dialog stays up
                // until showPhoneUpdated or showPhoneError dismisses it.
                if (validateInput()) {
                    showProgressDialog();
                    amountInput.clearFocus();
                    getPresenter().updatePhone(accountInput.getText().toString());
                }
            }
        });
    }

    /**
     * Runs its checks in order and stops at the first failure, setting the field error and showing
     * a toast: a valid ID, not the user's own phone, a positive whole amount without a leading
     * zero, then an amount within the balance. Returns true only when all of them pass.
     */
    private boolean validateInput() {
        if (!TextFormatUtils.isValidPhone(accountInput.getText().toString())) {
            accountLayout.setError(getString(StringIds.invalid_wallet_id));
            showToast(getString(StringIds.invalid_wallet_id));
            return false;
        }
        if (accountInput.getText().toString().contentEquals(SessionManager.getInstance().getPhone())) {
            accountLayout.setError(getString(StringIds.self_transfer_not_allowed));
            showToast(getString(StringIds.self_transfer_not_allowed));
            return false;
        } else accountLayout.setError(null);

        try {
            // Short-circuit order means parseLong runs only on non-empty text. For example, 0
            // fails at the <= 0 test, and 05 parses to 5 but fails the leading-zero test.
            if (amountInput.getText().toString().trim().isEmpty() || Long.parseLong(amountInput.getText().toString().trim()) <= 0 || amountInput.getText().toString().startsWith("0")) {
                amountLayout.setError(getString(StringIds.invalid_amount));
                showToast(getString(StringIds.invalid_amount));
                return false;
            }
        } catch (NumberFormatException e) {
            amountLayout.setError(getString(StringIds.invalid_amount));
            showToast(getString(StringIds.invalid_amount));
            return false;
        }

        // A zero balance, including before showBalance has run, falls into the else branch and
        // rejects the amount.
        if (balance > 0 && !TextUtils.isEmpty(amountInput.getText())) {
            try {
                long amount = Long.valueOf(amountInput.getText().toString().trim());
                if (amount > balance) {
                    amountLayout.setError(getString(StringIds.amount_exceeds_balance));
                    showToast(getString(StringIds.amount_exceeds_balance));
                    return false;
                }
            } catch (NumberFormatException e) {
                amountLayout.setError(getString(StringIds.invalid_amount));
                showToast(getString(StringIds.invalid_amount));
                return false;
            }

            amountLayout.setError(null);
            return true;
        } else {
            amountLayout.setError(getString(StringIds.invalid_amount));
            showToast(getString(StringIds.invalid_amount));
            return false;
        }
    }

    private void submitPartnerTransfer(String pin, String recipientId) {
        SendMoneyRequest request = new SendMoneyRequest();
        // The amount is typed in major units and sent in minor units, so 250 becomes 25000.
        request.setAmount(Long.valueOf(amountInput.getText().toString().trim()) * 100);
        request.setPin(pin);
        request.setRecipientId(recipientId);
        // The note records the sender's user ID from the session and the recipient ID that the
        // lookup resolved.
        request.setNote("Partner Payment\n Sender ID:  " + SessionManager.getInstance().getUserId() + "\nReceiver ID: " + recipientId);
        showProgressDialog();
        getPresenter().submitRequest(request);
    }

    @Override
    public void showBalanceError(ApiError error) {
        dismissProgressDialog();
        // When the balance fails to load, the error is shown and the screen closes, because
        // amounts cannot be checked without a balance.
        showError4(error);
        finish();
    }

    @Override
    public void showSubmitError(ApiError error) {
        // The failure is logged before any branching, so every submit error is counted.
        Analytics.logEvent("pay_event_balance_transfer_failure", getPresenter().buildErrorBundle(error), true);
        dismissProgressDialog();
        // Two specific error codes replace the generic error display with a dialog whose
        // completion clears the session and closes the screen. Any other code, or a missing one,
        // goes to showError4.
        if (error.getErrorCode() != null) {
            if (error.getErrorCode().contentEquals("403013")) {
                WalletWeltaNexDialog.showDialog(WalletTransferActivity.this, new DefaultCallback() {
                    @Override
                    public void onComplete() {
                        SessionManager.getInstance().clearSession();
                        finish();
                    }
                });
            } else if (error.getErrorCode().contentEquals("403020")) {
                PinLockDialogFragment.show2(WalletTransferActivity.this, new DefaultCallback() {
                    @Override
                    public void onComplete() {
                        SessionManager.getInstance().clearSession();
                        finish();
                    }
                });
            } else showError4(error);
        } else showError4(error);
    }

    @Override
    public void showPhoneError(ApiError error) {
        dismissProgressDialog();
        showError4(error);
    }

    @Override
    public void onSubmitSuccess() {
        Analytics.logEvent("pay_event_balance_transfer_success", null, true);
        dismissProgressDialog();
        // The toast takes the values still in the fields: the amount in major units and the typed
        // ID.
        showToast(getString(StringIds.transfer_success, amountInput.getText().toString().trim(), accountInput.getText().toString().trim()));
        setResult(Activity.RESULT_OK);
        // Each registered non-null screen listener is told that the transfer finished before the
        // activity closes.
        for (ScreenListener listener : SessionManager.getInstance().getScreenListeners())
            if (listener != null) listener.onComplete2();
        finish();
    }

    @Override
    public void showBalance(WalletLock wallet) {
        dismissProgressDialog();
        if (wallet != null) {
            // The wallet amount is in minor units, and dividing by 100d keeps the fraction, so
            // 12345 becomes 123.45. A null wallet leaves both the balance and the label unchanged.
            balance = wallet.getAmount() / 100d;
            balanceView.setText("\u09F3" + TextFormatUtils.formatMoneyAmount(balance));
        }
    }

    @Override
    public void showPhoneUpdated(UserSearchResult result) {
        dismissProgressDialog();
        // The lookup turns the typed phone into a user ID, and that ID is what the send request
        // carries.
        showPinDialog(result.getUserId());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_wallet_transfer);
        setupToolbar(getString(StringIds.transfer_title));
        init();
        showProgressDialog();
        // The balance loads behind a progress dialog that showBalance or showBalanceError
        // dismisses.
        getPresenter().loadBalance();
    }

    @Override
    public WalletPresenter createPresenter() {
        return new WalletPresenter();
    }
}
