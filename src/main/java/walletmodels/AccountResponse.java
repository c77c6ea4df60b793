package walletmodels;

import com.google.gson.annotations.SerializedName;

/** The wallet account's settings. */
public class AccountResponse {
    @SerializedName("data")
    private Account account;

    public Account getAccount() {
        return account;
    }

    public static class Account {
        @SerializedName("is_pin_required")
        private boolean pinRequired;

        /** Whether paying an invoice asks for the PIN. */
        public boolean isPinRequired() {
            return pinRequired;
        }
    }
}
