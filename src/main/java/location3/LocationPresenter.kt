/*
 * Drives a location picker. When the user selects a point, its address is looked up and stored
 * through LocationManager2, and the view shows it. If the point is far enough from the previous
 * location, app settings are fetched for the new coordinates and the location is copied into the
 * cart's delivery info. Fetched settings are saved and compared with the earlier service status: a
 * change restarts the app on PlatformActivity, and no change posts a status event and may show the
 * wallet intro. Every request joins compositeDisposable, and each callback checks view, because
 * the view can detach before a reply arrives.
 */
package location3

import app.address6.AddressName
import android.content.Intent
import app.error.model.ApiError
import app.settings3.AppSettings as AppSettingsResponse
import app.settings3.SancusSettings
import app.settings3.SettingsSyncer
import app.callback3.ResultCallback
import cart.CartManager
import com.ixdenix.sdk.wrapper.map.model.LatLng
import com.ixdenix.user.base.IxdenixApplication
import com.ixdenix.user.ui.base.LocationData
import com.ixdenix.user.ui.core.platform.view.PlatformActivity
import com.ixdenix.user.ui.food.cartmanager.CartDeliveryInfo
import okhttp3.ResponseBody
import app.holder.OrderActionListener
import events.SancusChangedEvent
import events.ServiceStatusChangedEvent
import location.LocationManager2
import app.location4.LocationPresenter as LocationContract
import app.location4.LocationView
import io.reactivex.disposables.CompositeDisposable
import app.model5.LocationUpdateConfig
import app.model5.ProfileInfo
import app.common.callback.BasePresenter
import org.greenrobot.eventbus.EventBus
import app.api.services.AppRepository
import app.api.services.ProfileApi
import quadador.QuadaDor
import app.ride.service.ServiceModel
import app.city.AppSettings
import app.city.ServiceStatus
import app.util2.AndroidUtils
import app.util2.AppUtils
import app.util2.DeviceIds
import app.util2.getDistance
import app.util2.updateProfileInfo
import app.ui.util.openWalletLanding

