package dto;

import com.google.gson.annotations.SerializedName;

/**
 * A transfer to another wallet user: the amount in poisha, the sender's PIN, the recipient and a note.
 */
public class SendMoneyRequest {

    @SerializedName("amount")
    private long amount;
    @SerializedName("pin")
    private String pin;
    @SerializedName("recipient_id")
    private String recipientId;
    @SerializedName("note")
    private String note;

    public void setAmount(long amount) {
        this.amount = amount;
    }

    public void setPin(String pin) {
        this.pin = pin;
    }

    public void setRecipientId(String recipientId) {
        this.recipientId = recipientId;
    }

    public void setNote(String note) {
        this.note = note;
    }
}
