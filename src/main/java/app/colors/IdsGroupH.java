/*
 * Two named int constants that other code reads by field name.
 */
package app.colors;

public final class IdsGroupH {
    public static final int firstId = 2131100042;
    public static final int secondId = 2131100045;
}
