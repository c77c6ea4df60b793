package app.api;

import app.model.api.AuthResponse;
import app.model.api.LoginRidesRequest;
import app.model.api.PaymentNonceRequest;
import app.model.api.PaymentNonceResponse;
import app.model.api.ProfileResponse;
import app.model.api.ServerTimeResponse;
import app.model.api.UserSearchResult;
import app.http.EmptyResponse;
import app.api.response.TransactionsResponse;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The wallet API. Calls after login carry the wallet access token.
 */
public interface ApiService {

    @POST("wallet/v1/auth/rides")
    Call<AuthResponse> loginWithRides(@Body LoginRidesRequest request);

    @GET("wallet/v1/users")
    Call<UserSearchResult> searchUsers(@Header("Authorization") String accessToken,
                                       @Query("field") String field,
                                       @Query("value") String value);

    @POST("wallet/v1/payments/nonce")
    Call<PaymentNonceResponse> createPaymentNonce(@Header("Authorization") String accessToken,
                                                  @Body PaymentNonceRequest request);

    /** One page (1-based) of the wallet's transactions, newest first. */
    @GET("wallet/v1/me/transactions")
    Call<TransactionsResponse> getTransactions(@Header("Authorization") String accessToken,
                                               @Query("limit") int limit, @Query("page") int page);

    @GET("wallet/v1/me")
    Call<ProfileResponse> getUser(@Header("Authorization") String accessToken);

    /** The wallet's lock state; the reply's Date header gives the server clock. */
    @GET("wallet/v1/me/lock")
    Call<ServerTimeResponse> getWallet(@Header("Authorization") String accessToken);

    /** Requests a PIN reset for the wallet. */
    @POST("wallet/v1/me/pin/reset")
    Call<ResponseBody> getResetPinStatus(@Header("Authorization") String accessToken);

    /** Opens a wallet invoice (a sale, or saving a card) and answers the page where it is paid. */
    @POST("wallet/v1/invoices")
    Call<walletmodels.InvoiceResponse> createInvoice(@Header("Authorization") String authHeader,
                                                     @Body walletmodels.InvoiceRequest request);

    /** The wallet account's settings (whether paying asks for the PIN). */
    @GET("wallet/v1/me/settings")
    Call<walletmodels.AccountResponse> getSettings(@Header("Authorization") String authHeader);

    /** Pays an invoice from the wallet. */
    @POST("wallet/v1/invoices/consent")
    Call<walletmodels.InvoiceConsentResponse> updateInvoiceConsent(@Header("Authorization") String authHeader,
                                                                   @Body walletmodels.InvoiceConsentRequest request);

    /** Asks for a verification code to recover a locked PIN. */
    @POST("wallet/v1/me/pin/recover")
    Call<EmptyResponse> recoverPin(@Header("Authorization") String accessToken);

    /** Sends a verification code to the phone. */
    @POST("wallet/v1/otp")
    Call<ResponseBody> sendOtp(@Body app.model.api.OtpRequest request);

    /** Checks the phone's code: a wallet that exists signs in (its tokens), a new one answers none. */
    @POST("wallet/v1/otp/verify")
    Call<AuthResponse> verifyOtp(@Body app.model.api.OtpRequest request);

    /** Opens a wallet for a verified phone that has none; answers its sign-in tokens. */
    @POST("wallet/v1/register")
    Call<AuthResponse> register(@Body app.model.api.RegistrationRequest request);

    /** Sets the wallet's PIN. */
    @POST("wallet/v1/me/pin")
    Call<ResponseBody> setPin(@Header("Authorization") String accessToken, @Body app.api.model.SetPinRequest request);

    /** Sends money to another wallet user. */
    @POST("wallet/v1/me/transfers")
    Call<Object> sendMoney(@Header("Authorization") String accessToken, @Body dto.SendMoneyRequest request);

    /** The accounts the user has sent money to. */
    @GET("wallet/v1/me/transfers")
    Call<dto.TransferListResponse> getTransfers(@Header("Authorization") String accessToken);

    /** Changes the PIN: the current one and the new one. */
    @retrofit2.http.PUT("wallet/v1/me/pin")
    Call<ResponseBody> changePin(@Header("Authorization") String accessToken, @Body app.pin.model.ChangePinRequest request);

    /** Sets a new PIN with the recovery code that was sent to the phone. */
    @POST("wallet/v1/me/pin/change")
    Call<ResponseBody> resetPin(@Header("Authorization") String accessToken, @Body app.api.model.ResetPinRequest request);

    /** The signed-in user's wallet account (id and type). */
    @GET("wallet/v1/me/account")
    Call<dto.AccountResponse> getAccountInfo(@Header("Authorization") String accessToken);

    /** The wallet's payment token. */
    @GET("wallet/v1/me/payment-token")
    Call<dto.WalletInfoResponse> getPaymentToken(@Header("Authorization") String accessToken);

    /** One page (1-based) of the wallet's withdrawals: the pending ones ("true") or the finished ones ("false"). */
    @GET("wallet/v1/me/withdrawals")
    Call<app.model.withdrawal.SearchResponse> getUserWithdrawals(@Header("Authorization") String accessToken,
                                                                 @Query("pending") String pending,
                                                                 @Query("page") int page, @Query("limit") int limit);

    /** One of the wallet's withdrawals. */
    @GET("wallet/v1/me/withdrawals/{id}")
    Call<app.payment.model.QrPaymentResponse> getWithdraw(@Header("Authorization") String accessToken, @retrofit2.http.Path("id") String id);

    /** Asks for a review of a withdrawal whose cash did not come out. */
    @POST("wallet/v1/me/withdrawals/{id}/review")
    Call<Object> verifyWithdraw(@Header("Authorization") String accessToken, @retrofit2.http.Path("id") String id);

    /** Renames the wallet's owner. */
    @retrofit2.http.PUT("wallet/v1/me")
    Call<ProfileResponse> updateUser(@Header("Authorization") String accessToken, @Body request.UpdateUserRequest request);

    /** The channels money can be withdrawn through (ATM, MFS), with their limits. */
    @GET("wallet/v1/withdrawals/channels")
    Call<app.model.payment.ChannelResponse> getWithdrawChannels(@Header("Authorization") String accessToken);

    /** The charge of withdrawing an amount (paisa) through a channel. */
    @GET("wallet/v1/withdrawals/charges")
    Call<app.model.fee.FeeAmountsResponse> getWithdrawCharges(@Header("Authorization") String accessToken,
                                                              @Query("channel") String channel, @Query("amount") long amount);

    /** Makes a withdrawal with the nonce of the PIN entry. */
    @POST("wallet/v1/me/withdrawals")
    Call<app.payment.model.QrPaymentResponse> createWithdraw(@Header("Authorization") String accessToken, @Body wallet2.PaymentRequest request);

    /** A channel's ATM booths near a position, nearest first. */
    @GET("wallet/v1/withdrawals/atms")
    Call<app.model.withdrawal.AtmBoothResponse> getNearbyAtms(@Header("Authorization") String accessToken, @Query("channel") String channel,
                                                              @Query("lat") double latitude, @Query("lng") double longitude);
}
