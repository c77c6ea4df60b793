package res;

/** Resource ids, as the code names them. */
public final class DialogType {
    public static final int unavailable = com.ixdenix.user.R.drawable.unavailable;

    public static final int contactPlaceholder = com.ixdenix.user.R.drawable.top_up_contact_placeholder;
    private DialogType() {
    }
}
