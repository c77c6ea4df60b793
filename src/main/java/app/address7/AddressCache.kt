/*
 * Caches ride address items built from saved addresses whose JSON is kept in preferences under
 * "addressList". getAddresses loads that JSON lazily, saveAddresses rewrites it and rebuilds the
 * list, and clearAddresses empties both stores. Each rebuild labels known address types and adds
 * Home and Work prompts when those are missing. The home, work and campus lookups read only the
 * cached list, so they return null until a load or save has filled it.
 */
package app.address7

import android.content.Context
import app.address6.SavedAddress
import app.util2.PrefsManager
import com.google.gson.Gson
import com.ixdenix.sdk.wrapper.map.model.LatLng
import com.ixdenix.user.R
import com.ixdenix.user.base.IxdenixApplication
import com.ixdenix.user.ui.base.LocationData
import ride.model.RideItem

object AddressCache {
	private val preferences = PrefsManager.getInstance()

	/**
	 * Callers of getAddresses and saveAddresses receive this same instance, which each rebuild
	 * clears and refills.
	 */
	private var addresses = ArrayList<RideItem>()

	/**
	 * Returns text, icon resource and rank: type 0 is home, 1 work, 3 campus and 2 uses the
	 * address's own name; any other type gives null and that address is skipped.
	 */
	private fun toSavedPlaceInfo(address: SavedAddress): kotlin.Triple<String?, Int, Int>? {
		return when (address.addressType) {
			0 -> kotlin.Triple("Home", R.drawable.ic_rides_home_address, 1)
			1 -> kotlin.Triple("Work", R.drawable.ic_rides_work_address, 2)
			3 -> kotlin.Triple("Campus", R.drawable.ic_rides_campus_address, 3)
			2 -> kotlin.Triple(address.addressName, R.drawable.ic_rides_other_address, 4)
			else -> null
		}
	}

	private fun toLocationData(address: RideItem): LocationData {
		// timestamp holds the saved address id, so id 42 gives the unique id "42".
		val uniqueId = "${address.timestamp}"
		val address1 = address.address
		val coordinates = LatLng(address.latitude, address.longitude)
		val additionalInfo = address.label
		val placeId = address.placeId
		val shortAddress = address.shortAddress
		return LocationData(
				coordinates,
				uniqueId,
				address1,
				null,
				additionalInfo,
				shortAddress,
				placeId,
				0,
				false,
				null
		)
	}

	private fun rebuildAddressList(ctx: Context, savedAddressList: ArrayList<SavedAddress>) {
		addresses.clear()

		// home, work, campus, others
		for (savedAddress in savedAddressList) {
			val connector = toSavedPlaceInfo(savedAddress)
			if (connector != null) {
				addresses.add(
					RideItem().apply {
						timestamp = savedAddress.id.toLong()
						latitude = savedAddress.lat
						longitude = savedAddress.lon
						address = savedAddress.address
						placeId = savedAddress.placeId
						index = savedAddress.addressType
						label = savedAddress.additionalInfo
						text = connector.first ?: ""
						count = connector.second
						rank = connector.third
						isFavorite = true
						shortAddress = savedAddress.shortAddress?.localize(ctx)
					}
				)
			}
		}
		// home
		if (findAddressByType(0) == null) {
			// This prompt has no coordinates and is not marked as a favorite.
			addresses.add(
				RideItem().apply {
					address = ctx.getString(R.string.set_home_address)
					text = "Home"
					count = R.drawable.ic_rides_home_address
					rank = 5
					isFavorite = false
				}
			)
		}
		// work
		if (findAddressByType(1) == null) {
			addresses.add(
				RideItem().apply {
					address = ctx.getString(R.string.set_work_address)
					text = "Work"
					count = R.drawable.ic_rides_work_address
					rank = 6
					isFavorite = false
				}
			)
		}

		addresses.sort()
	}

	fun clearAddresses() {
		preferences.setString("addressList", "")
		addresses.clear()
	}

	fun getAddresses(context: Context): ArrayList<RideItem> {
		// Preferences are read only while the list is empty; any rebuild leaves at least one
		// entry, so later calls reuse the cached list until clearAddresses.
		if (addresses.isEmpty()) {
			val addressListJson = preferences.getString("addressList", "")
			if (addressListJson.isNotEmpty()) {
				try {
					val addressListType = object : com.google.gson.reflect.TypeToken<ArrayList<SavedAddress>>() {}.type
					val savedAddressList = Gson().fromJson<Any>(addressListJson, addressListType) as ArrayList<SavedAddress>
					rebuildAddressList(context, savedAddressList)
				} catch (ex: Exception) {
					// On a parse failure nothing is rebuilt, so an empty list is returned and the
					// next call tries again.
					IxdenixApplication.getInstance().errorLogger.logException(ex)
				}
			}
		}
		return addresses
	}

	fun getCampusLocation(): LocationData? {
		// campus
		val item = findAddressByType(3)
		return item?.let { toLocationData(it) }
	}

	fun getHomeLocation(): LocationData? {
		// home
		val item = findAddressByType(0)
		return item?.let { toLocationData(it) }
	}

	fun getWorkLocation(): LocationData? {
		// work
		val item = findAddressByType(1)
		return item?.let { toLocationData(it) }
	}

	fun saveAddresses(context: Context, addressList: ArrayList<SavedAddress>): ArrayList<RideItem> {
		// An empty list is stored as "", which getAddresses treats as nothing saved.
		val json = if (addressList.isEmpty()) "" else Gson().toJson(addressList)
		preferences.setString("addressList", json)
		rebuildAddressList(context, addressList)

		return this.addresses
	}

	private fun findAddressByType(index: Int): RideItem? {
		return this.addresses.find { it.index == index }
	}
}
