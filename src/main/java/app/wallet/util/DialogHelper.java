/*
 * Builds and shows the wallet's modal dialogs (info, error, two-choice, notice, count and
 * transfer-charge) from inflated layouts. Each public show method inflates a layout, fills its
 * views from string resources or arguments, creates the AlertDialog, and wires the buttons to
 * private handlers. Every handler dismisses the dialog; some also send a PayAnalyticsEvents call
 * or notify a listener. All six dialogs are set non-cancelable, so back press and outside touch
 * don't close them. Listeners may be null: handlers check before calling them, and where the
 * analytics call sits inside that check, the event is sent only when a listener exists.
 */
package app.wallet.util;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import fee.FeeAmounts;
import app.model.payment.ChannelInfo;

import pay.analytics.DrawableRes;
import pay.analytics.LayoutRes;
import pay.analytics.PayAnalyticsEvents;
import pay.analytics.StringIds;
import pay.analytics.ViewIds;

public class DialogHelper {

        /**
         * Single action, called after the dialog has already been dismissed.
         */
        public interface ConfirmListener {
                void onConfirm();
        }

        /**
         * One method per button of the choice dialog.
         */
        public interface ChoiceListener {
                void onFirstChoice();

                void onSecondChoice();
        }

        /**
         * Sends the analytics event first, then closes. No listener is involved.
         */
        private static void onInfoDismissed(AlertDialog dialog, View buttonView) {
                PayAnalyticsEvents.sendAdjustDueClicked();

                dialog.dismiss();
        }

        /**
         * Dismisses before notifying, so the listener runs with this dialog already closed. A null
         * listener simply closes the dialog.
         */
        private static void onCallbackConfirmed(AlertDialog dialog, ConfirmListener confirmListener, View buttonView) {
                dialog.dismiss();

                if (confirmListener != null) {
                        confirmListener.onConfirm();
                }
        }

        /**
         * The analytics event and the callback both sit inside the null check, so with no listener
         * no event is sent.
         */
        private static void onFirstChoiceClicked(AlertDialog dialog, ChoiceListener choiceListener, View buttonView) {
                dialog.dismiss();

                if (choiceListener != null) {
                        PayAnalyticsEvents.sendOngoingViewRequestClicked();

                        choiceListener.onFirstChoice();
                }
        }

        private static void onSecondChoiceClicked(AlertDialog dialog, ChoiceListener choiceListener, View buttonView) {
                dialog.dismiss();

                if (choiceListener != null) {
                        PayAnalyticsEvents.sendOngoingNewRequestClicked();

                        choiceListener.onSecondChoice();
                }
        }

        private static void onNoticeDismissed(AlertDialog dialog, View buttonView) {
                PayAnalyticsEvents.sendRequestProcessingClicked();

                dialog.dismiss();
        }

        /**
         * Same behavior as onCallbackConfirmed; no analytics event is sent here.
         */
        private static void onCountConfirmed(AlertDialog dialog, ConfirmListener confirmListener, View buttonView) {
                dialog.dismiss();

                if (confirmListener != null) {
                        confirmListener.onConfirm();
                }
        }

        /**
         * Channel info and amounts are used only for the analytics event. It is sent after
         * dismissal, and only when a listener is present.
         */
        private static void onTransferConfirmed(AlertDialog dialog, ConfirmListener confirmListener, ChannelInfo requestedChannelInfo, FeeAmounts amounts, View buttonView) {
                dialog.dismiss();

                if (confirmListener != null) {
                        PayAnalyticsEvents.sendWithdrawChargeConfirmed(requestedChannelInfo, amounts);

                        confirmListener.onConfirm();
                }
        }

        /**
         * Cancel always sends its event and then dismisses. No listener is called, so the caller
         * is never told about the cancel.
         */
        private static void onTransferCancelled(ChannelInfo requestedChannelInfo, FeeAmounts amounts, AlertDialog dialog, View buttonView) {
                PayAnalyticsEvents.sendWithdrawChargeCancelled(requestedChannelInfo, amounts);

                dialog.dismiss();
        }

        /**
         * Sends one analytics event when the dialog opens and another when its button is pressed.
         */
        public static void showInfoDialog(Activity activity) {
                PayAnalyticsEvents.sendWithdrawalDueAdjust();

                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity);
                View dialogView = activity.getLayoutInflater().inflate(LayoutRes.dialogInfo, null);

                TextView titleText = (TextView) dialogView.findViewById(ViewIds.infoTitle);
                TextView infoText = (TextView) dialogView.findViewById(ViewIds.infoMessage);
                TextView confirmButton = (TextView) dialogView.findViewById(ViewIds.infoButton);

                titleText.setText(activity.getString(StringIds.infoTitle));
                infoText.setText(activity.getString(StringIds.infoMessage));
                confirmButton.setText(activity.getString(StringIds.infoButton));

                dialogBuilder.setView(dialogView);

                // The dialog has to exist before the click listeners are set, because the lambdas
                // capture it in order to dismiss it.
                final AlertDialog dialog = dialogBuilder.create();
                confirmButton.setOnClickListener(v -> onInfoDismissed(dialog, v));

