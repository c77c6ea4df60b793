/*
 * Top-level OTP reply pairing the "data" and "atom" objects. ErrorMapper parses whole error bodies
 * into it.
 */
package atomdata

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class OtpResponse : Serializable {

	@SerializedName("data")
	val data: OtpData? = null

	@SerializedName("atom")
	val atom: AtomConfig? = null
}
