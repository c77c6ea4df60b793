package app.model.api;

import com.google.gson.annotations.SerializedName;

import wallet.model.AuthToken;

/**
 * The wallet login reply: the tokens of the new session.
 */
public class AuthResponse {

    @SerializedName("data")
    private AuthToken data;

    public AuthToken getData() {
        return data;
    }
}
