/*
 * Holds the popup configuration that InAppDialogController reads, keyed first by target screen and
 * then by popup type. On construction it restores the last configuration saved as JSON in
 * preferences. Responses from the full-list call and from the per-popup detail call both go
 * through applyResponse, which updates the refresh interval and configLoaded, rebuilds the lookup
 * map and writes the response back to preferences. Each in-flight request sits in a
 * CompositeDisposable until its callback removes it. getPopup and hasPopup are plain map reads
 * with no network access.
 */
package app.mitazo

import app.callback3.ResultCallback
import app.error.model.ApiError
import app.util2.AndroidUtils
import com.google.gson.Gson
import com.ixdenix.user.base.IxdenixApplication
import com.ixdenix.user.entities.mitazo.Popup
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import mitazo.MitaZo

class MitaZoManager {

    /**
     * Taken from the response's initialAck; the controller reads it to decide whether to refresh
     * right after showing a popup or only after it is dismissed.
     */
    var configLoaded = false

    private val disposables = CompositeDisposable()
    private val repository = IxdenixApplication.getInstance().appComponent.getMainCacheApi()

    /**
     * Outer key is a target name such as "ride"; inner key is Popup.type, which the controller
     * passes in as the state.
     */
    private val popupsByTarget = HashMap<String, Map<String, Popup>>()
    /**
     * Zero until the first response, so the first refreshIfStale after launch always fetches, even
     * when a cached config was restored.
     */
    private var lastFetchMillis = 0L
    /**
     * In seconds; the default of 600 means ten minutes until a response supplies refreshInterval.
     */
    private var cacheSeconds = 600L

    init {
        loadCachedConfig()
    }

    private fun fetchPopups() {
        // Declared before assignment so the callbacks can remove this same disposable; if a
        // callback ran synchronously inside getNotifications, request would still be null there
        // and removal would be skipped.
        var request: Disposable? = null
        request =
            repository.getNotifications(object : ResultCallback<MitaZo> {
                override fun onSuccess(response: MitaZo) {
                    applyResponse(response)
                    request?.let { disposables.remove(it) }
                }

                override fun onError(error: ApiError) {
                    request?.let { disposables.remove(it) }
                }
            })
        request?.let { disposables.add(it) }
    }

    private fun storePopups(mitaZoConfig: MitaZo) {
        val data = mitaZoConfig.data ?: return
        val popups = data.popups ?: return

        // Reached only when both data and popups are present, so a payload missing either keeps
        // the previous map as it was.
        popupsByTarget.clear()

        popups.platform?.let { popupsByTarget["platform"] = toPopupMap(it) }
        popups.ride?.let { popupsByTarget["ride"] = toPopupMap(it) }
        popups.food?.let { popupsByTarget["food"] = toPopupMap(it) }
        popups.parcel?.let { popupsByTarget["parcel"] = toPopupMap(it) }
        popups.health?.let { popupsByTarget["health"] = toPopupMap(it) }
        popups.shop?.let { popupsByTarget["shop"] = toPopupMap(it) }
        popups.courier?.let { popupsByTarget["courier"] = toPopupMap(it) }
        // The zenleVik list is stored under "courier_intercity", the only key here that differs
        // from its field name.
        popups.zenleVik?.let { popupsByTarget["courier_intercity"] = toPopupMap(it) }
        popups.pharma?.let { popupsByTarget["pharma"] = toPopupMap(it) }
        popups.topup?.let { popupsByTarget["topup"] = toPopupMap(it) }
        popups.paylater?.let { popupsByTarget["paylater"] = toPopupMap(it) }
        popups.sancus?.let { popupsByTarget["sancus"] = toPopupMap(it) }
        popups.tong?.let { popupsByTarget["tong"] = toPopupMap(it) }
        popups.play?.let { popupsByTarget["play"] = toPopupMap(it) }
        popups.games?.let { popupsByTarget["games"] = toPopupMap(it) }
    }

    private fun toPopupMap(popupList: kotlin.collections.ArrayList<Popup>): HashMap<String, Popup> {
        val map = HashMap<String, Popup>()
        for (popup in popupList) {
            // First popup per type wins: a list with two entries of type "home" keeps the earlier
            // one and drops the later.
            if (!map.containsKey(popup.type)) {
                map[popup.type] = popup
            }
        }
        return map
    }

    private fun loadCachedConfig() {
        try {
            val jsonString = AndroidUtils.getPreference(
                IxdenixApplication.getInstance().applicationContext,
                "key_inapp_popup_config"
            )

            // With no stored config the map stays empty and hasPopup returns false for every
            // target.
            if (jsonString.isNullOrEmpty()) return

            val mitaZoConfig = Gson().fromJson(jsonString, MitaZo::class.java)
            storePopups(mitaZoConfig)

        } catch (e: Exception) {
            IxdenixApplication.getInstance().errorLogger.logException(e)
        }
    }

    private fun applyResponse(mitaZoConfig: MitaZo) {
        // Stamped for both full-list and detail responses, so a detail refresh also postpones the
        // next refreshIfStale fetch.
        lastFetchMillis = System.currentTimeMillis()

        mitaZoConfig.data?.let { data ->
            configLoaded = data.initialAck
            // refreshInterval is in seconds; e.g. 300 makes refreshIfStale fetch again once more
            // than 300000 ms have passed.
            cacheSeconds = data.refreshInterval.toLong()
        }

        // Unlike the early return in storePopups, a response whose data has no popups clears every
        // target, so nothing can show until a later response brings popups back.
        if (mitaZoConfig.data?.popups != null) {
            storePopups(mitaZoConfig)
        } else {
            popupsByTarget.clear()
        }

        // The whole response is persisted, even without popups, so the next launch restores this
        // same state.
        saveConfig(mitaZoConfig)
    }

    private fun saveConfig(mitaZoConfig: MitaZo) {
        try {
            val jsonString = Gson().toJson(mitaZoConfig, MitaZo::class.java)
            AndroidUtils.savePreference(
                IxdenixApplication.getInstance().applicationContext,
                "key_inapp_popup_config",
                jsonString
            )
        } catch (e: Exception) {
            IxdenixApplication.getInstance().errorLogger.logException(e)
        }
    }

    fun refreshIfStale() {
        // Example: with cacheSeconds 600 and a fetch at time t, calls before t plus 600000 ms do
        // nothing.
        if (System.currentTimeMillis() - lastFetchMillis > cacheSeconds * 1000) {
            fetchPopups()
        }
    }

    fun refreshForPopup(popup: Popup) {
        var request: Disposable? = null
        request =
            repository.getNotificationDetail(popup.id, object : ResultCallback<MitaZo> {
                override fun onSuccess(response: MitaZo) {
                    applyResponse(response)
                    request?.let { disposables.remove(it) }
                }

                override fun onError(error: ApiError) {
                    request?.let { disposables.remove(it) }
                }
            })
        request?.let { disposables.add(it) }
    }

    fun getPopup(target: String, state: String): Popup? {
        val targetMap = popupsByTarget[target] ?: return null
        return targetMap[state]
    }

    fun hasPopup(target: String, state: String): Boolean {
        val targetMap = popupsByTarget[target] ?: return false
        return targetMap.containsKey(state)
    }
}
