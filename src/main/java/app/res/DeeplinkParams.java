package app.res;

/** The OTP error sheet's icon: the error animation, as the code names it. */
public final class DeeplinkParams {
    public static final int iconSize = app.resources.AnimRes.error;

    private DeeplinkParams() {
    }
}
