/*
 * Top-level helpers used across the app: building upload parts and auth headers, checking network
 * and location state, loading images and turning drawables into marker bitmaps, reading a picked
 * contact, choosing and parsing issue-report assets, serializing food items for analytics, and
 * setting up location requests. The file keeps no state of its own; helpers read shared state from
 * the application singleton, AppSettings or stored preferences. Several helpers chain together:
 * loadImageUrl falls back to updateImageView, loadScaledMarkerBitmap picks vectorToBitmap or
 * drawableToBitmap, getIssues reads the asset named by getIssueConfigFileName, and the
 * getItemsString overloads share toJsonString. Many catch exceptions and return null, false or an
 * empty list, logging through the application's logger.
 */
@file:JvmName("AppHelpersKt")

package app.util2

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.database.Cursor
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.PorterDuff
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.location.Location
import android.location.LocationManager
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkInfo
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.ContactsContract
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat

import com.google.android.gms.location.LocationRequest
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.snackbar.Snackbar
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.ixdenix.sdk.wrapper.map.model.LatLng
import com.ixdenix.user.R
import com.ixdenix.user.base.IxdenixApplication
import com.ixdenix.user.entities.food.OrderDetailsEntity

import app.address7.AdvertisingIdHelper
import app.address7.LocationTracker
import app.city.AppSettings
import app.error.model.ApiError
import app.error.model.EmptyIdleError
import app.error.model.EmptyUnauthorizedError
import app.imageui.ImageLoader
import app.model5.LocationServiceManagerConfig
import app.model5.LocationUpdateConfig
import app.model5.ProfileInfo
import app.order.bidding.RidesUtils
import app.session2.UserMeta
import app.ui.binding.CourierRatingSnackbarBinding
import app.ui.binding.LoaderZenleVikBinding
import app.ui.util.absoluteUrl
import app.ui.util.getColorCompat
import app.ui.util.getDrawableCompat
import app.ui.util.ignoreException
import app.ui.util.setImageTint
import location.LocationManager2
import cart.CartManager
import dialogs.LoadingDialog
import com.ixdenix.user.events.UserSuspendedEvent
import food.checkout.CancellationRetryModel
import food.model.FbContentEventData
import food.model.OrderHistoryEntity
import food.model.SearchedItem
import issues.ShopIssue
import location.LocationRequestParams
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import org.greenrobot.eventbus.EventBus

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

import java.io.File
import java.util.Locale
import java.util.Objects

/**
 * Builds a form-data part from the file at uri.path, named with the current time in milliseconds
 * plus ".png" whatever the real content is. Returns null when uri or its path is null or when
 * building the part throws.
 */
fun createMultipartImagePart(uploadKey: String, uri: Uri?): MultipartBody.Part? {
  if (uri != null) {
    try {
      if (uri.path != null) {
        val file = File(uri.path!!)
        val requestBody: RequestBody = RequestBody.create("multipart/form-data".toMediaTypeOrNull(), file)
        return MultipartBody.Part.createFormData(uploadKey, "${System.currentTimeMillis()}.png", requestBody)
      }
    } catch (e: Exception) {
      e.ignoreException()
    }
  }
  return null
}

/**
 * Matches only the exact lowercase names; any other value, including "Gold" with a capital or an
 * empty string, gets the titanium color.
 */
fun getBadgeColor(context: Context, type: String): Int {
  return when (type) {
    "bronze" -> ContextCompat.getColor(context, R.color.badgeColorBronze)
    "silver" -> ContextCompat.getColor(context, R.color.badgeColorSilver)
    "gold" -> ContextCompat.getColor(context, R.color.badgeColorGold)
    "platinum" -> ContextCompat.getColor(context, R.color.badgeColorPlatinum)
    else -> ContextCompat.getColor(context, R.color.badgeColorTitanium)
  }
}

/**
 * A non-empty token argument wins over the stored "token" preference, and the type falls back to
 * "Bearer" when the stored type is null or empty. Example: token null and token_type "" gives
 * generateTokenHeader("Bearer", storedToken); the stored token may itself be null and is passed on
 * as is.
 */
