/*
 * Holds an account token and display name that are set through setters; the token starts as
 * SupportMessages.genericErrorMessage and the display name starts empty.
 */
package app.hint;

import app.issues.SupportMessages;

public class Account implements Configurable {
    private String token = SupportMessages.genericErrorMessage;
    private String displayName = "";

    public void setToken(String token) {
        this.token = token;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }
}
