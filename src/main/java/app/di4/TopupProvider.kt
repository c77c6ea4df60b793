/*
 * Exposes one accessor returning ui.imagepicker.ImagePickerView, a type distinct from
 * BillProvider's app.fileupload.ImagePickerView.
 */
package app.di4

import ui.imagepicker.ImagePickerView

interface TopupProvider {
    fun getTopupApi(): ImagePickerView
}
