/*
 * Supplies the upload-view presenter to whoever holds an implementation.
 */
package welririx

import app.upload.view.UploadView

interface PresenterProvider {
    fun getPresenter(): UploadView
}
