/*
 * Holds one story card, mapped from JSON by the SerializedName keys, plus a local list of action
 * strings. Equality and hashing cover all eleven mapped fields but not actions, so stories that
 * differ only in actions compare equal. writeToParcel and ParcelCreator write and read the mapped
 * fields in one fixed order. Actions are not parcelled, so the constructor gives a rebuilt story
 * an empty list. StoryData nests these objects by calling the same two methods.
 */
package com.ixdenix.story.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Objects;

public final class Story implements Parcelable {

    @SerializedName(value = "campaign_id")
    private final int campaignId;
    @SerializedName(value = "card_id")
    private final int cardId;
    @SerializedName(value = "title")
    private final String title;
    @SerializedName(value = "resource_type")
    private final String resourceType;
    @SerializedName(value = "resource_url")
    private final String resourceUrl;
    @SerializedName(value = "camp_thumbnail_url")
    private final String campThumbnailUrl;
    @SerializedName(value = "thumbnail_url")
    private final String thumbnailUrl;
    @SerializedName(value = "action_url")
    private final String actionUrl;
    @SerializedName(value = "action_url_label")
    private final String actionUrlLabel;
    /**
     * Nullable; no getter reads it, but equals, hashCode, toString and the parcel all include it.
     */
    @SerializedName(value = "liked")
    private Integer liked;

    /**
     * The only mapped field with a setter, so it is the one that can change equality after
     * construction.
     */
    @SerializedName(value = "seen")
    private boolean seen;

    /**
     * Raw list with no SerializedName, filled through addAction and left out of equals, hashCode,
     * toString and the parcel.
     */
    private ArrayList actions;

    public Story(int campaignId, int cardId, String title, String resourceType, String resourceUrl, String campThumbnailUrl, String thumbnailUrl, String actionUrl, String actionUrlLabel, Integer liked, boolean seen) {
        this.campaignId = campaignId;
        this.cardId = cardId;
        this.title = title;
        this.resourceType = resourceType;
        this.resourceUrl = resourceUrl;
        this.campThumbnailUrl = campThumbnailUrl;
        this.thumbnailUrl = thumbnailUrl;
        this.actionUrl = actionUrl;
        this.actionUrlLabel = actionUrlLabel;
        this.liked = liked;
        this.seen = seen;
        this.actions = new ArrayList();
    }

    /**
     * Appends an action only once: a repeat, found through contains and String equality, is
     * ignored, so adding 'like' twice leaves ['like']. A null or empty list is first replaced with
     * a new one, so a list taken from getActions while empty stops being this story's list.
     */
    public final void addAction(String action) {
        if (this.actions == null || this.actions.isEmpty()) {
            this.actions = new ArrayList();
        }
        ArrayList target = this.actions;
        if (!target.contains(action)) {
            target.add(action);
        }
    }

    public final String getActionUrlLabel() {
        return actionUrlLabel;
    }

    public final String getActionUrl() {
        return this.actionUrl;
    }

    public final String getCampThumbnailUrl() {
        return this.campThumbnailUrl;
    }

    public final int getCampaignId() {
        return this.campaignId;
    }

    public final int getCardId() {
        return this.cardId;
    }

    public final String getResourceType() {
        return this.resourceType;
    }

    public final String getResourceUrl() {
        return this.resourceUrl;
    }

    public final boolean isSeen() {
        return this.seen;
    }

    public final String getThumbnailUrl() {
        return this.thumbnailUrl;
    }

    public final String getTitle() {
        return this.title;
    }

    /**
     * Returns the field itself, so changes made through it change this story's actions.
     */
    public final ArrayList getActions() {
        return this.actions;
    }

