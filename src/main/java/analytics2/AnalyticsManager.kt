/*
 * Sends named analytics events to a Facebook tracker and a Firebase tracker. Every event first has
 * user, device, settings and location properties written into the caller's bundle. logEvent picks
 * the trackers from an EventTarget annotation on the IxdenixEventList field named after the event.
 * logEventToProviders takes the tracker names from the caller instead. Both trackers get the same
 * bundle instance in array order, so FacebookTracker's rewriting of Boolean values into strings is
 * seen by any tracker called after it.
 */
package analytics2

import app.model5.UserProfile
import android.app.Application
import android.content.Context
import android.os.Build
import android.os.Bundle
import app.city.AppSettings
import app.datepicker.DateUtils
import com.ixdenix.user.processor.generated.IxdenixEventList
import mb.EventTarget
import app.util2.AndroidUtils
import app.util2.AppUtils

class AnalyticsManager(private val application: Application) {
    /**
     * Built together with the manager; constructing FacebookTracker also activates the app with
     * the Facebook SDK.
     */
    private val facebookTracker = FacebookTracker(application)
    private val firebaseTracker = FirebaseTracker(application)

    /**
     * Only Firebase receives a user identity, read from the AppSettings of the given context
     * rather than the application.
     */
    fun setUserIdentity(context: Context) {
        firebaseTracker.setUserId(context)
    }

    /**
     * Writes straight into the caller's bundle, so a caller value under a key such as "Name" or
     * "Email" is replaced by the common one.
     */
    private fun addCommonProperties(bundle: Bundle) {
        val settings = AppSettings.getInstance(application)
        val user = settings.loadAuthData(application)
        bundle.putString("Mobile Number", user.mobile)
        bundle.putString("Name", user.name)
        bundle.putString("Country Id", settings.countryId)
        bundle.putString("App Version", "10.5.0")
        bundle.putString("Device Model", AndroidUtils.getDeviceName())
        bundle.putString("OS", "Android")
        bundle.putString("OS Version", Build.VERSION.RELEASE)
        bundle.putString("City Id", settings.currentCity)
        bundle.putString("uuid", settings.userUuid)

        val gender = settings.userGender
        // Gender is added only when the stored value is non-empty; "1" maps to "Male" and any
        // other non-empty value, such as "2", to "Female".
        if (gender.length > 0) {
            bundle.putString("Gender", if (gender == "1") "Male" else "Female")
        }
        bundle.putString(
            "Datetime",
            DateUtils.formatNow("dd:MM:yyyy HH:mm a")
        )

        bundle.putString(
            "Current Language",
            AppUtils.getLanguageName(settings.languageId)
        )

        val location = settings.userLocation
        // The location is written only when both the location and its latLng exist, joined as
        // "lat,lng", for example 23.8 and 90.4 give "23.8,90.4".
        if (location != null) {
            val latLng = location.latLng
            if (latLng != null) {
                bundle.putString(
                    "Device Current Location",
                    "" + latLng.latitude + "," + latLng.longitude
                )
            }
        }
        val userEntity: UserProfile? = settings.loadAuthData(application)
        if (userEntity != null) {
            val email = userEntity.email

            // Email is written only when it is neither null nor empty.
            if (!email.isNullOrEmpty()) {
                bundle.putString("Email", userEntity.email)
            }
        }
    }

    /**
     * Defaults to a single "FireBase" target when the matching field has no EventTarget
     * annotation. getField finds only public fields and throws NoSuchFieldException when none
     * matches. That exception leaves logEvent after the common properties are already in the
     * bundle.
     */
    @Throws(NoSuchFieldException::class)
    private fun getEventTargets(eventName: String): Array<String> {
        var value = arrayOf("FireBase")
        val field = IxdenixEventList::class.java.getField(toFieldName(eventName))

        if (field.isAnnotationPresent(EventTarget::class.java)) {
            val annotation = field.getAnnotation(EventTarget::class.java)
            if (annotation is EventTarget) {
                value = annotation.value
            }
        }

        return value
    }

    private fun toFieldName(eventName: String): String {
        // Maps an event name to a constant name by turning spaces into underscores, so "Ride
        // Booked" looks up the field "Ride_Booked".
        return if (eventName.isEmpty()) "" else eventName.replace(" ", "_")

    }

    /**
     * Targets are matched case-sensitively against "Facebook" and "FireBase"; other strings are
     * skipped, and a repeated target logs the event twice.
     */
    @Throws(NoSuchFieldException::class)
    fun logEvent(eventName: String, bundle: Bundle) {
        addCommonProperties(bundle)
        val eventTargets = getEventTargets(eventName)
        for (eventTarget in eventTargets) {
            if (eventTarget == "Facebook") {
                facebookTracker.logEvent(eventName, bundle)
            } else if (eventTarget == "FireBase") {
                firebaseTracker.logEvent(eventName, bundle)
            }
        }
    }

    /**
     * Skips the reflection lookup, so it cannot throw NoSuchFieldException. Provider names must be
     * the lowercase "facebook" and "firebase", unlike the annotation values.
     */
    fun logEventToProviders(eventName: String, eventTypes: Array<String>, bundle: Bundle) {
        addCommonProperties(bundle)
        for (provider in eventTypes) {
            if (provider == "facebook") {
                facebookTracker.logEvent(eventName, bundle)
            } else if (provider == "firebase") {
                firebaseTracker.logEvent(eventName, bundle)
            }
        }
    }
}
