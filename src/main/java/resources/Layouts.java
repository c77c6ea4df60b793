/*
 * Aliases layout resources for the text input field, a transaction limit layout and a set of cell
 * layouts. Each field holds a layout id, the kind inflation takes, not a view id like those in
 * Ids.
 */
package resources;

/** Resource ids, as the code names them. */
public final class Layouts {
    public static final int textInputLayoutField = com.ixdenix.user.R.layout.text_input_layout_field;
    public static final int transaction_limit_pay = com.ixdenix.user.R.layout.transaction_limit_pay;
    /**
     * The cell aliases camel-case their resource names, while transaction_limit_pay keeps its
     * resource name unchanged.
     */
    public static final int cellCardTitle = com.ixdenix.user.R.layout.cell_card_title;
    public static final int cellSectionHeader = com.ixdenix.user.R.layout.cell_section_header;
    public static final int cellSearchSingleSmall = com.ixdenix.user.R.layout.cell_search_single_small;
    public static final int cellLocationPreset = com.ixdenix.user.R.layout.cell_location_preset;
    public static final int cellInfoRegular = com.ixdenix.user.R.layout.cell_info_regular;
    public static final int cellLocPresetTwoLine = com.ixdenix.user.R.layout.cell_loc_preset_two_line;
    public static final int cellInfoWithIcon = com.ixdenix.user.R.layout.cell_info_with_icon;
    /**
     * cellSearchSingle2Icon maps to cell_search_single2_icon; the digit stays in both names.
     */
    public static final int cellSearchSingle2Icon = com.ixdenix.user.R.layout.cell_search_single2_icon;
    public static final int cellInfoWithImage = com.ixdenix.user.R.layout.cell_info_with_image;
    public static final int cellLocationCaption = com.ixdenix.user.R.layout.cell_location_caption;

    private Layouts() {
    }
}
