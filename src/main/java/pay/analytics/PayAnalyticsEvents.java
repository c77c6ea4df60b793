/*
 * Wraps the app's analytics client in one static method per tracked user action, so each call site
 * sends a fixed event name with a fixed parameter layout. Each method builds a Bundle from its
 * arguments, or passes an empty Bundle or null, then hands it to Analytics either through
 * logEventWithoutFlag or through logEvent with an explicit boolean third argument. The class keeps
 * no state of its own, so the methods can be called in any order. Several event names are shared
 * by more than one method, so their keys must stay aligned for the results to land in one series.
 */
package pay.analytics;

import app.model.payment.ChannelInfo;
import fee.FeeAmounts;
import app.payment.model.QrPayment;
import app.wallet.util.WalletUtils;

import android.os.Bundle;

import java.util.Calendar;

public class PayAnalyticsEvents {

    /**
     * Logs under the same event name as sendRecoverPin, but with the phone number attached; a null
     * phone is stored as a null string value rather than being skipped.
     */
    public static void sendRecoverPinPhone(String phone){
        Bundle bundle = new Bundle();
        bundle.putString("phone", phone);
        Analytics.logEventWithoutFlag("pay_recover_pin", bundle);
    }

    /**
     * Forwards the id unchanged to Analytics.setUserId; nothing here stores or checks it.
     */
    public static void setUserId(String userId){
        Analytics.setUserId(userId);
    }
    /**
     * Sends the same event name and keys as sendWeltaNexFailure. Change both together so
     * failures from either caller stay in one series.
     */
    public static void sendRecoverPinStatusFailure(int code){
        Bundle bundle = new Bundle();
        bundle.putString("status", "failure");
        bundle.putInt("pay_key_error_code", code);
        Analytics.logEventWithoutFlag("pay_recover_pin_status", bundle);
    }
    /**
     * Sends the same event and payload as sendWeltaNexSuccess.
     */
    public static void sendRecoverPinStatusSuccess(){
        Bundle bundle = new Bundle();
        bundle.putString("status", "success");
        Analytics.logEventWithoutFlag("pay_recover_pin_status", bundle);
    }

    /**
     * The status is free text from the caller, unlike the paired success and failure methods that
     * hard-code their status value.
     */
    public static void sendReportIssueStatus(String status){
        Bundle bundle = new Bundle();
        bundle.putString("status", status);
        Analytics.logEventWithoutFlag("pay_report_issue_status", bundle);
    }

    /**
     * These click events send an empty Bundle rather than null, so Analytics gets a parameter
     * object with no keys.
     */
    public static void sendRequestProcessingClicked(){
        Analytics.logEventWithoutFlag("Request_Processing_Clicked",new Bundle());
    }

    public static void sendReviewRequestButtonClicked(){
        Analytics.logEventWithoutFlag("Review_Request_Button_Clicked",new Bundle());
    }

    public static void sendReviewRequestHyperlinkClicked(){
        Analytics.logEventWithoutFlag("Review_Request_Hyperlink_Clicked",new Bundle());
    }

    public static void sendShowBoothList(){
        Analytics.logEventWithoutFlag("Show_Booth_List",new Bundle());
    }

    /**
     * Signup results go through logEvent with true, unlike the recover-pin status pair, which uses
     * logEventWithoutFlag with the same keys.
     */
    public static void sendSignupFailure(int code){
        Bundle bundle = new Bundle();
        bundle.putString("status", "failure");
        bundle.putInt("pay_key_error_code", code);
        Analytics.logEvent("pay_signup", bundle,true);
    }

    public static void sendSignupSuccess(){
        Bundle bundle = new Bundle();
        bundle.putString("status", "success");
        Analytics.logEvent("pay_signup", bundle,true);
    }

    /**
     * The caller's value is stored under the key "source", and the event goes through logEvent
     * with true.
     */
    public static void sendCancel(String value){
        Bundle bundle = new Bundle();
        bundle.putString("source", value);
        Analytics.logEvent("pay_cancel",bundle,true);
    }

