package food.search

import app.api.services.FoodRepository
import app.callback3.ResultCallback
import app.common.callback.BasePresenter
import app.common.callback.MvpView
import app.error.model.ApiError
import app.food2.FoodMessagePresenter
import app.request2.TrendySearch
import okhttp3.ResponseBody
import io.reactivex.disposables.CompositeDisposable

/**
 * The view type is MvpView and neither callback touches it, so callers get no result back from this
 * presenter.
 */
class TrendyPresenter(compositeDisposable: CompositeDisposable, private val foodApiRepository: FoodRepository) :
        BasePresenter<MvpView>(compositeDisposable), FoodMessagePresenter {
    /**
     * Only trendyId identifies the target; the body is a default TrendySearch.
     */
    override fun showMessage(trendyId: String) {
        // The outcome of this request is ignored
        compositeDisposable.add(foodApiRepository.submitFoodReview(trendyId, TrendySearch(), object : ResultCallback<ResponseBody> {
            override fun onSuccess(response: ResponseBody) {
            }

            override fun onError(error: ApiError) {
            }
        }))
    }
}
