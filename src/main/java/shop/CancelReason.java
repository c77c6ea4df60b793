package shop;

import com.google.gson.annotations.SerializedName;

/** One reason a shop order can be cancelled for, read from the app's JSON assets. */
public class CancelReason {

    @SerializedName("id")
    private int id;

    @SerializedName("text")
    private String text;

    // The reason asks the user for a comment before the order is cancelled.
    @SerializedName("details_required")
    private boolean detailsRequired;

    public int getId() {
        return id;
    }

    public boolean isDetailsRequired() {
        return detailsRequired;
    }

    public String getText() {
        return text;
    }
}
