/*
 * Backs TopUpPreferences with the app's default SharedPreferences and is reachable only through
 * the process-wide instance from getInstance. The token is a nullable string. The onboarding flag
 * reads true until markOnBoardingShown writes false. Writes use apply, so reads see them at once
 * while the disk write happens in the background.
 */
package topup.api

import android.content.Context
import android.content.SharedPreferences
import androidx.preference.PreferenceManager

class TopUpPreferencesImpl private constructor() : TopUpPreferences {
    /**
     * Assigned in getInstance before the instance is stored, so every instance handed out already
     * has it.
     */
    private lateinit var sharedPreferences: SharedPreferences

    override val reportIssueToken: String?
        get() = readString("key_report_issue_token")

    override fun saveReportIssueToken(
        token: String?
    ) {
        writeString("key_report_issue_token", token)
    }

    override fun shouldShowOnBoarding(): Boolean {
        return readBoolean("key_show_on_boarding", true)
    }

    override fun markOnBoardingShown() {
        writeBoolean("key_show_on_boarding", false)
    }

    override fun clearReportIssueToken() {
        removeString("key_report_issue_token")
    }

    private fun readBoolean(key: String, defaultValue: Boolean): Boolean {
        return sharedPreferences.getBoolean(key, defaultValue)
    }

    private fun readString(key: String): String? {
        return readString(key, null)
    }

    private fun readString(key: String, defaultValue: String?): String? {
        return sharedPreferences.getString(key, defaultValue)
    }

    private fun writeBoolean(key: String, value: Boolean) {
        sharedPreferences.edit().putBoolean(key, value).apply()
    }

    /**
     * Passing a null token to putString removes the key, which has the same effect as
     * clearReportIssueToken.
     */
    private fun writeString(key: String, value: String?) {
        sharedPreferences.edit().putString(key, value).apply()
    }

    private fun removeString(key: String) {
        sharedPreferences.edit().remove(key).apply()
    }

    companion object {
        @Volatile
        private var instance: TopUpPreferencesImpl? = null

        /**
         * The Context is used only on the first call; later calls return the cached instance and
         * ignore it.
         */
        fun getInstance(context: Context): TopUpPreferencesImpl {
            return instance ?: synchronized(this) {
                instance ?: TopUpPreferencesImpl().also {
                    val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)
                    it.sharedPreferences = sharedPreferences
                    instance = it
                }
            }
        }
    }
}
