/*
 * Loading view adding loading toggles and a message carrying video, image and review limits.
 */
package ui.imagepicker

import app.common.callback.LoadableView

interface ImagePickerLoadingView : LoadableView {

    fun showLoading();

    fun hideLoading();

    fun showMessage(message:String, videoSizeLimit: Int, imageSizeLimit: Int, reviewLimit: Int)

}