fun buildAuthHeader(context: Context, token: String? = null): String {
    val tokenType: String? = AndroidUtils.getPreference(
        context,
        "token_type"
      )
    var oauth: String? = token
    if (oauth.isNullOrEmpty()) oauth = AndroidUtils.getPreference(context, "token")
    return AndroidUtils.generateTokenHeader(if (tokenType.isNullOrEmpty()) "Bearer" else tokenType, oauth)
}

/**
 * Returns null only when context is null; a null location still yields a UserMeta, just with null
 * latitude, longitude and mock flag.
 */
fun getUserInfo(context: Context?, location: Location?): UserMeta? {
  if (context == null) {
    return null
  }
  val advertisementId = AdvertisingIdHelper.advertisingId
  val locationLat = location?.latitude
  val locationLng = location?.longitude
  // isMock exists from API 31 (S); older versions use isFromMockProvider.
  val isMocked = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
    location?.isMock
  } else {
    location?.isFromMockProvider
  }
  // Epoch seconds at the moment of this call, not the fix time carried by the Location.
  val locationTimestamp = System.currentTimeMillis() / 1000
  val androidId = AndroidUtils.getAndroidId(context)
  return UserMeta(
    advertisementId,
    locationLat,
    locationLng,
    isMocked,
    locationTimestamp,
    androidId
  )
}

/**
 * Returns true when the error was handled here and false when activity is null or the error is
 * neither of the two empty types, so any other ApiError stays with the caller.
 */
fun showErrorPopup(ixdenixError: ApiError, activity: Activity?): Boolean {
  if (activity == null) {
    return false
  }
  if (ixdenixError is EmptyIdleError) {
    AppUtils.checkForceUpdate(activity)
    return true
  }

  if (ixdenixError is EmptyUnauthorizedError) {
    AppUtils.setupStatusBar(activity)
    return true
  }

  return false
}

/**
 * A null defaultDrawable leaves the current image and skips the tint. Visibility changes only when
 * hidePlaceholder is non-null: true hides the view (GONE), false shows it. Exceptions are logged,
 * not rethrown.
 */
private fun updateImageView(imageView: ImageView, defaultDrawable: Drawable?, hidePlaceholder: Boolean?, color: Int?) {
  try {
    if (defaultDrawable != null) {
      imageView.setImageDrawable(defaultDrawable)
      color?.let { imageView.setImageTint(it) }
    }
    hidePlaceholder?.let { imageView.visibility = if (it) View.GONE else View.VISIBLE }
  } catch (ex: Exception) {
    IxdenixApplication.getInstance().errorLogger.logException(ex)
  }
}

  /**
   * Returns false for a null context, for no active network, for missing capabilities, or when any
   * step throws. The INTERNET capability means the network claims internet access, not that it was
   * validated. Below API 23 it uses the older isConnectedOrConnecting, which also counts a link
   * still connecting.
   */
  fun isNetworkAvailable(containedView: Context?): Boolean {
    if (containedView == null) {
      return false
    }
    try {
      val connectivityManager: ConnectivityManager =
        containedView.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        val network: Network? = connectivityManager.activeNetwork
        if (network == null) {
          return false
        }
        val activeNetwork: NetworkCapabilities? =
          connectivityManager.getNetworkCapabilities(network)
        if (activeNetwork == null) {
          return false
        }
        return activeNetwork.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
      } else {
        val netInfo: NetworkInfo? = connectivityManager.activeNetworkInfo
        return netInfo != null && (netInfo.isConnectedOrConnecting)
      }
    } catch (ex: Exception) {
      IxdenixApplication.getInstance().reportError(ex)
    }
    return false
  }

  /**
   * From API 28 it asks LocationManager directly; earlier versions read the secure LOCATION_MODE
   * setting.
   */
  fun isLocationEnabled(context: Context?): Boolean {
    if (context == null) {
      return false
    }
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
      // requireNonNull turns a missing service into an NPE here instead of a failed cast on null.
      val locationManager = Objects.requireNonNull(
        context.getSystemService(Context.LOCATION_SERVICE)
      ) as LocationManager
      locationManager.isLocationEnabled
    } else {
      val mode = Settings.Secure.getInt(
        context.contentResolver,
        Settings.Secure.LOCATION_MODE
      )
      // Any mode other than off counts as enabled.
      mode != Settings.Secure.LOCATION_MODE_OFF
    }
  }

  /**
   * A null url goes straight to the same fallback as a failed load; any other url, an empty one
   * included, is made absolute and requested, showing placeholderDrawable while it loads when one
   * is given.
   */
  fun loadImageUrl(
    url: String?,
    imageView: ImageView,
    hidePlaceholder: Boolean? = null,
    placeholderDrawable: Drawable? = null,
    defaultDrawable: Drawable? = null,
    color: Int? = null
  ) {
    if (url == null) {
      updateImageView(imageView, defaultDrawable, hidePlaceholder, color)
    } else {
      val imageRequest: ImageLoader.Loader.Request2 =
        ImageLoader.create(imageView.context)
          .loadPath(absoluteUrl(url))
      placeholderDrawable?.let { imageRequest.placeholder(it) }
      imageRequest.listener(object :
          ImageLoader.Loader.Request2.Listener {
          override fun onSuccess() {
            // On success color is read as a color resource id through getColorCompat; SRC_ATOP
            // paints only where the image has pixels, so its transparent areas stay transparent.
            color?.let {
              imageView.setColorFilter(
                imageView.context.getColorCompat(it),
                PorterDuff.Mode.SRC_ATOP
              )
            }
          }

          // On failure the view gets defaultDrawable and the placeholder visibility, exactly as
          // for a null url.
          override fun onError() {
            updateImageView(imageView, defaultDrawable, hidePlaceholder, color)
          }
        })
      imageRequest.into(imageView)
    }
  }

