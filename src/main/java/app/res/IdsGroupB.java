/*
 * A single named int constant, firstId, that other code reads by field name.
 */
package app.res;

public final class IdsGroupB {
    public static final int firstId = 2131361954;
}
