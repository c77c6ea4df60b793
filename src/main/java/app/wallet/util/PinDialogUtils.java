/*
 * Helpers around PIN entry and the soft keyboard. formatPinSpaced groups characters with double
 * spaces. showPinDialog builds a non-cancelable dialog with a masked field, a forgot-PIN link and
 * OK/Cancel buttons. The remaining methods hide or show the keyboard, convert dp to pixels and
 * read colors. The forgot-PIN text is a span from WalletUtils.makeClickableSpan; its click opens
 * wallet verification and then closes the dialog.
 */
package app.wallet.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.ixdenix.sdk.wallet.customer.ui.other.PinEntryEditText;

import app.callback2.PinCallback;

import pay.analytics.LayoutRes;
import pay.analytics.ViewIds;

import app.extensions.SimpleTextWatcher;

public class PinDialogUtils {

        /**
         * Grouping by length: over 9 gives 4, 4 and the rest; 9 gives 3, 3, 3; 7 or 8 gives 4 and
         * the rest; 5 or 6 gives 3 and the rest; 4 or fewer stays unchanged. The second insert
         * index counts the two spaces already added, so "ABCDEFGHIJK" becomes "ABCD  EFGH  IJK". A
         * null argument throws NullPointerException.
         */
        public static String formatPinSpaced(String unformatted) {
                StringBuilder formatted = new StringBuilder(unformatted);
                if (unformatted.length() > 9) {
                        formatted.insert(4, "  ");
                        formatted.insert(10, "  ");
                } else if (unformatted.length() == 9) {
                        formatted.insert(3, "  ");
                        formatted.insert(8, "  ");
                } else if ((unformatted.length() == 8) || (unformatted.length() == 7)) {
                        formatted.insert(4, "  ");
                } else if (unformatted.length() > 4) {
                        formatted.insert(3, "  ");
                }
                return formatted.toString();
        }

        /**
         * Returns quietly when either argument is null. HIDE_NOT_ALWAYS leaves the keyboard up if
         * it was opened with SHOW_FORCED. Any exception is printed and swallowed.
         */
        public static void hideKeyboard(Activity activity, View view) {
                if (view == null || activity == null)
                        return;

                try {
                        InputMethodManager inputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                        inputManager.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                } catch (Exception e) {
                        e.printStackTrace();
                }
        }

        /**
         * Starts the verification screen first, then closes the PIN dialog.
         */
        private static void onForgotPinClicked(Activity activity, AlertDialog dialog, View view) {
                WalletUtils.openWalletVerification(activity);
                dialog.dismiss();
        }

        /**
         * Shows a PIN entry dialog; a 4-digit PIN is passed to the callback.
         */
        public static void showPinDialog(final Activity activity, final PinCallback callback) {
                // With cancel and outside touch both disabled, only OK, Cancel or the forgot-PIN
                // link can close the dialog.
                final AlertDialog dialog = new AlertDialog.Builder(activity).create();
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);

                LayoutInflater inflater = LayoutInflater.from(activity);
                View view = inflater.inflate(LayoutRes.dialogPin, null);
                final PinEntryEditText pinEntry = (PinEntryEditText) view.findViewById(ViewIds.pinEntry);
                pinEntry.setMask("*");
                TextView forgotPinLink = (TextView) view.findViewById(ViewIds.forgotPin);
                // The ClickableSpan only receives taps because this movement method is set.
                forgotPinLink.setMovementMethod(LinkMovementMethod.getInstance());
                forgotPinLink.setText(WalletUtils.makeClickableSpan(activity, v -> {
                        onForgotPinClicked(activity, dialog, v);
                }));
                Button btnOk = (Button) view.findViewById(ViewIds.pinOkButton);
                Button btnCancel = (Button) view.findViewById(ViewIds.pinCancelButton);
                final TextView txtInvalidPin = (TextView) view.findViewById(ViewIds.invalidPin);

                // Any edit hides the invalid-PIN message again.
                pinEntry.addTextChangedListener(new SimpleTextWatcher() {
                        @Override
                        public void onTextChanged(CharSequence s, int i, int i2, int i3) {
                                txtInvalidPin.setVisibility(View.GONE);
                        }
                });

                dialog.setView(view);
                btnOk.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                                // Only the length is checked: "    " is rejected as blank, while
                                // "12a4" passes and is handed to the callback as it is.
                                if (TextFormatUtils.isBlank(pinEntry.getText().toString()) || pinEntry.getText().length() != 4) {
                                        txtInvalidPin.setVisibility(View.VISIBLE);
                                } else {
                                        txtInvalidPin.setVisibility(View.GONE);
                                        // The callback runs before dismissal, while the dialog is
                                        // still showing.
                                        callback.onPinEntered(pinEntry.getText().toString());
                                        dialog.dismiss();
                                }
                        }
                });

                btnCancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                                // Cancel closes the dialog without calling the callback.
                                if (dialog != null) {
                                        // Cancel dismisses the dialog without calling the callback.
                                        dialog.dismiss();
                                }
                        }
                });
                // Clearing these window flags lets the dialog take focus and talk to the input
                // method. With SOFT_INPUT_STATE_VISIBLE the keyboard then opens when the window
                // gains focus, so both must be set before show().
                dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
                dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

                dialog.show();

                // Runs after show() so the field is in an attached, focusable window.
                pinEntry.requestFocus();
        }

        /**
         * The keyboard is requested only if the view actually took focus. SHOW_IMPLICIT is a
         * non-forced request.
         */
        public static void showKeyboard(View mEditText) {
                if (mEditText.requestFocus()) {
                        InputMethodManager imm = (InputMethodManager) mEditText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.showSoftInput(mEditText, InputMethodManager.SHOW_IMPLICIT);
                }
        }

        /**
         * Adding 0.5 before the int cast rounds positive results to the nearest pixel. At density
         * 2.75, 5 dp gives 13.75 and becomes 14, while 3 dp gives 8.25 and becomes 8.
         */
        public static int dpToPx(float dp, Context mContext) {
                float density = mContext.getResources().getDisplayMetrics().density;
                return (int) (dp * density + 0.5);
        }

        public static int getColorCompat(Context mContext, int color) {
                return ContextCompat.getColor(mContext, color);
        }
}
