/*
 * Aliases the shared UI kit colors for badges, borders, button text and secondary text. white and
 * whiteButtonText map to uikit_-prefixed resources, while every other field keeps the exact name
 * of its resource.
 */
package resources;

/** Resource ids, as the code names them. */
public final class Colors {
    public static final int badgeDefault = com.ixdenix.user.R.color.badgeDefault;
    public static final int white = com.ixdenix.user.R.color.uikit_white;
    public static final int error = com.ixdenix.user.R.color.uikit_error;
    public static final int secondaryText = com.ixdenix.user.R.color.secondaryText;
    public static final int defaultBorder = com.ixdenix.user.R.color.defaultBorder;
    /**
     * defaultBorder and focusedBorder are two separate resources, so each border color can be
     * changed alone.
     */
    public static final int focusedBorder = com.ixdenix.user.R.color.focusedBorder;
    public static final int greyButtonText = com.ixdenix.user.R.color.greyButtonText;
    public static final int whiteButtonText = com.ixdenix.user.R.color.uikit_white_button_text;
    public static final int promoButtonText = com.ixdenix.user.R.color.promoButtonText;
    public static final int smallButtonText = com.ixdenix.user.R.color.smallButtonText;

    private Colors() {
    }
}
