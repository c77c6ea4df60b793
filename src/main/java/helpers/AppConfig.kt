package helpers

import app.city.AppSettings
import com.ixdenix.user.base.IxdenixApplication

/**
 * The app's display settings that the parcel fare screen reads: the currency as prices are written (the settings'
 * currency symbol).
 */
class AppConfig private constructor() {

    val currencyFormat: String
        get() = AppSettings.getInstance(IxdenixApplication.getInstance()).currencySymbol ?: ""

    companion object {
        private val instance = AppConfig()

        @JvmStatic
        fun getInstance(): AppConfig = instance
    }
}
