package res;

/** View ids, as the code names them. */
public final class IdRes {
    public static final int survey_title = com.ixdenix.user.R.id.survey_title;

    private IdRes() {
    }
}
