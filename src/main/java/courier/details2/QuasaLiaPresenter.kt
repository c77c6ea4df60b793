/*
 * Presenter contract for QuasaLiaView, taking price input, retry taps and a price-and-weight
 * submission.
 */
package courier.details2

import app.common.callback.MvpPresenter

interface QuasaLiaPresenter : MvpPresenter<QuasaLiaView> {
    fun onPriceInput(price: String)
    fun onRetryClicked()
    fun onSubmitCourier(price: String, weight: String)
}
