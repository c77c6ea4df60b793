/*
 * Home screen of a payment wallet that asks a WalletView presenter for settings, balance, pending
 * requests, offers and ATM withdrawals, and fills each section as the presenter calls back through
 * the WalletMvpView methods. Settings callbacks append banners to homeItems, and refreshBanners
 * sorts that list by priority and hands it to the banner pager. An accelerometer listener turns a
 * shake into a balance show/hide toggle; it is registered while the fragment is resumed and
 * visible and removed on pause, hide and view destruction. First-run tooltips and the quick-auth
 * prompt run one at a time through a TooltipTaskQueue. The presenter is built in onCreateView so
 * it already exists when onViewCreated starts calling it.
 */
package app.home

import android.app.Activity
import android.content.Intent
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager2.widget.ViewPager2
import app.resources.ColorRes
import app.resources.DrawableRes
import app.resources.IdRes
import app.resources.LayoutRes
import app.resources.StringRes
import app.pay.status.AtmWithdrawalEntity
import app.pay.status.DismissibleHomeBannerEntity
import app.pay.status.HomeBanner
import app.pay.status.HomeBannerEntity
import app.pay.status.PayAppSetting
import app.pay.status.PayService
import app.pay.status.PayUserStatus
import app.home2.AtmWithdrawalAdapter
import app.home2.HomeBannerAdapter
import app.home2.OfferAdapter
import app.home2.PendingRequestAdapter
import app.home2.ServiceAdapter
import app.extensions.DeepLinkNavigator
import app.extensions.PayUtils
import app.extensions.PaymentDialogs
import app.extensions.ResultCallback
import app.extensions.TooltipTaskQueue
import app.ui.util.dpToPx
import app.extensions.getColorCompat
import app.ui.util.getColorCompat
import app.extensions.getDrawableCompat
import app.extensions.hide
import app.extensions.loadImage
import app.extensions.navigateTo
import app.extensions.show
import componentfactory.ApiComponent
import app.model2.AppOffer
import app.model2.CurrentOfferData
import app.mvp.base.BaseFragment
import app.ride.view.ToastView
import app.request.model.IncomingData
import money.request.model.RequestDetailsData
import app.withdraw.atm.ObteNoSuccessEntity
import walletcontract.WalletMvpView
import walletcontract.WalletView
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import com.melralio.usersdk.ui.addmoney.home.view.AddMoneyHomeActivity
import com.melralio.usersdk.ui.atom.sybenix.view.SybeNixActivity
import com.melralio.usersdk.ui.atom.introduction.view.AtomIntroActivity
import com.melralio.usersdk.ui.atom.quickauth.enablequickauth.view.EnableQuickAuthActivity
import com.melralio.usersdk.ui.core.currentoffers.CurrentOffersActivity
import com.melralio.usersdk.ui.core.home.view.widget.PayHomeServiceWidgetPay
import com.melralio.usersdk.ui.core.main.view.PayMainActivity
import com.melralio.usersdk.ui.core.notifications.view.NotificationsActivity
import com.melralio.usersdk.ui.core.profile.home.view.ProfileSettingsActivity
import com.melralio.usersdk.ui.findreceiver.model.ReceiverInfo
import com.melralio.usersdk.ui.fundingsource.connectfundsource.connectfundsourcehome.view.ConnectFundingSourceHomeActivity
import com.melralio.usersdk.ui.fundingsource.fundsourcelist.bankfundsourcelist.view.SelvoVioListActivity
import com.melralio.usersdk.ui.makepayment.home.view.MakePaymentHomeActivity
import com.melralio.usersdk.ui.paymentrequest.home.PaymentRequestActivity
import com.melralio.usersdk.ui.paymentrequest.incomingrequeust.view.IncomingPaymentRequestDetailsActivity
import com.melralio.usersdk.ui.requestmoney.home.RequestMoneyHomeActivity
import com.melralio.usersdk.ui.sendmoney.home.view.SendMoneyActivity
import com.melralio.usersdk.ui.withdraw.atm.home.view.ObteNoActivity
import com.melralio.usersdk.ui.withdraw.home.view.WithdrawHomeActivity
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator
import kotlin.math.sqrt

/**
 * Service taps from the service widget and expiry events from withdrawal rows come back here
 * through the two adapter listener interfaces this class implements.
 */
