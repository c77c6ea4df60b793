/*
 * Presenter contract for loading, applying and clearing promo codes.
 */
package promos

import app.common.callback.MvpPresenter

interface PromosPresenter : MvpPresenter<PromosView> {

    fun loadPromos()

    /**
     * Callers that omit fromAvailablePromos pass false.
     */
    fun onApplyPromo(
        promoCode: String,
        fromAvailablePromos: Boolean = false
    )

    fun clearPromo()
}
