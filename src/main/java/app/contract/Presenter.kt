package app.contract

import app.mvp.base.MvpPresenter

/**
 * Contract for the presenter that drives a View2; it takes the three entered details for saving.
 */
interface Presenter : MvpPresenter<View2>{
    fun saveDetails(name: String, presentAddress: String, permanentAddress: String)
}
