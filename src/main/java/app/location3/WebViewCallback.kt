/*
 * Presenter contract tied to an AddressPickerView that receives refresh, cancel and completion
 * events and decides URL overrides.
 */
package app.location3

import android.net.Uri
import app.common.callback.DataPresenter

interface WebViewCallback : DataPresenter<AddressPickerView> {

    fun onRefresh()

    fun shouldOverrideUrl(uri: Uri): Boolean

    fun onCancel()

    fun onComplete()
}
