/*
 * Menu entry whose values are all set by the single constructor and only read afterwards, since no
 * setters exist. Order is a plain int with no range check, and MenuAction names which wallet
 * feature the entry stands for.
 */
package wallet.model;

public final class MenuItem2 {

    private String title;
    private String subtitle;

    private int order;

    private MenuAction action;

    private boolean enabled;

    public MenuItem2(String title, String subtitle, int order, MenuAction menuAction, boolean isEnabled) {

        this.title = title;
        this.subtitle = subtitle;
        this.order = order;
        this.action = menuAction;
        this.enabled = isEnabled;
    }

    public int getOrder() {
        return order;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getTitle() {
        return title;
    }

    public MenuAction getAction() {
        return action;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public enum MenuAction {
        TRANSFER,
        WITHDRAWAL_REQUEST,
        ACCOUNT_PIN_SETTINGS,
        TRANSACTIONS,
        MANAGE_CARD,
        HELP,
    }
}
