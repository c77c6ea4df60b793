/*
 * Declares a contract bound to ImagePickerPresenter. It resolves a file name and path from a
 * nullable Uri, checks that the Uri is a valid image, opens the picker and shows or hides loading.
 */
package app.fileupload

import android.net.Uri
import app.common.callback.DataPresenter

interface ImagePickerView : DataPresenter<ImagePickerPresenter> {
    fun getFileName(uri: Uri?): String
    fun getFilePath(uri: Uri?): String
    fun hideLoading()
    fun openPicker()
    fun showFileName(str: String)
    fun showLoading()
    fun isValidImage(uri: Uri?): Boolean
}
