package res;

/** Resource ids, as the code names them. */
public final class ResIds {
    public static final int container = com.ixdenix.user.R.id.container;
    public static final int swipe_refresh = com.ixdenix.user.R.id.swipe_refresh;
    public static final int swipe_list = com.ixdenix.user.R.id.swipe_list;
    public static final int content_layout = com.ixdenix.user.R.id.content_layout;
    public static final int shimmer_title = com.ixdenix.user.R.id.shimmer_title;
    public static final int shimmer_list = com.ixdenix.user.R.id.shimmer_list;
    public static final int shimmer_layout = com.ixdenix.user.R.id.shimmer_layout;
    public static final int retry_button = com.ixdenix.user.R.id.retry_button;

    public static final int toolbar = com.ixdenix.user.R.id.toolbar;
    public static final int exitConfirmButton = com.ixdenix.user.R.id.exitConfirmButton;
    public static final int fragmentContainer = com.ixdenix.user.R.id.fragmentContainer;
    public static final int actionButton = com.ixdenix.user.R.id.actionButton;
    public static final int avatarImage = com.ixdenix.user.R.id.avatarImage;
    public static final int bottom_card = com.ixdenix.user.R.id.bottom_card;
    public static final int card = com.ixdenix.user.R.id.card;
    public static final int clickableView = com.ixdenix.user.R.id.clickableView;
    public static final int contactName = com.ixdenix.user.R.id.contactName;
    public static final int contactNumber = com.ixdenix.user.R.id.contactNumber;
    public static final int deleteButton = com.ixdenix.user.R.id.deleteButton;
    public static final int editButton = com.ixdenix.user.R.id.editButton;
    public static final int hint_text = com.ixdenix.user.R.id.hint_text;
    public static final int input_field = com.ixdenix.user.R.id.input_field;
    public static final int item_list = com.ixdenix.user.R.id.item_list;
    public static final int labelText = com.ixdenix.user.R.id.labelText;
    public static final int saveContactBtn = com.ixdenix.user.R.id.saveContactBtn;
    public static final int searchText = com.ixdenix.user.R.id.searchText;
    public static final int selectionBackground = com.ixdenix.user.R.id.selectionBackground;
    public static final int submit_button = com.ixdenix.user.R.id.submit_button;
    private ResIds() {
    }
}
