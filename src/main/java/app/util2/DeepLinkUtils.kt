package app.util2

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import com.ixdenix.user.R
import com.ixdenix.user.base.IxdenixApplication

/**
 * Utility for dynamic-link URL manipulation and resolution.
 * Navigation is handled by the caller.
 */
object DeepLinkUtils {

    // ---- Constants ----------------------------------------------------------

    @JvmStatic
    val utmParamNames: List<String>
        get() = listOf(
            "utm_source", "utm_medium",
            "utm_campaign", "utm_term",
            "utm_content", "utm_type"
        )

    // ---- URI helpers --------------------------------------------------------

    @JvmStatic
    fun decodeUri(uri: Uri): Uri =
        Uri.parse(Uri.decode(uri.toString()))

    /**
     * Returns the URI held in the `link` query param. When other params are
     * present alongside `link`, they are appended to that URI's query.
     */
    @JvmStatic
    fun unwrapLink(uri: Uri): Uri {
        if (uri.queryParameterNames.size == 1) {
            return Uri.parse(uri.getQueryParameter("link"))
        }
        val linkUri = StringBuilder(uri.getQueryParameter("link") ?: "")
        if (linkUri.contains('?')) linkUri.append('&') else linkUri.append('?')
        for (param in uri.queryParameterNames) {
            if (param != "link") {
                linkUri.append("$param=${uri.getQueryParameter(param)}&")
            }
        }
        linkUri.deleteCharAt(linkUri.length - 1) // drop trailing '&'
        return Uri.parse(linkUri.toString())
    }

    @JvmStatic
    fun appendUtmParams(utmParamBundle: Bundle, uriBuilder: Uri.Builder) {
        for (key in utmParamNames) {
            if (utmParamBundle.containsKey(key)) {
                uriBuilder.appendQueryParameter(key, utmParamBundle.getString(key))
            }
        }
    }

    // ---- Predicates ---------------------------------------------------------

    @JvmStatic
    fun isDynamicLinkHost(context: Context, uri: Uri?): Boolean =
        uri != null && !TextUtils.isEmpty(uri.authority) &&
                (context.getString(R.string.dynamic_link_host_1) == uri.authority ||
                        context.getString(R.string.dynamic_link_host_2) == uri.authority ||
                        context.getString(R.string.dynamic_link_host_3) == uri.authority)

    /** Same as [isDynamicLinkHost] for a URI string; `false` if it cannot be parsed. */
    @JvmStatic
    fun isDynamicLinkUrl(context: Context, uriString: String): Boolean =
        try {
            isDynamicLinkHost(context, Uri.parse(uriString))
        } catch (e: Exception) {
            false
        }

    @JvmStatic
    fun hasLinkParam(queryParams: Set<String>): Boolean =
        "link" in queryParams

    @JvmStatic
    fun hasConsignmentParams(queryParams: Set<String>): Boolean =
        queryParams.contains("consignment_id") &&
                queryParams.contains("phone")

    // ---- URI builders -------------------------------------------------------

    /**
     * Resolves / unwraps a dynamic-link URI.
     *
     * @param dynamicLink  The incoming Uri.
     * @param utmParamBundle Optional UTM params to attach; pass `null` to skip.
     * @return The resolved target [Uri], or `null` when there is no `link` param or on failure.
     */
    @JvmStatic
    fun resolveDynamicLink(dynamicLink: Uri, utmParamBundle: Bundle?): Uri? {
        return try {
            if (dynamicLink.queryParameterNames.contains("link").not()) {
                null
            } else {
                val finalLink = unwrapLink(decodeUri(dynamicLink))
                if (null == utmParamBundle) {
                    finalLink
                } else {
                    finalLink.buildUpon().apply {
                        appendUtmParams(utmParamBundle, this)
                    }.build()
                }
            }
        } catch (e: Exception) {
            IxdenixApplication.getInstance().reportError(e)
            null
        }
    }

    /**
     * Builds a courier deep-link [Uri] from a dynamic-link's consignment params.
     *
     * @param scheme         The scheme used in the resulting URI.
     * @param dynamicLink    The incoming dynamic-link [Uri]; its `consignment_id`
     *                       and `phone` params are copied.
     * @param utmParamBundle Optional UTM params to attach; pass `null` to skip.
     * @return A courier [Uri], or `null` on failure.
     */
    @JvmStatic
    fun buildCourierLink(scheme: String, dynamicLink: Uri, utmParamBundle: Bundle?): Uri? {
        return try {
            val consUri = decodeUri(dynamicLink)
            Uri.Builder().apply {
                this.scheme(scheme)
                authority("courier")
                appendQueryParameter(
                    "consignment_id",
                    consUri.getQueryParameter("consignment_id")
                )
                appendQueryParameter(
                    "phone",
                    consUri.getQueryParameter("phone")
                )
                if (null != utmParamBundle) {
                    appendUtmParams(utmParamBundle, this)
                }
            }.build()
        } catch (e: Exception) {
            IxdenixApplication.getInstance().reportError(e)
            null
        }
    }

    /**
     * Returns `true` when [uri]'s host is a registered dynamic-link host and it
     * carries a `link` query param.
     */
    @JvmStatic
    fun isLinkUri(context: Context, uri: Uri?): Boolean =
        isDynamicLinkHost(context, uri) &&
                (uri?.queryParameterNames?.contains("link") == true)
}
