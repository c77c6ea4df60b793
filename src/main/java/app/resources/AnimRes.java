package app.resources;

/** Resource ids, as the code names them. */
public final class AnimRes {
    public static final int error = com.ixdenix.user.R.raw.decline_animated;
    public static final int success = com.ixdenix.user.R.raw.ic_success;

    private AnimRes() {
    }
}
