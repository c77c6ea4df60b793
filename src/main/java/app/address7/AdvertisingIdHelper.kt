/*
 * Fetches the advertising id from Google Play services on a background thread and exposes it
 * through advertisingId. The id stays null until a fetch returns a non-empty id with ad tracking
 * not limited.
 */
package app.address7

import android.content.Context
import app.ui.util.ignoreException
import app.util2.AndroidUtils
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.google.android.gms.common.GooglePlayServicesNotAvailableException
import com.google.android.gms.common.GooglePlayServicesRepairableException

object AdvertisingIdHelper {
	var advertisingId: String? = null
		private set

	fun refreshAdvertisingId(context: Context) {
		try {
			// getAdvertisingIdInfo blocks and must not run on the main thread, hence the new
			// thread.
			val thread = Thread { loadAdvertisingId(context) }
			thread.start()
		} catch (ex: Exception) {
			ex.ignoreException()
		}
	}

	private fun loadAdvertisingId(ctx: Context) {
		var advertisingInfo: AdvertisingIdClient.Info? = null
		try {
			advertisingInfo = AdvertisingIdClient.getAdvertisingIdInfo(ctx)
		} catch (ex: GooglePlayServicesNotAvailableException) {
			ex.ignoreException()
		} catch (ex: GooglePlayServicesRepairableException) {
			ex.ignoreException()
		} catch (ex: Exception) {
			ex.ignoreException()
		}
		val id = advertisingInfo?.id
		// A failed or limited result leaves any earlier id unchanged.
		if (id != null && id.isNotEmpty() && !advertisingInfo!!.isLimitAdTrackingEnabled) {
			advertisingId = advertisingInfo.id
			AndroidUtils.logDebugWithTag("AD_ID", "$advertisingId")
			return
		}
	}
}
