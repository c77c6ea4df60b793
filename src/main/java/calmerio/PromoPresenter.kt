/*
 * MVP presenter contract for PromoView that adds a retry action.
 */
package calmerio

import app.common.callback.MvpPresenter

interface PromoPresenter : MvpPresenter<PromoView> {
    fun onRetry()
}
