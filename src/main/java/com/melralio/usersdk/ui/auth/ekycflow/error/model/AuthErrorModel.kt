/*
 * Holds the values for an error display (integer ids, a description string, optional colour ints
 * and action-code strings) and flattens them into a Parcel so Android components can pass the
 * object between them. writeToParcel and createFromParcel must keep exactly the same field order.
 * Each nullable Int is sent as a presence flag followed by the value only when it is present.
 * Strings are written directly.
 */
package com.melralio.usersdk.ui.auth.ekycflow.error.model

import android.os.Parcel
import android.os.Parcelable

data class AuthErrorModel(
  val titleId: Int,
  val descriptionId: String,
  val buttonTextId: Int,
  val headerTitle: Int,
  val icon: Int,
  val buttonBackground: Int? = null,
  val buttonTextColor: Int? = null,
  val backClickActionCode: String? = null,
  val buttonClickActionCode: String? = null,
  var backgroundColor: Int? = null
): Parcelable {

    companion object CREATOR : Parcelable.Creator<AuthErrorModel> {
        /**
         * Reads fields in the same order writeToParcel wrote them; for each optional Int the flag
         * is read first, so a 0 consumes one int and yields null, while a 1 consumes two ints.
         */
        override fun createFromParcel(parcel: Parcel) = AuthErrorModel(
          parcel.readInt(),
          parcel.readString() as String,
          parcel.readInt(),
          parcel.readInt(),
          parcel.readInt(),
          if(parcel.readInt() == 0) null else parcel.readInt(),
          if(parcel.readInt() == 0) null else parcel.readInt(),
          parcel.readString(),
          parcel.readString(),
          if(parcel.readInt() == 0) null else parcel.readInt(),
        )

        override fun newArray(size: Int): Array<AuthErrorModel?> = arrayOfNulls(size)
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int){
        with(out){
            writeInt(titleId)
            writeString(descriptionId)
            writeInt(buttonTextId)
            writeInt(headerTitle)
            writeInt(icon)
            // Flag 0 means null and nothing follows; for example, buttonBackground = 5 writes 1
            // and then 5.
            if (buttonBackground == null) writeInt(0)
            else {
                writeInt(1)
                writeInt(buttonBackground)
            }
            if (buttonTextColor == null) writeInt(0)
            else {
                writeInt(1)
                writeInt(buttonTextColor)
            }
            writeString(backClickActionCode)
            writeString(buttonClickActionCode)
            if (backgroundColor == null) writeInt(0)
            else {
                writeInt(1)
                // backgroundColor is a var, so Kotlin cannot smart-cast it after the null check,
                // hence the !!.
                writeInt(backgroundColor!!)
            }
        }
    }
}
