package com.ixdenix.user.base;

/**
 * The home tab to come back to (the food checkout sets the orders tab once an order is placed).
 */
public final class HomeTabState {
    private int selectedTab;

    public int getSelectedTab() {
        return selectedTab;
    }

    public void setSelectedTab(int selectedTab) {
        this.selectedTab = selectedTab;
    }
}
