package pay.analytics;

// Resource identifiers; each field is named after its identifier value.
public final class StyleIds {
    /**
     * Compile-time constants inlined into callers; each must match the id assigned at resource
     * build time.
     */
    public final static int styleId2132083195 = 2132083195;
    public final static int styleId2132083618 = 2132083618;
    public final static int ItemTitleSelect = com.ixdenix.user.R.style.ItemTitleSelect;
    public final static int ItemTitleUnselect = com.ixdenix.user.R.style.ItemTitleUnselect;
}
