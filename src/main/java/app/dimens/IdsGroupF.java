/*
 * Four more named int constants, firstId through fourthId, that other code reads by field name.
 */
package app.dimens;

public final class IdsGroupF {
    public static final int firstId = 2131165587;
    public static final int secondId = 2131165590;
    public static final int thirdId = 2131165598;
    public static final int fourthId = 2131165599;
}