class HomeFragment : BaseFragment(), WalletMvpView, ServiceAdapter.ServiceListener,
    AtmWithdrawalAdapter.AtmWithdrawalListener {

    private lateinit var homeBannerPager: ViewPager2
    private lateinit var dotsIndicator: DotsIndicator
    private lateinit var homeBannerPagerAdapter: HomeBannerAdapter

    /**
     * Stays null until the first showJalsaVio. Checks written as isComplete() == false treat a
     * null setting as not incomplete, so they let the action through; refreshData and
     * onRequestDeclined handle null separately.
     */
    private var payAppSetting: PayAppSetting? = null

    /**
     * Holds only withdrawals that are not failed. The same list object is handed to
     * AtmWithdrawalAdapter, so removing an entry here also removes it from the adapter's data,
     * which is why onWithdrawalExpired only has to notify.
     */
    private val atmWithdrawals = ArrayList<AtmWithdrawalEntity>()
    private var atmWithdrawalAdapter: AtmWithdrawalAdapter? = null

    /**
     * Remembers the last section id passed to showFundingSourceStatus.
     */
    private var sectionId: Int = 102
    /**
     * Stays true until the first showJalsaVio, so the service-widget tooltip task is queued once
     * per fragment instance.
     */
    private var firstLoad = true
    private var sensorManager: SensorManager? = null

    /**
     * Running shake score built from changes in acceleration magnitude; a toggle fires when it
     * passes 15.
     */
    private var shakeForce: Float = 0f
    /**
     * The last two acceleration magnitudes in m/s², seeded with earth gravity when the sensor is
     * registered.
     */
    private var currentMagnitude: Float = 0f
    private var previousMagnitude: Float = 0f

    /**
     * Set only through create; a fragment built any other way has no callback, so it is always
     * called with ?.
     */
    private var fragmentCallBack: HomeCallback? = null
    /**
     * Banner models in display order. This list must stay aligned with the adapter's list, because
     * onBannerClose removes the same position from both.
     */
    private val homeItems = ArrayList<HomeBanner>()

    //atom
    private var pendingAuthCheck = false

    /**
     * Created in onViewCreated and cleared in onDestroyView, so it only runs tasks while the view
     * exists.
     */
    private lateinit var taskQueue: TooltipTaskQueue

    // view binding
    private lateinit var mPresenter: WalletView
    private lateinit var payServiceWidget: PayHomeServiceWidgetPay
    private lateinit var rlAtmWithdrawals: RelativeLayout
    private lateinit var rvAtmWithdrawals: RecyclerView
    private lateinit var tvNotificationCount: TextView
    private lateinit var ivNotification: ImageView
    private lateinit var scrollView: NestedScrollView
    private lateinit var containerLayout: LinearLayout
    private lateinit var rlNotificationCount: RelativeLayout
    private lateinit var rvPendingRequest: RecyclerView
    private lateinit var topBgView: View
    private lateinit var ivProfile: ImageView
    private lateinit var homeShimmer: RelativeLayout
    private lateinit var tvPendingRequestTitle: TextView
    private lateinit var tvPendingRequestSeeAll: TextView
    private lateinit var tvCurrentOffersTitle: TextView
    private lateinit var tvCurrentOffersSeeAll: TextView
    private lateinit var rlTotalPendingRequest: RelativeLayout
    private lateinit var rlTotalCurrentOffer: RelativeLayout
    private lateinit var swipeRefreshLayout: SwipeRefreshLayout
    private lateinit var backIconIv: ImageView
    private lateinit var rvCurrentOffers: RecyclerView

    /**
     * Registered as a field initializer because activity-result launchers must be registered
     * before the fragment is created. Only RESULT_OK from the quick-auth screen shows the success
     * toast; a cancel shows nothing.
     */
    private val resultLauncher =
        registerForActivityResult(StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                PayUtils.showCustomToast(
                    requireContext(),
                    ToastView(
                        requireContext(),
                        6,
                        ColorRes.toast_background,
                        ColorRes.toast_text,
                        StringRes.quick_auth_enabled_message,
                        DrawableRes.ic_toast_success
                    )
                )
            }
        }

    /**
     * At rest the magnitude sqrt(x²+y²+z²) stays near 9.81, so each change is near 0 and the score
     * only decays. Example: a score of 10 with a change of 6 gives 10×0.9+6 = 15, not above 15, so
     * no toggle; a jolt from 9.8 to 30 adds about 20 and toggles.
     */
    private val sensorListener: SensorEventListener = object : SensorEventListener {
        override fun onSensorChanged(event: SensorEvent) {
            // Converting x to Double makes the whole sum Double; the Float squares of y and z are
            // promoted when added to it.
            val xAccel = event.values[0].toDouble()
            val yAccel = event.values[1]
            val zAccel = event.values[2]

            previousMagnitude = currentMagnitude
            currentMagnitude = sqrt(
                xAccel * xAccel + yAccel * yAccel + zAccel * zAccel
            ).toFloat()

            val delta = currentMagnitude - previousMagnitude
            // Each sample keeps 90% of the old score and adds the signed change. Small jitter
            // fades out, falling magnitudes subtract, and only a quick rise crosses the threshold.
            shakeForce = shakeForce * 0.9f + delta

            // The balance toggles once when shakeForce passes 15, and shakeForce then starts over
            // from 0 so one shake gives one toggle.
            if (shakeForce > 15f) {
                shakeForce = 0f
                payServiceWidget.payBalanceWidget.toggleBalance()
            }
        }

        override fun onAccuracyChanged(sensor: Sensor, accuracy: Int) {
            // nothing here
        }
    }

    /**
     * Sorts in ascending priority, so smaller numbers show first. The list sort is stable, so
     * banners with equal priority keep the order they were added in.
     */
    private class PriorityComparator : Comparator<HomeBanner> {
        override fun compare(item1: HomeBanner, item2: HomeBanner): Int {
            return item1.priority.compareTo(item2.priority)
        }
    }

    /**
     * Drops only the first entry in list order whose bannerType is 1 or 2, and does nothing when
     * there is no such entry. The pager is not updated here; callers follow with refreshBanners.
     */
    private fun removeFirstPromoItem() {
        val items = homeItems.filter { (it.bannerType == 1) || it.bannerType == 2 }
        if (items.isEmpty()) return
        homeItems.remove(items[0])
    }

    /**
     * The adapter and its listener are created on the first call only; later calls just replace
     * the data. Every call jumps back to the first page, and the dots are hidden when there are 0
     * or 1 banners.
     */
    private fun refreshBanners() {
        if (homeItems.size > 1) {
            homeItems.sortWith(PriorityComparator())
        }
        if (!::homeBannerPagerAdapter.isInitialized) {
            homeBannerPagerAdapter =
                HomeBannerAdapter(object : HomeBannerAdapter.HomeBannerListener {
                    // Removing the same position from homeItems and the adapter keeps the two
                    // lists aligned; if only one were changed, a later close would remove the
                    // wrong banner.
                    override fun onBannerClose(position: Int) {
                        homeItems.removeAt(position)
                        homeBannerPagerAdapter.removeBanner(position)
                    }

                    // Banner service ids: 1 connects a funding source, 2 opens the source list
                    // filtered to "pending", 3 goes through the trusted-device check, and 4 opens
                    // SybeNixActivity. Any other id does nothing.
                    override fun onBannerClick(serviceId: Int) {
                        when (serviceId) {
                            1 -> {
                                startActivity(
                                    ConnectFundingSourceHomeActivity.createIntent(
                                        requireActivity()
                                    )
                                )
                            }
                            2 -> {
                                startActivity(
                                    SelvoVioListActivity.createIntent(
                                        requireActivity(),
                                        "pending"
                                    )
                                )
                            }
                            3 -> {
                                openAtomOrIntro()
                            }
                            4 -> {
                                startActivity(SybeNixActivity.createIntent(false,requireActivity()))
                            }
                        }
                    }
                })
            // The indicator is attached once, after the adapter is set, so it tracks the pager's
            // page count.
            homeBannerPager.adapter = homeBannerPagerAdapter
            dotsIndicator.attachTo(homeBannerPager)
        }
        homeBannerPagerAdapter.setBanners(homeItems)
        homeBannerPager.setCurrentItem(0)
        dotsIndicator.visibility = if (homeItems.size <= 1) View.GONE else View.VISIBLE
        homeBannerPager.show()
    }

    /**
     * Clears banners first because the settings callbacks append to homeItems; without the clear,
     * every resume would add another copy. Settings are requested as incomplete when none have
     * loaded yet or the loaded status is not complete.
     */
    private fun refreshData() {
        homeItems.clear()
        val isIncomplete = payAppSetting == null || payAppSetting?.payUserStatus?.isComplete() == false
        mPresenter.refreshSettings(isIncomplete)
        mPresenter.loadPendingTransfers()
        mPresenter.loadCurrentOffer()
    }

    private fun setClickListeners() {
        ivProfile.setOnClickListener { v: View ->
            navigateTo(requireActivity(), ProfileSettingsActivity::class.java)
        }
        backIconIv.setOnClickListener { v: View ->
            requireActivity().onBackPressed()
        }
        ivNotification.setOnClickListener { v: View? ->
            startActivity(NotificationsActivity.createIntent(requireActivity()))
        }
        // Pixel sizes are computed once: the header background is 183dp tall at rest and 64dp once
        // scrolled.
        val expanded = requireContext().dpToPx(183)
        val collapsed = requireContext().dpToPx(64)
        val threshold = requireContext().dpToPx(7)
        val bgLp = topBgView.layoutParams as RelativeLayout.LayoutParams
        // Once the scroll passes 7dp the header shrinks to 64dp, and it grows back near the top.
        // The layoutParams are assigned again so the view lays out with the new height.
        scrollView.viewTreeObserver.addOnScrollChangedListener {
            bgLp.height = if (scrollView.scrollY > threshold)
                collapsed else expanded
            topBgView.layoutParams = bgLp
        }
    }

    /**
     * Must run before any mPresenter call; onCreateView calls it before inflating, which is ahead
     * of onViewCreated.
     */
    private fun initPresenter() {
        val component = ApiComponent.buildComponent()
        mPresenter = component.createFundingApi()
        mPresenter.attachView(this)
    }

    /**
     * Seeding both magnitudes with gravity keeps the first resting sample from counting as a jump
     * of about 9.8. Added to the seeded score of 10, decayed to 9, that jump would pass 15 and
     * toggle the balance at once.
     */
    private fun registerShakeSensor() {
        sensorManager = requireActivity().getSystemService(AppCompatActivity.SENSOR_SERVICE)
                as SensorManager
        sensorManager!!.registerListener(
            sensorListener,
            sensorManager!!.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
            SensorManager.SENSOR_DELAY_NORMAL
        )
        shakeForce = 10f
        currentMagnitude = SensorManager.GRAVITY_EARTH
        previousMagnitude = SensorManager.GRAVITY_EARTH
    }

    /**
     * All views must be bound here before the presenter calls in onViewCreated can call back into
     * the view methods.
     */
    private fun bindViews(view: View) {
        payServiceWidget = view.findViewById(IdRes.payServiceWidget)
        rlAtmWithdrawals = view.findViewById(IdRes.rlAtmWithdrawals)
        rvAtmWithdrawals = view.findViewById(IdRes.rvAtmWithdrawals)
        ivNotification = view.findViewById(IdRes.ivNotification)
        rlNotificationCount = view.findViewById(IdRes.rlNotificationCount)
        tvNotificationCount = view.findViewById(IdRes.tvNotificationCount)
        topBgView = view.findViewById(IdRes.topBgView)
        ivProfile = view.findViewById(IdRes.ivProfile)
        swipeRefreshLayout = view.findViewById(IdRes.swipeRefreshLayout)
        backIconIv = view.findViewById(IdRes.backIconIv)
        scrollView = view.findViewById(IdRes.scrollView)
        containerLayout = view.findViewById(IdRes.containLayout)
        homeShimmer = view.findViewById(IdRes.homeShimmer)
        rvPendingRequest = view.findViewById(IdRes.rvPendingRequest)
        tvPendingRequestTitle = view.findViewById(IdRes.tvPendingRequestTitle)
        tvPendingRequestSeeAll = view.findViewById(IdRes.tvPendingRequestSeeAll)
        tvCurrentOffersTitle = view.findViewById(IdRes.tvCurrentOffersTitle)
        tvCurrentOffersSeeAll = view.findViewById(IdRes.tvCurrentOffersSeeAll)
        rlTotalPendingRequest = view.findViewById(IdRes.rlTotalPendingRequest)
        rlTotalCurrentOffer = view.findViewById(IdRes.rlTotalCurrentOffer)
        rvCurrentOffers = view.findViewById(IdRes.rvCurrentOffers)
        homeBannerPager = view.findViewById(IdRes.homeBannerPager)
        dotsIndicator = view.findViewById(IdRes.dotsIndicator)

        swipeRefreshLayout.setColorSchemeColors(requireContext().getColorCompat(ColorRes.refresh_indicator))
        // Pull-to-refresh starts disabled and is enabled only by showSettingsError. The listener
        // turns it off again and stops the spinner before reloading, so it works as a single
        // retry.
        swipeRefreshLayout.isEnabled = false
        if (PayUtils.localStorage.accountType == 2) {
            backIconIv.show()
        }
        swipeRefreshLayout.setOnRefreshListener {
            swipeRefreshLayout.isEnabled = false
            swipeRefreshLayout.isRefreshing = false
            refreshData()
        }
        payServiceWidget.setServiceWidgetCallback(object :
            PayHomeServiceWidgetPay.ServiceWidgetCallback {
            // Checks run in order: an inactive service shows the setup dialog, an incomplete
            // status shows the add-fund-source dialog with the lowercased title, and otherwise the
            // add-money screen opens. A null setting skips the second check.
            override fun onAddMoneyClicked(isActive: Boolean) {
                if (!isActive) {
                    PayUtils.showPaymentSetupDialog(requireActivity(), childFragmentManager)
                    return
                }
                val isIncomplete = payAppSetting?.payUserStatus?.isComplete() == false
                if (isIncomplete) {
                    PayUtils.showAddFundSourceDialog(
                        requireActivity(),
                        childFragmentManager,
                        getString(StringRes.add_money_title_pay).lowercase()
                    )
                    return
                }
                navigateTo(requireActivity(), AddMoneyHomeActivity::class.java)
            }

            // When the tooltip was already seen, the dismiss callback runs at once so the task
            // queue can move on. Otherwise the host activity shows it, which requires the host to
            // be a PayMainActivity for the cast to succeed.
            override fun onTooltipRequested(onTooltipDismiss: () -> Unit) {
                if (PayUtils.localStorage.isTooltipSeen()) {
                    onTooltipDismiss.invoke()
                } else {
                    (requireActivity() as PayMainActivity).showFabTooltip(onTooltipDismiss)
                }
            }

            override fun onRefreshClicked() {
                mPresenter.loadPayBalance()
            }
        })
    }

    /**
     * Opens the intro only when stored atom data exists and marks the device trusted; missing data
     * shows the not-trusted dialog.
     */
    private fun openAtomOrIntro() {
        val status = PayUtils.localStorage.atomData()
        if (status != null && status.isTrustedDevice) {
            startActivity(AtomIntroActivity.createIntent(requireActivity()))
        } else {
            PaymentDialogs.showServiceNotTrustedDialog(
                requireActivity() as AppCompatActivity
            )
        }
    }

    /**
     * The prompt is marked as shown before the dialog appears, so the next settings load does not
     * queue it again. The task completes right after the dialog is shown, not when it is
     * dismissed, so the next queued task can start while the dialog is still open.
     */
    private fun promptEnableQuickAuthDialog(taskListener: TooltipTaskQueue.TaskCompleteListener) {
        PayUtils.localStorage.setQuickAuthPromptShown(true)
        PaymentDialogs.showBiometricAccessDialog(
            requireActivity(),
            StringRes.quick_auth_prompt_message,
            object : PaymentDialogs.DialogCallbacks {
                override fun onSecondaryClick() {
                    resultLauncher.launch(
                        EnableQuickAuthActivity.createIntent(
                            requireActivity()
                        )
                    )
                }

                override fun onPrimaryClick() {
                    // nothing here
                }
            })
        taskListener.onComplete()
    }

    /**
     * Copies the selected withdrawal's amount, code expiry, withdraw code, transaction id and bank
     * name into the entity the withdrawal screen opens with.
     */
    override fun onWithdrawalSelected(atmWithdrawalEntity: AtmWithdrawalEntity) {
        startActivity(
            ObteNoActivity.createWithdrawIntent(
                requireActivity(),
                ObteNoSuccessEntity(
                    atmWithdrawalEntity.amount,
                    atmWithdrawalEntity.withdrawMoney.codeExpireIn,
                    atmWithdrawalEntity.withdrawMoney.withdrawCode,
                    atmWithdrawalEntity.transactionId,
                    atmWithdrawalEntity.withdrawMoney.bankName
                )
            )
        )
    }

    /**
     * The header follows the server total, but the list follows the items actually received, so
     * the header can show while the list stays hidden. A total of 1 uses the singular title with
     * an empty argument; any other total, 0 included, uses the plural title, with the count filled
     * in only above 1.
     */
    override fun showPendingTransfers(
        incomingRequestList: List<IncomingData>,
        totalPendingRequest: Int
    ) {
        rlTotalPendingRequest.visibility =
            if (totalPendingRequest > 0) View.VISIBLE else View.GONE
        if (incomingRequestList.isEmpty()) {
            rvPendingRequest.hide()
            return
        }

        tvPendingRequestTitle.text = requireContext().getString(
            if (totalPendingRequest == 1) StringRes.pending_request_title_single else StringRes.pending_request_title_multiple,
            if (totalPendingRequest > 1) totalPendingRequest.toString() else ""
        )
        // When more than 5 requests are pending, up to 6 are shown, limited by the size of
        // incomingRequestList. Example: total 8 with 10 items
        // shows 6 and the See all link; total 3 shows the whole list.
        val visibleCount = if (totalPendingRequest > 5) minOf(6, incomingRequestList.size) else incomingRequestList.size
        val visibleItems = incomingRequestList.subList(0, visibleCount)
        // With contacts permission, each visible item's mobile number is searched with a limit of
        // 1. A local name is set only when that contact's normalized number equals requesterMobile
        // exactly. The items are changed in place before they reach the adapter.
        visibleItems.forEach { item: IncomingData ->
            val contacts: ArrayList<ReceiverInfo> = if (PayUtils.hasContactsPermission(
                    requireContext()
                )
            ) PayUtils.searchContacts(
                item.requesterMobile, requireActivity().contentResolver, 1
            ) else ArrayList()

            if (contacts.isNotEmpty() &&
                contacts[0].normalizeNumber() == item.requesterMobile
            ) {
                item.localContactName = contacts[0].name
            }
        }
        // Uses the same more-than-5 rule as the row cap, so See all appears exactly when rows may
        // be left out.
        tvPendingRequestSeeAll.visibility =
            if (totalPendingRequest > 5) View.VISIBLE else View.GONE

        val pendingRequestAdapter =
            PendingRequestAdapter(
                visibleItems,
                object : PendingRequestAdapter.PendingRequestListener {
                    // An incomplete status stops here with the add-fund-source dialog. Otherwise
                    // the presenter checks the request, and its answer arrives in
                    // showRequestStatus.
                    override fun onRequestApproved(requestId: String) {
                        val isIncomplete = payAppSetting?.payUserStatus?.isComplete() == false
                        if (isIncomplete) {
                            PayUtils.showAddFundSourceDialog(
                                requireActivity(),
                                childFragmentManager,
                                getString(StringRes.send_money_title_pay)
                            )
                            return
                        }
                        mPresenter.checkRequestStatus(requestId)
                    }

                    // A null setting passes the first check but fails the hasSendMoney check, so
                    // it ends in the setup dialog. The details screen opens only when send money
                    // is available.
                    override fun onRequestDeclined(requestId: String) {
                        if (payAppSetting?.payUserStatus?.isComplete() == false) {
                            PayUtils.showAddFundSourceDialog(
                                requireActivity(),
                                childFragmentManager,
                                getString(StringRes.send_money_title_pay)
                            )
                            return
                        }
                        if (payAppSetting != null && payAppSetting!!.hasSendMoney) {
                            startActivity(
                                IncomingPaymentRequestDetailsActivity.createIntent(
                                    requireActivity(),
                                    requestId,
                                    true
                                )
                            )
                        } else {
                            PayUtils.showPaymentSetupDialog(requireActivity(), childFragmentManager)
                        }
                    }
                })

        rvPendingRequest.adapter = pendingRequestAdapter
        rvPendingRequest.show()

        // The listener is set again on every call, which is harmless because it does not capture
        // the list.
        tvPendingRequestSeeAll.setOnClickListener { v: View ->
            startActivity(
                Intent(
                    requireActivity(),
                    PaymentRequestActivity::class.java
                )
            )
        }
    }

    /**
     * Gating matches onAddMoneyClicked: inactive first, then incomplete; unknown codes do nothing.
     * For withdraw_money the ATM dialog gets isComplete() == true, so a null setting counts as
     * false there, unlike the gate above.
     */
    override fun onServiceClick(service: PayService) {
        if (!service.isActive) {
            PayUtils.showPaymentSetupDialog(requireActivity(), childFragmentManager)
            return
        }
        val isIncomplete = payAppSetting?.payUserStatus?.isComplete() == false
        if (isIncomplete) {
            PayUtils.showAddFundSourceDialog(
                requireActivity(),
                childFragmentManager,
                getString(service.getTitleRes()).lowercase()
            )
            return
        }
        when (service.code) {
            "make_payment" -> {
                navigateTo(requireActivity(), MakePaymentHomeActivity::class.java)
            }
            "send_money" -> {
                startActivity(SendMoneyActivity.createBaseIntent(requireActivity()))
            }
            "add_money" -> {
                navigateTo(requireActivity(), AddMoneyHomeActivity::class.java)
            }
            "request_money" -> {
                navigateTo(requireActivity(), RequestMoneyHomeActivity::class.java)
            }
            "withdraw_money" -> {
                // With no pending withdrawals a new withdrawal flow starts; otherwise the dialog
                // shows only the first pending one.
                if (atmWithdrawals.size == 0) {
                    startActivity(WithdrawHomeActivity.newIntent(requireActivity()))
                } else {
                    PayUtils.showAtmRequestDialog(
                        requireActivity(),
                        childFragmentManager,
                        atmWithdrawals[0],
                        (payAppSetting?.payUserStatus?.isComplete() == true)
                    )
                }
            }
        }
    }

    /**
     * Pairs with onPause and onResume so a hidden fragment gets no shake events. The ?. makes both
     * branches no-ops before registerShakeSensor has run.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (hidden) {
            sensorManager?.unregisterListener(sensorListener)
        } else {
            sensorManager?.registerListener(
                sensorListener,
                sensorManager!!.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
                SensorManager.SENSOR_DELAY_NORMAL
            )
        }
    }

    /**
     * Reverses showRefreshing: restores the home status-bar color, removes the shimmer and shows
     * the content again.
     */
    override fun hideRefreshing() {
        requireActivity().window.setStatusBarColor(
            requireContext().getColorCompat(ColorRes.home_status_bar)
        )
        homeShimmer.hide()
        topBgView.show()
        containerLayout.show()
    }

    /**
     * Order matters: the queue and views must exist before the presenter calls below, whose
     * callbacks touch them. A cached profile picture is shown directly; otherwise it is fetched.
     * The shake sensor is registered last.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        taskQueue = TooltipTaskQueue()
        bindViews(view)
        setClickListeners()
        if (PayUtils.userSession.userProfilePicture.isEmpty()) {
            mPresenter.loadProfileInfo()
        } else {
            loadProfileImage(PayUtils.userSession.userProfilePicture)
        }
        mPresenter.loadAtmWithdrawals()
        mPresenter.loadPayBalance()
        mPresenter.registerDeviceToken(PayUtils.getDeviceId(requireContext()))
        registerShakeSensor()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        initPresenter()
        return inflater.inflate(LayoutRes.fragment_pay_home, container, false)
    }

    /**
     * Opens send money filled in with the request's total, amount, fee and requester from the
     * details the presenter loaded.
     */
    override fun showRequestStatus(requestId: String, incomingRequestData: RequestDetailsData) {
        val body = incomingRequestData.request
        startActivity(
            SendMoneyActivity.createRequestIntent(
                requireActivity(),
                requestId,
                body.totalAmount,
                body.amount,
                body.fee,
                incomingRequestData.requester
            )
        )
    }

    /**
     * Releases everything tied to the view: presenter attachment, sensor listener, the balance
     * widget's scheduled hide, and any queued tooltip tasks.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        mPresenter.detachView()
        sensorManager?.unregisterListener(sensorListener)
        payServiceWidget.payBalanceWidget.cancelScheduledHide()
        taskQueue.clear()
        // Recycles the withdrawal rows, which stops their countdowns.
        rvAtmWithdrawals.adapter = null
    }

    /**
     * The profilePictureUpdated flag is consumed once, so the image reloads only after it changes.
     * Data is reloaded on every resume, and the shake listener is registered again after onPause
     * removed it.
     */
    override fun onResume() {
        super.onResume()
        if (PayUtils.userSession.profilePictureUpdated) {
            PayUtils.userSession.profilePictureUpdated = false
            loadProfileImage(PayUtils.userSession.userProfilePicture)
        }
        refreshData()
        sensorManager?.registerListener(
            sensorListener,
            sensorManager!!.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
            SensorManager.SENSOR_DELAY_NORMAL
        )
    }

    override fun onPause() {
        super.onPause()
        sensorManager?.unregisterListener(sensorListener)
    }

    private fun loadProfileImage(url: String) = ivProfile.loadImage(url, DrawableRes.ic_profile_placeholder)

    override fun hideNotificationCount() = rlNotificationCount.hide()

    /**
     * Shimmer replaces all content and the notification badge is hidden; showNotificationCount is
     * the only thing that brings the badge back.
     */
    override fun showRefreshing() {
        requireActivity().window.setStatusBarColor(
            requireContext().getColorCompat(ColorRes.shimmer_status_bar)
        )
        hideNotificationCount()
        topBgView.hide()
        containerLayout.hide()
        homeShimmer.show()
    }

    /**
     * On a funding-source error, the first banner of type 1 or 2 is dropped and the pager redrawn.
     */
    override fun showFundingSourceError() {
        removeFirstPromoItem()
        refreshBanners()
    }

    /**
     * Section 100 adds the connect banner, with text picked by isActivated; 101 adds the pending
     * banner; 102 removes the first type 1 or 2 banner. Any other id changes nothing, but the
     * pager is still redrawn.
     */
    override fun showFundingSourceStatus(isActivated: Boolean, sectionId: Int) {
        this.sectionId = sectionId
        when (sectionId) {
            100 -> homeItems.add(
                HomeBannerEntity(
                    DrawableRes.ic_banner_connect_source,
                    if (isActivated) StringRes.connect_source_active_title else StringRes.connect_source_inactive_title,
                    if (isActivated) StringRes.connect_source_active_description else StringRes.connect_source_inactive_description,
                    StringRes.connect_source_action,
                    DrawableRes.ic_banner_connect_action,
                    0,
                    DrawableRes.bg_banner_connect_source,
                    0,
                    1
                )
            )
            101 -> homeItems.add(
                HomeBannerEntity(
                    DrawableRes.ic_banner_pending_source,
                    StringRes.pending_source_title,
                    StringRes.pending_source_description,
                    StringRes.pending_source_action,
                    0,
                    DrawableRes.ic_banner_arrow,
                    DrawableRes.bg_banner_pending_source,
                    0,
                    2
                )
            )
            102 -> removeFirstPromoItem()
        }
        refreshBanners()
    }

    /**
     * Failed withdrawals are filtered out. A new adapter is built over the shared list each time,
     * and the section is hidden when no withdrawal is left.
     */
    override fun showAtmWithdrawals(atmWithdrawal: ArrayList<AtmWithdrawalEntity>) {
        atmWithdrawals.clear()
        atmWithdrawals.addAll(atmWithdrawal.filter { !it.withdrawMoney.isFailed })
        rlAtmWithdrawals.visibility =
            if (atmWithdrawals.size > 0) View.VISIBLE else View.GONE
        atmWithdrawalAdapter = AtmWithdrawalAdapter(atmWithdrawals, this)
        rvAtmWithdrawals.adapter = atmWithdrawalAdapter
    }

    /**
     * Counts above 99 show "99+" on the wide background. Example: 100 shows "99+", 99 shows "99".
     */
    override fun showNotificationCount(totalCount: Int) {
        tvNotificationCount.text =
            if (totalCount > 99) "99+" else totalCount.toString()
        rlNotificationCount.background = requireContext().getDrawableCompat(
            if (totalCount > 99) DrawableRes.bg_notification_count_wide else DrawableRes.bg_notification_count
        )
        rlNotificationCount.show()
        tvNotificationCount.show()
    }

    override fun showProfileInfo(picUrl: String) = loadProfileImage(picUrl)

    override fun showPayBalance(balance: String) =
        payServiceWidget.payBalanceWidget.showBalance(balance)

    override fun showBalanceError() = payServiceWidget.payBalanceWidget.hideBalance()

    /**
     * Stores the settings and fills the service widget. It only appends banners and does not call
     * refreshBanners, so they appear the next time the pager is redrawn.
     */
    override fun showJalsaVio(payAppSetting: PayAppSetting) {
        this.payAppSetting = payAppSetting
        val services = payAppSetting.servicesExcludingAddMoney
        payServiceWidget.setServices(services, this)
        payServiceWidget.setAddMoneyVisible(payAppSetting.hasAddMoney)
        val data: PayUserStatus = payAppSetting.payUserStatus
        // The pending check runs only for a trusted device with atom off; otherwise
        // pendingAuthCheck stays set until a later load meets the condition.
        if (pendingAuthCheck && data.isTrustedDevice && !data.isAtomEnabled) {
            checkPendingStatus()
            pendingAuthCheck = false
        }
        firstLoad = if (firstLoad) {
            // The first tooltip task finishes only when the widget reports its tooltip dismissed,
            // which holds back later tasks such as the quick-auth prompt.
            taskQueue.enqueue { taskListener ->
                payServiceWidget.setOnTooltipDismiss { taskListener.onComplete() }
            }
            false
        } else {
            firstLoad
        }
        val account = PayUtils.localStorage
        // The quick-auth prompt is queued only when it was never shown, the device is trusted,
        // atom is on, and either quick auth is off or no phone number is saved.
        if (!account.isPromptShown() && data.isTrustedDevice &&
            data.isAtomEnabled && (!data.isQuickAuthEnabled || account.savedPhoneNumber.isNullOrEmpty())) {
            taskQueue.enqueue(this::promptEnableQuickAuthDialog)
        }
        if (!data.isTrustedDevice) {
            homeItems.add(
                DismissibleHomeBannerEntity(
                    DrawableRes.ic_banner_untrusted_device,
                    StringRes.untrusted_device_title,
                    StringRes.untrusted_device_description,
                    DrawableRes.bg_banner_untrusted_device,
                    1
                )
            )
        }
        val btnText = if (data.isAtomEnabled) StringRes.atom_manage_action else StringRes.atom_enable_action
        // 3 routes to openAtomOrIntro and 4 to SybeNixActivity in onBannerClick.
        val serviceId = if (data.isAtomEnabled) 4 else 3

        // The atom banner is added on every settings load; its button text and service id depend
        // on whether atom is enabled.
        homeItems.add(
            HomeBannerEntity(
                DrawableRes.ic_banner_atom,
                StringRes.atom_banner_title,
                StringRes.atom_banner_description,
                btnText,
                0,
                DrawableRes.ic_banner_arrow,
                DrawableRes.bg_banner_atom,
                2,
                serviceId
            )
        )
    }

    /**
     * An empty offer list hides the section. More than 5 offers show 6, so 7 shows 6 and 5 shows
     * all 5. Tapping an offer follows its deep link and, once that completes, calls the host's
     * retry callback.
     */
    override fun showCurrentOffer(currentOfferData: CurrentOfferData) {
        val totalCount = currentOfferData.offers.size
        if (totalCount == 0) {
            rlTotalCurrentOffer.hide()
            rvCurrentOffers.hide()
            return
        }
        rlTotalCurrentOffer.show()
        val visibleCount = if (totalCount > 5) 6 else totalCount
        val visibleOffers = currentOfferData.offers.subList(0, visibleCount)
        val adapter =
            OfferAdapter(
                true,
                visibleOffers,
                object : ResultCallback<AppOffer> {
                    override fun onResult(appOffer: AppOffer) {
                        DeepLinkNavigator.navigateToDeepLink(
                            requireActivity(),
                            appOffer.deepLink,
                            object : DeepLinkNavigator.OnComplete {
                                override fun onComplete() {
                                    fragmentCallBack?.onRetryClicked()
                                }
                            })
                    }
                }
            )
        // See all opens the offers screen with the full data, not only the visible slice.
        tvCurrentOffersSeeAll.setOnClickListener { v: View? ->
            startActivity(
                CurrentOffersActivity.createIntent(requireActivity(), currentOfferData)
            )
        }
        rvCurrentOffers.adapter = adapter
        rvCurrentOffers.show()
    }

    override fun hidePendingRequests() {
        rlTotalPendingRequest.hide()
        rvPendingRequest.hide()
    }

    override fun hideCurrentOffer() {
        rlTotalCurrentOffer.hide()
        rvCurrentOffers.hide()
    }

    /**
     * A settings failure leaves the shimmer up and enables pull-to-refresh as the way to retry.
     */
    override fun showSettingsError() {
        swipeRefreshLayout.isEnabled = true
        showRefreshing()
    }

    /**
     * Removes the first withdrawal with a matching id and notifies the adapter at that index; the
     * break stops iterating indices that the removal has shifted. The section hides whenever the
     * list ends up empty, even if no id matched.
     */
    override fun onWithdrawalExpired(withdrawId: String) {
        for (i in atmWithdrawals.indices) {
            if (atmWithdrawals[i].transactionId == withdrawId) {
                atmWithdrawals.removeAt(i)
                rvAtmWithdrawals.adapter?.notifyItemRemoved(i)
                break
            }
        }
        if (atmWithdrawals.size == 0) {
            rlAtmWithdrawals.hide()
        }
    }

    override fun onPermissionResult(permissionCheckPhoneState: Int) {
        // Only the value 1 shows the dialog; any other value does nothing.
        if (permissionCheckPhoneState == 1) {
            PaymentDialogs.showSeamlessPaymentDialog(
                requireActivity(),
                object : PaymentDialogs.SingleClickListener {
                    override fun onClick() {
                        openAtomOrIntro()
                    }
                })
        }
    }

    //atom
    private fun checkPendingStatus() {
        // Called from showJalsaVio once the pending auth check condition holds.
        mPresenter.loadFundingSourceStatus()
    }

    fun setPendingAuthCheck(pending: Boolean) {
        // Takes effect at the next settings load, which consumes the flag as described in
        // showJalsaVio.
        pendingAuthCheck = pending
    }

    /**
     * A fun interface so a host can pass a lambda; it is called after an offer's deep link
     * completes.
     */
    fun interface HomeCallback {
        fun onRetryClicked()
    }

    companion object {
        /**
         * Stores the callback in a field, not in the arguments, so a fragment the system recreates
         * through the no-arg constructor has a null callback, which the ?. call tolerates.
         */
        fun create(fragmentCallBack: HomeCallback): HomeFragment {
            val fragment = HomeFragment()
            fragment.fragmentCallBack = fragmentCallBack
            return fragment
        }
    }
}
