/*
 * Top-level mapped object holding two ints, a checksum string and a list of StoryData groups. It
 * is parcelled by writing the two ints, the checksum and the group count, then each group inline
 * through StoryData.writeToParcel, and ParcelCreator reads the same sequence back. Equality runs
 * down through StoryData and Story, so flipping a seen flag on any nested group or story makes the
 * response unequal to an earlier copy.
 */
package com.ixdenix.story.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Objects;

public final class StoryResponse implements Parcelable {

    @SerializedName(value = "distance_diff_in_meter")
    private final int distanceDiffInMeter;

    @SerializedName(value = "time_diff_in_sec")
    private final int timeDiffInSec;
    @SerializedName(value = "checksum")
    private final String checksum;
    /**
     * Not final, so setData can swap the whole list; the other fields stay as constructed.
     */
    @SerializedName(value = "data")
    private ArrayList<StoryData> data;

    public StoryResponse(int distanceDiffInMeter, int timeDiffInSec, String checksum, ArrayList<StoryData> data) {
        this.distanceDiffInMeter = distanceDiffInMeter;
        this.timeDiffInSec = timeDiffInSec;
        this.checksum = checksum;
        this.data = data;
    }

    public final String getChecksum() {
        return this.checksum;
    }

    public final ArrayList<StoryData> getData() {
        return this.data;
    }

    public final int getDistanceDiffInMeter() {
        return this.distanceDiffInMeter;
    }

    public final int getTimeDiffInSec() {
        return this.timeDiffInSec;
    }

    /**
     * Replaces the list reference; writeToParcel and hashCode need it to be non-null.
     */
    public final void setData(ArrayList<StoryData> data) {
        this.data = data;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof StoryResponse)) {
            return false;
        } else {
            StoryResponse response = (StoryResponse) other;
            if (this.distanceDiffInMeter != response.distanceDiffInMeter) {
                return false;
            } else if (this.timeDiffInSec != response.timeDiffInSec) {
                return false;
            } else if (!Objects.equals(this.checksum, response.checksum)) {
                return false;
            } else {
                return Objects.equals(this.data, response.data);
            }
        }
    }

    /**
     * A multiply-by-31 chain over the same four fields as equals. checksum and data must be
     * non-null, and the result depends on the hash of every nested group and story.
     */
    @Override
    public int hashCode() {
        return ((this.distanceDiffInMeter * 31 + this.timeDiffInSec) * 31 + this.checksum.hashCode()) * 31 + this.data.hashCode();
    }

    @Override
    public String toString() {
        int distanceDiffInMeter = this.distanceDiffInMeter;
        int timeDiffInSec = this.timeDiffInSec;
        String checksum = this.checksum;
        ArrayList data = this.data;
        return "StoryResponse(distanceDiffInMeter=" + distanceDiffInMeter + ", timeDiffInSec=" + timeDiffInSec + ", checksum=" + checksum + ", data=" + data + ")";
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(this.distanceDiffInMeter);
        out.writeInt(this.timeDiffInSec);
        out.writeString(this.checksum);
        ArrayList<StoryData> data = this.data;
        // Nothing is written after the groups, so the reader stops at the last StoryData; data
        // must be non-null here.
        out.writeInt(data.size());

        for(StoryData storyData : data) {
            storyData.writeToParcel(out, flags);
        }

    }

    public static final class ParcelCreator implements Creator {
        @Override
        public final StoryResponse createFromParcel(Parcel parcel) {
            int distanceDiffInMeter = parcel.readInt();
            int timeDiffInSec = parcel.readInt();
            String checksum = parcel.readString();
            // The count drives the loop; for example, count 3 reads three StoryData records, each
            // with its own cards, in the order they were written.
            int count = parcel.readInt();
            ArrayList data = new ArrayList(count);

            for(int index = 0; index != count; ++index) {
                Object storyData = StoryData.CREATOR.createFromParcel(parcel);
                data.add((StoryData) storyData);
            }

            return new StoryResponse(distanceDiffInMeter, timeDiffInSec, checksum, data);
        }

        @Override
        public final StoryResponse[] newArray(int size) {
            return new StoryResponse[size];
        }
    }

    public static final Parcelable.Creator<StoryResponse> CREATOR = new ParcelCreator();
}
