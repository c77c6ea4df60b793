/*
 * Gson model of a nonce with its expiry string; only the nonce has a getter.
 */
package wallet.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class ChallengeToken {
    @Expose
    @SerializedName("nonce")
    private String nonce;

    @Expose
    @SerializedName("expires_at")
    private String expiresAt;

    public String getNonce() {
        return nonce;
    }
}
