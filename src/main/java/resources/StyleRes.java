package resources;

/** Resource ids, as the code names them. */
public final class StyleRes {
    // Wallet transaction details (p11)
    public static final int infoTextStyle = com.ixdenix.user.R.style.TdInfoText;

    private StyleRes() {
    }
}
