/*
 * Runs parcel API calls and a local asset read for a TransitInfoListener view, whatever the method
 * names suggest: one fetches status details, one submits a rating, one reports an issue, and one
 * loads an issue list from bundled JSON. Each network call goes through ParcelApi with a
 * ResultCallback, and its returned handle is added to the inherited compositeDisposable. Callbacks
 * read view again when they fire and skip UI work while it is null. An error message reaches the
 * view only when handleError returns false.
 */
package app.parcel.details2

import analytics.AnalyticsTracker
import android.text.TextUtils
import app.api.services.ParcelApi
import app.callback3.ResultCallback
import app.common.callback.BasePresenter
import app.error.model.ApiError
import app.error3.UnprocessableError
import app.parcel.model.GalsaTix
import app.parcel.transit2.TransitInfoListener
import app.parcel.transit2.TransitInfoView
import app.util2.AndroidUtils
import app.util2.AppUtils
import app.util2.getLanguageId
import com.google.gson.Gson
import com.ixdenix.user.base.IxdenixApplication
import com.ixdenix.user.entities.parcel.OnTransitInfo
import com.ixdenix.user.entities.parcel.PrireToRootEntity
import okhttp3.ResponseBody
import issues.ShopIssue
import org.json.JSONObject
import payment.request.RQParcelReportIssueTrack

class PrireToPresenter(
    compositeDisposable: io.reactivex.disposables.CompositeDisposable,
    private val parcelApiRepository: ParcelApi
) : BasePresenter<TransitInfoListener>(compositeDisposable), TransitInfoView {

    /**
     * Taken from the application instance when the presenter is built, and used only to log
     * failures in getTransitItems.
     */
    private val errorLogger : AnalyticsTracker = IxdenixApplication.getInstance().errorLogger

    /**
     * Fetches status details for the parcel id. On success the view gets response.parcel, and
     * nothing is shown when that field is null.
     */
    override fun showMessage(id: String) {

        compositeDisposable.add(parcelApiRepository.getParcelStatusDetails(id, object : ResultCallback< PrireToRootEntity> {
            override fun onSuccess(response: PrireToRootEntity) {
                val view: TransitInfoListener? = view
                if (view != null) {
                    response.parcel?.let {
                        view.showTransitStatus(it)
                    }

                }
            }

            override fun onError(error: ApiError) {
                val view: TransitInfoListener? = view
                view?.let {
                    // Here handleError runs only while a view is attached.
                    if (handleError(error)) return
                    view.showMessage(error.message)
                }
            }

        }))
    }

    /**
     * parcelId must be non-null, or the !! throws before any request is made. The request is sent
     * even when no view is attached.
     */
    override fun showParcelInfo(rqGalsaTix: GalsaTix) {
        val view: TransitInfoListener? = view
        if (view != null) {
            view.showProgress()
        }
        compositeDisposable.add(parcelApiRepository.rateParcel(
            rqGalsaTix.parcelId!!,
            rqGalsaTix,
            object : ResultCallback<ResponseBody> {
                override fun onSuccess(response: ResponseBody) {
                    val view: TransitInfoListener? = view
                    // The cached "parcel_history_list" is cleared on every success.
                    IxdenixApplication.getInstance().cartManager.remove("parcel_history_list");
                    if (view != null) {
                        view.hideProgress()
                        // On success hideProgress runs first, then the showProgress overload
                        // receives the rating that was sent.
                        view.showProgress(rqGalsaTix.rating)
                    }
                }

                // Progress is hidden before handleError is consulted. Here handleError runs even
                // when no view is attached.
                override fun onError(error: ApiError) {
                    val view: TransitInfoListener? = view
                    if (view != null) {
                        view.hideProgress()
                    }
                    // If handleError does not handle the error, the view shows its message.
                    if (handleError(error)) return
                    view?.showMessage(error.message)
                }
            }))
    }

    /**
     * Reports an issue for the parcel's hashedId, with the phone model in the request, and sends
     * nothing if no view is attached. Both outcomes hide progress and then show the transit
     * details, so the view moves on whether or not the report succeeded.
     */
    override fun showTransitInfo(prireToParcel: OnTransitInfo) {
        val view: TransitInfoListener? = view
        if (view != null) {
            view.showProgress()
            val deviceName: String = AndroidUtils.getPhoneModel(view.baseActivity)
            val rqParcelReportIssueTrack = RQParcelReportIssueTrack("", deviceName, "5", null)
            compositeDisposable.add(parcelApiRepository.reportParcelIssue(
                prireToParcel.hashedId,
                rqParcelReportIssueTrack,
                object : ResultCallback<ResponseBody> {
                    override fun onSuccess(response: ResponseBody) {
                        val view: TransitInfoListener? = view
                        if (view != null) {
                            view.hideProgress()
                            view.showTransitDetails(prireToParcel)
                        }
                    }

                    override fun onError(error: ApiError) {
                        val view: TransitInfoListener? = view
                        if (view != null) {
                            view.hideProgress()
                            view.showTransitDetails(prireToParcel)
                            if (handleError(error)) return
                            // An unhandled UnprocessableError goes to showErrorMessage, and every
                            // other error type goes to showMessage.
                            if (error is UnprocessableError) {
                                view.showErrorMessage(error.message)
                            } else {
                                view.showMessage(error.message)
                            }
                        }
                    }
                }))
        }
    }

    /**
     * Returns an empty list when no view is attached, when the asset text is empty, or when
     * parsing or the cast below throws. Such exceptions are logged, not rethrown.
     */
    override fun getTransitItems(parcelType: Int): ArrayList<ShopIssue> {
        var issueList = ArrayList<ShopIssue>()
        val view: TransitInfoListener? = view
        if (view != null) {
            val jsonAssetFileString: String = AppUtils.readAssetJson(
                view.getBaseActivity(),
                getIssueConfigFile(parcelType, getLanguageId())
            )
            if (!TextUtils.isEmpty(jsonAssetFileString)) {
                try {
                    val jsonObject = JSONObject(jsonAssetFileString)
                    // The issues array is taken as JSON text so that Gson can map it to ShopIssue
                    // objects. A missing key throws JSONException, which is caught below.
                    val jsonArray = jsonObject.getString("issues")
                    val listType = object : com.google.gson.reflect.TypeToken<List<ShopIssue?>>() {}.type
                    val issues: List<ShopIssue?> = Gson().fromJson(jsonArray, listType)
                    issueList = issues as ArrayList<ShopIssue>
                } catch (e: Exception) {
                    errorLogger.logException(e)
                }
            }
        }
        return issueList
    }

    /**
     * parcelType 1 picks the plain files and any other type picks the _nepal ones, while
     * languageId 0, 1 or 2 picks one of three variants. For example, type 3 with id 1 gives
     * report_issue_parcels_config_en_nepal.json. An id outside 0 to 2 leaves the name empty.
     */
    private fun getIssueConfigFile(parcelType: Int, languageId: Int): String {
        var configFileName = ""
        if (parcelType == Integer.parseInt("1")) {
            when (languageId) {
                0 -> configFileName = "report_issue_parcels_config_bn.json"
                1 -> configFileName = "report_issue_parcels_config_en.json"
                2 -> configFileName = "report_issue_parcels_config_ne.json"
            }
        } else {
            when (languageId) {
                0 -> configFileName = "report_issue_parcels_config_bn_nepal.json"
                1 -> configFileName = "report_issue_parcels_config_en_nepal.json"
                2 -> configFileName = "report_issue_parcels_config_ne_nepal.json"
            }
        }
        return configFileName
    }
}
