/*
 * A single named int constant, firstId, that other code reads by field name.
 */
package app.dimens;

public final class IdsGroupG {
    public static final int firstId = 2131559445;
}
