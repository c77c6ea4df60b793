package com.ixdenix.user.ui.play.home

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.SystemClock
import androidx.appcompat.app.AppCompatActivity
import app.city.AppSettings
import com.ixdenix.user.base.IxdenixApplication
import com.ixdenix.user.processor.generated.IxdenixEventList

/**
 * Placeholder of the play screen, which the tree lacks under this or any other name: it only lets
 * navigation code name the screen. Opening it fails.
 */
class PlayHomeActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        throw UnsupportedOperationException("not built yet")
    }

    companion object {
        fun createIntent(context: Context, verticalName: String?, landingPageUrl: String?): Intent =
            Intent(context, PlayHomeActivity::class.java).apply {
                putExtra("vertical_name", verticalName)
                putExtra("landing_page_url", landingPageUrl)
            }

        // The play session's viewing time, which the in-app browser also keeps when it shows a
        // play page. These helpers are not the screen, so they work while the screen is pending.
        private var sessionStart = 0L
        private var sessionTime = 0L

        /** True when url is on the host of the play landing page kept from the settings. */
        fun isSameHostAsSession(context: Context, url: String): Boolean {
            val landingHost = Uri.parse(AppSettings.getInstance(context).keyPlayConfig.landingPageUrl.orEmpty()).host
            return landingHost != null && landingHost == Uri.parse(url).host
        }

        fun markSessionStart() {
            sessionTime = 0L
            sessionStart = SystemClock.elapsedRealtime()
        }

        fun recordPause() {
            if (sessionStart != 0L) sessionTime += SystemClock.elapsedRealtime() - sessionStart
            sessionStart = 0L
        }

        fun recordResume() {
            sessionStart = SystemClock.elapsedRealtime()
        }

        /** Logs the viewing time in seconds ("session_time": key guessed) and ends the session. */
        fun reportSessionTime() {
            recordPause()
            IxdenixApplication.getInstance().errorLogger.logEvent(
                IxdenixEventList.Play_viewing_session_time,
                Bundle().apply { putLong("session_time", sessionTime / 1000) }
            )
            sessionTime = 0L
        }
    }
}
