/*
 * Carries a ride's fare breakdown, read from JSON by Gson through the serialized names and passed
 * between Android components as a Parcelable. A parcel stores values without names, so
 * writeToParcel and createFromParcel must use the same order: four floats, a presence flag with
 * the optional surge, four more floats, then the boolean as an int.
 */
package com.ixdenix.user.entities.ridesentities.onride

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class RidesFareEntity(


    @field:SerializedName("base_fare_without_surge")
    val baseFareWithoutSurge: Float,

    @field:SerializedName("distance_fare_without_surge")
    val distanceFareWithoutSurge: Float,

    @field:SerializedName("duration_fare_without_surge")
    val durationFareWithoutSurge: Float,

    @field:SerializedName("fare_for_surge")
    val fareForSurge: Float,

    @field:SerializedName("surge")
    val surge: Float?,

    @field:SerializedName("discount")
    val discount: Float,

    @field:SerializedName("min_fare")
    val minFare: Float,

    @field:SerializedName("sub_total_fare")
    val subTotalFare: Float,

    @field:SerializedName("total_fare_wallet")
    val totalFareWallet: Float,

    @field:SerializedName("is_applied_min_fare")
    val isMinFareApplied: Boolean
) : Parcelable {

    /**
     * Fields are written in constructor order. Any change here must be matched in
     * createFromParcel, or every later value is read from the wrong position.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeFloat(baseFareWithoutSurge)
        parcel.writeFloat(distanceFareWithoutSurge)
        parcel.writeFloat(durationFareWithoutSurge)
        parcel.writeFloat(fareForSurge)
        // A presence flag precedes the nullable surge value
        if (surge == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // surge is a val, so Kotlin smart-casts it to a non-null Float after the null check
            // above.
            parcel.writeFloat(surge)
        }
        parcel.writeFloat(discount)
        parcel.writeFloat(minFare)
        parcel.writeFloat(subTotalFare)
        parcel.writeFloat(totalFareWallet)
        // The boolean is stored as 1 or 0, and the reader treats any nonzero int as true.
        parcel.writeInt(if (isMinFareApplied) 1 else 0)
    }

    /**
     * Returns 0 because the parcel holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object {

        @JvmField
        val CREATOR=object: Parcelable.Creator<RidesFareEntity>{
            override fun createFromParcel(parcel: Parcel): RidesFareEntity {
                // Arguments are read in the order writeToParcel wrote them. For surge, a 0 flag
                // yields null and no float is consumed; otherwise the next float is read. For
                // example, surge 1.5 is written as int 1 and then 1.5f, while a null surge is
                // written as int 0 alone.
                return RidesFareEntity(
                    parcel.readFloat(),
                    parcel.readFloat(),
                    parcel.readFloat(),
                    parcel.readFloat(),
                    if (parcel.readInt() == 0) null else parcel.readFloat(),
                    parcel.readFloat(),
                    parcel.readFloat(),
                    parcel.readFloat(),
                    parcel.readFloat(),
                    parcel.readInt() != 0
                )
            }

            // Required by Parcelable.Creator for typed arrays, and every entry starts as null.
            override fun newArray(size: Int): Array<RidesFareEntity?> {
               return arrayOfNulls(size)
            }

        }
    }


}
