/*
 * Hosts a chat screen for an order. It reads a ChatConfig and a data flag from the launching
 * intent, then after a 500 ms delay adds or reuses a ChatFragment and attaches a contact presenter
 * to itself. SDK and presenter callbacks lead to leaving the chat, opening food order details, or
 * opening a rider profile. EventBus status events, handled between onStart and onStop, make the
 * presenter re-handle the stored config.
 */
package com.ixdenix.user.ui.chat.view

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import app.ride.ServiceInfo
import app.chat.contract.ChatOrderView
import app.chat.contract.ChatPresenter
import app.ids.ChatSdk
import app.chat2.ChatFragment
import com.ixdenix.pathaoconnect.presentation.model.ChatConfig
import com.ixdenix.user.R
import com.ixdenix.user.base.IxdenixApplication
import com.ixdenix.user.entities.food.OrderedDriverEntity
import com.ixdenix.user.entities.ridesentities.onride.ActiveRideInfo
import com.ixdenix.user.ui.base.BaseActivity
import com.ixdenix.user.ui.core.splash.view.SplashActivity
import com.ixdenix.user.ui.food.orderdetails.view.FoodOrderDetailsActivity
import com.ixdenix.user.ui.rides.vellanor.view.VellaNorActivity
import di.createContactProvider
import app.holder.EditableText
import app.holder.OnChatMessageReceived
import app.holder.OnParcelStatusChanged
import app.holder.PushActionHolder
import app.rider.mapper.RiderMapper
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.util2.postDelayedAction

class IxdenixChatActivity : BaseActivity(), ChatOrderView {

    private var chatConfig: ChatConfig? = null
    private var chatFragment: ChatFragment? = null
    private var presenter: ChatPresenter? = null
    /**
     * Comes from the "data" extra and defaults to false, and when it is true handleOrderDetails
     * exits instead of opening food order details.
     */
    private var hasData: Boolean = false

