package app.model5;

/**
 * One received push as NotificationHandler reads it: title, body and the action that picks the
 * screen, channel and notification id. Written in Java so that Kotlin callers see the values as
 * platform types: a push may lack any key, and the handler treats a missing action both ways.
 */
public class NotificationEntity {
    private String title;
    private String body;
    private String action;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }
}
