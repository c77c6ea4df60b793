/*
 * Gson model of an authentication response: access and refresh tokens, token type, lifetime and
 * user data. Every field carries @Expose, so all are kept even when Gson is built to skip
 * unexposed fields; the JWT field has no getter.
 */
package wallet.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class AuthToken {

    @Expose
    @SerializedName("user_data")
    private String userData;
    @Expose
    @SerializedName("access_token")
    private String accessToken;
    @Expose
    @SerializedName("refresh_token")
    private String refreshToken;
    /**
     * A long with no unit stated in this class; it stays 0 when the key is absent.
     */
    @Expose
    @SerializedName("expires_in")
    private long expiresIn;
    @Expose
    @SerializedName("token_type")
    private String tokenType;
    @Expose
    @SerializedName("zendesk_jwt")
    private String zendeskJwt;

    public String getAccessToken() {
        return accessToken;
    }

    public long getExpiresIn() {
        return expiresIn;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public String getUserData() {
        return userData;
    }

    public String getTokenType() {
        return tokenType;
    }
}
