/*
 * Receives HMS push messages, parses their data string as JSON, copies the fields into a Bundle of
 * strings and hands it to NotificationHandler. A payload that nests its fields under "data" is
 * flattened one level, and its "meta" entry is reduced to the inner push_meta object. Any other
 * payload has its top-level keys copied as they are. Any failure is logged and sent to the crash
 * reporter with the raw data attached. A new token schedules sync work only while the user is
 * logged in.
 */
package com.ixdenix.user.services

import android.os.Bundle
import com.huawei.hms.push.HmsMessageService
import com.huawei.hms.push.RemoteMessage
import com.ixdenix.user.base.IxdenixApplication
import com.ixdenix.user.repository.UserRepository
import com.ixdenix.user.utils.logException
import com.ixdenix.user.workmanager.SyncScheduler
import org.json.JSONObject

class HmsListenerService : HmsMessageService() {

    override fun onMessageReceived(message: RemoteMessage) {
        val bundle: Bundle
        try {
            bundle = Bundle()
        } catch (e: Exception) {
            val crashReporter = IxdenixApplication.getInstance().getCrashReporter()
            e.logException()
            if (message.data != null) {
                crashReporter.setCustomKey("notification_bundle", message.data.toString())
            }
            crashReporter.recordException(e)
            // Returning here keeps the parsing below from running without a bundle.
            return
        }
        // Any parse failure is reported and drops the whole message, and the handler is not
        // called.
        try {
            // With no data, nothing is parsed and no notification is handled.
            if (message.data != null) {
                val obj = JSONObject(message.data)
                if (obj.has(KEY_PUSH_DATA)) {
                    val push_data = obj.getJSONObject(KEY_PUSH_DATA)
                    val it = push_data.keys()
                    while (it.hasNext()) {
                        val key = it.next()
                        // For {"data":{"meta":{"push_meta":{"a":1}},"title":"x"}} the bundle gets
                        // push_meta={"a":1} and title=x.
                        if (key.equals(KEY_META)) {
                            try {
                                bundle.putString(
                                    KEY_META_SEPARATED,
                                    push_data.getJSONObject(KEY_META)
                                        .getJSONObject(KEY_PUSH_META).toString()
                                )
                            } catch (e: Exception) {
                                // A meta entry without push_meta is skipped.
                            }
                        } else {
                            // getString turns numbers, booleans and nested objects into their
                            // string form.
                            bundle.putString(
                                key,
                                push_data.getString(key)
                            )
                        }
                    }
                } else {
                    val it = obj.keys()
                    while (it.hasNext()) {
                        val key = it.next()
                        bundle.putString(key, obj.getString(key))
                    }
                }

                // This is reached only after every key has been copied, so a bad value anywhere
                // means no notification.
                NotificationHandler(this, applicationContext).handle(bundle)
            }
        } catch (e: Exception) {
            // Malformed payloads are reported and then dropped.
            val crashReporter = IxdenixApplication.getInstance().getCrashReporter()
            e.logException()
            if (message.data != null) {
                crashReporter.setCustomKey("notification_bundle", message.data.toString())
            }
            crashReporter.recordException(e)
        }
    }

    override fun onNewToken(newToken: String) {
        super.onNewToken(newToken)
        if (UserRepository.getInstance(this).isLoggedIn(this)) {
            SyncScheduler.schedule(this)
        }
    }

    /**
     * KEY_META_SEPARATED names the bundle key that is written and KEY_PUSH_META the nested key
     * that is read, and both share one value.
     */
    companion object {
        const val KEY_PUSH_DATA = "data"
        const val KEY_META = "meta"
        const val KEY_META_SEPARATED = "push_meta"
        const val KEY_PUSH_META = "push_meta"
    }
}