/**
 * Reads the asset picked by getIssueConfigFileName and parses its top-level "issues" value into
 * ShopIssue objects. An empty asset gives an empty list; a missing "issues" key or malformed JSON
 * throws JSONException, which is logged and also gives an empty list. Only JSONException is caught
 * here.
 */
fun getIssues(
  context: Context,
  status: String,
  serviceType: Int,
  countryId: String
): ArrayList<ShopIssue> {
  val json: String = AppUtils.readAssetJson(
    context,
    getIssueConfigFileName(context, status, serviceType, countryId)
  )
  return if (json.isEmpty()) {
    ArrayList()
  } else try {
    val jsonObject: JSONObject = JSONObject(json)
    // getString returns the JSON text of the value, so an array under "issues" comes back as a
    // string for Gson to parse.
    val issuesJson: String = jsonObject.getString("issues")
    Gson().fromJson<ArrayList<ShopIssue>>(issuesJson, object : TypeToken<List<ShopIssue>>() {}.type)
  } catch (e: JSONException) {
    IxdenixApplication.getInstance().errorLogger.logException(e)
    ArrayList()
  }
}

/**
 * EventBus throws if an already registered subscriber registers again, so the check makes repeated
 * calls harmless.
 */
fun <T> registerBus(inBus: T) {
  if (!EventBus.getDefault().isRegistered(inBus)) {
    EventBus.getDefault().register(inBus)
  }
}

/**
 * Unregistering only when registered lets this run twice, or before any register, without effect.
 */
fun <T> unregisterBus(outBus: T) {
  if (EventBus.getDefault().isRegistered(outBus)) {
    EventBus.getDefault().unregister(outBus)
  }
}

/**
 * Rasterizes the drawable at its intrinsic size in ARGB_8888. A drawable with no intrinsic size
 * (width or height of zero or less) makes createBitmap throw, which is reported and returns null,
 * unlike drawableToBitmap.
 */
fun vectorToBitmap(context: Context, @DrawableRes id: Int): Bitmap? {
  return try {
    val drawable: Drawable = context.getDrawableCompat(id) ?: return null
    val bitmap = Bitmap.createBitmap(
      drawable.intrinsicWidth,
      drawable.intrinsicHeight, Bitmap.Config.ARGB_8888
    )
    val canvas = Canvas(bitmap)
    // Bounds cover the whole canvas so the drawable fills the bitmap.
    drawable.setBounds(0, 0, canvas.width, canvas.height)
    drawable.draw(canvas)
    bitmap
  } catch (ex: Exception) {
    IxdenixApplication.getInstance().reportError(ex)
    null
  }
}

