/*
 * Supplies the issue list for the intercity courier report view and loads order details for it.
 * The issue list is parsed from a bundled asset JSON chosen by the language setting. Order details
 * come asynchronously from OrderRepository, and the subscription is held in the shared
 * CompositeDisposable. Each callback checks the view again, because it may have detached while the
 * request was running.
 */
package app.courier.intercity4

import android.content.Context
import app.api.services.OrderRepository
import app.callback3.ResultCallback
import app.city.AppSettings
import app.common.callback.BasePresenter
import app.courier.intercity3.ZenleVikCallback
import app.courier.intercity3.ZenleVikView
import app.zenlevik.ConsignmentResponse
import app.error.model.ApiError
import issues.ShopIssue
import app.ui.util.ignoreException
import app.util2.AppUtils
import com.google.gson.Gson
import com.ixdenix.user.base.IxdenixApplication
import io.reactivex.disposables.CompositeDisposable
import org.json.JSONObject

class ZenleVikReportPresenter(compositeDisposable: CompositeDisposable, zenleVikApiRepository: OrderRepository) : BasePresenter<ZenleVikCallback>(compositeDisposable), ZenleVikView {
  private val zenleVikRepository: OrderRepository = zenleVikApiRepository
  override val intercityCouriers: ArrayList<ShopIssue?>
    get() {
      val context: Context? = view?.context
      var categoryJson = ""
      val languageId = AppSettings.getInstance(context).languageId
      // 0: Bangla, 2: Nepali, anything else: English
      when {
        languageId == 0 -> {
          categoryJson = AppUtils.readAssetJson(context, "report_issue_courier_intercity_bn.json")
        }
        languageId != 2 -> {
          categoryJson = AppUtils.readAssetJson(context, "report_issue_courier_intercity_en.json")
        }
        else -> {
          categoryJson = AppUtils.readAssetJson(context, "report_issue_courier_intercity_ne.json")
        }
      }
      val issueModels = ArrayList<ShopIssue?>()
      // An empty asset string skips parsing, so the getter returns the empty list.
      if (categoryJson.isNotEmpty()) {
        try {
          val issueTypesJson = JSONObject(categoryJson)
          val issuesJson = issueTypesJson.getString("issues")
          val token = object : com.google.gson.reflect.TypeToken<List<ShopIssue?>?>() {}
          // The asset must be an object whose issues key holds an array, which Gson maps into
          // ShopIssue entries. Any parse failure is logged and falls through to the empty list.
          return Gson().fromJson(issuesJson, token.type)
        } catch (e: Exception) {
          e.ignoreException()
          IxdenixApplication.getInstance().errorLogger.logException(e)
        }

      }
      return issueModels
    }

  override fun showError(orderId: String) {
    if (view != null) {
      view?.showLoading()
    }

    compositeDisposable.add(zenleVikRepository.getOrderDetails(orderId, object : ResultCallback<ConsignmentResponse> {
      override fun onSuccess(response: ConsignmentResponse) {
        if (view != null) {
          view?.hideLoading()
          view?.showQuasaLia(response.data)
        }
      }

      override fun onError(error: ApiError) {
        if (view != null) {
          view?.hideLoading()
        }
        // Errors that handleError consumes stop here; any other error, with a view attached, ends
        // in onCourierAccepted.
        if (!handleError(error) && view != null) {
          view?.onCourierAccepted()
        }
      }
    }))

  }
}
