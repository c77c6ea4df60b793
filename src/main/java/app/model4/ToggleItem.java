/*
 * Contract for a labelled choice with independent enabled and selected flags.
 */
package app.model4;

public interface ToggleItem {
    boolean isSelected();

    boolean isEnabled();

    void setEnabled(boolean enabled);

    void setSelected(boolean selected);

    String getValue();
}
