/*
 * Presenter contract for a ParcelUriView that says whether it can handle a possibly null Uri.
 */
package app.parcel.view

import android.net.Uri
import app.common.callback.DataPresenter

interface ParcelUriPresenter : DataPresenter<ParcelUriView> {
    fun canHandleUri(data: Uri?): Boolean
}
