package res;

/** Resource ids, as the code names them. */
public final class DialogType {
    public static final int unavailable = com.ixdenix.user.R.drawable.unavailable;

    private DialogType() {
    }
}
