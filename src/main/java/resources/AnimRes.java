/*
 * Aliases animation and drawable resources used for transitions and status animations.
 * errorAnimation and successAnimation point at raw resources, status_success_animation at a
 * drawable, and the rest at anim resources.
 */
package resources;

/** Resource ids, as the code names them. */
public final class AnimRes {
    // Wallet transaction details
    public static final int errorAnimation = com.ixdenix.user.R.raw.decline_animated;
    public static final int successAnimation = com.ixdenix.user.R.raw.ic_success;
    // Wallet money in: connecting a card
    public static final int status_success_animation = com.ixdenix.user.R.drawable.ic_status_success;


    // Send money
    public static final int enterAnim = com.ixdenix.user.R.anim.open_enter;
    /**
     * The open_ pair serves enter and exit, and the close_ pair serves the pop enter and pop exit
     * slots.
     */
    public static final int exitAnim = com.ixdenix.user.R.anim.open_exit;
    public static final int popEnterAnim = com.ixdenix.user.R.anim.close_enter;
    public static final int popExitAnim = com.ixdenix.user.R.anim.close_exit;
    // Make payment
    public static final int slide_in_right = com.ixdenix.user.R.anim.anim_slide_in_right;
    /**
     * The four slide ids pair by direction: in-right goes with out-left, and in-left goes with
     * out-right.
     */
    public static final int slide_out_left = com.ixdenix.user.R.anim.anim_slide_out_left;
    public static final int slide_in_left = com.ixdenix.user.R.anim.anim_slide_in_left;
    public static final int slide_out_right = com.ixdenix.user.R.anim.anim_slide_out_right;

    private AnimRes() {
    }
}
