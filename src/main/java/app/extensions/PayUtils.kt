package app.extensions

import android.content.Context
import android.util.Log
import android.net.Uri
import app.sdksession.SdkSession
import app.session.SessionStore
import app.util2.AndroidUtils
import app.util2.createMultipartImagePart
import okhttp3.Interceptor
import okhttp3.MultipartBody
import pay.publicapi.PayManager
import android.app.Activity
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Build
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentManager
import app.callback.Callback
import app.dialog2.MessageBottomSheet
import app.network.api.CommerceService
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.Disposable
import lorrerix.ApiComponent
import permissionmodel.PermissionEntity

/**
 * Shortcuts to the wallet SDK's stores held by PayManager's API component.
 */
object PayUtils {

    @JvmStatic
    val localStorage: SdkSession
        get() = PayManager.getInstance().payComponent.pharmaApiHelper

    @JvmStatic
    val userSession: SessionStore
        get() = PayManager.getInstance().payComponent.notificationApiHelper

    /** The client type PayManager.init stored (1 pay app, 2 user app, 3 driver app). */
    @JvmStatic
    val userType: Int
        get() = localStorage.getAppMode()

    /** The extra interceptor the host app gave in PayConfig, or null when it gave none. */
    @JvmStatic
    fun getPreferences(): Interceptor? = PayManager.getInstance().config?.interceptor

    @JvmStatic
    fun getDeviceId(context: Context): String = AndroidUtils.getAndroidId(context)

    /** Writes a debug line under the given tag. */
    @JvmStatic
    fun logEvent(tag: String, message: String) {
        Log.d(tag, message)
    }

    /** Writes an error with its stack trace. */
    @JvmStatic
    fun logError(e: Throwable) {
        Log.e("PayUtils", e.message, e)
    }

    /** Wall-clock time in milliseconds, the unit the session's token expiries are stored in. */
    @JvmStatic
    fun currentTimeMillis(): Long = System.currentTimeMillis()
    /** The image file at filePath as the multipart form field paramName (null if unreadable). */
    @JvmStatic
    fun createImagePart(filePath: String, paramName: String): MultipartBody.Part? =
        createMultipartImagePart(paramName, Uri.fromFile(java.io.File(filePath)))

    /** String resource naming the card network of a source_type_channel (master, visa, amex; else a plain card). */
    @JvmStatic
    fun getCardIcon(channel: String): Int = when (channel.lowercase()) {
        "master" -> com.ixdenix.user.R.string.master_card_name
        "visa" -> com.ixdenix.user.R.string.visa_card_name
        "amex" -> com.ixdenix.user.R.string.amex_card_name
        else -> com.ixdenix.user.R.string.default_card_name
    }

    /** A session error that ends the wallet session (401 with SUA401 or WAU401); the codes are those the presenters read as unauthorised. */
    @JvmStatic
    fun isTransientError(httpStatus: Int, errorCode: String?): Boolean =
        httpStatus == 401 && (errorCode == "SUA401" || errorCode == "WAU401")

    /** Opens the soft keyboard for view, which should already hold the focus. */
    @JvmStatic
    fun showKeyboard(context: Context, view: android.view.View) {
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as android.view.inputmethod.InputMethodManager
        imm.showSoftInput(view, android.view.inputmethod.InputMethodManager.SHOW_IMPLICIT)
    }

    @JvmStatic
    fun getAppComponent(): ApiComponent = PayManager.getInstance().payComponent

    /** localStorage, as the screens call it. */
    @JvmName("localStorageOf")
    fun getLocalStorage(): SdkSession = localStorage

    /** userSession, as the screens call it. */
    @JvmName("userSessionOf")
    fun getUserSession(): SessionStore = userSession

    /** The signed-in wallet user's id ("" when none). */
    @JvmStatic
    fun getSavedUserId(): String = localStorage.getUserId()

