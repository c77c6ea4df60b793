/*
 * Exposes one accessor returning app.fileupload.ImagePickerView, not the ui.imagepicker type of
 * the same name.
 */
package app.di4

import app.fileupload.ImagePickerView

interface BillProvider {
    fun getBillApi(): ImagePickerView
}
