/*
 * MVP view contract: show referrals, which may be null, or show empty.
 */
package calmerio

import app.common.callback.MvpView
import app.model5.Referrals

interface PromoView : MvpView {
    fun showPromos(referrals: Referrals?)
    fun showEmpty()
}
