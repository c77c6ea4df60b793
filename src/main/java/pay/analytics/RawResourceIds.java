package pay.analytics;

// Resource identifier; the field is named after its identifier value.
public final class RawResourceIds {
    /**
     * A compile-time constant inlined into callers; it must match the id assigned at resource
     * build time.
     */
    public final static int rawResourceId2131689479 = 2131689479;

    public final static int menu_verification = com.ixdenix.user.R.menu.menu_verification;
}