    /**
     * Title changes become analytics events, file selection goes to order details, file upload
     * goes to the rider profile, and back or load completion exits the chat.
     */
    private val chatListener = object : ChatSdk.ChatViewListener {
        override fun onTitleChanged(eventName: String) {
            trackChatEvent(eventName)
        }

        override fun onFileSelected(serviceInfo: ServiceInfo) = handleOrderDetails(serviceInfo)

        override fun onFileUploaded(serviceInfo: ServiceInfo) = openVellaNor(serviceInfo)

        override fun onBackPressed() = exitChat()

        override fun onChatLoaded() = exitChat()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_ixdenix_chat)
        init()
    }

    override fun onDestroy() {
        // The presenter is still null if the activity is destroyed before the 500 ms delayed setup
        // runs, and the safe call then skips detaching.
        presenter?.detachView()
        super.onDestroy()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // setIntent makes readIntentExtras read the new extras, and clearing chatFragment means
        // attachChatFragment picks the tagged fragment up again.
        setIntent(intent)
        chatFragment = null
        init()
    }

    override fun onStart() {
        super.onStart()
        registerEventBus()
    }

    override fun onStop() {
        super.onStop()
        unregisterEventBus()
    }

    override fun showActiveRide(activeRideInfo: ActiveRideInfo) {
        val model = RiderMapper.toRideProfile(activeRideInfo)
        startActivity(VellaNorActivity.Navigator.createIntent(this, model))
    }

    override fun goBack() = exitChat()

    override fun closeChat() = exitChat()

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onChatMessageReceived(event: OnChatMessageReceived) {
        chatFragment?.refreshOnOrderMatch(event.chatMessage, event.chatConfig.orderId)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFoodStatusChanged(event: EditableText) {
        // The event content is not used, and receiving it only makes the presenter re-handle the
        // stored config, as the parcel and ride handlers below also do.
        presenter?.handleChatConfig(chatConfig!!)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onParcelStatusChanged(event: OnParcelStatusChanged) {
        presenter?.handleChatConfig(chatConfig!!)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRidesStatusChanged(event: PushActionHolder) {
        presenter?.handleChatConfig(chatConfig!!)
    }

    private fun init() {
        readIntentExtras()
        initViews()
    }

    private fun readIntentExtras() {
        // Without the chat_config extra the previous chatConfig is kept, which matters on
        // onNewIntent, while hasData is reset on every call.
        if (intent.hasExtra("chat_config")) {
            val extras = intent.extras
            // The typed getParcelable overload only exists from API 33
            chatConfig = if (extras != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    extras.getParcelable("chat_config", ChatConfig::class.java)
                } else {
                    extras.getParcelable<Parcelable>("chat_config") as? ChatConfig
                }
            } else null
        }
        hasData = intent.extras?.getBoolean("data") ?: false
    }

    private fun initViews() {
        if (chatConfig == null) {
            showMessage(getString(R.string.txt_could_not_connect_chat))
        } else {
            // Until this runs, presenter is null, so presenter-driven calls and the event handlers
            // do nothing during that window.
            postDelayedAction({
                attachChatFragment(chatConfig!!)
                presenter = createContactProvider().getContactApi()
                presenter!!.attachView(this)
            }, 500)
        }
    }

    private fun attachChatFragment(chatConfig: ChatConfig) {
        // The lookup by class-name tag reuses a fragment the FragmentManager already holds, so
        // recreation or a new intent does not add a second ChatFragment.
        val fragment = supportFragmentManager.findFragmentByTag(ChatFragment::class.java.name) as ChatFragment?
        if (fragment == null) {
            chatFragment = ChatSdk.createChatFragment(chatConfig, chatListener)
            with (supportFragmentManager.beginTransaction()) {
                add(R.id.flChatContainer, chatFragment!!, ChatFragment::class.java.name)
                commitAllowingStateLoss()
            }
        } else {
            chatFragment = fragment
            fragment.setNavigationListener(chatListener)
        }
    }

    private fun openVellaNor(serviceInfo: ServiceInfo?) {
        // Needs a non-null serviceInfo with riderName and vellaNorImage, and a driverId that
        // parses as an Int. Otherwise this throws.
        if (chatConfig?.serviceType == "food") {
            val orderedDriver = with (serviceInfo!!) {
                OrderedDriverEntity(chatConfig?.driverId!!.toInt(), riderName!!, phoneNumber, vellaNorImage!!, vaccinationStatusIconUrl)
            }
            val model = serviceInfo.id?.let { RiderMapper.toDriverProfile(it, orderedDriver, true) }
            model?.let { startActivity(VellaNorActivity.Navigator.createIntent(this, it)) }
        } else if (chatConfig?.serviceType == "ride") {
            with (intent.extras?.let {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) it.getParcelable("RidesRootEntity", ActiveRideInfo::class.java)
                else it.getParcelable<Parcelable>("RidesRootEntity") as? ActiveRideInfo
            }) {
                if (this != null) {
                    val model = RiderMapper.toRideProfile(this)
                    startActivity(VellaNorActivity.Navigator.createIntent(this@IxdenixChatActivity, model))
                }
                else {
                    showProgress()
                    presenter?.refreshActiveRide()
                }
            }
        }
    }

    private fun handleOrderDetails(serviceInfo: ServiceInfo?) {
        // Food order details open only for food chats launched without the data flag and with a
        // non-empty service id. For example, a parcel chat, or one with hasData true, falls
        // through to goBack, which exits the chat.
        if (chatConfig?.serviceType == "food" && !hasData && !serviceInfo?.id.isNullOrEmpty()) {
        startActivity(FoodOrderDetailsActivity.createIntent(this, serviceInfo!!.id!!, Companion::class.java.simpleName))
        } else {
            goBack()
        }
    }

    private fun exitChat() {
        // As the task's only activity, leaving would close the app, so the splash screen is
        // started before finishing, and otherwise the inherited goBack runs.
        if (isTaskRoot) {
            startActivity(SplashActivity.Launcher.createIntent(this))
            finish()
        }
        else super.goBack()
    }

    private fun trackChatEvent(event: String) {
        // Known chat event names map to the names that get logged, and any other name is logged
        // with an empty event name.
        val eventName = when (event) {
            "ChatScreenVisit" -> "RV2_ChatScreenVisit"
            "ChatCallButtonClicked" -> "RV2_CallButtonClicked"
            "ChatSendMessageClicked" -> "RV2_ChatSendMessageClicked"
            "ChatSuggestionClicked" -> "RV2_ChatSuggestionClicked"
            "ChatSocketFailed" -> "RV2_ChatSocketFailed"
            "RV2_OpenquickReply" -> "RV2_OpenquickReply"
            "RV2_AddnewQuickreply" -> "RV2_AddnewQuickreply"
            "RV2_FilteredreplyClicked" -> "RV2_FilteredreplyClicked"
            "RV2_QuickreplysAdded" -> "RV2_QuickreplysAdded"
            else -> ""
        }
        // Service types other than parcel and food, including a null config, are tagged as Rides.
        val serviceId = when (chatConfig?.serviceType) {
            "parcel" -> "Parcels"
            "food" -> "Food"
            else -> "Rides"
        }
        IxdenixApplication.getInstance().errorLogger.logEvent(eventName, Bundle().apply {
            putString("Service ID" , serviceId)
        })
    }

    companion object {

        fun createIntent(context: Context, chatConfig: ChatConfig, hasData: Boolean = false): Intent =
            Intent(context, IxdenixChatActivity::class.java).apply {
                putExtra("chat_config", chatConfig)
                putExtra("data", hasData)
            }
    }

}
