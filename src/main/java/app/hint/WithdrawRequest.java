/*
 * Collects the fields of a withdrawal request: currency, account name, verification code, payment
 * method, bank details, note, tags, reference code, creation time and a list of timestamped
 * transactions. Every field has a setter, but only createdAt, transactions, paymentMethod and tags
 * have getters. The fields are package-private, so other classes in this package can also read
 * them directly.
 */
package app.hint;

import java.util.ArrayList;

public class WithdrawRequest {
    String currency;
    String accountName;
    String verificationCode;
    String paymentMethod;
    /**
     * Only the reference is kept, so later changes to the ContactDetails object passed to
     * setBankDetails are visible here.
     */
    ContactDetails bankDetails;
    String note;
    ArrayList<String> tags;

    public String getCreatedAt() {
        return createdAt;
    }

    String referenceCode;
    String createdAt;
    ArrayList<Timestamped> transactions;

    public ArrayList<Timestamped> getTransactions() {
        return transactions;
    }

    public String getPaymentMethod() {
        return paymentMethod;
    }

    public ArrayList<String> getTags() {
        return tags;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public void setReferenceCode(String referenceCode) {
        this.referenceCode = referenceCode;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    /**
     * Stores the caller's list itself rather than a copy, so adding to that list afterwards
     * changes what getTransactions returns.
     */
    public void setTransactions(ArrayList<Timestamped> transactions) {
        this.transactions = transactions;
    }

    public void setBankDetails(ContactDetails bankDetails) {
        this.bankDetails = bankDetails;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setPaymentMethod(String paymentMethod) {
        this.paymentMethod = paymentMethod;
    }

    /**
     * Like setTransactions, keeps the given list by reference; getTags returns that same list, so
     * edits made through either side are shared.
     */
    public void setTags(ArrayList<String> tags) {
        this.tags = tags;
    }

    public void setVerificationCode(String verificationCode) {
        this.verificationCode = verificationCode;
    }
}
