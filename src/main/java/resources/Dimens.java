/*
 * Aliases dimension resources for badges, floating hint text, the back button and button padding.
 * These fields hold resource ids, not sizes; the pixel value comes from resolving the id against
 * the current Resources.
 */
package resources;

/** Resource ids, as the code names them. */
public final class Dimens {
    public static final int badgeVerticalPadding = com.ixdenix.user.R.dimen.badgeVerticalPadding;
    public static final int badgeHorizontalPadding = com.ixdenix.user.R.dimen.badgeHorizontalPadding;
    public static final int badgeCornerRadius = com.ixdenix.user.R.dimen.badgeCornerRadius;
    public static final int badgeTextSize = com.ixdenix.user.R.dimen.badgeTextSize;
    public static final int badgeStrokeWidth = com.ixdenix.user.R.dimen.badgeStrokeWidth;
    /**
     * hintTranslationY, hintShift and the expanded and collapsed text sizes are four separate
     * values, so changing one does not move the others.
     */
    public static final int hintTranslationY = com.ixdenix.user.R.dimen.hintTranslationY;
    public static final int hintShift = com.ixdenix.user.R.dimen.hintShift;
    public static final int expandedTextSize = com.ixdenix.user.R.dimen.expandedTextSize;
    public static final int collapsedTextSize = com.ixdenix.user.R.dimen.collapsedTextSize;
    public static final int backButtonElevation = com.ixdenix.user.R.dimen.backButtonElevation;
    public static final int buttonPadding = com.ixdenix.user.R.dimen.buttonPadding;

    private Dimens() {
    }
}
