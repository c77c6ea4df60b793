package res;

/** Fonts, as the code names them. */
public final class FontRes {
    public static final int survey_font = com.ixdenix.user.R.font.survey_font;

    private FontRes() {
    }
}
