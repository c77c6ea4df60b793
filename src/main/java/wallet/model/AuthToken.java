package wallet.model;

import m9.a_2;
import m9.c_2;

public final class AuthToken {

    @a_2
    @c_2("user_data")
    private String userData;
    @a_2
    @c_2("access_token")
    private String accessToken;
    @a_2
    @c_2("refresh_token")
    private String refreshToken;
    /**
     * No unit is stated here. tokenType and zendeskJwt have no getters.
     */
    @a_2
    @c_2("expires_in")
    private long expiresIn;
    @a_2
    @c_2("token_type")
    private String tokenType;
    @a_2
    @c_2("zendesk_jwt")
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
}
