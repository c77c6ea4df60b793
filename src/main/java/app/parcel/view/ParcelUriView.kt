/*
 * Loadable view contract that can also hide progress and show an optional message.
 */
package app.parcel.view

import app.common.callback.LoadableView

interface ParcelUriView : LoadableView {

    fun hideProgress11()

    fun showMessage9(message: String?)

}
