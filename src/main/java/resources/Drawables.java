/*
 * Aliases drawable resources for the UI kit's buttons, back button, counter and promo controls.
 * Most aliases rename their resource, so search by the resource name when tracing a background to
 * its file.
 */
package resources;

/** Resource ids, as the code names them. */
public final class Drawables {
    public static final int redButtonBackground = com.ixdenix.user.R.drawable.red_button_background;
    public static final int redButtonDisabledBackground = com.ixdenix.user.R.drawable.red_button_disabled_background;
    public static final int greyButtonBackground = com.ixdenix.user.R.drawable.grey_button_background;
    /**
     * Aliased as disabledButtonBackground but bound to grey_button_disabled_background; the red
     * button has its own disabled drawable above.
     */
    public static final int disabledButtonBackground = com.ixdenix.user.R.drawable.grey_button_disabled_background;
    public static final int backIcon = com.ixdenix.user.R.drawable.ic_rides_back;
    public static final int backButtonBackground = com.ixdenix.user.R.drawable.back_button_background;
    /**
     * The active and empty counter backgrounds are two separate drawables, and the increment and
     * decrement icons are likewise separate.
     */
    public static final int counterActiveBackground = com.ixdenix.user.R.drawable.counter_active_background;
    public static final int counterEmptyBackground = com.ixdenix.user.R.drawable.counter_empty_background;
    public static final int counterIncrementIcon = com.ixdenix.user.R.drawable.ic_counter_increment;
    public static final int counterDecrementIcon = com.ixdenix.user.R.drawable.ic_counter_decrement;
    public static final int promoButtonBackground = com.ixdenix.user.R.drawable.promo_button_background;
    public static final int promoIcon = com.ixdenix.user.R.drawable.ic_promo_button;
    public static final int smallButtonBackground = com.ixdenix.user.R.drawable.small_button_background;
    public static final int smallButtonIcon = com.ixdenix.user.R.drawable.ic_small_button;

    private Drawables() {
    }
}
