/*
 * Four named int constants, firstId through fourthId, that other code reads by field name.
 */
package app.dimens;

public final class IdsGroupE {
    public static final int firstId = 2131100056;
    public static final int secondId = 2131100058;
    public static final int thirdId = 2131100059;
    public static final int fourthId = 2131100060;
}
