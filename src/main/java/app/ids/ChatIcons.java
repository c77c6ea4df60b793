package app.ids;

/** Service icons of the chat header, as the code names them. */
public final class ChatIcons {
    public static final int foodIcon = com.ixdenix.user.R.drawable.chat_ic_food;
    public static final int parcelIcon = com.ixdenix.user.R.drawable.chat_ic_parcel;
    public static final int bikeIcon = com.ixdenix.user.R.drawable.chat_ic_bike;
    public static final int cngIcon = com.ixdenix.user.R.drawable.chat_ic_cng;
    public static final int carIcon = com.ixdenix.user.R.drawable.chat_ic_car;

    private ChatIcons() {
    }
}
