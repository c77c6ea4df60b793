/*
 * Holds a mutable string that starts empty and is replaced by setText.
 */
package app.holder;

public class EditableText {
    private String string = "";

    public String getText() {
        return string;
    }

    public void setText(String string) {
        this.string = string;
    }
}
