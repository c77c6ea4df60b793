/*
 * Presenter contract whose isHandledUri reports whether it accepts a given Uri.
 */
package deeplink

import android.net.Uri
import app.common.callback.DataPresenter

interface DeepLinkPresenter : DataPresenter<DeepLinkView> {
    fun isHandledUri(uri: Uri): Boolean
}
