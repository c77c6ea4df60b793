/*
 * Holds two fixed int constants that other code refers to by name.
 */
package app.ids;

public final class DrawableIds {
    public static final int iconDrawableId = 2131165363;
    public static final int backgroundDrawableId = 2131165414;
}
