package res;

/** Resource ids of the top-up screens, as the code names them. */
public final class DialogType {
    public static final int unavailable = com.ixdenix.user.R.drawable.unavailable;

    private DialogType() {
    }
}
