/*
 * Immutable record of one timestamped action at an x/y point, which can be passed through a
 * Parcel. Equality and hashing cover all four fields. writeToParcel fixes the Parcel layout, and
 * EventCreator reads it back in the same order.
 */
package com.melralio.usersdk.util.signature;

import android.os.Parcel;
import android.os.Parcelable;

public final class Event implements Parcelable {
    /**
     * Android finds this static CREATOR field by name when it rebuilds Events from a Parcel.
     */
    public static final Parcelable.Creator<Event> CREATOR = new EventCreator();
    private final long timestamp;
    private final int action;
    private final float x;
    private final float y;


    public Event(long timestamp, int action, float x, float y) {
        this.timestamp = timestamp;
        this.action = action;
        this.x = x;
        this.y = y;
    }

    public final int getAction() {
        return this.action;
    }

    public final long getTimestamp() {
        return this.timestamp;
    }

    public final float getX() {
        return this.x;
    }

    public final float getY() {
        return this.y;
    }

    @Override
    public int hashCode() {
        int result = Long.hashCode(this.timestamp);
        result = result * 31 + this.action;
        // floatToIntBits agrees with the Float.compare checks in equals: NaN equals NaN and 0.0f
        // differs from -0.0f, so equal events always hash alike.
        result = result * 31 + Float.floatToIntBits(this.x);
        result = result * 31 + Float.floatToIntBits(this.y);
        return result;
    }

    @Override
    public int describeContents() {
        // 0 means the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof Event)) {
            return false;
        }
        Event other2 = (Event) other;
        if (this.timestamp != other2.timestamp) {
            return false;
        } else if (this.action != other2.action) {
            return false;
        } else if (Float.compare(this.x, other2.x) != 0) {
            return false;
        } else {
            return Float.compare(this.y, other2.y) == 0;
        }
    }

    @Override
    public String toString() {
        return "Event(timestamp=" + this.timestamp + ", action=" + this.action + ", x=" + this.x + ", y=" + this.y + ')';
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // The field order here (long, int, float, float) is the contract; createFromParcel must
        // read in exactly this order.
        out.writeLong(this.timestamp);
        out.writeInt(this.action);
        out.writeFloat(this.x);
        out.writeFloat(this.y);
    }

    public static final class EventCreator implements Parcelable.Creator {

        @Override
        public final Event createFromParcel(Parcel parcel) {
            // Java evaluates the arguments left to right, so the reads happen in the same order as
            // the writes.
            return new Event(parcel.readLong(), parcel.readInt(), parcel.readFloat(), parcel.readFloat());
        }

        @Override
        public final Event[] newArray(int size) {
            return new Event[size];
        }
    }

}
