/*
 * The body Gson sends for a rides user's wallet login. Each string field is written under its
 * SerializedName key, and every field is filled through its plain setter before sending.
 */
package app.model.api;

import com.google.gson.annotations.SerializedName;

/**
 * Logs a rides user in to the wallet: the rides token and the user's phone.
 */
public class LoginRidesRequest {

    /**
     * By default Gson does not serialise null fields, so any field never set is left out of the
     * JSON.
     */
    @SerializedName("token")
    private String token;

    @SerializedName("phone")
    private String phone;

    @SerializedName("id")
    private String id;

    @SerializedName("name")
    private String name;

    // key guessed
    @SerializedName("country_id")
    private String countryId;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getCountryId() {
        return countryId;
    }

    public void setCountryId(String countryId) {
        this.countryId = countryId;
    }
}