/**
 * A BitmapDrawable hands back its own backing bitmap without drawing a new one; any other drawable
 * is drawn onto a fresh bitmap. Returns null if the resource cannot be loaded or drawing throws.
 */
fun drawableToBitmap(context: Context, @DrawableRes id: Int): Bitmap? {
  return try {
    val drawable: Drawable = ContextCompat.getDrawable(context, id) ?: return null

    if (drawable is BitmapDrawable) {
      val bitmap: BitmapDrawable = drawable
      if (bitmap.bitmap != null) {
        return bitmap.bitmap
      }
    }

    val bitmap: Bitmap
    // Drawables without an intrinsic size, such as a plain color, report -1, so a 1x1 bitmap keeps
    // createBitmap from throwing; the drawable then fills that single pixel.
    if (drawable.intrinsicWidth <= 0 || drawable.intrinsicHeight <= 0) {
      bitmap = Bitmap.createBitmap(
        1,
        1, Bitmap.Config.ARGB_8888
      )
    } else {
      bitmap = Bitmap.createBitmap(
        drawable.intrinsicWidth,
        drawable.intrinsicHeight, Bitmap.Config.ARGB_8888
      )
    }

    val canvas = Canvas(bitmap)
    drawable.setBounds(0, 0, canvas.width, canvas.height)
    drawable.draw(canvas)

    bitmap
  } catch (ex: Exception) {
    IxdenixApplication.getInstance().reportError(ex)
    null
  }
}

  /**
   * Vectors are scaled to 0.25 and other drawables to 0.85 of their bitmap size, with filtering
   * off. Example: a 200x120 vector becomes 50x30, a 100x100 bitmap becomes 85x85. A bitmap small
   * enough to round to 0 makes createScaledBitmap throw, which is reported and gives null.
   */
  fun loadScaledMarkerBitmap(context: Context, @DrawableRes id: Int, isVector: Boolean): Bitmap? {
    try {
      val bitmap: Bitmap = if (isVector) {
        vectorToBitmap(context, id) ?: return null
      } else {
        drawableToBitmap(context, id) ?: return null
      }
      val scale: Double = if (isVector) 0.25 else 0.85
      val width: Int = (bitmap.width * scale).toInt()
      val height: Int = (bitmap.height * scale).toInt()
      return Bitmap.createScaledBitmap(bitmap, width, height, false)
    } catch (ex: Exception) {
      IxdenixApplication.getInstance().reportError(ex)
    }
    return null
  }

/**
 * Overwrites any earlier entry under "food_cancellation_retry"; a null id or actor is serialized
 * the way Gson treats null fields.
 */
fun saveCancellationRetry(orderId: String?, actor: String?) {
  val retryModel = CancellationRetryModel()
  retryModel.setOrderId(orderId)
  retryModel.setActor(actor)
  PrefsManager.getInstance().setString("food_cancellation_retry", Gson().toJson(retryModel))
}

/**
 * A null or empty id logs nothing. The bundle key is "tracking id", with a space.
 */
fun logPushClicked(trackingId: String?) {
  if (trackingId.isNullOrEmpty()) {
    return
  }
  val logger = IxdenixApplication.getInstance().errorLogger
  val bundle = Bundle()
  bundle.putString("tracking id", trackingId)
  logger.logEvent("DK2_ClickedonPush", bundle)
}

/**
 * Joins with a single slash at the seam. Examples: "a/" + "/b" gives "a/b", "a" + "b" gives "a/b",
 * "a/" + "b" or "a" + "/b" are concatenated as they are. A null or empty base or path returns
 * baseUrl unchanged, which may itself be null or empty.
 */
fun joinUrl(baseUrl: String?, path: String?): String? {
  var url = baseUrl
  if (!baseUrl.isNullOrEmpty() && !path.isNullOrEmpty()) {
    url = if (baseUrl.endsWith("/") && path.startsWith("/")) {
      baseUrl + path.substring(1)
    } else if (!path.startsWith("/") && !baseUrl.endsWith("/")) {
      "$baseUrl/$path"
    } else {
      baseUrl + path
    }
  }
  return url
}

/**
 * Removes every dash, plus and space, then one leading "88". Example: "+88 013-0000-0000" becomes
 * "8801300000000", then "01300000000"; a number without the 88 prefix only loses its separators.
 */
