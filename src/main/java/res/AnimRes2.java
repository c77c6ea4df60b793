package res;

/** Resource ids, as the code names them. */
public final class AnimRes2 {
    public static final int a = com.ixdenix.user.R.raw.pp_rate_limited;

    private AnimRes2() {
    }
}