class LocationPresenter(
    compositeDisposable: CompositeDisposable,
    private val appSettings: AppSettings,
    private val coreApiRepository: AppRepository,
    private val userApiRepository: ProfileApi
) : BasePresenter<LocationView>(compositeDisposable), LocationContract {
  /**
   * Read once at construction. Its two distance thresholds decide which follow-up steps
   * onLocationSelected runs.
   */
  private val userProfile: LocationUpdateConfig

  // time of the last wallet intro check, in milliseconds
  private var lastCheckTime: Long = 0

  init {
    userProfile = IxdenixApplication.getInstance().getUserSession().getUserLocation()
  }

  /**
   * Shows the intro only when service flags exist with booking enabled and the registration status
   * is 0. isRefreshAllowed is checked last, so because of short-circuiting, lastCheckTime only
   * advances once the other conditions already hold.
   */
  private fun showWalletIntro() {
    view?.let {
      val serviceStatus: ServiceStatus? = appSettings.loadServiceFlags()
      if ((serviceStatus != null && serviceStatus.bookingEnabled) &&
          appSettings.getUserRegistrationStatus() == 0 && isRefreshAllowed()) {
        it.getBaseActivity().openWalletLanding()
        IxdenixApplication.getInstance().getCartManager().add("wallet_intro_showed")
      }
    }
  }

  /**
   * NEW_TASK, CLEAR_TOP and CLEAR_TASK together clear the current task, so PlatformActivity starts
   * as its only activity. The calling activity is then finished.
   */
  private fun openPlatformActivity() {
    view?.let {
      val intent: Intent = Intent(it.getBaseActivity(), PlatformActivity::class.java)
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
      intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
      it.getBaseActivity().startActivity(intent)
      it.getBaseActivity().finish()
    }
  }

  /**
   * Makes the first tile's service the active one. If the status is null or there are no tiles,
   * the active service is left unchanged.
   */
  private fun saveFirstAddress() {
    view?.let {
      val serviceStatus: ServiceStatus? = appSettings.loadServiceFlags()
      val tiles: ArrayList<ServiceModel> = serviceStatus?.getTiles(it.getBaseActivity())
          ?: ArrayList<ServiceModel>()
      if (tiles.size > 0) appSettings.setActiveService(
          tiles[0].serviceType
      )
    }
  }

  /**
   * Allows at most one pass per MIN_REFRESH_INTERVAL and stamps each pass. Example: a pass at
   * 100000 blocks a call at 130000 (30000 < 60000), and the next pass comes at 160000.
   */
  private fun isRefreshAllowed(): Boolean {
    val currentTimeMillis: Long = AppUtils.getCurrentTimeMillis()
    if (currentTimeMillis - lastCheckTime < MIN_REFRESH_INTERVAL) {
      return false
    }
    lastCheckTime = currentTimeMillis
    return true
  }

  /**
   * The city, country, service status and sancus config are read before saveSettings because
   * saving replaces them. With no earlier status, the UI is never rebuilt.
   */
  private fun processServiceStatus(settings: AppSettingsResponse) {
    view?.let {
      val currentCity: String = appSettings.getCurrentCity()
      val countryId: String = appSettings.getCountryId()
      val previousServiceStatus: ServiceStatus? = appSettings.loadServiceFlags()
      val prevSancusData: SancusSettings? = appSettings.getSancusConfig()
      SettingsSyncer.saveSettings(it.getBaseActivity(), settings)
      val shouldRefreshUi: Boolean = if (previousServiceStatus == null) false else previousServiceStatus.hasChanged(
          countryId,
          settings.countryId,
          currentCity,
          settings.cityId,
          previousServiceStatus,
          settings.toServiceSettings()
      )
      if (shouldRefreshUi) {
        saveFirstAddress()
        openPlatformActivity()
      } else {
        EventBus.getDefault().post(ServiceStatusChangedEvent())
        showWalletIntro()
      }
      // Notify when the sancus config changed or is missing
      if (settings.sancusSettings != null) {
        // The safe calls make a missing previous config differ from any new config whose fields
        // are non-null.
        if (prevSancusData?.isActive != settings.sancusSettings?.isActive ||
            prevSancusData?.url != settings.sancusSettings?.url) {
          EventBus.getDefault().post(SancusChangedEvent())
        }
      } else {
        EventBus.getDefault().post(SancusChangedEvent())
      }
    }
  }

  /**
   * Returns true when there is no earlier point. Otherwise it compares the distance with the
   * threshold inclusively; with a threshold of 500, a distance of 500 counts as moved and 499 does
   * not.
   */
  private fun isMovedBeyond(fromLatLng: LatLng?, toLatLng: LatLng?, distance: Long): Boolean {
    return fromLatLng == null || getDistance(fromLatLng, toLatLng) >= distance
  }

  /**
   * The address lookup runs asynchronously, so the view is checked again when its result arrives.
   */
  override fun onLocationSelected(latLng: LatLng) {
    if (view == null) return
    AndroidUtils.requestAddressName(object : OrderActionListener {
      override fun onOrderActionResult(addressName: AddressName, isSuccess: Boolean) {
        val view = this@LocationPresenter.view ?: return
        // On a failed lookup, the current location stays as it was.
        if (!isSuccess) {
          view.hideLoading()
          return
        }
        // Read before create, so the distance checks below measure from the location held before
        // this selection.
        val previousLocation: LocationManager2? = LocationManager2.current()
        val currentTimeMillis: Long = System.currentTimeMillis()
        val locationData: LocationManager2 = LocationManager2.create(
            latLng,
            currentTimeMillis,
            if (addressName.address == null) "" else addressName.address
        )
        locationData.shortAddress = addressName.shortAddress?.localize(view.getBaseActivity())
        locationData.placeId = addressName.placeId
        // Relies on locationData() being non-null right after create; the !! throws otherwise.
        view.showLocation(LocationManager2.locationData()!!)
        // The two thresholds are independent. The settings-fetch distance triggers a settings
        // reload, and the platform distance updates the cart and view. Both fire when there is no
        // earlier location.
        if (isMovedBeyond(
                previousLocation?.latLng,
                latLng,
                userProfile.getAppSettingsFetch().getDistanceDiffInMeter()
            )
        ) {
          onMapMoved(LatLng(latLng.latitude, latLng.longitude))
        }
        if (isMovedBeyond(
                previousLocation?.latLng,
                latLng,
                userProfile.getPlatformLocation().getDistanceDiffInMeter()
            )
        ) {
          onCurrentLocation()
          view.showCurrentLocation()
        }
      }
    }, latLng.latitude, latLng.longitude)
  }

  /**
   * Copies the current location into the cart's delivery info only when it exists with valid
   * coordinates. Null text fields become empty strings; otherwise the cart is left untouched.
   */
  override fun onCurrentLocation() {
    val data: LocationData? = LocationManager2.locationData()
    if (data != null && data.hasValidLatLng()) {
      // Save current location
      val info: CartDeliveryInfo = CartManager.getInstance().deliveryInfo
      info.lat = data.getLatitude()
      info.lng = data.getLongitude()
      info.address = data.addressName ?: ""
      info.addressTitle = data.addressTitle ?: ""
      info.additionalInfo = data.additionalInfo ?: ""
      info.addressType = data.addressType
    }
  }

  /**
   * A successful reply goes through processServiceStatus, which may restart the app on
   * PlatformActivity; errors go to handleError.
   */
  override fun onMapMoved(latLng: LatLng) {
    compositeDisposable.add(
        coreApiRepository.getAppSettings(latLng.latitude, latLng.longitude,
        object : ResultCallback<AppSettingsResponse> {
          override fun onSuccess(settings: AppSettingsResponse) {
            processServiceStatus(settings)
          }

          override fun onError(apiError: ApiError) {
            handleError(apiError)
          }
        })
    )
  }

  /**
   * Builds device info from the search text and sends it as a support message. The reply body is
   * ignored, and only errors reach the presenter.
   */
  override fun onAddressSearch(expression: String) {
    val info: QuadaDor = DeviceIds.createDeviceInfo(expression)
    compositeDisposable.add(coreApiRepository.sendSupportMessage(info,
        object : ResultCallback<ResponseBody> {
          override fun onSuccess(response: ResponseBody) {}
          override fun onError(apiError: ApiError) {
            handleError(apiError)
          }
        })
    )
  }

  /**
   * Refreshes the stored profile from the account info and then shows loading on the view, if one
   * is attached.
   */
  override fun onLocationConfirmed() {
    compositeDisposable.add(userApiRepository.getAccountInfo(object : ResultCallback<ProfileInfo> {
      override fun onSuccess(response: ProfileInfo) {
        updateProfileInfo(response)
        view?.showLoading()
      }

      override fun onError(apiError: ApiError) {
        handleError(apiError)
      }
    })
    )
  }

  /**
   * 60000 ms is one minute between wallet intro passes.
   */
  companion object {
    // minimum time between wallet intro checks, in milliseconds
    private const val MIN_REFRESH_INTERVAL = 60000L
  }
}
