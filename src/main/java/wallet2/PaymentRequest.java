package wallet2;

import m9.c_2;

/**
 * Fields are boxed Longs and Strings, so any field left unset stays null. startPayment sets all
 * five before submitting.
 */
public class PaymentRequest {
    @c_2("amount")
    private Long amount;
    @c_2("charge")
    private Long charge;
    @c_2("channel")
    private String channel;
    @c_2("nonce")
    private String nonce;
    @c_2("receiver_phone")
    private String receiverPhone;

    public void setAmount(Long amount) {
        this.amount = amount;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setCharge(Long charge) {
        this.charge = charge;
    }

    public void setNonce(String nonce) {
        this.nonce = nonce;
    }

    public void setReceiverPhone(String receiverPhone) {
        this.receiverPhone = receiverPhone;
    }
}
