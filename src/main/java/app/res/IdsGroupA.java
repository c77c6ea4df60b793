/*
 * Two named int constants that other code reads by field name.
 */
package app.res;

public final class IdsGroupA {
    public static final int firstId = 2131231139;
    public static final int secondId = 2131231140;
}
