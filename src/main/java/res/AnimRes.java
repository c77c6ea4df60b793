/*
 * Maps transition names used by screens to anim resource ids. Several names share one resource, so
 * picking a field picks an id, not a separate animation, and the class cannot be instantiated.
 */
package res;

/** Resource ids, as the code names them. */
public final class AnimRes {
    public static final int close_enter = com.ixdenix.user.R.anim.close_enter;
    public static final int close_exit = com.ixdenix.user.R.anim.close_exit;
    public static final int open_enter = com.ixdenix.user.R.anim.open_enter;
    public static final int open_exit = com.ixdenix.user.R.anim.open_exit;

    public static final int slide_from_end = com.ixdenix.user.R.anim.slide_from_end;
    public static final int slide_from_start = com.ixdenix.user.R.anim.slide_from_start;
    public static final int slide_out_end = com.ixdenix.user.R.anim.slide_out_end;
    public static final int slide_to_start = com.ixdenix.user.R.anim.slide_to_start;

    /**
     * topUpEnter shares anim_slide_in_right with enter_from_right, and topUpExit shares
     * anim_slide_out_right with exit_to_right. The contact pair likewise matches enter_from_left
     * and exit_to_left, so editing one of these resources changes both flows.
     */
    public static final int topUpEnter = com.ixdenix.user.R.anim.anim_slide_in_right;
    public static final int topUpExit = com.ixdenix.user.R.anim.anim_slide_out_right;
    public static final int contactEnter = com.ixdenix.user.R.anim.anim_slide_in_left;
    public static final int contactExit = com.ixdenix.user.R.anim.anim_slide_out_left;
    // The wallet profile's account details
    public static final int enterAnim = com.ixdenix.user.R.anim.open_enter;
    /**
     * With enterAnim, these reuse the open_* and close_* ids above: entering and exiting take the
     * open pair, and the pop pair takes the close pair.
     */
    public static final int exitAnim = com.ixdenix.user.R.anim.open_exit;
    public static final int popEnterAnim = com.ixdenix.user.R.anim.close_enter;
    public static final int popExitAnim = com.ixdenix.user.R.anim.close_exit;
    /**
     * Private constructor: the class holds static ids and is never instantiated.
     */
    private AnimRes() {
    }
    // Split money
    public static final int enter_from_right = com.ixdenix.user.R.anim.anim_slide_in_right;
    public static final int exit_to_left = com.ixdenix.user.R.anim.anim_slide_out_left;
    public static final int enter_from_left = com.ixdenix.user.R.anim.anim_slide_in_left;
    public static final int exit_to_right = com.ixdenix.user.R.anim.anim_slide_out_right;
}