    /**
     * The mobile operator of an 11-digit national number by its prefix (1: 017/013, 2: 019/014,
     * 3: 018, 4: 016, 5: 015), or -1 when the prefix is no operator's.
     */
    @JvmStatic
    fun getOperatorCode(number: String): Int = when (number.take(3)) {
        "017", "013" -> 1
        "019", "014" -> 2
        "018" -> 3
        "016" -> 4
        "015" -> 5
        else -> -1
    }

    /** Focuses view and opens the keyboard on it after delayMillis. */
    @JvmStatic
    fun showKeyboardDelayed(context: Context, view: android.view.View, delayMillis: Long) {
        view.postDelayed({
            view.requestFocus()
            showKeyboard(context, view)
        }, delayMillis)
    }

    /** Hides the keyboard on a touch of view or any view inside it but the text fields (touches still reach them). */
    @JvmStatic
    fun attachTouchListenerRecursive(view: android.view.View, activity: Activity) {
        if (view !is android.widget.EditText) {
            view.setOnTouchListener { _, _ ->
                hideKeyboard(activity)
                false
            }
        }
        if (view is android.view.ViewGroup) {
            for (i in 0 until view.childCount) attachTouchListenerRecursive(view.getChildAt(i), activity)
        }
    }

    /** attachTouchListenerRecursive, as the amount pages call it. */
    @JvmStatic
    fun attachTouchListener(activity: Activity, view: android.view.View) = attachTouchListenerRecursive(view, activity)

    /** A new random client reference id. */
    @JvmStatic
    fun generateUuid(): String = java.util.UUID.randomUUID().toString()

    /** Focuses view and opens the keyboard on it at once. */
    @JvmStatic
    fun focusAndShowKeyboard(context: Context, view: android.view.View) = showKeyboardDelayed(context, view, 0L)

    /** A countdown's minutes and seconds as m:ss. */
    @JvmStatic
    fun formatDuration(minutes: Long, seconds: Long): String = String.format(java.util.Locale.US, "%d:%02d", minutes, seconds)

    /**
     * The text (a PIN) as the wallet server reads it: RSA-encrypted with the server's public key,
     * Base64 on one line. The key is the system property ixdenix.wallet.public.key (Base64 X.509),
     * which a run or test sets beside the wallet API's URL.
     */
    /** The wallet server's public key (the setting ixdenix.wallet.public.key) as PEM text ("PUBLIC KEY"). */
    @JvmStatic
    fun getPublicKeyPem(): ByteArray =
        ("-----BEGIN PUBLIC KEY-----\n" + System.getProperty("ixdenix.wallet.public.key", "") + "\n-----END PUBLIC KEY-----\n").toByteArray()

    @JvmStatic
    fun encryptWithRsa(text: String): String {
        val keyBytes = android.util.Base64.decode(System.getProperty("ixdenix.wallet.public.key", ""), android.util.Base64.NO_WRAP)
        val key = java.security.KeyFactory.getInstance("RSA").generatePublic(java.security.spec.X509EncodedKeySpec(keyBytes))
        val cipher = javax.crypto.Cipher.getInstance("RSA/ECB/PKCS1Padding").apply { init(javax.crypto.Cipher.ENCRYPT_MODE, key) }
        return android.util.Base64.encodeToString(cipher.doFinal(text.toByteArray()), android.util.Base64.NO_WRAP)
    }

    /** A new RSA key pair (2048 bits): quick auth's device key, whose public half the server keeps. */
    /** The quick-auth private key from its stored Base64 PKCS#8 form, as EnableQuickAuthActivity kept it. */
    @JvmStatic
    fun parsePrivateKey(encoded: String): java.security.PrivateKey =
        java.security.KeyFactory.getInstance("RSA").generatePrivate(
            java.security.spec.PKCS8EncodedKeySpec(android.util.Base64.decode(encoded, android.util.Base64.NO_WRAP)))

    @JvmStatic
    fun generateRsaKeyPair(): java.security.KeyPair =
        java.security.KeyPairGenerator.getInstance("RSA").apply { initialize(2048) }.generateKeyPair()

    @JvmStatic
    fun hideKeyboard(activity: Activity) {
        val view = activity.currentFocus ?: return
        val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as android.view.inputmethod.InputMethodManager
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }

