/*
 * Callbacks for showing a submission result and reporting that a PIN was created.
 */
package app.submit

import app.base.BaseView

interface SubmitView : BaseView{
    fun showResult()
    fun onPinCreated()
}
