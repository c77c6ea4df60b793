/*
 * Loads parcel categories as soon as a CategoryView attaches, asking for them in the activity's
 * language code and routing success or failure back to the view. The request's disposable joins
 * the CompositeDisposable handed to BasePresenter.
 */
package parcel.category

import app.api.services.ParcelApi
import app.common.callback.BasePresenter
import app.error.model.ApiError
import app.error.model.ApiErrorBase
import app.parcel.entity.CategoryResponse
import app.callback3.ResultCallback
import app.util2.AppUtils
import io.reactivex.disposables.CompositeDisposable

class CategoryPresenter(
    compositeDisposable: CompositeDisposable,
    private val parcelApiRepository: ParcelApi,
) : BasePresenter<CategoryView>(compositeDisposable), CategoryPresenterContract {

    private fun loadCategories() {
        // showLoading runs before the request so the shimmer shows while it is pending.
        view?.showLoading()
        compositeDisposable.add(
            parcelApiRepository.getParcelInfo(AppUtils.getLanguageCode(view!!.baseActivity),
                object : ResultCallback<CategoryResponse> {
                    override fun onSuccess(parcelInfoResponse: CategoryResponse) {
                        view?.showCategories(parcelInfoResponse.categories)
                    }

                    override fun onError(errorBase: ApiError) {
                        // The view is read once into a local, so the null check and the
                        // showMessage call use the same instance.
                        val currentView = view
                        // Errors consumed by handleError show no message here.
                        if (currentView != null && !handleError(errorBase)) {
                            // An ApiErrorBase carries a server message that is shown as is, while
                            // any other error gets the fixed fallback text.
                            if (errorBase is ApiErrorBase) {
                                currentView.showMessage(errorBase.message)
                            } else {
                                currentView.showMessage("Something went wrong. Please try again later.")
                            }
                        }
                    }
                })
        )
    }

    override fun attachView(view: CategoryView) {
        super.attachView(view)
        loadCategories()
    }
}