fun normalizePhoneNumber(number: String): String {
  return number.replace("-", "").replace("+", "").replace(" ", "").removePrefix("88")
}

/** A local mobile number: after normalizePhoneNumber, 01 then an operator digit 3-9 and eight more digits. */
fun String.isValidPhoneNumber(): Boolean = normalizePhoneNumber(this).matches(Regex("01[3-9]\\d{8}"))

  /**
   * A null title or message falls back to the loading string resources. The dialog can't be
   * dismissed with back or an outside tap, so the caller must dismiss it.
   */
  fun createLoadingDialog(activity: Activity, title: String? = null, message: String? = null
  ): LoadingDialog {
        val binding: LoaderZenleVikBinding = LoaderZenleVikBinding.inflate(
            LayoutInflater.from(activity)
          )
        binding.titleText.text = title ?: activity.getString(R.string.txt_loading)
        binding.descriptionText.text = message ?: activity.getString(R.string.txt_please_wait_a_bit)
        val dialog: LoadingDialog = LoadingDialog(activity)
        dialog.setContentView(binding.root)
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        // The bottom-sheet setup runs in the show listener, so it is applied on each show.
        dialog.setOnShowListener { d: DialogInterface -> setupBottomSheet(d) }
        return dialog
    }

    /**
     * Casts to BottomSheetDialog, so it works only when LoadingDialog is one. The container is
     * made transparent so only the inflated layout's background shows, and the sheet is made not
     * hideable and expanded so dragging down can't close it.
     */
    private fun setupBottomSheet(dialog: DialogInterface) {
        val d: BottomSheetDialog = dialog as BottomSheetDialog
        val bottomSheet: FrameLayout? = d.findViewById<FrameLayout?>(R.id.design_bottom_sheet)
        bottomSheet!!.setBackgroundResource(R.color.colorTransparent)
        val bottomSheetBehavior: BottomSheetBehavior<*> = BottomSheetBehavior.from(bottomSheet)
        bottomSheetBehavior.setHideable(false)
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED)
    }

/**
 * Shows a long snackbar with empty text, zero padding and the custom layout added to its view,
 * anchored on the activity's content view.
 */
fun showCustomSnackbar(activity: Activity) {
  val snackbar = Snackbar.make(activity.findViewById(android.R.id.content), "", Snackbar.LENGTH_LONG)
  val snackbarLayout = snackbar.view as Snackbar.SnackbarLayout
  snackbarLayout.setPadding(0, 0, 0, 0)
  val binding = CourierRatingSnackbarBinding.inflate(activity.layoutInflater)
  snackbarLayout.addView(binding.getRoot())
  snackbar.show()
}

/**
 * Expired when there is no manager, the location config is inactive, or the time since the last
 * update exceeds the configured difference. Example: a 60000 ms limit with the last update 90000
 * ms ago is expired, 30000 ms ago is not; exactly equal is not expired. The absolute difference
 * means a lastUpdateTime in the future counts the same way.
 */
fun isCacheExpired(manager: LocationManager2?): Boolean {
  val interval: LocationUpdateConfig = IxdenixApplication.getInstance().userSession.getUserLocation()
  return manager == null || !interval.isConfigActive() ||
      AppUtils.getAbsDifference(System.currentTimeMillis(), manager.lastUpdateTime) >
       interval.getPlatformLocation().getTimeDiffInMillis()
}

/**
 * Intervals come from the session's location-service config; accurate-location waiting and
 * high-accuracy priority are always set. The builder is returned unbuilt so callers can change it
 * first.
 */
fun createPlatformLocationRequestBuilder(): LocationRequestParams.LocationRequestParamsBuilder {
  val platform: LocationServiceManagerConfig =
    IxdenixApplication.getInstance().userSession.getUserLocation().getLocationServiceManager()
  return LocationRequestParams.LocationRequestParamsBuilder()
    .setIntervalMillis(platform.getUpdateIntervalInMillis())
    .setMinUpdateIntervalMillis(platform.getMinUpdateIntervalInMillis())
    .setMaxUpdateDelayMillis(platform.getMaxUpdateDelayInMillis())
    .setMaxUpdateAgeMillis(platform.getMaxUpdateAgeInMillis())
    .setWaitForAccurateLocation(true)
    .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
}

