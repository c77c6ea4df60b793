/*
 * Stores top-up settings: an optional report-issue token and whether onboarding still needs to be
 * shown.
 */
package topup.api

interface TopUpPreferences {

    val reportIssueToken: String?

    fun saveReportIssueToken(token: String?)

    fun shouldShowOnBoarding(): Boolean

    fun markOnBoardingShown()

    fun clearReportIssueToken()


}
