/*
 * Holds two fixed int constants named for empty-state and error images.
 */
package ui.resources;

/** Android resource ids. */
public final class ResourceIds {

    public static final int emptyStateImageId = 2131231137;
    public static final int errorImageId = 2131231146;

}
