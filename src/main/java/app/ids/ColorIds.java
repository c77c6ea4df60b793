/*
 * Holds two fixed int constants that other code refers to by name.
 */
package app.ids;

public final class ColorIds {
    public static final int primaryColorId = 2131099833;
    public static final int accentColorId = 2131099846;
}