/**
 * Subscribes the callback only when fine location is granted and location services are on;
 * otherwise it returns without calling back and without asking for anything.
 */
fun requestLastLocationIfEnabledOrRequestPermission(
  activity: Activity,
  locationServiceManagerCallback: LocationTracker.LocationListener
) {
  val locationTracker: LocationTracker = getLocationServiceManager()
  val hasPermission: Boolean = IxdenixApplication.getInstance().getHelperCache().
  hasFineLocation(activity)
  if (hasPermission && isLocationEnabled(activity)) {
    locationTracker.subscribe(locationServiceManagerCallback)
  }
}

/**
 * Unsubscribes on the same tracker that getLocationServiceManager returns to the subscribe helper.
 */
fun unsubscribeIfSubscribed(locationServiceManagerCallback: LocationTracker.LocationListener) {
  getLocationServiceManager().unsubscribe(locationServiceManagerCallback)
}

    /**
     * Reads NUMBER and DISPLAY_NAME from the first row at the intent's data uri and returns them
     * as (number, name). Both are null for a null intent or an empty cursor, and any exception,
     * such as a null data uri hitting the !!, gives (null, null). Range is suppressed because
     * getColumnIndex may return -1.
     */
    @SuppressLint("Range")
    fun readContact(activity: Activity, data: Intent?): Pair<String?, String?> {
      var contactNumber: String? = null
      var contactName: String? = null
      try {
        if (data == null) {
          return Pair(contactNumber, contactName)
        }

        val projection: Array<String?> =
          arrayOf<String?>(
            ContactsContract.CommonDataKinds.Phone.NUMBER,
            ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME
          )
        val uri: Uri = data.data!!
        val cursor: Cursor? = activity.getContentResolver().query(uri, projection, null, null, null)
        if (cursor != null && cursor.moveToFirst()) {
          contactNumber = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER))
          contactName = cursor.getString(
            cursor.getColumnIndex(
              ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME
            )
          )
        }
        if (cursor != null) {
          cursor.close()
        }
      } catch (e: Exception) {
        e.ignoreException()
        IxdenixApplication.getInstance().errorLogger.logException(e)
        return Pair(null, null)
      }

      return Pair(contactNumber, contactName)
    }

/**
 * Copies the profile into AppSettings and the rating into preferences before any suspension
 * handling, so those values are saved even if posting the event fails.
 */
fun updateProfileInfo(profileInfo: ProfileInfo) {
  val appSettings: AppSettings = getIxdenixAppSettings()
  appSettings.setUserName(profileInfo.name)
  appSettings.setUserUuid(profileInfo.uuid)
  appSettings.setUserPhone(profileInfo.phoneNumber)
  appSettings.setUserEmail(profileInfo.email)
  appSettings.setInPayCohort(profileInfo.isInPayCohort)
  AndroidUtils.savePreference(IxdenixApplication.getInstance(), "user_rating", profileInfo.ratings)
  // A suspended profile posts UserSuspendedEvent and logs "user_suspended"; exceptions there are
  // swallowed.
  if (profileInfo.isSuspended) {
    try {
      EventBus.getDefault().post(UserSuspendedEvent())
      IxdenixApplication.getInstance().errorLogger.logEvent("user_suspended")
    } catch (e: Exception) {
      e.ignoreException()
    }
  }
}

/**
 * Only "auto" is localized: countryId "2" gives the tuktuk title, any other country the cng title.
 * Every other name comes back unchanged.
 */
fun localizeVehicleName(context: Context, currentName: String): String {
  val appSettings: AppSettings = AppSettings.getInstance(context)
  return if (currentName == "auto") {
    context.getString(if (appSettings.countryId == "2") R.string.title_tuktuk else R.string.title_cng)
  } else {
    currentName
  }
}

/**
 * Distance in meters from Location.distanceTo. A null endpoint returns 0.0, so callers can't tell
 * a missing point from the same point.
 */
fun getDistance(from: LatLng?, to: LatLng?): Double {
  if (from != null && to != null) {
    val locationA = Location("locationA")
    locationA.latitude = from.latitude
    locationA.longitude = from.longitude
    val locationB = Location("locationB")
    locationB.latitude = to.latitude
    locationB.longitude = to.longitude
    return locationA.distanceTo(locationB).toDouble()
  }
  return 0.0
}

