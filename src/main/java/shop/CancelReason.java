package shop;

import com.google.gson.annotations.SerializedName;

/** One reason a shop order can be cancelled for, read from the app's JSON assets. */
public class CancelReason {

    @SerializedName("text")
    private String text;

    public String getText() {
        return text;
    }
}
