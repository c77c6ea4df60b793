package app.city

import android.content.Context

/**
 * Feature switches that the settings carry (written from its caller, the on-ride tips): the tiles
 * game is on while the settings' games service is.
 */
object FeatureSettings {
    @JvmStatic
    fun isTilesEnabled(context: Context): Boolean = AppSettings.getInstance(context).loadServiceFlags().games
}