    /**
     * The amount is sent as a double exactly as given; no unit conversion happens here, unlike the
     * withdrawal methods that pass amounts through WalletUtils.
     */
    public static void sendTransactionDetails(String id,double amount){
        Bundle bundle = new Bundle();
        bundle.putString("transaction_id",id);
        bundle.putDouble("amount",amount);
        Analytics.logEventWithoutFlag("pay_transaction_details",bundle);
    }

    /**
     * Emits the same event name with the same null parameters as sendRecoverPinRequested, so calls
     * to the two cannot be told apart in reports.
     */
    public static void sendRecoverPinRequest(){
        Analytics.logEventWithoutFlag("pay_recover_pin_req",null);
    }

    public static void sendTransactionReportIssue(){
        // Passes null parameters, with true as the third argument.
        Analytics.logEvent("pay_transaction_report_issue",null,true);
    }

    public static void sendPinSet(){
        Analytics.logEvent("pay_pin_set",null,true);
    }

    public static void sendRecoverPin(){
        Analytics.logEventWithoutFlag("pay_recover_pin",null);
    }


    public static void sendRecoverPinRequested(){
        Analytics.logEventWithoutFlag("pay_recover_pin_req",null);
    }

    /**
     * Sends any caller-chosen name with no parameters and false as the boolean, which makes it the
     * same as sendEvent(eventName, false).
     */
    public static void sendEventName(String eventName){
        Analytics.logEvent(eventName,null,false);
    }

    /**
     * The boolean is forwarded unchanged as logEvent's third argument, and no parameters are
     * attached.
     */
    public static void sendEvent(String eventName,boolean appsflyer){
        Analytics.logEvent(eventName,null,appsflyer);
    }
    public static void sendEditName(){
        Analytics.logEventWithoutFlag("pay_edit_name",null);
    }
    public static void sendEditNameRequest(){
        Analytics.logEventWithoutFlag("pay_edit_name_req",null);
    }
    public static void sendReportIssueSupportComment(){
        Analytics.logEventWithoutFlag("pay_report_issue_support_comment",null);
    }
    public static void sendOtpResend() {
        Analytics.logEventWithoutFlag("pay_otp_resend",null);
    }
    public static void sendAdjustDueClicked() {
        Analytics.logEventWithoutFlag("Adjust_Due_Clicked",new Bundle());
    }
    public static void sendWithdrawalDueAdjust() {
        Analytics.logEventWithoutFlag("withdrawal_due_adjust",new Bundle());
    }

    public static void sendWithdrawalHistoryClicked(){
        Analytics.logEventWithoutFlag("Withdrawal_History_Clicked",new Bundle());
    }

    public static void sendWithdrawalTransactionHistoryClicked() {
        Analytics.logEventWithoutFlag("Withdrawal_Transaction_History_Clicked", new Bundle());
    }

    /**
     * getChannel is called directly, so a null channelInfo throws NullPointerException before
     * anything is logged.
     */
    public static void sendWithdrawSelected(ChannelInfo channelInfo) {
        Bundle bundle = new Bundle();
        bundle.putString("Withdrawal_Method", channelInfo.getChannel());
        Analytics.logEventWithoutFlag("Withdraw_Selected",bundle);

    }

    public static void sendOngoingWithdrawalClicked(){
        Analytics.logEventWithoutFlag("Ongoing_Withdrawal_Clicked",new Bundle());
    }
    public static void sendOngoingNewRequestClicked(){
        Analytics.logEventWithoutFlag("Ongoing_New_Request_Clicked",new Bundle());
    }
    public static void sendOngoingViewRequestClicked(){
        Analytics.logEventWithoutFlag("Ongoing_View_Request_Clicked", new Bundle());
    }

