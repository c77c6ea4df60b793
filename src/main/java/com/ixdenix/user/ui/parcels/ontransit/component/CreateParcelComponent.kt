/*
 * Runs the parcel send flow in a bottom sheet on the host's root layout: the receiver form first,
 * then the delivery details, whose fare estimate and payment methods come from the parcel API. The
 * addresses, receiver and category live in the details object passed in, which both views edit and
 * which submitOrder turns into the create request. The chosen payment method and the last estimate
 * are kept here, and bindPayment pushes them to the details view. attach must come before the
 * other calls, since most steps dereference host with !!.
 */
package com.ixdenix.user.ui.parcels.ontransit.component

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.provider.ContactsContract
import android.widget.Toast
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import app.api.services.ParcelApi
import app.callback3.ResultCallback
import app.city.AppSettings
import app.error.model.ApiError
import app.map.overlay.BottomSheetController
import app.parcel.ParcelDeliveryDetailsView
import app.parcel.entity.ParcelRequestCreated
import app.parcel.model.CreateParcelRequest
import app.ui.component.UiComponent
import app.ui.util.openWalletSdk
import app.ui.util.openWalletSdkSecondary
import app.util2.AppUtils
import app.util2.PaymentHelper
import app.util2.getCountryId
import com.ixdenix.user.base.IxdenixApplication
import com.ixdenix.user.entities.parcel.OnTransitInfo
import com.ixdenix.user.entities.parcel.ParcelCostEstimation
import com.ixdenix.user.entities.parcel.PrireToRootEntity
import com.ixdenix.user.ui.base.LocationData
import com.ixdenix.user.ui.core.autopayagreement.view.AutoPayAgreementActivity
import com.ixdenix.user.ui.core.payment.model.PaymentMethod
import com.ixdenix.user.ui.parcels.details.model.ParcelDeliveryDetailsInfo
import food.model.DataEnvelope
import io.reactivex.disposables.CompositeDisposable
import app.parcel.details.PrireToModel
import parcel.payment.PaymentMethodDialog
import parcel.receiver.ParcelReceiverDetailsView

/**
 * The send form of the parcel transit screen: the receiver's details, then the category, price, payer, payment
 * method and fare of ParcelDeliveryDetailsView; confirming creates the parcel and hands the created parcel to the
 * screen by its status (pending: the rider search; accepted, started or picked: on transit).
 */
