/*
 * Holds a single int style resource id constant, RESOURCE_ID.
 */
package styles;

public final class TextStyles {
    public static final int RESOURCE_ID = 2132020865;
}
