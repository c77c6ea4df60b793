/*
 * Names three dimension resource ids from R.dimen; each value is an id that must be resolved
 * through a dimension lookup, not used as a pixel size.
 */
package res;

/** Resource ids, as the code names them. */
public final class R2 {
    public static final int CONTENT_PADDING_BOTTOM = com.ixdenix.user.R.dimen.top_up_content_padding_bottom;
    public static final int ITEM_SPACING = com.ixdenix.user.R.dimen.top_up_item_spacing;
    public static final int operator_grid_spacing = com.ixdenix.user.R.dimen.operator_grid_spacing;

    private R2() {
    }
}
