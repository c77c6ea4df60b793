/*
 * Gson fills the nested AccountInfo from the response's "data" object, reading "account_id" and
 * "account_type". Only getters exist, so only deserialization sets these values.
 */
package dto;

import com.google.gson.annotations.SerializedName;

/**
 * The wallet account of the signed-in user: its id and type.
 */
public class AccountResponse {

    /**
     * Gson leaves this null when the response has no "data" key, so callers must check it.
     */
    @SerializedName("data")
    private AccountInfo accountInfo;

    public AccountInfo getAccountInfo() {
        return accountInfo;
    }

    public static class AccountInfo {
        @SerializedName("account_id")
        private String accountId;
        @SerializedName("account_type")
        private String accountType;

        public String getAccountId() {
            return accountId;
        }

        public String getAccountType() {
            return accountType;
        }
    }
}
