/*
 * Two named int constants that other code reads by field name.
 */
package app.res;

public final class IdsGroupD {
    public static final int firstId = 2132084055;
    public static final int secondId = 2132084056;
}
