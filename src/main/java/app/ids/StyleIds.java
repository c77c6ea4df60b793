/*
 * Holds three fixed int constants that other code refers to by name.
 */
package app.ids;

public final class StyleIds {
    public static final int primaryStyleId        = 2132082987;
    public static final int secondaryStyleId      = 2132082988;
    public static final int tertiaryStyleId       = 2132084104;
}
