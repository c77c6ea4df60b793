package dto;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import wallet.model.Contact2;

/**
 * The accounts the user has sent money to.
 */
public class TransferListResponse {

    @SerializedName("data")
    private List<Contact2> transfers;

    public List<Contact2> getTransfers() {
        return transfers;
    }
}
