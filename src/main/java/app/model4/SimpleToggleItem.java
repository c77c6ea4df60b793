/*
 * ToggleItem that returns its constructor string unchanged as the value, with enabled set at
 * construction and selected starting false.
 */
package app.model4;

public class SimpleToggleItem implements ToggleItem {
    private String value;
    private boolean enabled, selected;

    public SimpleToggleItem(String value, boolean enabled) {
        this.value = value;
        this.enabled = enabled;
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

    @Override
    public String getValue() {
        return value;
    }
}