    /**
     * The three amounts pass through WalletUtils.paisaToWholeTaka before being stored as ints, and
     * a null receiver phone becomes an empty string; a null qrPayment, though, throws before
     * logging.
     */
    public static void sendWithdrawalReportIssueClicked(QrPayment qrPayment,String reason){
        Bundle bundle = new Bundle();
        bundle.putString("Withdrawal_Method",qrPayment.getChannel());
        bundle.putString("Withdrawal_Status",qrPayment.getStatus());
        bundle.putInt("Requested_Amount", WalletUtils.paisaToWholeTaka(qrPayment.getAmount()));
        bundle.putInt("Charge",WalletUtils.paisaToWholeTaka(qrPayment.getCharge()));
        bundle.putInt("Total_Amount", WalletUtils.paisaToWholeTaka(qrPayment.getChargedAmount()));
        bundle.putString("Account_no", qrPayment.getReceiverPhone()!=null?qrPayment.getReceiverPhone():"");
        bundle.putString("Reason",reason);
        Analytics.logEventWithoutFlag("Withdrawal_Report_Issue_Clicked",bundle);

    }
    /**
     * The amount is stored as received with no WalletUtils conversion, unlike the charge events,
     * which convert FeeAmounts values first.
     */
    public static void sendWithdrawSuccessful(ChannelInfo selectedChannel,int amount) {
        Bundle bundle = new Bundle();
        bundle.putString("Withdrawal_Method", selectedChannel.getChannel());
        bundle.putInt("Amount",amount);
        Analytics.logEvent("Withdraw_Successful",bundle,true);
    }


    /**
     * Shares its key layout with sendWithdrawChargeConfirmed, and only the event name differs, so
     * keep both key sets in step.
     */
    public static void sendWithdrawChargeCancelled(ChannelInfo selectedChannel, FeeAmounts feeAmounts) {
        Bundle bundle = new Bundle();
        bundle.putString("Withdrawal_Method",selectedChannel.getChannel());
        bundle.putInt("Amount",WalletUtils.paisaToWholeTaka(feeAmounts.getAmount()));
        bundle.putInt("Charge",WalletUtils.paisaToWholeTaka(feeAmounts.getCharge()));
        Analytics.logEventWithoutFlag("Withdraw_Charge_Cancelled",bundle);
    }

    public static void sendWithdrawChargeConfirmed(ChannelInfo selectedChannel, FeeAmounts feeAmounts) {
        Bundle bundle = new Bundle();
        bundle.putString("Withdrawal_Method",selectedChannel.getChannel());
        bundle.putInt("Amount", WalletUtils.paisaToWholeTaka(feeAmounts.getAmount()));
        bundle.putInt("Charge",WalletUtils.paisaToWholeTaka(feeAmounts.getCharge()));
        Analytics.logEventWithoutFlag("Withdraw_Charge_Confirmed",bundle);

    }

    public static void sendWithdrawalRequestClicked(){
        Analytics.logEventWithoutFlag("Withdrawal_Request_Clicked",new Bundle());
    }

    /**
     * The amount is an int stored as is, and Other_Amount lets reports split this click by the
     * boolean flag.
     */
    public static void sendAtmNextClicked(int amount,boolean isOtherAmount){
        Bundle bundle = new Bundle();
        bundle.putInt("Amount",amount);
        bundle.putBoolean("Other_Amount",isOtherAmount);
        Analytics.logEventWithoutFlag("ATM_Next_Clicked", bundle);

    }
    public static void sendAtmOtherAmountClicked(){
        Analytics.logEventWithoutFlag("ATM_Other_Amount_Clicked",new Bundle());
    }

    /**
     * The event name and keys match sendRecoverPinStatusFailure, so these results fall into the
     * pay_recover_pin_status series.
     */
    public static void sendWeltaNexFailure(int errorCode){
        Bundle bundle = new Bundle();
        bundle.putString("status", "failure");
        bundle.putInt("pay_key_error_code", errorCode);
        Analytics.logEventWithoutFlag("pay_recover_pin_status", bundle);
    }

    public static void sendWeltaNexSuccess(){
        Bundle bundle = new Bundle();
        bundle.putString("status", "success");
        Analytics.logEventWithoutFlag("pay_recover_pin_status",bundle);
    }

