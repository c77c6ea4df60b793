package atomtoc

import app.mvp.base.MvpPresenter

/**
 * The atom terms screen's presenter: sends the device token and hands the terms page's link on.
 */
interface AtomTocPresenter : MvpPresenter<AtomTocView> {
    fun loadTerms(deviceToken: String)
}
