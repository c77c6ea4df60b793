/*
 * Plain holder for a resolved dynamic link's URI and its extension Bundle, both null until set.
 */
package dynamiclink

import android.net.Uri
import android.os.Bundle

class DynamicLinkData {
    var uri: Uri? = null
    private var extras: Bundle? = null

    fun getExtras(): Bundle? {
        return extras
    }

    fun setExtras(extras: Bundle?) {
        this.extras = extras
    }
}
