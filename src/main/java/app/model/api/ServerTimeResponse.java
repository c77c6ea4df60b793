package app.model.api;

import com.google.gson.annotations.SerializedName;

import wallet.model.WalletLock;

/**
 * The wallet's lock state; its timing is read against the server clock.
 */
public class ServerTimeResponse {

    @SerializedName("data")
    private WalletLock data;

    public WalletLock getData() {
        return data;
    }
}
