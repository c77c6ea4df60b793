package app.resources;

/** Resource ids, as the code names them. */
public final class AnimRes {
    public static final int error = com.ixdenix.user.R.raw.pp_anim_error;
    public static final int success = com.ixdenix.user.R.raw.pp_anim_success;

    private AnimRes() {
    }
}
