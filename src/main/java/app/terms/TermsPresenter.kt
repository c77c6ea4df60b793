/*
 * Submits the service agreement through ProfileApi and reports the outcome to the attached view,
 * showing progress while the request runs.
 */
package app.terms

import okhttp3.ResponseBody
import app.api.services.ProfileApi
import app.callback3.ResultCallback
import app.common.callback.BasePresenter
import app.error.model.ApiError
import app.session2.SeenServiceAgreement
import app.util2.PrefsManager
import io.reactivex.disposables.CompositeDisposable
import pickupview.PickupPresenter
import pickupview.PickupView

class TermsPresenter(compositeDisposable: CompositeDisposable, private val userApiRepository: ProfileApi) : BasePresenter<PickupPresenter>(compositeDisposable), PickupView {

    override fun showItem(seenServiceAgreement: SeenServiceAgreement) {
        if (view == null) {
            return
        }
        view?.showProgress()
        compositeDisposable.add(userApiRepository.submitKyc(seenServiceAgreement, object: ResultCallback<ResponseBody> {
            override fun onSuccess(response: ResponseBody) {
                // The show_tos preference is set to false outside the view check, so it changes
                // even when no view is attached.
                PrefsManager.getInstance().setBoolean("show_tos", false)
                view?.run {
                    hideProgress()
                    dismissDialog()
                }
            }

            override fun onError(error: ApiError) {
                view?.run {
                    hideProgress()
                    // The return leaves onError, so a handled error only hides progress; any other
                    // error also dismisses the dialog and shows a snackbar with duration argument
                    // 0.
                    if (handleError(error)) {
                        return
                    }
                    dismissDialog()
                    showSnackbar("An error occurred. Please try again", 0)
                }
            }
        }))
    }
}
