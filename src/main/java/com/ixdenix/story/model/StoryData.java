/*
 * Pairs the group fields with a list of Story cards for JSON mapping and parcelling. writeToParcel
 * writes the name, the duration, the card count and each card through Story.writeToParcel, then
 * hasSeen. ParcelCreator reads back the same sequence, rebuilding each card with Story.CREATOR.
 * Equality and hashing hand the list to ArrayList, and through it to Story.equals and
 * Story.hashCode, card by card.
 */
package com.ixdenix.story.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Objects;

/**
 * Named group of story cards with a duration in seconds. Unlike the other fields, hasSeen carries
 * no SerializedName annotation.
 */
public final class StoryData implements Parcelable {

    @SerializedName(value = "name")
    private final String name;
    @SerializedName(value = "duration_in_sec")
    private final int durationInSec;
    @SerializedName(value = "cards")
    private final ArrayList<Story> cards;

    /**
     * The only field with a setter; changing it changes equals and hashCode.
     */
    private boolean hasSeen;

    public StoryData(String name, int durationInSec, ArrayList<Story> cards, boolean hasSeen) {
        this.name = name;
        this.durationInSec = durationInSec;
        this.cards = cards;
        this.hasSeen = hasSeen;
    }

    /**
     * Returns the stored list itself, so edits through it change this group and its equality.
     */
    public final ArrayList<Story> getCards() {
        return this.cards;
    }

    public final int getDurationInSec() {
        return this.durationInSec;
    }

    public final boolean isHasSeen() {
        return this.hasSeen;
    }

    public final String getName() {
        return this.name;
    }

    public final void setHasSeen(boolean hasSeen) {
        this.hasSeen = hasSeen;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof StoryData)) {
            return false;
        } else {
            StoryData data = (StoryData) other;
            if (!Objects.equals(this.name, data.name)) {
                return false;
            } else if (this.durationInSec != data.durationInSec) {
                return false;
            } else if (!Objects.equals(this.cards, data.cards)) {
                return false;
            } else {
                return this.hasSeen == data.hasSeen;
            }
        }
    }

    /**
     * Requires name and cards to be non-null. The card hash depends on each Story's hash, so that
     * class's non-null string rules apply here too.
     */
    @Override
    public int hashCode() {
        int nameHash = this.name.hashCode();
        int durationInSec = this.durationInSec;
        int cardsHash = this.cards.hashCode();
        int seenHash = this.hasSeen ? 1 : 0;

        return ((nameHash * 31 + durationInSec) * 31 + cardsHash) * 31 + seenHash;
    }

    @Override
    public String toString() {
        String name = this.name;
        int durationInSec = this.durationInSec;
        ArrayList cards = this.cards;
        boolean hasSeen = this.hasSeen;
        return "StoryData(name=" + name + ", durationInSec=" + durationInSec + ", cards=" + cards + ", hasSeen=" + hasSeen + ")";
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(this.name);
        out.writeInt(this.durationInSec);
        ArrayList cards = this.cards;
        // Cards are written inline after their count, so the reader must call Story.CREATOR
        // exactly count times before it reads hasSeen; cards must be non-null here.
        out.writeInt(cards.size());

        for(Object card : cards) {
            ((Story) card).writeToParcel(out, flags);
        }

        out.writeInt(this.hasSeen ? 1 : 0);
    }

    public static final class ParcelCreator implements Creator {
        @Override
        public final StoryData createFromParcel(Parcel parcel) {
            String name = parcel.readString();
            int durationInSec = parcel.readInt();
            int count = parcel.readInt();
            ArrayList cards = new ArrayList(count);

            // Reads exactly count cards; for example, count 2 reads two Story records before the
            // hasSeen int. Each card comes back without its actions.
            for(int index = 0; index != count; ++index) {
                Object story = Story.CREATOR.createFromParcel(parcel);
                cards.add((Story) story);
            }

            boolean hasSeen = false;
            if (parcel.readInt() != 0) {
                hasSeen = true;
            }

            return new StoryData(name, durationInSec, cards, hasSeen);
        }

        @Override
        public final StoryData[] newArray(int size) {
            return new StoryData[size];
        }
    }

    public static final Parcelable.Creator<StoryData> CREATOR = new ParcelCreator();
}
