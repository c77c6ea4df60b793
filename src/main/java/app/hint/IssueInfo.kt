/*
 * Carries one reported issue for a top-up, with defaults on every property so an empty instance
 * can be built and filled in later.
 */
package app.hint

import java.io.Serializable

data class IssueInfo(
        var topUpId: Long = 0L,
        var title: String? = null,
        var titleBn: String? = null,
        var titleNe: String? = null,
        var tag: String? = null,
        var historyTime: String = "",
        var issueDescription: String = ""
): Serializable {
    /**
     * Returns titleBn only for "bn" when it has non-blank text, and otherwise title, which may be
     * null; for example, "ne" returns title.
     */
    fun localizedTitle(isoCode: String): String? {
        return if (isoCode == "bn" && !titleBn.isNullOrBlank()) titleBn
        else title
    }
}
