/*
 * Carries flags that say whether a negative surge applies to bike, car or auto rides, plus an
 * optional message. It is read from JSON through Gson names and passed between components as a
 * Parcelable. Each flag is stored as a nullable Boolean and exposed through a getter that turns
 * null into false. The parcel form writes a presence marker before every value, and Creator reads
 * the four entries back in the same order: bike, car, auto, message.
 */
package com.ixdenix.user.entities.ridesentities

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class RidesNegativeSurgeOffer(
        @SerializedName("is_negative_surge_applied_bike")
        private val negativeSurgeAppliedBike: Boolean?,

        @SerializedName("is_negative_surge_applied_car")
        private val negativeSurgeAppliedCar: Boolean?,

        @SerializedName("is_negative_surge_applied_auto")
        private val negativeSurgeAppliedAuto: Boolean?,

        @SerializedName("surge_message")
        val surgeMessage: NegativeSurgeMessage?

) : Parcelable {

    /**
     * A missing or null JSON value reads as false, so callers need no null check. The bike and car
     * getters below behave the same way.
     */
    val isNegativeSurgeAppliedAuto: Boolean
        get() = negativeSurgeAppliedAuto ?: false

    val isNegativeSurgeAppliedBike: Boolean
        get() = negativeSurgeAppliedBike ?: false

    val isNegativeSurgeAppliedCar: Boolean
        get() = negativeSurgeAppliedCar ?: false

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Compares the raw nullable flags. A null flag and a false flag are therefore unequal, even
     * though both getters return false.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RidesNegativeSurgeOffer) return false
        if (negativeSurgeAppliedBike != other.negativeSurgeAppliedBike) return false
        if (negativeSurgeAppliedCar != other.negativeSurgeAppliedCar) return false
        if (negativeSurgeAppliedAuto != other.negativeSurgeAppliedAuto) return false
        if (surgeMessage != other.surgeMessage) return false

        return true
    }

    /**
     * Each null field adds 0, which keeps hashing consistent with the null-aware equals above.
     */
    override fun hashCode(): Int {
        var result = negativeSurgeAppliedBike?.hashCode() ?: 0
        result = 31 * result + (negativeSurgeAppliedCar?.hashCode() ?: 0)
        result = 31 * result + (negativeSurgeAppliedAuto?.hashCode() ?: 0)
        result = 31 * result + (surgeMessage?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "RidesNegativeSurgeOffer(" +
                "_isNegativeSurgeAppliedBike=$negativeSurgeAppliedBike, " +
                "_isNegativeSurgeAppliedCar=$negativeSurgeAppliedCar, " +
                "_isNegativeSurgeAppliedAuto=$negativeSurgeAppliedAuto, " +
                "surgeMessage=$surgeMessage" +
                ")"
    }

    /**
     * Each flag takes one int when null and two when set: true writes 1,1, false writes 1,0 and
     * null writes 0. The message follows the same marker pattern and then writes its own fields.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        if (negativeSurgeAppliedBike == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if (negativeSurgeAppliedBike) 1 else 0)
        }
        if (negativeSurgeAppliedCar == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if (negativeSurgeAppliedCar) 1 else 0)
        }
        if (negativeSurgeAppliedAuto == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if (negativeSurgeAppliedAuto) 1 else 0)
        }
        if (surgeMessage == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            surgeMessage.writeToParcel(out, flags)
        }
    }

    /**
     * Reads in exactly the order writeToParcel writes. Any nonzero marker means a value follows.
     */
    class Creator : Parcelable.Creator<RidesNegativeSurgeOffer> {
        override fun createFromParcel(source: Parcel): RidesNegativeSurgeOffer {
            val negativeSurgeBike = when (source.readInt()) {
                0 -> null
                else -> source.readInt() != 0
            }
            val negativeSurgeCar =  when (source.readInt()) {
                0 -> null
                else -> source.readInt() != 0
            }
            val negativeSurgeAuto =  when (source.readInt()) {
                0 -> null
                else -> source.readInt() != 0
            }
            // The message's own Creator consumes its fields from the same parcel, so its layout
            // must stay in step with NegativeSurgeMessage.writeToParcel.
            val surgeMessage: NegativeSurgeMessage?
            surgeMessage = when (source.readInt()) {
                0 -> null
                else -> NegativeSurgeMessage.CREATOR.createFromParcel(source)
            }
            return RidesNegativeSurgeOffer(
                    negativeSurgeBike,
                    negativeSurgeCar,
                    negativeSurgeAuto,
                    surgeMessage
            )
        }

        override fun newArray(size: Int): Array<RidesNegativeSurgeOffer?> {
            return arrayOfNulls(size)
        }

    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<RidesNegativeSurgeOffer> = Creator()
    }

}
