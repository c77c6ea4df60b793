/*
 * Holds a string fixed at construction, readable but not settable afterwards.
 */
package app.holder;

public class ReadOnlyText {
    private String string;

    public ReadOnlyText(String string) {
        this.string = string;
    }

    public String getText() {
        return string;
    }
}
