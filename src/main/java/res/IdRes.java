package res;

/** Resource ids, as the code names them. */
public final class IdRes {
    public static final int M8 = com.ixdenix.user.R.id.titleTv;
    public static final int Z0 = com.ixdenix.user.R.id.descriptionTv;
    public static final int mainTv = com.ixdenix.user.R.id.mainTv;
    public static final int progressCircular = com.ixdenix.user.R.id.progressCircular;
    public static final int survey_title = com.ixdenix.user.R.id.survey_title;

    private IdRes() {
    }
}