    @JvmStatic
    @Suppress("DEPRECATION")
    fun isNetworkAvailable(context: Context): Boolean {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        return manager.activeNetworkInfo?.isConnected == true
    }

    @JvmStatic
    fun isPreAndroid10(): Boolean = Build.VERSION.SDK_INT < Build.VERSION_CODES.Q

    @JvmStatic
    fun showShortToast(context: Context, message: String) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }

    /** The notification permission as the permission screen asks for it. */
    @JvmStatic
    fun getNotificationPermission(context: Context): PermissionEntity = PermissionEntity(
        android.Manifest.permission.POST_NOTIFICATIONS,
        com.ixdenix.user.R.string.notification_permission_title_pay,
        com.ixdenix.user.R.string.notification_permission_desc_pay
    )

    /** The camera permission as the permission screen asks for it (the QR scanner). */
    @JvmStatic
    fun getCameraPermission(context: Context): PermissionEntity = PermissionEntity(
        android.Manifest.permission.CAMERA,
        com.ixdenix.user.R.string.camera_permission_title_pay,
        com.ixdenix.user.R.string.camera_permission_desc_pay
    )

    @JvmStatic
    fun hasPermission(context: Context, permission: String): Boolean =
        androidx.core.content.ContextCompat.checkSelfPermission(context, permission) == android.content.pm.PackageManager.PERMISSION_GRANTED

    /** Whether the camera permission is granted (the eKYC's NID scan). */
    @JvmStatic
    fun hasCameraPermission(context: Context): Boolean = hasPermission(context, android.Manifest.permission.CAMERA)

    /** The location permission as the permission screen asks for it. */
    @JvmStatic
    fun getLocationPermission(context: Context): PermissionEntity = PermissionEntity(
        android.Manifest.permission.ACCESS_FINE_LOCATION,
        com.ixdenix.user.R.string.location_permission_title_pay,
        com.ixdenix.user.R.string.location_permission_desc_pay
    )

    /** The photos permission as the permission screen asks for it (Android 13 on: its images permission). */
    @JvmStatic
    fun getStoragePermission(context: Context): PermissionEntity = PermissionEntity(
        app.util2.getStoragePermission(),
        com.ixdenix.user.R.string.storage_permission_title,
        com.ixdenix.user.R.string.storage_permission_profile_pic_desc
    )

    /** Whether the photos can be read (Android 13 on: its images permission). */
    @JvmStatic
    fun hasStoragePermission(context: Context): Boolean = hasPermission(context, app.util2.getStoragePermission())

    @JvmStatic
    fun hasCameraAndStoragePermission(context: Context): Boolean = hasCameraPermission(context) && hasStoragePermission(context)

    /** The file a picked image's uri stands for, or null when the provider names none. */
    @JvmStatic
    fun getFilePathFromUri(uri: Uri, contentResolver: android.content.ContentResolver): String? {
        if (uri.scheme == "file") return uri.path
        return contentResolver.query(uri, arrayOf(android.provider.MediaStore.Images.Media.DATA), null, null, null)?.use {
            if (it.moveToFirst()) it.getString(0) else null
        }
    }

    /** Whether the file at uri is smaller than 2 MB (the largest profile picture that is sent). */
    @JvmStatic
    fun isFileUnder2Mb(uri: Uri): Boolean = java.io.File(uri.path.orEmpty()).length() < 2 * 1024 * 1024

    private val operatorNames = intArrayOf(com.ixdenix.user.R.string.first_operator_pay, com.ixdenix.user.R.string.second_operator_pay,
        com.ixdenix.user.R.string.third_operator_pay, com.ixdenix.user.R.string.fourth_operator_pay, com.ixdenix.user.R.string.fifth_operator_pay)

    /** The name of the operator whose code (1 to 5, as getOperatorCode gives) is given, or "" for none. */
    @JvmStatic
    fun getOperatorName(context: Context, operatorCode: String?): String =
        operatorNames.getOrNull((operatorCode?.toIntOrNull() ?: 0) - 1)?.let(context::getString).orEmpty()

    /** The icon of the operator whose code is given; the default icon for none. */
    @JvmStatic
    fun getOperatorIcon(context: Context, operatorCode: String?): android.graphics.drawable.Drawable? =
        androidx.core.content.ContextCompat.getDrawable(context, when (operatorCode) {
            "1" -> com.ixdenix.user.R.drawable.ic_operator_1
            "2" -> com.ixdenix.user.R.drawable.ic_operator_2
            "3" -> com.ixdenix.user.R.drawable.ic_operator_3
            "5" -> com.ixdenix.user.R.drawable.ic_operator_5
            else -> com.ixdenix.user.R.drawable.ic_operator_default
        })

    /** Whether the device runs an Android older than 11, whose display metrics come from the default display. */
    @JvmStatic
    fun isPreAndroid11(): Boolean = android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.R

    /** The sheet that tells the service is under maintenance; its button reports to listener. */
    @JvmStatic
    fun showServiceUnavailableDialog(context: Context, fragmentManager: FragmentManager, listener: PaymentDialogs.SingleClickListener) {
        MessageBottomSheet.Builder()
            .setTitle(context.getString(com.ixdenix.user.R.string.under_maintenance_pay))
            .setMessage(context.getString(com.ixdenix.user.R.string.pp_error_generic_message))
            .setPrimaryButtonText(context.getString(com.ixdenix.user.R.string.go_back_pay))
            .setCancelable(false)
            .setListener(object : MessageBottomSheet.ActionListener {
                override fun onPrimaryClick() = listener.onClick()
                override fun onSecondaryClick() {}
            })
            .build()
            .show(fragmentManager, "")
    }

    /**
     * Hands the device token on to callback (on the calling thread) for the blocked-account
     * answers of the login; the public service and the flag are not needed for it.
     */
    @JvmStatic
    fun requestDeviceId(deviceToken: String, publicApiHelper: CommerceService, force: Boolean, callback: Callback<String>): Disposable =
        Single.just(deviceToken).subscribe({ callback.onSuccess(it) }, { callback.onError(it) })

    /** The wallet's web links, from its static settings. */
    fun fetchWebLinks(deviceToken: String, publicApiHelper: CommerceService, callback: Callback<app.model2.WebLinks>, forceRefresh: Boolean = false): Disposable =
        publicApiHelper.fetchOrderHistory(deviceToken, forceRefresh, object : Callback<app.model2.DeeplinkParams> {
            override fun onSuccess(result: app.model2.DeeplinkParams) = callback.onSuccess(result.webLinks)
            override fun onError(throwable: Throwable) = callback.onError(throwable)
        })

    /** The message with each of the given parts, where they occur, in bold. */
    fun buildBoldText(context: Context, message: String, vararg boldParts: String): android.text.SpannableString {
        val text = android.text.SpannableString(message)
        for (part in boldParts) {
            val start = message.indexOf(part)
            if (part.isNotEmpty() && start >= 0) {
                text.setSpan(android.text.style.StyleSpan(android.graphics.Typeface.BOLD), start, start + part.length, android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }
        return text
    }

    /**
     * Makes the message a link to the terms page at url: a tap hands the url to the listener. With
     * no url the listener hears onDismiss and the message stays plain.
     */
    fun applyTocLink(context: Context, message: android.text.SpannableString, url: String, listener: StatusListener): android.text.SpannableString {
        if (url.isEmpty()) {
            listener.onDismiss()
            return message
        }
        message.setSpan(object : android.text.style.ClickableSpan() {
            override fun onClick(widget: android.view.View) = listener.onMessage(url)
        }, 0, message.length, android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return message
    }

    /** Opens the dialer on the support number. */
    @JvmStatic
    fun callSupportCenter(activity: AppCompatActivity, number: String) {
        activity.startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:$number")))
    }

    /** Keeps what the wallet's profile reply tells of the user in the session (name, picture). */
    @JvmStatic
    fun saveProfileInfo(profileInfoResponse: app.profile2.ProfileInfoResponse) {
        userSession.userName = profileInfoResponse.data.name
        userSession.userProfilePicture = profileInfoResponse.data.profileUrl
    }

    /** Shows toastView as a long toast. */
    @JvmStatic
    @Suppress("DEPRECATION")
    fun showCustomToast(context: Context, toastView: android.view.View) {
        Toast(context).apply {
            view = toastView
            duration = Toast.LENGTH_LONG
        }.show()
    }

    /** The sheet that tells a service needs the wallet set up first. */
    @JvmStatic
    fun showPaymentSetupDialog(activity: Activity, fragmentManager: FragmentManager) {
        showGoBackSheet(activity, fragmentManager, activity.getString(com.ixdenix.user.R.string.payment_setup_title_pay),
            activity.getString(com.ixdenix.user.R.string.payment_setup_message_pay))
    }

    /** The sheet that tells the wallet can't transact yet, before the action named by actionName. */
    @JvmStatic
    fun showTransactionNotReadyDialog(activity: Activity, fragmentManager: FragmentManager, actionName: String) {
        showGoBackSheet(activity, fragmentManager, activity.getString(com.ixdenix.user.R.string.transaction_not_ready_title_pay),
            activity.getString(com.ixdenix.user.R.string.transaction_not_ready_message_pay, actionName))
    }

    /** The sheet that asks for a funding source before the action named by actionName. */
    @JvmStatic
    fun showAddFundSourceDialog(activity: Activity, fragmentManager: FragmentManager, actionName: String) {
        showGoBackSheet(activity, fragmentManager, activity.getString(com.ixdenix.user.R.string.add_fund_source_title_pay),
            activity.getString(com.ixdenix.user.R.string.add_fund_source_message_pay, actionName))
    }

    /** The sheet that tells a pending ATM withdrawal's code before a new withdrawal. */
    @JvmStatic
    fun showAtmRequestDialog(activity: Activity, fragmentManager: FragmentManager, atmWithdrawal: app.pay.status.AtmWithdrawalEntity, isComplete: Boolean) {
        showGoBackSheet(activity, fragmentManager, activity.getString(com.ixdenix.user.R.string.atm_request_pending_title_pay),
            atmWithdrawal.withdrawMoney.withdrawCode)
    }

    /** A message sheet with a title, a message and a "go back" button. */
    private fun showGoBackSheet(activity: Activity, fragmentManager: FragmentManager, title: String, message: String) {
        MessageBottomSheet.Builder()
            .setTitle(title)
            .setMessage(message)
            .setPrimaryButtonText(activity.getString(com.ixdenix.user.R.string.go_back_pay))
            .build()
            .show(fragmentManager, "")
    }

    @JvmStatic
    fun hasContactsPermission(context: Context): Boolean =
        androidx.core.content.ContextCompat.checkSelfPermission(context, android.Manifest.permission.READ_CONTACTS) ==
            android.content.pm.PackageManager.PERMISSION_GRANTED

    /** Up to limit phone contacts whose number matches number. */
    @JvmStatic
    fun searchContacts(number: String, contentResolver: android.content.ContentResolver, limit: Int): ArrayList<com.melralio.usersdk.ui.findreceiver.model.ReceiverInfo> {
        val found = ArrayList<com.melralio.usersdk.ui.findreceiver.model.ReceiverInfo>()
        val uri = Uri.withAppendedPath(android.provider.ContactsContract.CommonDataKinds.Phone.CONTENT_FILTER_URI, Uri.encode(number))
        contentResolver.query(uri, null, null, null, null)?.use { cursor ->
            val nameIndex = cursor.getColumnIndex(android.provider.ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME)
            val numberIndex = cursor.getColumnIndex(android.provider.ContactsContract.CommonDataKinds.Phone.NUMBER)
            while (cursor.moveToNext() && found.size < limit) {
                found.add(com.melralio.usersdk.ui.findreceiver.model.ReceiverInfo(cursor.getString(numberIndex), cursor.getString(nameIndex)))
            }
        }
        return found
    }

    /** Digits and letters of text only. */
    @JvmStatic
    fun keepAlphanumeric(text: String): String = text.filter { it.isLetterOrDigit() }

    /** A national number from one with the country code (8801712345678 or +8801712345678 to 01712345678). */
    @JvmStatic
    fun normalizePhoneNumber(number: String): String = if (number.removePrefix("+").startsWith("880")) number.removePrefix("+").substring(2) else number

    /** An 11-digit number as 01712-345678; other numbers as they are. */
    @JvmStatic
    fun getFormattedPhoneNumber(number: String): CharSequence =
        if (number.length == 11) number.substring(0, 5) + "-" + number.substring(5) else number

    /** A number in its short form for narrow rows: the formatted number. */
    @JvmStatic
    fun formatPhoneNumberCompact(number: String): String = getFormattedPhoneNumber(normalizePhoneNumber(number)).toString()

    /** A number spaced for the profile: 01712 345678. */
    @JvmStatic
    fun formatPhoneNumberSpaced(number: String): String = formatPhoneNumberCompact(number).replace('-', ' ')

    /** The display's width and height in pixels. */
    @JvmStatic
    fun getScreenSize(context: Context): Pair<Int, Int> =
        context.resources.displayMetrics.let { Pair(it.widthPixels, it.heightPixels) }

    /** A tab's title view. */
    @JvmStatic
    fun createTitleView(title: String, inflater: android.view.LayoutInflater): android.widget.TextView =
        (inflater.inflate(com.ixdenix.user.R.layout.tab_title_pay, null) as android.widget.TextView).apply { text = title }

    /** The wallet's support number, from its static settings ("" before they are fetched). */
    @JvmStatic
    fun getContactSupportNumber(): String = localStorage.getStaticData()?.contactSupportNumber.orEmpty()

    /** The authority of the app's file provider, which shares the wallet's images. */
    @JvmStatic
    fun getAppAuthority(context: Context): String = context.packageName + ".payfiles"

    /** Writes a caught error to the log. */
    @JvmStatic
    fun logThrowable(throwable: Throwable) {
        Log.e("PaySdk", throwable.message, throwable)
    }

    @JvmStatic
    fun canReadContacts(context: Context): Boolean = hasContactsPermission(context)

    /** The name of the phone contact with number, or null when none has it. */
    @JvmStatic
    fun getContactName(number: String, contentResolver: android.content.ContentResolver): String? =
        searchContacts(number, contentResolver, 1).firstOrNull()?.name

    /** The contacts permission as the permission screen asks for it (send money's contact list). */
    @JvmStatic
    fun getContactsPermission(context: Context): PermissionEntity = PermissionEntity(
        android.Manifest.permission.READ_CONTACTS,
        com.ixdenix.user.R.string.contacts_permission_title_pay,
        com.ixdenix.user.R.string.contacts_permission_desc_pay
    )

    /** Gives each request participant the name its number has in the phone's contacts. */
    @JvmStatic
    fun fillContactNames(participants: List<app.payments2.RequestParticipant>, contentResolver: android.content.ContentResolver) =
        participants.forEach { it.localContactName = getContactName(it.mobile, contentResolver) }

    /** The name of the phone contact with number, once contacts may be read; else null. */
    @JvmStatic
    fun findContactName(context: Context, number: String): String? =
        if (hasContactsPermission(context)) getContactName(number, context.contentResolver) else null

    /** A Bangladeshi mobile number: 01, an operator digit and eight more, with or without 88 before it. */
    @JvmStatic
    val phoneRegex = Regex("^(?:88)?01[3-9]\\d{8}$")

    /** Whether number is a Bangladeshi mobile number once spaces and signs are left out. */
    @JvmStatic
    fun isValidBdMobile(number: String): Boolean = phoneRegex.matches(keepAlphanumeric(number))

    /** Runs single's work off the main thread and hands its result to the main thread. */
    @JvmStatic
    fun <T : Any> applySchedulers(single: Single<T>): Single<T> =
        single.subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
            .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
}
