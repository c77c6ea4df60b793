/*
 * Gson model with one retry count; a missing key leaves it at 0.
 */
package atomdata

import com.google.gson.annotations.SerializedName

data class BankAccountVerifyData(
	@SerializedName("available_retries")
	val availableRetries: Int = 0
)
