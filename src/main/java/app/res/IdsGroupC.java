/*
 * A single named int constant, firstId, that other code reads by field name.
 */
package app.res;

public final class IdsGroupC {
    public static final int firstId = 2131558570;
}
