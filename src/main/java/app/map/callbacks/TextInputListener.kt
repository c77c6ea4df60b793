/*
 * Presenter contract over a MapListener view, receiving changed and submitted query text.
 */
package app.map.callbacks

import app.common.callback.DataPresenter

interface TextInputListener : DataPresenter<MapListener> {
    fun onTextChanged(query: String)

    fun onSubmitted(query: String): Boolean
}
