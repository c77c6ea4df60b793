package app.contract

import app.mvp.base.MvpPresenter

/**
 * Contract for the presenter that drives an IdentityVerificationView; it takes the three entered details for saving.
 */
interface Presenter : MvpPresenter<IdentityVerificationView>{
    fun saveDetails(name: String, presentAddress: String, permanentAddress: String)
}
