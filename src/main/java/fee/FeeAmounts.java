package fee;

import com.google.gson.annotations.SerializedName;

/**
 * The amount of a withdrawal and the charge on it, both in paisa.
 */
public class FeeAmounts {

    @SerializedName("amount")
    private long amount;

    @SerializedName("charge")
    private long charge;

    public long getAmount() {
        return amount;
    }

    public long getCharge() {
        return charge;
    }

    @SerializedName("tax")
    private long tax;

    public long getTax() {
        return tax;
    }
}
