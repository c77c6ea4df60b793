/*
 * Names dimension resource ids for the offer grid spacing and the bank title top margins; resolve
 * them, for example with getDimensionPixelSize, to get pixels.
 */
package res;

/** Resource ids, as the code names them. */
public final class DimenRes {
    public static final int gridSpacing = com.ixdenix.user.R.dimen.top_up_offer_grid_spacing;

    private DimenRes() {
    }
    public static final int bank_title_margin_top = com.ixdenix.user.R.dimen.bank_title_margin_top;
    public static final int bank_title_margin_top_recommended = com.ixdenix.user.R.dimen.bank_title_margin_top_recommended;
}
