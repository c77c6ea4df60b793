package request;

import com.google.gson.annotations.SerializedName;

/**
 * The body of the wallet owner's profile update: the new name.
 */
public class UpdateUserRequest {
    @SerializedName("name")
    private String name;

    public void setName(String name) {
        this.name = name;
    }
}
