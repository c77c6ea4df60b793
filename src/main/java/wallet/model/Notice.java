/*
 * Read-only notice holding a title, a message and a type of top-up, locked or other; all values
 * come from the constructor.
 */
package wallet.model;

public final class Notice {

    private String message;
    private NoticeType type;
    private String title;

    public Notice(String title, String message, NoticeType type) {

        this.title = title;
        this.message = message;
        this.type = type;
    }

    public NoticeType getType() {
        return type;
    }

    public String getMessage() {
        return message;
    }

    public String getTitle() {
        return title;
    }

    public enum NoticeType {
        TOP_UP,
        LOCKED,
        OTHER
    }
}
