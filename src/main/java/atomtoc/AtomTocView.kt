package atomtoc

import app.mvp.base.MvpView

/**
 * The atom terms screen: shows the terms page at the given link.
 */
interface AtomTocView : MvpView {
    fun showTermsPage(url: String)
}
