/*
 * Picker contract to show, hide, clear and check a Uri, over an ImagePickerLoadingView.
 */
package ui.imagepicker

import android.net.Uri
import app.common.callback.DataPresenter

interface ImagePickerView :  DataPresenter<ImagePickerLoadingView> {

    fun showPicker()

    fun hide()

    fun isValidUri(uri: Uri): Boolean

    fun clear()

}
