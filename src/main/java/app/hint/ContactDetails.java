/*
 * Holds a bank name, account number and branch name, each written by its own setter and null until
 * set; no getter reads any of them back.
 */
package app.hint;

public class ContactDetails {
    private String bankName;
    private String accountNumber;
    private String branchName;

    public void setBranchName(String branchName) {
        this.branchName = branchName;
    }

    public void setAccountNumber(String accountNumber) {
        this.accountNumber = accountNumber;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }
}