fun getDefaultRiderPhoto(context: Context): Drawable? {
  return context.getDrawableCompat(R.drawable.ic_rider_photo_empty)
}

/**
 * Registered only when the stored preference is exactly "1"; a missing value counts as not
 * registered.
 */
fun isFcmRegistered(context: Context): Boolean {
  return AndroidUtils.getPreference(context, "is fcm registered") == "1"
}

/**
 * True only for a non-empty string whose first character is neither a digit nor '+'. Example:
 * "abc" is true, "017" and "+88" are false.
 */
fun isLocalNumberFormat(number: String?): Boolean {
  return number != null && number.isNotEmpty() && !number[0].isDigit() && '+' != number[0]
}

/**
 * A null string is false. A match anywhere counts, so "Canceled" and "cancellation" are both true.
 */
fun String?.containsCancel(): Boolean {
  return this?.lowercase(Locale.ROOT)?.contains("cancel", ignoreCase = true) == true
}

/**
 * package1 must be exactly true; confirmation and tip pass when false or null.
 */
fun isSingleActiveFlag(package1: Boolean?, confirmation: Boolean?, tip: Boolean?): Boolean {
  return package1 == true && confirmation != true && tip != true
}

/**
 * Inclusive: exactly 500 meters counts, and a null endpoint (distance 0.0) never does.
 */
fun isAtLeast500MetersApart(from: LatLng?, to: LatLng?): Boolean {
  return getDistance(from, to) >= 500.0
}

/**
 * Runs the function on the main thread after delay milliseconds, whatever thread calls this. A new
 * Handler is made on each call and not returned, so the post can't be cancelled through it.
 */
fun postDelayedAction(function: () -> Unit, delay: Long) {
  Handler(Looper.getMainLooper()).postDelayed({ function.invoke() }, delay)
}

/**
 * Only these exact lowercase names map to "ride"; anything else, including other cases, is
 * returned unchanged.
 */
fun mapVehicleTypeForOldServices(type: String): String {
  return when (type) {
    "car lite",
    "car plus",
    "car",
    "auto",
    "bike",
    "car max",
    "car coach",
    "car prime" -> "ride"

    else -> type
  }
}

fun getUserAgent(): String {
  return "ride/" + "android" + "/450"
}

fun getLanguageId(): Int {
  return getIxdenixAppSettings().languageId
}

fun getCountryId(): String {
  return getIxdenixAppSettings().countryId
}

/**
 * READ_MEDIA_IMAGES replaces READ_EXTERNAL_STORAGE for images from API 33 (TIRAMISU).
 */
fun getStoragePermission(): String {
  return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
    Manifest.permission.READ_MEDIA_IMAGES
  } else {
    Manifest.permission.READ_EXTERNAL_STORAGE
  }
}

fun getPlayStoreUrl(): String {
  val url = "https://play.google.com/store/apps/details?id=com.ixdenix.user"
  return url
}

/**
 * Greater than S_V2 (32) is the same as at least API 33.
 */
fun isAndroid13Plus() =
  Build.VERSION.SDK_INT > Build.VERSION_CODES.S_V2

/**
 * Uses the application context, so it works without an Activity.
 */
fun getIxdenixAppSettings(): AppSettings {
    return AppSettings.getInstance(IxdenixApplication.getInstance())
}

fun getAccountId(activity: Activity): String? {
    return AppSettings.getInstance(activity).shopConfig.accountId
}

/**
 * The tracker is the application's networkClient; both location subscribe helpers above go through
 * it.
 */
fun getLocationServiceManager(): LocationTracker {
    return IxdenixApplication.getInstance().networkClient
}

/**
 * languageId 0 picks the _bn files, 2 the _ne files, any other value the _en files, matching
 * setLanguageByIndex. Within each, an active serviceType picks the car file (countryId "1" gives
 * _bd, any other _nepal), otherwise status "CANCELED" picks the cancel file, otherwise the
 * bike_auto file. Example: languageId 2, inactive, "CANCELED" gives
 * "report_issue_cancel_ride_ne.json".
 */
