package atomcontract

import app.mvp.base.MvpPresenter
import payment2.FundSource

/**
 * The atom management screen's presenter: the atom status, the terms and learn-more links, turning
 * atom on or off with its default fund source, and the card providers to add a source from.
 */
interface SybeNixPresenter : MvpPresenter<SybeNixView> {
    fun loadStatus()
    fun fetchAtomStatus(deviceToken: String)
    fun updateAtomFundSource(isEnabled: Boolean, fundSource: FundSource? = null, isFundSourceChange: Boolean)
    fun addFundSource()
}