class CreateParcelComponent(private val details: ParcelDeliveryDetailsInfo?) :
    UiComponent<CreateParcelComponent.Callback> {

    /**
     * Of these, onDismissed, onPaymentListUpdated and the status callbacks onPending, onAccepted,
     * onStarted and onPicked are called from this class.
     */
    interface Callback {
        fun onStarted(response: OnTransitInfo)
        fun onAccepted(response: OnTransitInfo)
        fun onPaymentListUpdated()
        fun onPending(response: OnTransitInfo)
        fun onPanelReady(details: PrireToModel)
        fun onDismissed()
        fun onPicked(response: OnTransitInfo)
        fun onMarkerSelected(pickup: LocationData, destination: LocationData, type: Int)
    }

    private var host: UiComponent.ComponentHost? = null
    private var callback: Callback? = null
    private val parcelApi: ParcelApi = IxdenixApplication.getInstance().appComponent.getMainSurveyApi()
    /**
     * Holds every API call so that destroy can cancel them together; RxJava disposes a call at
     * once if it is added after destroy.
     */
    private val disposables = CompositeDisposable()
    private var sheet: BottomSheetController? = null
    private var receiverView: ParcelReceiverDetailsView? = null
    /**
     * This is non-null only while the delivery details step is shown; back and updateLocations use
     * it to tell the two steps apart.
     */
    private var deliveryView: ParcelDeliveryDetailsView? = null
    private var estimation: ParcelCostEstimation? = null
    private var paymentMethods: List<PaymentMethod> = emptyList()
    /**
     * Null means no method is known, and the details view then shows cash.
     */
    private var paymentMethod: PaymentMethod? = null
    /**
     * Set by applyBnplSubscription or showBnplError. submitOrder won't send a PAY_LATER order
     * while this is false.
     */
    private var bnplSubscribed = false

    fun attach(host: UiComponent.ComponentHost, callback: Callback) {
        this.host = host
        this.callback = callback
    }

    /** Without both addresses there is nothing to send: the screen is dismissed. */
    fun validateAndProceed() {
        val info = details
        // Both addresses are read with !! further on, so this check guards every later step.
        if (info?.pickupAddress == null || info.deliveryAddress == null) {
            callback?.onDismissed()
            return
        }
        // A new sheet is made on each call. The two forms then swap its content rather than making
        // new sheets.
        sheet = BottomSheetController(host!!.rootLayout, 416f)
        showReceiverForm()
    }

    private fun showReceiverForm() {
        // Clearing the details view makes back leave the screen again and stops updateLocations
        // from rebuilding the fare step.
        deliveryView = null
        val view = ParcelReceiverDetailsView(host!!.activity, details!!)
        view.setListener(object : ParcelReceiverDetailsView.ReceiverDetailsListener {
            override fun onDetailsSubmit(details: ParcelDeliveryDetailsInfo) = showDeliveryDetails()
            override fun onContactClick() = openContactPicker()
        })
        view.updateNextButton()
        receiverView = view
        sheet?.setContent(view.root)
    }

    private fun showDeliveryDetails() {
        val view = ParcelDeliveryDetailsView(host!!.activity, details!!)
        view.setListener(object : ParcelDeliveryDetailsView.PrireToListener {
            override fun onPaymentMethodClick() = showPaymentMethods()
            override fun onConnectPayClick() = showPaymentMethods()
            override fun onReceiverNameClick() = showReceiverForm()
            override fun onConfirmClick() = submitOrder()
            override fun onPayerChanged(isSenderPaying: Boolean) = bindPayment()
        })
        deliveryView = view
        sheet?.setContent(view.getRootView())
        // Each rebuild fetches a new estimate, and its arrival then fetches the payment methods.
        loadEstimation()
    }

    private fun loadEstimation() {
        val info = details!!
        deliveryView?.showLoadingEstimate()
        disposables.add(parcelApi.getParcelEstimation(
            info.pickupAddress!!.getLatitude(), info.pickupAddress!!.getLongitude(),
            info.deliveryAddress!!.getLatitude(), info.deliveryAddress!!.getLongitude(),
            AppUtils.getLanguageCode(host!!.activity),
            object : ResultCallback<DataEnvelope<ParcelCostEstimation>> {
                override fun onSuccess(result: DataEnvelope<ParcelCostEstimation>) {
                    // The estimate is stored before refreshPayments runs, since bindPayment does
                    // nothing without one.
                    estimation = result.data
                    deliveryView?.updateEstimate(result.data, details)
                    refreshPayments()
                }

                override fun onError(error: ApiError) {
                    // On failure the methods are not fetched, so the payment shown stays as it
                    // was.
                    deliveryView?.showUnavailableEstimate(details)
                    showError(error)
                }
            }))
    }

    /**
     * The city's payment methods for parcels; the first one is taken until the user picks another. The open payment
     * sheet, which asks for them again on its return from the wallet or pay later, gets them too.
     */
    fun refreshPayments() {
        disposables.add(parcelApi.getParcelPaymentMethods(
            AppSettings.getInstance(host!!.activity).currentCity ?: "", getCountryId(),
            callback = object : ResultCallback<ArrayList<PaymentMethod>> {
                override fun onSuccess(result: ArrayList<PaymentMethod>) {
                    paymentMethods = result
                    // A choice is kept while a method of the same type is still offered; otherwise
                    // the first method is taken, or null for an empty list. If type A was picked
                    // and the next reply holds no type A, the first entry replaces it.
                    if (paymentMethod == null || result.none { it.type == paymentMethod?.type }) {
                        paymentMethod = result.firstOrNull()
                    }
                    bindPayment()
                    openSheet()?.updatePaymentMethods(result)
                    callback?.onPaymentListUpdated()
                }

                override fun onError(error: ApiError) {
                    // A failed fetch drops the choice, so the fare shows cash, while the open
                    // sheet gets the last list that loaded.
                    paymentMethod = null
                    bindPayment()
                    openSheet()?.updatePaymentMethods(paymentMethods)
                    callback?.onPaymentListUpdated()
                }
            }))
    }

    /**
     * Finds the payment sheet by the same tag that showPaymentMethods shows it under; the result
     * is null when the sheet isn't showing.
     */
    private fun openSheet() =
        host?.activity?.supportFragmentManager?.findFragmentByTag("parcel_payment_methods") as? PaymentMethodDialog

    private fun bindPayment() {
        // Without an estimate nothing is bound; the estimate's arrival calls this again through
        // refreshPayments.
        val estimate = estimation ?: return
        val method = paymentMethod
        if (method == null) {
            deliveryView?.showCashPayment()
        } else {
            // Only the first payment-type discount, if there is one, goes to the fare.
            deliveryView?.bindCostEstimation(estimate, method,
                estimate.paymentTypeDiscounts?.firstOrNull())
        }
    }

    private fun showPaymentMethods() {
        val dialog = PaymentMethodDialog()
        // A missing or non-numeric charge after discount is passed as 0.0.
        dialog.setPaymentMethods(paymentMethods, estimation?.chargeAfterDiscount?.toDoubleOrNull() ?: 0.0)
        dialog.setListener(object : PaymentMethodDialog.PaymentMethodListener {
            override fun onWalletRequested() = refreshPayments()
            // The wallet row's links, as the food checkout's: "Connect now" opens the wallet's sign-in (the sheet asks the
            // methods again on its return), add money the auto-pay agreement (its result, 5000, asks the methods
            // again), enable auto pay the wallet's add money.
            override fun onSheetHidden() {
                // Marks the wallet activation request in the cart manager before the wallet opens.
                IxdenixApplication.getInstance().cartManager.add("requested_for_wallet_activation")
                host!!.activity.openWalletSdk()
            }
            override fun onSheetShown() = host!!.activity.startActivityForResult(
                AutoPayAgreementActivity.createIntent(host!!.activity, PaymentHelper.resolveService("parcel")), 5000)
            override fun onSheetDismissed() = host!!.activity.openWalletSdkSecondary()
            override fun onSheetCancelled() = refreshPayments()
            override fun onSheetReset() {}
            override fun onSheetClosed() {}
            // A pick replaces the kept method, and refreshPayments keeps it while its type is
            // still offered.
            override fun onPaymentMethodSelected(paymentMethod: PaymentMethod) {
                this@CreateParcelComponent.paymentMethod = paymentMethod
                bindPayment()
            }
        })
        dialog.show(host!!.activity.supportFragmentManager, "parcel_payment_methods")
    }

    /** A pay-later payment needs a subscription first: the screen opens it and comes back here. */
    fun submitOrder() {
        val info = details!!
        // The details view maps the chosen method to a code. The order goes as CASH_ON_DELIVERY
        // when there is no details view or the code comes back null.
        val method = deliveryView?.getPaymentMethodCode(paymentMethod) ?: "CASH_ON_DELIVERY"
        if (method == "PAY_LATER" && !bnplSubscribed) {
            // The host's loader is dismissed, and no request is sent until applyBnplSubscription
            // sets the flag.
            host!!.dismissLoader()
            return
        }
        // The payer is the sender unless the details view says otherwise, so a missing view counts
        // as the sender. The city is read from the app settings at the moment of sending.
        val request = CreateParcelRequest(
            pickupAddress = info.pickupAddress!!.addressName,
            pickupLatitude = info.pickupAddress!!.getLatitude(),
            pickupLongitude = info.pickupAddress!!.getLongitude(),
            pickupPlaceId = info.pickupAddress!!.placeId,
            receiverName = info.receiverName,
            receiverPhoneNumber = info.receiverPhoneNumber,
            receiverAddress = info.deliveryAddress!!.addressName,
            receiverLatitude = info.deliveryAddress!!.getLatitude(),
            receiverLongitude = info.deliveryAddress!!.getLongitude(),
            receiverPlaceId = info.deliveryAddress!!.placeId,
            categoryId = info.category?.id,
            detailedAddress = info.flatAddress,
            cityId = AppSettings.getInstance(host!!.activity).currentCity,
            payer = if (deliveryView?.isSenderPaying() != false) "sender" else "receiver",
            itemName = info.category?.name,
            itemPrice = info.price,
            paymentMethod = method,
            userMetaData = host!!.sessionStore
        )
        // The update call creates the parcel; the id from its reply is then used to load the
        // parcel and its status.
        disposables.add(parcelApi.updateParcelAddress(
            request.cityId ?: "", AppUtils.getLanguageCode(host!!.activity), request,
            object : ResultCallback<ParcelRequestCreated> {
                override fun onSuccess(result: ParcelRequestCreated) = loadCreatedParcel(result.id)
                override fun onError(error: ApiError) = showError(error)
            }))
    }

    private fun loadCreatedParcel(id: String) {
        disposables.add(parcelApi.getParcelStatusDetails(id, object : ResultCallback<PrireToRootEntity> {
            override fun onSuccess(result: PrireToRootEntity) {
                // A reply without a parcel is dropped silently, with no callback and no error.
                val parcel = result.parcel ?: return
                // Any status other than these three, unknown ones included, is treated as pending.
                when (parcel.parcelStatus) {
                    "ACCEPTED" -> callback?.onAccepted(parcel)
                    "STARTED" -> callback?.onStarted(parcel)
                    "PICKED" -> callback?.onPicked(parcel)
                    else -> callback?.onPending(parcel)
                }
            }

            override fun onError(error: ApiError) = showError(error)
        }))
    }

    fun applyBnplSubscription(subscribed: Boolean, subscriptionData: Any?) {
        bnplSubscribed = subscribed
        deliveryView?.setBnplBadgeVisible(subscribed)
    }

    fun showBnplError() {
        bnplSubscribed = false
        deliveryView?.setBnplBadgeVisible(false)
    }

    /**
     * The details object is changed in place, so the receiver form and the next request see the
     * new addresses. On the fare step the view is rebuilt and the estimate is fetched again.
     */
    fun updateLocations(pickup: LocationData, destination: LocationData) {
        details?.pickupAddress = pickup
        details?.deliveryAddress = destination
        if (deliveryView != null) showDeliveryDetails()
    }

    fun updateReceiverContact(name: String, number: String?) {
        // A missing number becomes an empty string, and the next button is checked again for the
        // new values.
        receiverView?.updateContact(number ?: "", name)
        receiverView?.updateNextButton()
    }

    /** Code 700 asks for the contacts permission; the picked contact comes back under 10001. */
    fun openContactPicker() {
        val activity = host!!.activity
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_CONTACTS)
            != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, arrayOf(Manifest.permission.READ_CONTACTS), 700)
            return
        }
        // The picker lists phone entries, so the chosen contact comes back with a number.
        activity.startActivityForResult(
            Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI), 10001)
    }

    private fun showError(error: ApiError) {
        Toast.makeText(host!!.activity, error.message, Toast.LENGTH_LONG).show()
    }

    fun closeBottomSheet(onClosed: () -> Unit) {
        // The root layout's views are removed before onClosed runs, so the callback sees an empty
        // layout.
        host?.rootLayout?.removeAllViews()
        onClosed()
    }

    fun detach() {
        // Only the details view is detached here; the API calls go on until destroy.
        deliveryView?.detach()
    }

    /** Back on the fare step returns to the receiver's details; on the first step it leaves. */
    override fun onBackPressed() {
        if (deliveryView != null) showReceiverForm() else callback?.onDismissed()
    }

    override fun destroy() {
        // Cancels the pending estimate, payment and order calls, so their callbacks don't touch
        // the views after the screen is gone.
        disposables.dispose()
    }
}