private fun getIssueConfigFileName(context: Context, status: String, serviceType: Int, countryId: String): String {
    val languageId: Int = AppSettings.getInstance(context).languageId
    return if (languageId != 0) {
        if (languageId != 2) {
            if (RidesUtils.isActiveStatus(serviceType)) {
                if (countryId == "1") "report_issue_config_car_en_bd.json" else "report_issue_config_car_en_nepal.json"
            } else if (status == "CANCELED") {
                "report_issue_cancel_ride_en.json"
            } else {
                "report_issue_config_bike_auto_en.json"
            }
        } else {
            if (RidesUtils.isActiveStatus(serviceType)) {
                if (countryId == "1") "report_issue_config_car_ne_bd.json" else "report_issue_config_car_ne_nepal.json"
            } else if (status == "CANCELED") {
                "report_issue_cancel_ride_ne.json"
            } else {
                "report_issue_config_bike_auto_ne.json"
            }
        }
    } else {
        if (RidesUtils.isActiveStatus(serviceType)) {
            if (countryId == "1") "report_issue_config_car_bn_bd.json" else "report_issue_config_car_bn_nepal.json"
        } else if (status == "CANCELED") {
            "report_issue_cancel_ride_bn.json"
        } else {
            "report_issue_config_bike_auto_bn.json"
        }
    }
}

/**
 * One entry per ordered item, each with the restaurant id and that item's quantity; returns null
 * when there are no items.
 */
fun getItemsString(orderDetailsEntity: OrderDetailsEntity): String? {
    val foodData: ArrayList<FbContentEventData> = ArrayList<FbContentEventData>()
    for (item in orderDetailsEntity.orderedItems) {
        foodData.add(FbContentEventData(orderDetailsEntity.restaurant.id, item.quantity))
    }
    return toJsonString(foodData)
}

fun getItemsString(orderHistoryEntity: OrderHistoryEntity): String? {
    val foodData: ArrayList<FbContentEventData> = ArrayList<FbContentEventData>()
    for (item in orderHistoryEntity.orderHistoryItemsEntity) {
        foodData.add(FbContentEventData(orderHistoryEntity.restaurant.id, item.count))
    }

    return toJsonString(foodData)
}

/**
 * Only the number of dishes matters here: each dish adds one entry with the restaurant id and a
 * count of 0.
 */
fun getItemsString(searchedItem: SearchedItem): String? {
    val foodData: ArrayList<FbContentEventData> = ArrayList<FbContentEventData>()
    for (ignored in searchedItem.dishes) {
        foodData.add(FbContentEventData(searchedItem.restaurantId, 0))
    }

    return toJsonString(foodData)
}

fun getItemsString(cartManager: CartManager): String? {
    val foodData: ArrayList<FbContentEventData> = ArrayList<FbContentEventData>()
    for (item in cartManager.cartFoodItems) {
        foodData.add(FbContentEventData(cartManager.restaurantInfo.id, item.quantity))
    }

    return toJsonString(foodData)
}

/**
 * An empty list gives null rather than "[]". The Gson output is parsed into a JSONArray and
 * serialized again, so the result is that array's JSON text.
 */
private fun toJsonString(foodData: ArrayList<FbContentEventData>): String? {
    if (foodData.isEmpty()) return null

    val json: String = Gson()
        .toJson(foodData, object : TypeToken<ArrayList<FbContentEventData>>() {}.type)
    return JSONArray(json).toString()
}

/**
 * Index 0 is Bengali, 1 English, 2 Nepali; any other index changes nothing.
 */
fun setLanguageByIndex(context: Context, which: Int) {
    when (which) {
        0 -> {
            setLocale(context, "bn")
        }

        1 -> {
            setLocale(context, "en")
        }

        2 -> {
            setLocale(context, "ne")
        }
    }
}

/**
 * Changes the given context's Resources configuration in place; text already on screen is not
 * redrawn by this call.
 */
private fun setLocale(context: Context, languageCode: String) {
    val locale = Locale(languageCode)
    val configuration = context.resources.configuration
    configuration.locale = locale
    context.resources.updateConfiguration(configuration, null)
}

fun logEvent(bundle: Bundle?, source: String, eventName: String) {
    // No-op.
}
