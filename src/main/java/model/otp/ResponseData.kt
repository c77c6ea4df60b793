/*
 * Holds the OTP timing block of an initiation reply as parsed by Gson. The class has a no-arg
 * constructor, so keys missing from the JSON keep the initializer defaults of 0 and false.
 */
package model.otp

import java.io.Serializable
import com.google.gson.annotations.SerializedName

class ResponseData: Serializable {
   @SerializedName("otp_expiry")
    private val otpExpiry = 0

   @SerializedName("otp_resend_time_out")
    val otpResendTimeOut: Int = 0

   @SerializedName("otp_send")
    private val otpSend = false

   override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is ResponseData) return false

      if (otpExpiry != other.otpExpiry) return false
      if (otpResendTimeOut != other.otpResendTimeOut) return false
      return otpSend == other.otpSend
   }

   /**
    * Example: otpExpiry 60, otpResendTimeOut 30 and otpSend true give 60*31+30 = 1890, then
    * 1890*31+1 = 58591.
    */
   override fun hashCode(): Int {
      var result = otpExpiry
      result = 31 * result + otpResendTimeOut
      result = 31 * result + (if (otpSend) 1 else 0)
      return result
   }

   override fun toString(): String {
      return "ResponseData(otpExpiry=$otpExpiry, otpResendTimeOut=$otpResendTimeOut, otpSend=$otpSend)"
   }


}
