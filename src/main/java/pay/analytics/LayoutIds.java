/*
 * Three fields are fixed literal ids, while the three pin color fields copy attribute ids from the
 * app's generated R.attr, so those follow the resource build.
 */
package pay.analytics;

// Resource identifiers; each field is named after its identifier value.
public final class LayoutIds {
    public final static int layoutId2130968870 = 2130968870;
    public final static int layoutId2130968871 = 2130968871;
    public final static int layoutId2130968895 = 2130968895;
    public final static int pinColorSelected = com.ixdenix.user.R.attr.pinColorSelected;
    public final static int pinColorFocused = com.ixdenix.user.R.attr.pinColorFocused;
    public final static int pinColorUnfocused = com.ixdenix.user.R.attr.pinColorUnfocused;
}
