/*
 * The display contract that the atom management presenter calls into: the loading shimmer, the
 * status and links, the default fund source, the outcome of enabling or disabling atom, service
 * errors and card providers.
 */
package atomcontract

import app.atom.model.AtomStatusResponse
import app.mvp.base.MvpView
import com.melralio.usersdk.ui.core.home.model.PayServiceProvider
import payment2.FundSource

/**
 * The atom management screen, as its presenter drives it.
 */
interface SybeNixView : MvpView {
    fun showShimmer()
    fun hideShimmer()
    fun showAtomStatus(atomStatusResponse: AtomStatusResponse)
    fun setUrls(tocUrl: String, learnMoreUrl: String)
    fun showDefaultFundSource(fundSource: FundSource)
    /**
     * fundSource is nullable here, as in the presenter's updateAtomFundSource, where it defaults
     * to null.
     */
    fun onAtomEnableResult(isEnabled: Boolean, fundSource: FundSource?)
    fun showServiceNotTrusted()
    fun toggleAtomSwitch()
    fun showServiceUnavailable()
    fun showCardProviders(cardProviderList: ArrayList<PayServiceProvider>)
}
