package dto;

import com.google.gson.annotations.SerializedName;

/**
 * The wallet's payment token, which payments from the wallet carry.
 */
public class WalletInfoResponse {

    @SerializedName("data")
    private WalletInfo data;

    public WalletInfo getData() {
        return data;
    }

    public static class WalletInfo {
        @SerializedName("payment_token")
        private String paymentToken;

        public String getPaymentToken() {
            return paymentToken;
        }
    }
}
