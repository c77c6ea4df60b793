package resources;

/** Resource ids, as the code names them. */
public final class AnimRes {
    // Wallet transaction details (p11)
    public static final int errorAnimation = com.ixdenix.user.R.raw.pp_anim_error;
    public static final int successAnimation = com.ixdenix.user.R.raw.pp_anim_success;

    private AnimRes() {
    }
}
