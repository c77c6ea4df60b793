/*
 * Aliases generic view ids such as container, title, image and date. An id is not tied to one
 * layout, so the same id can appear in several layouts, and findViewById on a given view returns
 * the match inside that view's own tree.
 */
package resources;

/** Resource ids, as the code names them. */
public final class Ids {
    public static final int container = com.ixdenix.user.R.id.container;
    public static final int editText = com.ixdenix.user.R.id.editText;
    public static final int hintView = com.ixdenix.user.R.id.hintView;
    public static final int helperText = com.ixdenix.user.R.id.helperText;
    public static final int counterView = com.ixdenix.user.R.id.counterView;
    /**
     * endIcon and startIcon are distinct ids, as are image, secondImage and trailingImage.
     */
    public static final int endIcon = com.ixdenix.user.R.id.endIcon;
    public static final int startIcon = com.ixdenix.user.R.id.startIcon;
    public static final int cardTitle = com.ixdenix.user.R.id.cardTitle;
    public static final int sectionTitle = com.ixdenix.user.R.id.sectionTitle;
    public static final int title = com.ixdenix.user.R.id.title;
    public static final int subtitle = com.ixdenix.user.R.id.subtitle;
    public static final int image = com.ixdenix.user.R.id.image;
    public static final int body = com.ixdenix.user.R.id.body;
    public static final int secondImage = com.ixdenix.user.R.id.secondImage;
    public static final int serviceText = com.ixdenix.user.R.id.serviceText;
    public static final int date = com.ixdenix.user.R.id.date;
    public static final int trailingImage = com.ixdenix.user.R.id.trailingImage;

    private Ids() {
    }
}
