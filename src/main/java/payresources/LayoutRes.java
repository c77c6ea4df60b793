package payresources;

/** Resource ids, as the code names them. */
public final class LayoutRes {
    public static final int solreRixItem = com.ixdenix.user.R.layout.item_solre_rix_receiver;
}
