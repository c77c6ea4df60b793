/*
 * Gathers view ids from the generated R.id class under the names the code uses, so view lookups
 * can be written against this one namespace. Each field is a public static final int set once, at
 * class initialization, from its R.id counterpart, and the private constructor prevents instances.
 * An id only names a view; the layout XML decides which layout contains it, so one id here can
 * match views in several layouts. Several pairs differ only in spelling, such as titleText and
 * title_text, and these are separate ids that find separate views.
 */
package res;

/** Resource ids, as the code names them. */
public final class ResIds {
    /**
     * swipe_list in this group is an R.id value and is unrelated to LayoutRes.swipe_list, which
     * holds an R.layout id; passing one where the other is expected still compiles, because both
     * are ints, but looks up the wrong resource.
     */
    public static final int container = com.ixdenix.user.R.id.container;
    public static final int swipe_refresh = com.ixdenix.user.R.id.swipe_refresh;
    public static final int swipe_list = com.ixdenix.user.R.id.swipe_list;
    /**
     * content_layout and contentLayout, further down, are two different ids, so a lookup with one
     * does not find a view declared with the other.
     */
    public static final int content_layout = com.ixdenix.user.R.id.content_layout;
    public static final int shimmer_title = com.ixdenix.user.R.id.shimmer_title;
    public static final int shimmer_list = com.ixdenix.user.R.id.shimmer_list;
    public static final int shimmer_layout = com.ixdenix.user.R.id.shimmer_layout;
    public static final int retry_button = com.ixdenix.user.R.id.retry_button;

    /**
     * Ids in this group, such as fragmentContainer and toolbar, only name views; a lookup returns
     * null if the inflated layout has no view with that id.
     */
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

    /**
     * This large group covers amount, offer, operator and dialog views; look-alike names such as
     * arrowImage and arrow_icon, or iconImage, icon_image and iv_icon, are all distinct ids.
     */
    public static final int amountText = com.ixdenix.user.R.id.amountText;
    public static final int amountView = com.ixdenix.user.R.id.amountView;
    public static final int amount_container = com.ixdenix.user.R.id.amount_container;
    public static final int amount_input = com.ixdenix.user.R.id.amount_input;
    public static final int arrowImage = com.ixdenix.user.R.id.arrowImage;
    public static final int arrow_icon = com.ixdenix.user.R.id.arrow_icon;
    public static final int badgeImage = com.ixdenix.user.R.id.badgeImage;
    public static final int bonusIcon = com.ixdenix.user.R.id.bonusIcon;
    public static final int bonusView = com.ixdenix.user.R.id.bonusView;
    public static final int bottom_layout = com.ixdenix.user.R.id.bottom_layout;
    public static final int btn_cancel = com.ixdenix.user.R.id.btn_cancel;
    public static final int btn_okay = com.ixdenix.user.R.id.btn_okay;
    public static final int chipLayout = com.ixdenix.user.R.id.chipLayout;
    public static final int contentGroup = com.ixdenix.user.R.id.contentGroup;
    public static final int contentLayout = com.ixdenix.user.R.id.contentLayout;
    public static final int dataAmountView = com.ixdenix.user.R.id.dataAmountView;
    public static final int dataIcon = com.ixdenix.user.R.id.dataIcon;
    public static final int divider = com.ixdenix.user.R.id.divider;
    public static final int finish_button = com.ixdenix.user.R.id.finish_button;
    public static final int first_option = com.ixdenix.user.R.id.first_option;
    public static final int footer = com.ixdenix.user.R.id.footer;
    public static final int footer_text = com.ixdenix.user.R.id.footer_text;
    public static final int frame_container = com.ixdenix.user.R.id.frame_container;
    public static final int iconImage = com.ixdenix.user.R.id.iconImage;
    public static final int icon_image = com.ixdenix.user.R.id.icon_image;
    public static final int itemLayout = com.ixdenix.user.R.id.itemLayout;
    public static final int iv_icon = com.ixdenix.user.R.id.iv_icon;
    public static final int note_text = com.ixdenix.user.R.id.note_text;
    public static final int operatorButton = com.ixdenix.user.R.id.operatorButton;
    public static final int option_group = com.ixdenix.user.R.id.option_group;
    public static final int option_list = com.ixdenix.user.R.id.option_list;
    public static final int packageNameView = com.ixdenix.user.R.id.packageNameView;
    public static final int package_container = com.ixdenix.user.R.id.package_container;
    public static final int priceView = com.ixdenix.user.R.id.priceView;
    public static final int radio_action_button = com.ixdenix.user.R.id.radio_action_button;
    public static final int radio_card = com.ixdenix.user.R.id.radio_card;
    public static final int radio_divider = com.ixdenix.user.R.id.radio_divider;
    public static final int radio_icon = com.ixdenix.user.R.id.radio_icon;
    public static final int radio_option_list = com.ixdenix.user.R.id.radio_option_list;
    public static final int radio_title = com.ixdenix.user.R.id.radio_title;
    public static final int second_option = com.ixdenix.user.R.id.second_option;
    public static final int selectedIcon = com.ixdenix.user.R.id.selectedIcon;
    public static final int smsAmountView = com.ixdenix.user.R.id.smsAmountView;
    public static final int smsIcon = com.ixdenix.user.R.id.smsIcon;
    public static final int subtitleText = com.ixdenix.user.R.id.subtitleText;
    /**
     * subtitleText above and subtitle_text, like titleText and title_text below, are separate ids,
     * so a view declared with one spelling cannot be found with the other.
     */
    public static final int subtitle_text = com.ixdenix.user.R.id.subtitle_text;
    public static final int summary = com.ixdenix.user.R.id.summary;
    public static final int titleText = com.ixdenix.user.R.id.titleText;
    public static final int title_text = com.ixdenix.user.R.id.title_text;
    public static final int tv_message = com.ixdenix.user.R.id.tv_message;
    public static final int tv_title = com.ixdenix.user.R.id.tv_title;
    public static final int unselectedIcon = com.ixdenix.user.R.id.unselectedIcon;
    public static final int validityView = com.ixdenix.user.R.id.validityView;
    public static final int voiceAmountView = com.ixdenix.user.R.id.voiceAmountView;
    public static final int voiceIcon = com.ixdenix.user.R.id.voiceIcon;
    /**
     * leading_icon, header_title and trailing_icon are three separate ids and share no value with
     * the icon ids above.
     */
    public static final int leading_icon = com.ixdenix.user.R.id.leading_icon;
    public static final int header_title = com.ixdenix.user.R.id.header_title;
    public static final int trailing_icon = com.ixdenix.user.R.id.trailing_icon;
    /**
     * emptyTitleView and emptyMsgView are view ids, unlike LayoutRes.emptyState, which is a layout
     * id.
     */
    public static final int emptyTitleView = com.ixdenix.user.R.id.emptyTitleView;
    public static final int emptyMsgView = com.ixdenix.user.R.id.emptyMsgView;

    /**
     * The final group names app bar, form, list and label views; recycler_view here is a view id,
     * while LayoutRes.recycler is a layout id.
     */
    public static final int app_bar = com.ixdenix.user.R.id.app_bar;
    public static final int form_view = com.ixdenix.user.R.id.form_view;
    public static final int action_text = com.ixdenix.user.R.id.action_text;
    public static final int recycler_view = com.ixdenix.user.R.id.recycler_view;
    public static final int label = com.ixdenix.user.R.id.label;

    /**
     * This is the only constructor and it is private, so no instance can be created outside this
     * class.
     */
    private ResIds() {
    }
}
