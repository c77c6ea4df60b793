/*
 * Holds a server URL that defaults to SupportMessages.genericErrorMessage and an int limit that
 * defaults to zero; both are protected, so subclasses can read them directly.
 */
package app.hint;

import app.issues.SupportMessages;

public class Settings2 implements Configurable {
    protected String serverUrl = SupportMessages.genericErrorMessage;
    protected int limit;

    public void setServerUrl(String serverUrl) {
        this.serverUrl = serverUrl;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }
}
