/*
 * Sends wallet money either to a saved recipient picked from a spinner or to a wallet ID typed by
 * hand. onCreate calls the presenter's refresh behind a progress dialog. showAccounts switches to
 * spinner mode when it gets a non-empty list, while an empty or null list, or showProfileError,
 * switches to typed-ID mode. The selectingRecipient flag set by those callbacks decides which
 * input validateInput checks and which phone is sent to updatePhone and shown in the success
 * toast. showPhoneUpdated then supplies the recipient's user ID for the PIN dialog. A
 * four-character PIN leads to submitPartnerTransfer, and the outcome comes back through
 * onSubmitSuccess or showSubmitError.
 */
package com.ixdenix.sdk.wallet.customer.ui.transferwhitelist;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.ixdenix.sdk.wallet.customer.ui.base.WalletBaseActivity;
import com.ixdenix.sdk.wallet.customer.ui.other.PinEntryEditText;

import java.util.List;

import pay.analytics.Analytics;
import pay.analytics.LayoutRes;
import pay.analytics.StringIds;
import pay.analytics.ViewIds;

import app.callback2.DefaultCallback;
import app.callback2.ScreenListener;

import app.wallet.util.TextFormatUtils;
import app.wallet.util.WalletUtils;

import dto.SendMoneyRequest;
import app.model.api.UserSearchResult;

import app.session.SessionManager;

import app.api.error.ApiError;

import app.wallet.WalletWeltaNexDialog;
import app.pinlock.PinLockDialogFragment;

import app.wallet.presenter.DropdownItemAdapter;
import app.wallet.presenter.WalletPresenter;
import app.wallet.presenter.WalletView;

import ui.scroll.SimpleTextWatcher;

import wallet.model.Contact2;
import wallet.model.WalletLock;

public class TransferWhiteListActivity extends WalletBaseActivity<WalletView, WalletPresenter> implements WalletView {

    private TextView balanceView;

    private TextInputEditText idInput;
    private TextInputLayout idLayout;
    private TextInputEditText amountInput;
    private TextInputLayout amountLayout;
    private TextView labelView;
    private Spinner recipientSpinner;

    /**
     * This is the same list instance handed to the spinner adapter, placeholder included, so a
     * spinner position indexes it directly.
     */
    private List<Contact2> recipients;
    /**
     * Null until the spinner reports a selection, and it can be the placeholder entry.
     */
    private Contact2 selectedRecipient;
    /**
     * False means typed-ID mode. It becomes true only when showAccounts receives a non-empty list.
     */
    private boolean selectingRecipient = false;

    /**
     * Major units, set by showBalance. It stays 0 until then, and a zero balance makes validation
     * fail.
     */
    private double balance;