                dialog.setCancelable(false);
                dialog.show();
        }

        /**
         * The status layout is used with the title hidden. The message is set verbatim, and the
         * icon is applied as the view background.
         */
        public static void showErrorDialog(Activity activity, String errorMessage, ConfirmListener confirmListener) {
                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity);

                View dialogView = activity.getLayoutInflater().inflate(LayoutRes.dialogStatus, null);

                ImageView statusIcon = (ImageView) dialogView.findViewById(ViewIds.statusIcon);
                TextView confirmButton = (TextView) dialogView.findViewById(ViewIds.statusButton);
                TextView infoText = (TextView) dialogView.findViewById(ViewIds.statusMessage);

                TextView titleText = (TextView) dialogView.findViewById(ViewIds.statusTitle);
                // GONE rather than INVISIBLE, so the hidden title takes no space in the layout.
                titleText.setVisibility(View.GONE);

                statusIcon.setBackground(getDrawableCompat(activity, DrawableRes.dialogIcon));

                infoText.setText(errorMessage);

                dialogBuilder.setView(dialogView);

                final AlertDialog dialog = dialogBuilder.create();
                confirmButton.setOnClickListener(v -> onCallbackConfirmed(dialog, confirmListener, v));

                dialog.setCancelable(false);
                dialog.show();
        }

        /**
         * Only the two buttons are wired. Every text in this dialog comes from the layout itself.
         */
        public static void showChoiceDialog(Activity activity, final ChoiceListener choiceListener) {
                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity);
                View dialogView = activity.getLayoutInflater().inflate(LayoutRes.dialogChoice, null);

                TextView s1Button = (TextView) dialogView.findViewById(ViewIds.firstChoiceButton);
                TextView s2Button = (TextView) dialogView.findViewById(ViewIds.secondChoiceButton);

                dialogBuilder.setView(dialogView);

                final AlertDialog dialog = dialogBuilder.create();
                s1Button.setOnClickListener(v -> onFirstChoiceClicked(dialog, choiceListener, v));
                s2Button.setOnClickListener(v -> onSecondChoiceClicked(dialog, choiceListener, v));

                dialog.setCancelable(false);
                dialog.show();
        }

        /**
         * Uses the same status layout as the error dialog, but with a fixed string-resource
         * message and no listener.
         */
        public static void showNoticeDialog(Activity activity) {
                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity);
                View dialogView = activity.getLayoutInflater().inflate(LayoutRes.dialogStatus, null);

                ImageView statusIcon = (ImageView) dialogView.findViewById(ViewIds.statusIcon);
                TextView infoText = (TextView) dialogView.findViewById(ViewIds.statusMessage);
                TextView confirmButton = (TextView) dialogView.findViewById(ViewIds.statusButton);

                TextView titleText = (TextView) dialogView.findViewById(ViewIds.statusTitle);
                titleText.setVisibility(View.GONE);

                statusIcon.setBackground(getDrawableCompat(activity, DrawableRes.dialogIcon));

                infoText.setText(activity.getString(StringIds.noticeMessage));

                dialogBuilder.setView(dialogView);

                final AlertDialog dialog = dialogBuilder.create();
                confirmButton.setOnClickListener(v -> onNoticeDismissed(dialog, v));

                dialog.setCancelable(false);
                dialog.show();
        }

        /**
         * The title argument never reaches the title view. Count and title are passed, in that
         * order, as the format arguments of the countMessage string. The button text comes from
         * the layout.
         */
        public static void showCountDialog(Activity activity, int count, String title, ConfirmListener confirmListener) {
                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity);

                View dialogView = activity.getLayoutInflater().inflate(LayoutRes.dialogInfo, null);
                TextView titleText = (TextView) dialogView.findViewById(ViewIds.infoTitle);
                TextView infoText = (TextView) dialogView.findViewById(ViewIds.infoMessage);
                TextView confirmButton = (TextView) dialogView.findViewById(ViewIds.infoButton);

                // Info text
                String infoString = activity.getString(StringIds.countMessage, count, title);
                infoText.setText(infoString);

                dialogBuilder.setView(dialogView);

                final AlertDialog dialog = dialogBuilder.create();
                confirmButton.setOnClickListener(v -> onCountConfirmed(dialog, confirmListener, v));

                dialog.setCancelable(false);
                dialog.show();
        }

        /**
         * Amounts are hundredths that formatTaka divides by 100. For example, charge 1500 and tax
         * 225 show 15.00, 2.25 and 17.25, each after the currency sign.
         */
        public static void showTransferDialog(Activity activity, ChannelInfo requestedChannelInfo, FeeAmounts amounts, ConfirmListener listener) {
                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity);

                View dialogView = activity.getLayoutInflater().inflate(LayoutRes.dialogTransferCharge, null);

                TextView feeInfoText = (TextView) dialogView.findViewById(ViewIds.feeAmount);
                TextView taxInfoText = (TextView) dialogView.findViewById(ViewIds.taxAmount);
                TextView totalChargeText = (TextView) dialogView.findViewById(ViewIds.totalCharge);

                TextView confirmButton = (TextView) dialogView.findViewById(ViewIds.chargeConfirmButton);
                TextView cancelButton = (TextView) dialogView.findViewById(ViewIds.chargeCancelButton);

                feeInfoText.setText(WalletUtils.formatTaka(amounts.getCharge()));
                taxInfoText.setText(WalletUtils.formatTaka(amounts.getTax()));
                // The total is computed here as charge plus tax, not read from amounts.
                totalChargeText.setText(WalletUtils.formatTaka(amounts.getCharge() + amounts.getTax()));

                dialogBuilder.setView(dialogView);

                final AlertDialog dialog = dialogBuilder.create();
                confirmButton.setOnClickListener(v -> onTransferConfirmed(dialog, listener, requestedChannelInfo, amounts, v));
                cancelButton.setOnClickListener(v -> onTransferCancelled(requestedChannelInfo, amounts, dialog, v));

                dialog.setCancelable(false);
                dialog.show();
        }

        /**
         * Resolves the drawable through the activity's Resources; it is used for the status icon
         * background.
         */
        private static Drawable getDrawableCompat(Activity activity, int resId) {
                return activity.getResources().getDrawable(resId);
        }
}
