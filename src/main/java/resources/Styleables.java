/*
 * Gives the badgeView styleable array and the indexes of its color, corner radius and text size
 * attributes short names, for reading them from a TypedArray.
 */
package resources;

/** Resource ids, as the code names them. */
public final class Styleables {
    public static final int[] badgeView = com.ixdenix.user.R.styleable.badgeView;
    public static final int badgeViewColor = com.ixdenix.user.R.styleable.badgeView_badgeViewColor;
    public static final int badgeViewCornerRadius = com.ixdenix.user.R.styleable.badgeView_badgeViewCornerRadius;
    public static final int badgeViewTextSize = com.ixdenix.user.R.styleable.badgeView_badgeViewTextSize;

    private Styleables() {
    }
}
