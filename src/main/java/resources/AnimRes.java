package resources;

/** Resource ids, as the code names them. */
public final class AnimRes {
    // Wallet transaction details (p11)
    public static final int errorAnimation = com.ixdenix.user.R.raw.pp_anim_error;
    public static final int successAnimation = com.ixdenix.user.R.raw.pp_anim_success;
    // Wallet money in: connecting a card (p12)
    public static final int status_success_animation = com.ixdenix.user.R.drawable.ic_status_success;


    private AnimRes() {
    }
}