    public final void setSeen(boolean seen) {
        this.seen = seen;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Compares fields in declaration order, with strings and liked compared through null-safe
     * Objects.equals.
     */
    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof Story)) {
            return false;
        } else {
            Story story = (Story) other;
            if (this.campaignId != story.campaignId) {
                return false;
            } else if (this.cardId != story.cardId) {
                return false;
            } else if (!Objects.equals(this.title, story.title)) {
                return false;
            } else if (!Objects.equals(this.resourceType, story.resourceType)) {
                return false;
            } else if (!Objects.equals(this.resourceUrl, story.resourceUrl)) {
                return false;
            } else if (!Objects.equals(this.campThumbnailUrl, story.campThumbnailUrl)) {
                return false;
            } else if (!Objects.equals(this.thumbnailUrl, story.thumbnailUrl)) {
                return false;
            } else if (!Objects.equals(this.actionUrl, story.actionUrl)) {
                return false;
            } else if (!Objects.equals(this.actionUrlLabel, story.actionUrlLabel)) {
                return false;
            } else if (!Objects.equals(this.liked, story.liked)) {
                return false;
            } else {
                return this.seen == story.seen;
            }
        }
    }

    /**
     * Combines the same fields as equals in a multiply-by-31 chain, so equal stories hash equal.
     * title, resourceType and resourceUrl are dereferenced directly and must not be null; the
     * other strings and liked add 0 when null, and seen adds 1 or 0 last.
     */
    @Override
    public int hashCode() {
        int campaignId = this.campaignId;
        int cardId = this.cardId;
        int titleHash = this.title.hashCode();
        int resourceTypeHash = this.resourceType.hashCode();
        int resourceUrlHash = this.resourceUrl.hashCode();
        int labelHash = 0;
        int result = this.campThumbnailUrl == null ? 0 : this.campThumbnailUrl.hashCode();
        result = (((((campaignId * 31 + cardId) * 31 + titleHash) * 31 + resourceTypeHash) * 31 + resourceUrlHash) * 31 + result) * 31;
        String value = this.thumbnailUrl;
        result = (result + (value == null ? 0 : value.hashCode())) * 31;
        value = this.actionUrl;
        result = (result + (value == null ? 0 : value.hashCode())) * 31;
        value = this.actionUrlLabel;
        if (value != null) {
            labelHash = value.hashCode();
        }

        result = (result + labelHash) * 31;
        Integer liked = this.liked;
        result = (result + (liked != null ? liked.hashCode() : 0)) * 31;

        return result + (this.seen ? 1 : 0);
    }

    @Override
    public String toString() {
        int campaignId = this.campaignId;
        int cardId = this.cardId;
        String title = this.title;
        String resourceType = this.resourceType;
        String resourceUrl = this.resourceUrl;
        String campThumbnailUrl = this.campThumbnailUrl;
        String thumbnailUrl = this.thumbnailUrl;
        String actionUrl = this.actionUrl;
        String actionUrlLabel = this.actionUrlLabel;
        Integer liked = this.liked;
        boolean seen = this.seen;
        // The actionUrlLabel value appears here under the name actionLabelText.
        return "Story(campaignId=" + campaignId + ", cardId=" + cardId + ", title=" + title + ", resourceType=" + resourceType + ", resourceUrl=" + resourceUrl + ", campThumbnailUrl=" + campThumbnailUrl + ", thumbnailUrl=" + thumbnailUrl + ", actionUrl=" + actionUrl + ", actionLabelText=" + actionUrlLabel + ", liked=" + liked + ", seen=" + seen + ")";
    }

    /**
     * Writes two ints, seven strings, the liked flag and value, then seen as 1 or 0. ParcelCreator
     * must read in exactly this order, and StoryData writes its stories inline through this
     * method.
     */
    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(this.campaignId);
        out.writeInt(this.cardId);
        out.writeString(this.title);
        out.writeString(this.resourceType);
        out.writeString(this.resourceUrl);
        out.writeString(this.campThumbnailUrl);
        out.writeString(this.thumbnailUrl);
        out.writeString(this.actionUrl);
        out.writeString(this.actionUrlLabel);
        Integer liked = this.liked;
        // A leading flag marks whether the nullable value follows
        if (liked == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            out.writeInt(liked);
        }

        out.writeInt(this.seen ? 1 : 0);
    }

    public static final class Companion {
        private Companion() {
        }
    }

    public static final class ParcelCreator implements Creator {
        @Override
        public final Story createFromParcel(Parcel parcel) {
            boolean seen = false;
            int campaignId = parcel.readInt();
            int cardId = parcel.readInt();
            String title = parcel.readString();
            String resourceType = parcel.readString();
            String resourceUrl = parcel.readString();
            String campThumbnailUrl = parcel.readString();
            String thumbnailUrl = parcel.readString();
            String actionUrl = parcel.readString();
            String actionUrlLabel = parcel.readString();
            Integer liked;
            // A 0 flag means null with no value after it; otherwise the next int is the value, so
            // the pair 1, 5 reads back as liked = 5.
            if (parcel.readInt() == 0) {
                liked = null;
            } else {
                liked = parcel.readInt();
            }

            // Any nonzero int restores seen as true.
            if (parcel.readInt() != 0) {
                seen = true;
            }

            // Building through the constructor gives the copy an empty actions list, whatever the
            // source story held.
            return new Story(campaignId, cardId, title, resourceType, resourceUrl, campThumbnailUrl, thumbnailUrl, actionUrl, actionUrlLabel, liked, seen);
        }

        @Override
        public final Story[] newArray(int size) {
            return new Story[size];
        }
    }

    public static final Companion Companion = new Companion();
    /**
     * Android finds Parcelable creators through a static field named CREATOR, and StoryData also
     * calls this one directly for nested stories.
     */
    public static final Parcelable.Creator<Story> CREATOR = new ParcelCreator();
}
