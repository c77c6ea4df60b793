/*
 * ToggleItem that exposes its title as the value, keeps a separate enabled flag, and tracks
 * selection in isChecked.
 */
package app.model4;

public class PlainToggleItem implements ToggleItem {

    /**
     * Backs isSelected and setSelected; starts false until setSelected is called.
     */
    private boolean isChecked;
    private String title;
    private boolean enabled;

    public PlainToggleItem(String title, boolean enabled) {
        this.title = title;
        this.enabled = enabled;
    }

    @Override
    public boolean isSelected() {
        return this.isChecked;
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
        this.isChecked = selected;
    }

    @Override
    public String getValue() {
        return this.title;
    }
}
