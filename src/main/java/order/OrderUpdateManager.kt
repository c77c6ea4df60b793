/*
 * Forwards each order update to the EventBus at most once per event id. Handled ids are kept in a
 * concurrent map that is mirrored to preferences as a JSON list of strings. The constructor
 * reloads that list, handleUpdate() checks and posts, saveHandledEvent() records and persists, and
 * clearUpdates() empties both. Every failure is reported to the application and swallowed.
 */
package order

import org.greenrobot.eventbus.EventBus
import app.holder.PushActionHolder
import app.promo.model.OrderDetails
import com.google.gson.reflect.TypeToken
import app.util2.AndroidUtils
import app.util2.PrefsManager
import com.google.gson.Gson
import com.ixdenix.user.base.IxdenixApplication
import java.lang.reflect.Type
import java.util.concurrent.ConcurrentHashMap

class OrderUpdateManager : OrderUpdateHandler {
    private val TAG = "RIDES_UPDATE_MANAGER"
    /**
     * Used as a set: only the keys matter, and every value is true.
     */
    private val handledEvents = ConcurrentHashMap<String, Boolean>()
    private val prefs: PrefsManager = PrefsManager.getInstance()
    private val gson: Gson = Gson()
    private val listType: Type = object : TypeToken<ArrayList<String>>() {}.type

    init {
        loadHandledEvents()
    }

    private fun loadHandledEvents() {
        try {
            val prevUpdateData = prefs.getString("key_rides_update", "")
            // An empty stored value, as written by clearUpdates(), skips parsing and leaves the
            // map empty.
            if (prevUpdateData.isNotEmpty()) {
                val loadedEvents: ArrayList<String> = gson.fromJson(prevUpdateData, listType)
                loadedEvents.forEach { eventId ->
                    handledEvents[eventId] = true
                }
            }
        } catch (e: Exception) {
            IxdenixApplication.getInstance().reportError(e)
        }
    }

    private fun saveHandledEvent(orderDetails: OrderDetails) {
        try {
            val eventId = orderDetails.eventId
            handledEvents[eventId] = true

            // Writes the whole key set each time, so the stored list grows with every new event
            // until clearUpdates() runs.
            val updatedUpdateData = gson.toJson(handledEvents.keys.toList())
            AndroidUtils.logDebugWithTag(TAG, updatedUpdateData)
            prefs.setString("key_rides_update", updatedUpdateData)
        } catch (e: Exception) {
            IxdenixApplication.getInstance().reportError(e)
        }
    }

    override fun handleUpdate(orderDetails: OrderDetails, action: String) {
        try {
            val eventId = orderDetails.eventId

            // A repeated id returns early without posting. For example, a push whose id was stored
            // before a restart is ignored after reload.
            if (handledEvents.containsKey(eventId)) {
                AndroidUtils.logDebugWithTag(TAG, "Already handled the update. Event ID: $eventId")
                return
            }

            // Posts before saving. If posting throws, the id is not recorded, so a later update
            // with the same id is posted again.
            EventBus.getDefault().post(PushActionHolder(action))
            saveHandledEvent(orderDetails)
        } catch (e: Exception) {
            IxdenixApplication.getInstance().reportError(e)
        }
    }

    override fun clearUpdates() {
        try {
            handledEvents.clear()
            prefs.setString("key_rides_update", "")
            AndroidUtils.logDebugWithTag(TAG, "Cleared existing rides event")
        } catch (e: Exception) {
            IxdenixApplication.getInstance().reportError(e)
        }
    }
}
