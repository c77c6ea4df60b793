/*
 * Holds one fixed int constant that other code refers to by name.
 */
package app.ids;

public final class LayoutIds {
    public static final int itemLayoutId = 2131689480;
}