    /**
     * Same status and error-code layout as the recover-pin pair but under pay_edit_name_status;
     * the success variant below leaves out the error code key.
     */
    public static void sendEditNameFailure(int errorCode){
        Bundle bundle = new Bundle();
        bundle.putString("status","failure");
        bundle.putInt("pay_key_error_code",errorCode);
        Analytics.logEventWithoutFlag("pay_edit_name_status",bundle);
    }

    public static void sendEditNameSuccess(){
        Bundle bundle = new Bundle();
        bundle.putString("status","success");
        Analytics.logEventWithoutFlag("pay_edit_name_status",bundle);
    }
    /**
     * timeTaken is stored as a long under time_taken, the same key sendOtpSent uses; its unit is
     * whatever the caller measured, and this event goes through logEvent with true.
     */
    public static void sendGetStarted(long timeTaken){
        Bundle bundle = new Bundle();
        bundle.putLong("time_taken",timeTaken);
        Analytics.logEvent("pay_get_started",bundle,true);
    }

    public static void sendImAtBoothClicked() {
        Analytics.logEventWithoutFlag("IM_At_Booth_Clicked",new Bundle());
    }


    /**
     * The failure event carries both the amount and the error code, while the success event below
     * carries only the amount.
     */
    public static void sendTopUpInvoiceFailure(double amount,int code){
        Bundle bundle = new Bundle();
        bundle.putString("status", "failure");
        bundle.putDouble("pay_key_transaction_amount",amount);
        bundle.putInt("pay_key_error_code",code);
        Analytics.logEventWithoutFlag("pay_pw_top_up_invoice",bundle);
    }

    public static void sendTopUpInvoiceSuccess(double amount){
        Bundle bundle = new Bundle();
        bundle.putString("status", "success");
        bundle.putDouble("pay_key_transaction_amount", amount);
        Analytics.logEventWithoutFlag("pay_pw_top_up_invoice",bundle);
    }

    public static void sendNavigateNearbyAtm() {
        Analytics.logEventWithoutFlag("Navigate_nearby_AtM",new Bundle());
    }
    public static void sendNextFromNearbyBooth() {
        Analytics.logEventWithoutFlag("Next_from_Nearby_Booth",new Bundle());
    }

    /**
     * Uses the same status plus pay_key_error_code layout, under the pay_nonce event name.
     */
    public static void sendNonceFailure(int errorCode){
        Bundle bundle = new Bundle();
        bundle.putString("status", "failure");
        bundle.putInt("pay_key_error_code", errorCode);
        Analytics.logEventWithoutFlag("pay_nonce", bundle);
    }

    public static void sendNonceSuccess(){
        Bundle bundle = new Bundle();
        bundle.putString("status", "success");
        Analytics.logEventWithoutFlag("pay_nonce",bundle);
    }


    public static void sendOtpSent(long timeTaken){
        Bundle bundle = new Bundle();
        bundle.putLong("time_taken", timeTaken);
        Analytics.logEventWithoutFlag("pay_otp_send",bundle);
    }

    /**
     * The Withdrawal_Method and Amount keys match sendWithdrawSuccessful, so the two events can be
     * compared per channel.
     */
    public static void sendProceedWithdrawalAmount(ChannelInfo channelInfo, int amount) {
        Bundle bundle = new Bundle();
        bundle.putString("Withdrawal_Method", channelInfo.getChannel());
        bundle.putInt("Amount",amount);
        Analytics.logEventWithoutFlag("Proceed_Withdrawal_Amount",bundle);

    }

    /**
     * The timestamp is Date.toString of the current time in the default time zone, so it is text
     * rather than milliseconds and changes with device time settings.
     */
    public static void sendTopUpStatus(String status){
        Bundle bundle = new Bundle();
        bundle.putString("status",status);
        bundle.putString("timestamp", Calendar.getInstance().getTime().toString());
        Analytics.logEventWithoutFlag("pay_pw_top_up",bundle);
    }
}
