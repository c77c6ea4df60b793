/*
 * Extends LoadableView with an onResult call that takes three integers.
 */
package app.fileupload

import app.common.callback.LoadableView

interface ImagePickerPresenter : LoadableView {
    fun onResult(i: Int, i2: Int, i3: Int)
}