    /**
     * The recipient checks depend on the mode, and the amount checks that follow are shared by
     * both modes; the first failure returns false with a toast. In spinner mode no field error is
     * set, because the ID field is hidden.
     */
    private boolean validateInput() {
        if (selectingRecipient && selectedRecipient == null) {
            showToast(getString(StringIds.no_recipient_selected));
            return false;
        }
        if (selectingRecipient && selectedRecipient != null) {
            // Compares the chosen contact's phone with the session phone to block sending to
            // oneself.
            if (selectedRecipient.getPhone().contentEquals(SessionManager.getInstance().getPhone())) {
                showToast(getString(StringIds.self_transfer_not_allowed));
                return false;
            }

            // A contact without a user ID is refused. The placeholder built in showAccounts is
            // given only a label and a phone.
            if (TextFormatUtils.isBlank(selectedRecipient.getUserId())) {
                showToast(getString(StringIds.recipient_id_missing));
                return false;
            }
        }

        // In typed mode the ID field gets the same checks, with field errors, as the spinner
        // contact.
        if (!selectingRecipient) {
            if (!TextFormatUtils.isValidPhone(idInput.getText().toString())) {
                idLayout.setError(getString(StringIds.invalid_wallet_id));
                showToast(getString(StringIds.invalid_wallet_id));
                return false;
            }
            if (idInput.getText().toString().contentEquals(SessionManager.getInstance().getPhone())) {
                idLayout.setError(getString(StringIds.self_transfer_not_allowed));
                showToast(getString(StringIds.self_transfer_not_allowed));
                return false;
            } else idLayout.setError(null);
        }

        try {
            // For example, 0 fails at <= 0 and 05 fails the leading-zero test. Non-numeric text or
            // a value beyond the long range throws and is reported the same way.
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

        // Control reaches here only with non-empty text, so a zero balance is what sends it to the
        // else branch.
        if (balance > 0 && !TextUtils.isEmpty(amountInput.getText())) {
            try {
                long amount = Long.valueOf(amountInput.getText().toString().trim());
                // The whole-number amount is compared with a balance that can have a fraction:
                // with 123.45, the amount 123 passes and 124 fails.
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


    /**
     * Opens wallet verification and closes the PIN dialog, so the transfer is abandoned.
     */
    private void onLinkClicked(AlertDialog dialog, View view) {
        WalletUtils.openWalletVerification(this);
        dialog.dismiss();
    }

    /**
     * Launches the screen for a result; the caller gets RESULT_OK only after a successful send.
     */
    public static void start(Activity activity, int requestCode) {
        Intent i = new Intent(activity, TransferWhiteListActivity.class);
        activity.startActivityForResult(i, requestCode);
    }

    /**
     * recipientId comes from the lookup reported to showPhoneUpdated and is passed unchanged into
     * the request.
     */
    private void showPinDialog(String recipientId) {
        AlertDialog dialog = new AlertDialog.Builder(this).create();
        // The dialog cannot be cancelled by back or an outside tap, so it closes only through its
        // buttons or the link.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        View pinView = LayoutInflater.from(this).inflate(LayoutRes.dialog_pin, null);
        PinEntryEditText pinEntryTxt = pinView.findViewById(ViewIds.pin_entry_txt);
        pinEntryTxt.setMask("*");
        TextView txtMsg = pinView.findViewById(ViewIds.txt_msg);
        // The clickable span routes taps to onLinkClicked together with this dialog so that it can
        // close it.
        txtMsg.setText(WalletUtils.makeClickableSpan(this, view -> onLinkClicked(dialog, view)));
        txtMsg.setMovementMethod(LinkMovementMethod.getInstance());
        Button btn_okay = pinView.findViewById(ViewIds.btn_okay);
        Button btn_cancel = pinView.findViewById(ViewIds.btn_cancel);
        TextView pin_error_txt = pinView.findViewById(ViewIds.pin_error_txt);

        // Any edit hides the PIN error left by an earlier attempt.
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
                    // Only an exact length of four submits; any other length keeps the dialog open
                    // with the error visible.
                    pin_error_txt.setVisibility(View.VISIBLE);
                } else {
                    pin_error_txt.setVisibility(View.GONE);
                    submitPartnerTransfer(pinEntryTxt.getText().toString(), recipientId);
                    // The dialog closes right after submitting, and the outcome arrives later
                    // through onSubmitSuccess or showSubmitError.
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
        // Clearing these flags lets the soft keyboard reach the PIN field, and the input mode asks
        // for the keyboard to be shown when the dialog opens.
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        dialog.show();
        // Focus is requested after show() so that the field is in a live window.
        pinEntryTxt.requestFocus();
    }

    private void submitPartnerTransfer(String pin, String recipientId) {
        SendMoneyRequest request = new SendMoneyRequest();
        // The typed amount in major units is converted to minor units, so 250 becomes 25000.
        request.setAmount(Long.valueOf(amountInput.getText().toString().trim()) * 100);
        request.setPin(pin);
        request.setRecipientId(recipientId);
        // The note records the sender's user ID from the session and the resolved recipient ID.
        request.setNote("Partner Payment\n Sender ID:  " + SessionManager.getInstance().getUserId() + "\nReceiver ID: " + recipientId);
        showProgressDialog();
        getPresenter().submitRequest(request);
    }

    private void init() {
        balanceView = findViewById(ViewIds.tv_balance);
        idLayout = findViewById(ViewIds.layout_id);
        idInput = findViewById(ViewIds.tied_id);
        labelView = findViewById(ViewIds.wallet_id_label_view);
        recipientSpinner = findViewById(ViewIds.recipient_sp);
        amountLayout = findViewById(ViewIds.layout_amount);
        amountInput = findViewById(ViewIds.tied_amount);
        // Until showAccounts fills recipients, selections are ignored. After that, position 0 maps
        // to the placeholder and the saved contacts follow in order.
        recipientSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if (recipients != null && recipients.size() > 0) {
                    selectedRecipient = recipients.get(i);
                }
            }

            // Clearing the selection leaves selectedRecipient at its previous value.
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        // Live amount feedback that does not block typing. With a balance of 123.45, typing 124
        // shows amount_exceeds_balance, 100 clears the error and 0100 is invalid for its leading
        // zero; validateInput repeats these checks on submit.
        amountInput.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(s)) {
                    if (s.toString().startsWith("0")) {
                        amountLayout.setError(getString(StringIds.invalid_amount));
                    } else {
                        if (balance > 0) {
                            try {
                                // Text that is not a whole number or lies beyond the long range
                                // throws and is shown as an invalid amount.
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

                // In spinner mode, validateInput has already made sure selectedRecipient is
                // non-null, so the chosen contact's phone is looked up; otherwise the typed ID is.
                if (validateInput()) {
                    showProgressDialog();
                    amountInput.clearFocus();
                    getPresenter().updatePhone(selectingRecipient ? selectedRecipient.getPhone() : idInput.getText().toString());
                }
            }
        });
    }

    @Override
    public void showBalanceError(ApiError error) {
        dismissProgressDialog();
        // A failed balance load reports the error and closes the screen, because amounts cannot be
        // bounded without a balance.
        showError4(error);
        finish();
    }

    @Override
    public void showSubmitError(ApiError error) {
        // Logged before branching so that every submit failure is counted.
        Analytics.logEvent("pay_event_balance_transfer_failure", getPresenter().buildErrorBundle(error), true);
        dismissProgressDialog();
        // Two specific error codes open a dialog whose completion clears the session and closes
        // the screen. Any other code, or a missing one, goes to showError4.
        if (error.getErrorCode() != null) {
            if (error.getErrorCode().contentEquals("403013")) {
                WalletWeltaNexDialog.showDialog(TransferWhiteListActivity.this, new DefaultCallback() {
                    @Override
                    public void onComplete() {
                        SessionManager.getInstance().clearSession();
                        finish();
                    }
                });
            } else if (error.getErrorCode().contentEquals("403020")) {
                PinLockDialogFragment.show2(TransferWhiteListActivity.this, new DefaultCallback() {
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
        // The recipient named in the toast is the same phone that was sent to updatePhone.
        String to = selectingRecipient ? selectedRecipient.getPhone() : idInput.getText().toString();
        showToast(getString(StringIds.transfer_success, amountInput.getText().toString().trim(), to));
        setResult(Activity.RESULT_OK);
        // Each registered non-null screen listener is notified before the activity closes.
        for (ScreenListener listener : SessionManager.getInstance().getScreenListeners())
            if (listener != null) listener.onComplete2();
        finish();
    }

    @Override
    public void showProfileError(ApiError error) {
        // Falls back to typed entry when the profile request fails, in the same way as the
        // empty-list case in showAccounts.
        labelView.setText(StringIds.wallet_id_label);
        recipientSpinner.setVisibility(View.GONE);
        selectingRecipient = false;
        idLayout.setVisibility(View.VISIBLE);
        // Typing in the ID field clears the error that validateInput left on it.
        idInput.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                idLayout.setError(null);
            }
        });
    }

    @Override
    public void showBalance(WalletLock wallet) {
        dismissProgressDialog();
        if (wallet != null) {
            // The wallet amount is in minor units, so 12345 becomes 123.45. A null wallet leaves
            // the balance and the label unchanged.
            balance = wallet.getAmount() / 100d;
            balanceView.setText("\u09F3" + TextFormatUtils.formatMoneyAmount(balance));
        }
    }

    @Override
    public void showAccounts(List<Contact2> favouriteAccounts) {
        recipients = favouriteAccounts;
        // A null or empty list puts the screen in typed-ID mode and leaves recipients null or
        // empty, so spinner selections are ignored.
        if (favouriteAccounts == null || (favouriteAccounts != null && favouriteAccounts.size() == 0)) {
            labelView.setText(StringIds.wallet_id_label);
            recipientSpinner.setVisibility(View.GONE);
            selectingRecipient = false;
            idLayout.setVisibility(View.VISIBLE);
            idInput.addTextChangedListener(new SimpleTextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    idLayout.setError(null);
                }
            });
        } else {
            // A non-empty list hides the ID field and makes validateInput check the spinner
            // contact instead.
            labelView.setText(StringIds.select_recipient_label);
            recipientSpinner.setVisibility(View.VISIBLE);
            idLayout.setVisibility(View.GONE);
            selectingRecipient = true;

            // Placeholder entry shown first in the spinner
            Contact2 contact = new Contact2();
            contact.setLabel(getString(StringIds.recipient_placeholder_label));
            contact.setPhone(getString(StringIds.recipient_placeholder_phone));
            // The insert goes into the caller's list, which recipients also points to, so spinner
            // positions and list indices stay aligned.
            favouriteAccounts.add(0, contact);

            // The adapter is given the list with the placeholder already at the front.
            DropdownItemAdapter itemAdapter = new DropdownItemAdapter(this, LayoutRes.item_dropdown, ViewIds.tv_dropdown_item, favouriteAccounts);
            recipientSpinner.setAdapter(itemAdapter);
        }
    }

    @Override
    public void showPhoneUpdated(UserSearchResult result) {
        dismissProgressDialog();
        // The lookup resolves the chosen or typed phone to the user ID that the send request
        // carries.
        showPinDialog(result.getUserId());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_transfer_white_list);
        setupToolbar(getString(StringIds.transfer_title));
        init();
        showProgressDialog();
        // Of the callbacks, showBalance and showBalanceError dismiss this progress dialog, while
        // showAccounts and showProfileError only set the recipient mode.
        getPresenter().refresh();
    }

    @Override
    public WalletPresenter createPresenter() {
        return new WalletPresenter();
    }
}
