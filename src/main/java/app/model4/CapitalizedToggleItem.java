/*
 * ToggleItem whose label can also be read in capitalized form; the selected flag starts false and
 * enabled comes from the constructor.
 */
package app.model4;

public class CapitalizedToggleItem implements ToggleItem {
    private String value;
    private boolean enabled, selected;

    public CapitalizedToggleItem(String value, boolean enabled) {
        this.value = value;
        this.enabled = enabled;
    }

    /**
     * Keeps the first character as given and lowercases the rest, so "BANK" becomes "Bank" and
     * "bANK" becomes "bank"; an empty string throws StringIndexOutOfBoundsException at charAt(0).
     */
    private String capitalize(String text) {
        return text.charAt(0) + text.substring(1, text.length()).toLowerCase();
    }

    @Override
    public boolean isSelected() {
        return selected;
    }

    @Override
    public boolean isEnabled() {
        return enabled;
    }

    @Override
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getCapitalizedValue() {
        return capitalize(value);
    }

    @Override
    public String getValue() {
        return value;
    }
}
