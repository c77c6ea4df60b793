/*
 * Names the layout resources of the top-up list's row kinds, one field per item layout.
 */
package topupres;

/** Resource ids of the top-up list items, as the code names them. */
public final class LayoutRes {
    public static final int z = com.ixdenix.user.R.layout.item_top_up_placeholder;
    public static final int y = com.ixdenix.user.R.layout.item_top_up_retry;
    public static final int A = com.ixdenix.user.R.layout.item_top_up_switch;
    public static final int v = com.ixdenix.user.R.layout.item_top_up_now;
    public static final int w = com.ixdenix.user.R.layout.item_top_up_history;
    /**
     * The layout that FooterViewHolder.create inflates for the empty row after the history.
     */
    public static final int footer = com.ixdenix.user.R.layout.item_top_up_footer;
    public static final int x = com.ixdenix.user.R.layout.item_top_up_header;

    private LayoutRes() {
    }
}
