package app.bill.view

import app.secure.base.ActionView

/**
 * Extends ActionView with outcome states: retry, progress, empty, success and error.
 */
interface BillView : ActionView {
    fun onRetry()

    fun onProgress()

    fun onEmpty()

    fun onSuccess()

    fun onError()

    fun message(msg: String)
}
