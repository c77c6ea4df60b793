/*
 * Presenter contract for ImageItemView that shows a picked image URI or an error message.
 */
package fenvolix

import android.net.Uri
import app.common.callback.MvpPresenter

interface PharmaOrderPresenter : MvpPresenter<ImageItemView> {
    fun showPickedImage(uri: Uri)
    fun showError(message: String)
}
