/*
 * Drives a parcel screen over a map by keeping UI components for parcel creation, search and
 * on-transit tracking in a ComponentStack, and letting a TransitMachine decide when to swap them.
 * When the map fragment reports it is ready, onMapRefresh reads the launch intent into
 * deliveryDetails or transitInfo, centres the camera and dispatches the first action. The machine
 * then calls performTransition, which routes on the current and next state to a method that closes
 * the old component's bottom sheet, attaches and pushes a new component, and removes the old one.
 * Component callbacks turn user events back into actions, so control loops between the machine and
 * this host. Activity results, permission replies and an event-bus exit event are passed to the
 * matching component on the stack, or end the screen.
 */
package com.ixdenix.user.ui.parcels.ontransit.view

import app.ref.holder.AcceptedAction
import app.ref.holder.BackAction
import app.ref.holder.CancelAction
import app.ref.holder.CompleteAction
import app.ref.holder.CreateAction
import app.ref.holder.DismissAction
import app.ref.holder.OnTransitAction
import app.ref.holder.PickedAction
import app.ref.holder.SearchAction
import app.ref.holder.TransitInfoAction
import app.ref.holder.ValueHolder
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Location
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.widget.FrameLayout
import android.widget.RelativeLayout
import androidx.appcompat.app.AppCompatActivity
import com.ixdenix.sdk.wrapper.map.model.LatLng
import com.ixdenix.user.R
import com.ixdenix.user.base.IxdenixApplication
import com.ixdenix.user.entities.parcel.OnTransitInfo
import com.ixdenix.user.ui.base.LocationBaseActivity
import com.ixdenix.user.ui.base.LocationData
import com.ixdenix.user.ui.bnpl.subscription.view.BnplSubscriptionActivity
import com.ixdenix.user.ui.core.components.mapkit.MapKitFragment
import com.ixdenix.user.ui.core.platform.view.PlatformActivity
import com.ixdenix.user.ui.parcels.addresspicker.ParcelAddressPickerActivity
import com.ixdenix.user.ui.parcels.details.model.ParcelDeliveryDetailsInfo
import com.ixdenix.user.ui.parcels.home.view.ParcelHomeActivity
import com.ixdenix.user.ui.parcels.ontransit.component.CreateParcelComponent
import com.ixdenix.user.ui.parcels.ontransit.component.OnTransitComponent
import com.ixdenix.user.ui.parcels.ontransit.component.ParcelSearchComponent
import com.ixdenix.user.ui.parcels.payment.model.ParcelPaymentChargeModel
import app.ui.util.ActivityResultListener
import app.ui.util.ignoreException
import app.ui.util.makeStatusBarTransparent
import app.ui.util.openPlatformOrFinish
import app.ui.util.registerActivityResult
import app.ui.component.ComponentStack
import app.ui.component.UiComponent
import app.ui.binding.ActivityParcelTransitBinding
import app.holder.TransitExitEvent
import app.parcel.details.PrireToModel
import app.driver.map.RidesMapView2 as MapContract
import app.map.overlay.MapMarkerController
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.session2.UserMeta
import transit.state.ArrivedState
import transit.state.ConfirmedState
import transit.state.ErrorState
import transit.state.InitialState
import transit.state.PendingState
import transit.state.StateMachine
import transit.state.TransitMachine
import transit.state.TransitView
import transit.state.TransitView.CompletionCallback
import transit.state.TransitionContext
import app.subscription.SubscriptionStatusArgs
import app.util2.AppUtils
import app.util2.getUserInfo
import app.util2.readContact

/**
 * Acts as the map listener so map readiness starts the flow, as the TransitView the state machine
 * calls for each transition, as the host that gives components the activity, root layout and
 * session, and as the receiver of results from the registered launchers.
 */
class ParcelTransitActivity : LocationBaseActivity(),
    MapContract.MapRefreshListener, TransitView, UiComponent.ComponentHost, ActivityResultListener {

    /**
     * Owns every attached component. peek() picks the top one for back presses, location handling
     * and results; findByClass looks a component up by type wherever it sits in the stack.
     */
    private val componentManager = ComponentStack()
    private lateinit var mMapFragment: MapKitFragment
    /**
     * Uses request code Int.MAX_VALUE, which onActivityResultReceived matches to handle the BNPL
     * subscription result; it is launched from dismissLoader.
     */
    private val subscriptionLauncher = registerActivityResult(
        Int.MAX_VALUE, this
    )
    /**
     * Request code 1001 is matched in onActivityResultReceived to read the picked pickup and
     * destination locations.
     */
    private val addressPickerLauncher =
        registerActivityResult(1001, this)

    private lateinit var binding: ActivityParcelTransitBinding
    /**
     * Assigned in init before the map listener is set, so it exists by the time onMapRefresh
     * dispatches the first action.
     */
    private lateinit var mStateMachine: StateMachine

    /**
     * Exactly one of these two is filled by createInitialState, depending on which intent extra is
     * present; resolveMapCenter and the creation flow read them afterwards.
     */
    private var deliveryDetails: ParcelDeliveryDetailsInfo? = null
    private var transitInfo: OnTransitInfo? = null

    /**
     * Height in dp; applySheetMargin converts it to pixels and uses it as the back button's bottom
     * margin so the button sits above the sheet.
     */
    private val sheetPeekHeight = 416f

    /**
     * Fallback points used to centre the camera when no pickup is known, and as the bounds fitted
     * when returning from search to parcel creation.
     */
    private val defaultPickup = LatLng(23.793993, 90.404274)
    private val defaultDestination = LatLng(23.761227, 90.420769)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        makeStatusBarTransparent()
        binding = ActivityParcelTransitBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Runs after setContentView because initViews and initMapFragment read views from the
        // inflated binding.
        init()
    }

    override fun onDestroy() {
        // Components are destroyed before super.onDestroy so they release their views while the
        // activity is still intact.
        componentManager.destroyAll()
        super.onDestroy()
    }

    /* ============================================================
       ====================== LOCATION =============================
       ============================================================ */

    override fun onLocationReceived(location: Location) {}

    override fun requestLocationIfNeeded() {
        // Stops location updates while the parcel creation component is on top of the stack; for
        // any other top component, nothing changes here.
        if (componentManager.peek() is CreateParcelComponent) {
            stopLocationUpdates()
        }
    }

    /* ============================================================
       ====================== INITIALIZATION ========================
       ============================================================ */

    private fun init() {
        initViews()
        // The machine is started with this activity as its view, but no action is dispatched until
        // onMapRefresh, so the first transition cannot run before the map helper exists.
        mStateMachine = TransitMachine().apply { start(this@ParcelTransitActivity) }
        initMapFragment()
    }

    private fun initViews() {
        binding.secondBackButton.setImageResource(R.drawable.ic_rides_back)
        binding.secondBackButton.setOnClickListener { handleBackPress() }

    }

    private fun initMapFragment() {
        // The cast requires the fragment with id fmRidesMap to be a MapKitFragment; registering
        // this activity as its listener is what later triggers onMapRefresh.
        mMapFragment = supportFragmentManager.findFragmentById(R.id.fmRidesMap) as MapKitFragment
        mMapFragment.setMapKitListener(this)
        applySheetMargin()
    }

    private fun applySheetMargin() {
        // Keeps the other margins and replaces only the bottom margin with the sheet peek height
        // converted to pixels.
        val margin = binding.backButton.layoutParams as RelativeLayout.LayoutParams
        margin.setMargins(
            margin.leftMargin,
            margin.topMargin,
            margin.rightMargin,
            AppUtils.dpToPx(sheetPeekHeight, this)
        )
        binding.backButton.layoutParams = margin
        // Forwards the click to the on-transit component when one is on the stack; the safe call
        // makes the click do nothing in other stages.
        binding.backButton.setOnClickListener {
            (componentManager.findByClass(OnTransitComponent::class.java) as OnTransitComponent?)
                ?.onBackButtonClick()
        }
    }

    override fun onMapRefresh() {
        // mapHelper is first assigned here, and screenRouter returns it, so neither may be used
        // before the map has refreshed.
        mapHelper = MapMarkerController(mMapFragment)

        mapHelper.setMapPadding(400f)

        // Must run before resolveMapCenter, because it is what fills deliveryDetails or
        // transitInfo from the intent; without it the camera would always fall back to
        // defaultPickup.
        val initialAction = createInitialState()

        mMapFragment.moveCameraToLatLng(resolveMapCenter(), 16f)

        // The first action is dispatched only after the camera has moved, so the first component
        // opens over an already positioned map.
        mStateMachine.dispatch(initialAction)
    }

    /* ============================================================
       ====================== STATE HANDLING ========================
       ============================================================ */

    override fun performTransition(transitionContext: TransitionContext, completionCallback: CompletionCallback) {
        if (transitionContext == null) {
            completionCallback?.onComplete()
            return
        }

        // Routes first on the machine's current state; each dispatcher then switches on the next
        // state. A current state not listed here completes the callback at once without changing
        // any UI.
        when (transitionContext.machineState) {
            is InitialState -> dispatchCreateState(transitionContext, completionCallback)
            is PendingState -> dispatchSearchState(transitionContext, completionCallback)
            is ArrivedState -> dispatchTransitState(transitionContext, completionCallback)
            is ConfirmedState -> dispatchOnTransitState(transitionContext, completionCallback)
            else -> completionCallback?.onComplete()
        }
    }

    /* ============================================================
       ====================== STATE DISPATCHERS =====================
       ============================================================ */

    private fun dispatchCreateState(
        context: TransitionContext,
        callback: CompletionCallback?
    ) {
        // Leaving InitialState: PendingState opens the creation screen, ArrivedState opens the
        // search for an existing parcel, and ConfirmedState goes straight to on-transit tracking.
        // In each case the OnTransitInfo is read from the dispatched action's value.
        when (context.nextState) {
            is PendingState -> showCreateParcelScreen(callback)
            is ArrivedState -> {
                val info = context.action!!.value as OnTransitInfo?
                showSearchForInfo(info, callback)
            }
            is ConfirmedState -> {
                val info = context.action!!.value as OnTransitInfo
                showOnTransitMode(info, callback)
            }
        }
    }

    private fun dispatchSearchState(
        context: TransitionContext,
        callback: CompletionCallback?
    ) {
        when {
            // The callback is completed before the creation component handles the back press
            // itself. The cast requires a CreateParcelComponent on the stack, which holds while in
            // PendingState.
            context.action is BackAction -> {
                callback?.onComplete()
                (componentManager.findByClass(
                    CreateParcelComponent::class.java
                ) as CreateParcelComponent).onBackPressed()
            }

            // Closes only this activity and starts no other screen.
            context.nextState is ErrorState -> finishWithoutNavigation()

            // The type of the action's value decides the search: a PrireToModel starts a
            // fresh search, and an OnTransitInfo resumes one for an existing parcel.
            context.nextState is ArrivedState &&
                    context.action?.value is PrireToModel ->
                showSearchWithInput(
                    context.action!!.value as PrireToModel,
                    callback
                )

            context.nextState is ArrivedState &&
                    context.action?.value is OnTransitInfo ->
                showSearchWithInfo(
                    context.action!!.value as OnTransitInfo?,
                    callback
                )

            // Confirmation from the creation stage swaps the creation sheet for the on-transit
            // view, using the action's OnTransitInfo.
            context.nextState is ConfirmedState ->
                showCreateParcelForTransit(
                    context.action?.value as OnTransitInfo,
                    callback
                )
        }
    }

    private fun dispatchTransitState(
        context: TransitionContext,
        callback: CompletionCallback?
    ) {
        // Leaving ArrivedState (search): PendingState goes back to parcel creation, ErrorState
        // opens the platform screen, and ConfirmedState switches to on-transit tracking.
        when (context.nextState) {
            is PendingState -> showSearchComponent(callback)
            is ErrorState -> openPlatformAndFinish()
            is ConfirmedState -> showSearchForTransit(
                context.action?.value as OnTransitInfo, callback
            )
        }
    }

    private fun dispatchOnTransitState(
        context: TransitionContext,
        callback: CompletionCallback?
    ) {
        when {
            // The action that caused the error decides the destination; navigateAfterTransit sends
            // a CompleteAction to parcel home and anything else to the platform.
            context.nextState is ErrorState ->
                navigateAfterTransit(context.action)

            // Going from on-transit back to ArrivedState reopens the search, using the info
            // carried by the action.
            context.nextState is ArrivedState -> {
                val info = context.action?.value as OnTransitInfo?
                showSearchFromTransit(info, callback)
            }
        }
    }

    /* ============================================================
       ===================== UI TRANSITIONS =========================
       ============================================================ */

    private fun startParcelFlow(callback: CompletionCallback?) {
        // Copied to a local so the null check also smart-casts the value. Without delivery details
        // the creation flow cannot be built, so the screen is replaced by parcel home.
        val details = deliveryDetails

        if (details == null) {
            openParcelHome()
            return
        }

        val component = CreateParcelComponent(details)

        // Both onStarted and onAccepted dispatch AcceptedAction, and both onPending
        // (OnTransitInfo) and onPanelReady (PrireToModel) dispatch SearchAction;
        // dispatchSearchState later tells the two SearchAction cases apart by the type of the
        // value.
        component.attach(this, object : CreateParcelComponent.Callback {
            override fun onStarted(response: OnTransitInfo) {
                mStateMachine.dispatch(
                    AcceptedAction().apply { value = response }
                )
            }

            override fun onAccepted(response: OnTransitInfo) {
                mStateMachine.dispatch(
                    AcceptedAction().apply { value = response }
                )
            }

            // In this flow the transition is reported as finished only once the payment list has
            // updated, so the machine's completion waits on the component's data load.
            override fun onPaymentListUpdated() {
                callback?.onComplete()
            }

            override fun onPending(response: OnTransitInfo) {
                mStateMachine.dispatch(
                    SearchAction().apply { value = response }
                )
            }

            override fun onPanelReady(details: PrireToModel) {
                mStateMachine.dispatch(
                    SearchAction().apply { value = details }
                )
            }

            override fun onDismissed() {
                mStateMachine.dispatch(DismissAction())
            }

            override fun onPicked(response: OnTransitInfo) {
                mStateMachine.dispatch(
                    PickedAction().apply { value = response }
                )
            }

            override fun onMarkerSelected(
                pickup: LocationData,
                destination: LocationData,
                type: Int
            ) {
                launchAddressPicker(pickup, destination, type)
            }
        })

        // The component validates and proceeds before it is pushed, so it is not yet on the stack
        // while that call runs.
        component.validateAndProceed()
        componentManager.push(component)
    }

    private fun showCreateParcelScreen(callback: CompletionCallback?) {
        // Location updates are stopped only when permission and location services are both
        // available.
        if (hasLocationPermissionAndServices())
            stopLocationUpdates()

        val component = CreateParcelComponent(deliveryDetails)

        // Unlike startParcelFlow, this path reports the transition complete at once, before the
        // component is even attached.
        callback?.onComplete()

        component.attach(this, object : CreateParcelComponent.Callback {
            override fun onStarted(response: OnTransitInfo) {
                mStateMachine.dispatch(
                    AcceptedAction().apply { value = response }
                )
            }

            override fun onAccepted(response: OnTransitInfo) {
                mStateMachine.dispatch(
                    AcceptedAction().apply { value = response }
                )
            }

            // Left empty because the transition was already completed above.
            override fun onPaymentListUpdated() {
            }

            override fun onPending(response: OnTransitInfo) {
                mStateMachine.dispatch(
                    SearchAction().apply { value = response }
                )
            }

            override fun onPanelReady(details: PrireToModel) {
                mStateMachine.dispatch(
                    SearchAction().apply { value = details }
                )
            }

            override fun onDismissed() {
                mStateMachine.dispatch(DismissAction())
            }

            override fun onPicked(response: OnTransitInfo) {
                mStateMachine.dispatch(
                    PickedAction().apply { value = response }
                )
            }

            override fun onMarkerSelected(p: LocationData, d: LocationData, type: Int) {
                launchAddressPicker(p, d, type)
            }
        })

        component.validateAndProceed()
        componentManager.push(component)
    }

    private fun showSearchComponent(callback: CompletionCallback?) {
        // The cast requires a search component on the stack; this path runs only when leaving
        // ArrivedState, which the search component represents.
        val search = componentManager.findByClass(ParcelSearchComponent::class.java) as ParcelSearchComponent

        // The block passed to closeBottomSheet resets the back icon, map padding and bounds, then
        // starts the creation flow and removes the search component, in that order.
        search.closeBottomSheet {
            binding.secondBackButton.setImageResource(R.drawable.ic_rides_back)
            binding.secondBackButton.visibility = View.VISIBLE
            mapHelper.setMapPadding(400f)
            mapHelper.fitBounds(
                defaultPickup,
                defaultDestination
            )
            startParcelFlow(callback)
            componentManager.remove(search)
        }
    }

    private fun showOnTransitMode(info: OnTransitInfo, callback: CompletionCallback?) {
        // Location updates are removed for the rest of on-transit tracking.
        removeLocationUpdates()
        binding.secondBackButton.setImageResource(R.drawable.ic_rides_platform)
        binding.secondBackButton.visibility = View.VISIBLE
        binding.backButton.visibility = View.VISIBLE

        // The platform icon on the second back button and a visible main back button mark the
        // on-transit stage; this component is what the main back button's click reaches.
        val component = OnTransitComponent()
        component.init(this, object : OnTransitComponent.OnTransitCallback {
            // The transition completes when the view is shown; the elvis returns Unit when there
            // is no callback, so the expression still matches the Unit return type.
            override fun onShown() = callback?.onComplete() ?: Unit
            override fun onFinished() {
                mStateMachine.dispatch(CompleteAction())
            }

            override fun onInfoReady(info: OnTransitInfo) {
                mStateMachine.dispatch(
                    TransitInfoAction().apply { value = info }
                )
            }
        })
        // The component is given its info before being pushed, so its first layout already has the
        // parcel data.
        component.showOnTransit(info)
        componentManager.push(component)
    }

    private fun showCreateParcelForTransit(info: OnTransitInfo, callback: CompletionCallback?) {
        // Reuses the existing creation component. Inside the close block it is detached and
        // replaced by an on-transit component, and only then removed from the stack.
        val create = componentManager.findByClass(
            CreateParcelComponent::class.java
        ) as CreateParcelComponent

        create.closeBottomSheet {
            create.detach()
            binding.secondBackButton.setImageResource(R.drawable.ic_rides_platform)
            binding.secondBackButton.visibility = View.VISIBLE
            binding.backButton.visibility = View.VISIBLE

            val component = OnTransitComponent()
            component.init(this, object : OnTransitComponent.OnTransitCallback {
                override fun onShown() = callback?.onComplete() ?: Unit
                override fun onFinished() {
                    mStateMachine.dispatch(CompleteAction())
                }

                override fun onInfoReady(info: OnTransitInfo) {
                    mStateMachine.dispatch(
                        TransitInfoAction().apply { value = info }
                    )
                }
            })
            component.showOnTransit(info)
            componentManager.push(component)
            componentManager.remove(create)
        }
    }

    private fun navigateToPlatform() {
        val intent = PlatformActivity.createIntent(this)
        // FLAG_ACTIVITY_CLEAR_TOP makes Android close any activities above an existing platform
        // instance in the task instead of stacking another one.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        startActivity(intent)
        finish()
        AppUtils.applySlideInLeftTransition(this)
    }

    private fun openParcelHome() {
        // Unlike navigateToPlatform, no flags are set, so parcel home is started as a new entry.
        startActivity(ParcelHomeActivity.createIntent(this))
        finish()
        AppUtils.applySlideInLeftTransition(this)
    }

    /* ============================================================
       ================== SEARCH & ON TRANSIT =======================
       ============================================================ */

    private fun showSearchForInfo(info: OnTransitInfo?, callback: CompletionCallback?) {
        // Builds a new search component without closing any earlier sheet; used when the machine
        // leaves InitialState straight into search.
        val component = ParcelSearchComponent()

        component.attachCallbacks(this, object : ParcelSearchComponent.SearchCallback {
            override fun onParcelAccepted(info: OnTransitInfo) {
                mStateMachine.dispatch(AcceptedAction().apply { value = info })
            }

            override fun onParcelCompleted() {
                mStateMachine.dispatch(CompleteAction())
            }

            override fun onBackPressed() {
                mStateMachine.dispatch(BackAction())
            }

            // The transition counts as complete when the search restarts; the second back button
            // is hidden for the search stage.
            override fun onSearchRestarted() {
                binding.secondBackButton.visibility = View.GONE
                callback?.onComplete()
            }

            override fun onParcelCancelled() {
                mStateMachine.dispatch(CancelAction())
            }
        })

        // startTransitSearch takes an OnTransitInfo, which may be null here, and this host.
        component.startTransitSearch(info, this)
        componentManager.push(component)
    }

    private fun showSearchWithInfo(info: OnTransitInfo?, callback: CompletionCallback?) {
        val component = componentManager.findByClass(
            CreateParcelComponent::class.java
        ) as CreateParcelComponent

        // The creation sheet is closed first; inside the block the creation component is detached,
        // the search component is attached and pushed, and the creation component is removed last.
        component.closeBottomSheet {
            component.detach()

            val search = ParcelSearchComponent()

            search.attachCallbacks(this, object : ParcelSearchComponent.SearchCallback {
                override fun onParcelAccepted(info: OnTransitInfo) {
                    mStateMachine.dispatch(AcceptedAction().apply { value = info })
                }

                override fun onParcelCompleted() {
                    mStateMachine.dispatch(CompleteAction())
                }

                override fun onBackPressed() {
                    mStateMachine.dispatch(BackAction())
                }

                override fun onSearchRestarted() {
                    binding.secondBackButton.visibility = View.GONE
                    callback?.onComplete()
                }

                override fun onParcelCancelled() {
                    mStateMachine.dispatch(CancelAction())
                }
            })

            search.startTransitSearch(info, this)
            componentManager.push(search)
            componentManager.remove(component)
        }
    }

    private fun showSearchWithInput(input: PrireToModel, callback: CompletionCallback?) {
        val component = componentManager.findByClass(
            CreateParcelComponent::class.java
        ) as CreateParcelComponent

        component.closeBottomSheet {
            component.detach()

            val search = ParcelSearchComponent()

            search.attachCallbacks(this, object : ParcelSearchComponent.SearchCallback {
                override fun onParcelAccepted(info: OnTransitInfo) {
                    mStateMachine.dispatch(AcceptedAction().apply { value = info })
                }

                override fun onParcelCompleted() {
                    mStateMachine.dispatch(CompleteAction())
                }

                override fun onBackPressed() {
                    mStateMachine.dispatch(BackAction())
                }

                override fun onSearchRestarted() {
                    binding.secondBackButton.visibility = View.GONE
                    callback?.onComplete()
                }

                override fun onParcelCancelled() {
                    mStateMachine.dispatch(CancelAction())
                }
            })

            // Unlike the other search paths, this one starts a fresh search from the PrireToModel
            // built by the creation panel.
            search.startSearch(input, this)
            componentManager.push(search)
            componentManager.remove(component)
        }
    }

    private fun showSearchFromTransit(info: OnTransitInfo?, callback: CompletionCallback?) {
        // Entered only from ConfirmedState, so the on-transit component is expected on the stack
        // for the cast.
        val transit = componentManager.findByClass(
            OnTransitComponent::class.java
        ) as OnTransitComponent

        transit.closeBottomSheet {
            transit.detach()
            // The main back button serves only the on-transit view, so it is hidden before the
            // search takes over.
            binding.backButton.visibility = View.GONE

            val search = ParcelSearchComponent()

            search.attachCallbacks(this, object : ParcelSearchComponent.SearchCallback {
                override fun onParcelAccepted(info: OnTransitInfo) {
                    mStateMachine.dispatch(AcceptedAction().apply { value = info })
                }

                override fun onParcelCompleted() {
                    mStateMachine.dispatch(CompleteAction())
                }

                override fun onBackPressed() {
                    mStateMachine.dispatch(BackAction())
                }

                override fun onSearchRestarted() {
                    binding.secondBackButton.visibility = View.GONE
                    callback?.onComplete()
                }

                override fun onParcelCancelled() {
                    mStateMachine.dispatch(CancelAction())
                }
            })

            search.startTransitSearch(info, this)
            componentManager.push(search)
            componentManager.remove(transit)
        }
    }

    private fun showSearchForTransit(info: OnTransitInfo, callback: CompletionCallback?) {
        val search = componentManager.findByClass(
            ParcelSearchComponent::class.java
        ) as ParcelSearchComponent

        // Mirrors showCreateParcelForTransit, but the search component is only removed, not
        // detached, before the on-transit component replaces it.
        search.closeBottomSheet {
            binding.secondBackButton.setImageResource(R.drawable.ic_rides_platform)
            binding.secondBackButton.visibility = View.VISIBLE
            binding.backButton.visibility = View.VISIBLE

            val component = OnTransitComponent()
            component.init(this, object : OnTransitComponent.OnTransitCallback {
                override fun onShown() = callback?.onComplete() ?: Unit
                override fun onFinished() {
                    mStateMachine.dispatch(CompleteAction())
                }

                override fun onInfoReady(info: OnTransitInfo) {
                    mStateMachine.dispatch(
                        TransitInfoAction().apply { value = info }
                    )
                }
            })

            component.showOnTransit(info)
            componentManager.push(component)

            componentManager.remove(search)
        }
    }

    /* ============================================================
       ================== COMPONENT HOST ============================
       ============================================================ */

    override val activity: AppCompatActivity get() = this
    /**
     * Gives components the application context, not the activity, so references to it do not keep
     * this activity alive.
     */
    override val context2: Context get() = applicationContext
    override val rootLayout: FrameLayout get() = binding.frameContainer
    /**
     * Built again on every access from the last known location; the non-null assertion throws if
     * getUserInfo returns null.
     */
    override val sessionStore: UserMeta get() =
        getUserInfo(this, lastLocation)!!

    fun handleBackPress() {
        // Sends the back press to the top component only; with an empty stack nothing happens.
        componentManager.peek()?.onBackPressed()
    }

    /* ============================================================
       ======================= EVENTS ===============================
       ============================================================ */

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTransitExit(event: TransitExitEvent) {
        // A pending deep link is handed to openPlatformOrFinish; otherwise the platform screen
        // opens with the top of the task cleared.
        if (deepLinkManager.hasPendingUri()) {
            openPlatformOrFinish()
        } else {
            navigateToPlatform()
        }
    }


    /* ============================================================
       ====================== UTILITIES ===========================
       ============================================================ */

    private fun resolveMapCenter(): LatLng {
        // Priority order: the delivery pickup, or defaultPickup when that pickup is null; then the
        // transit info's estimated pickup; then defaultPickup. For example, with only transitInfo
        // set, the estimated pickup latitude and longitude become the centre.
        deliveryDetails?.let {
            return it.pickupAddress?.latLng ?: defaultPickup
        }

        transitInfo?.let {
            return LatLng(it.estimatedPickupAddressLatitude, it.estimatedPickupAddressLongitude)
        }

        return defaultPickup
    }

    // Builds the first state machine action from the launch intent extras.
    private fun createInitialState(): ValueHolder {
        if (intent.hasExtra("data2")) {
            // On API 33 and above the typed getParcelableExtra is used; older versions fall back
            // to the untyped call plus a safe cast, which yields null for a value of another type.
            deliveryDetails = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                intent.getParcelableExtra("data2", ParcelDeliveryDetailsInfo::class.java)
            } else {
                intent.getParcelableExtra<Parcelable>("data2") as? ParcelDeliveryDetailsInfo
            }
            return CreateAction()
        }

        // Reached only when "data2" is absent; the "data" extra may also be missing, which leaves
        // transitInfo null.
        transitInfo = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableExtra("data", OnTransitInfo::class.java)
        } else {
            intent.getParcelableExtra<Parcelable>("data") as? OnTransitInfo
        }

        // Maps the parcel status to the first action. For example, "ASSIGNED" gives a
        // SearchAction, "ACCEPTED" an AcceptedAction, and any other status, including a null
        // transitInfo, an OnTransitAction.
        val status =
            when (transitInfo?.parcelStatus) {

                "ACCEPTED" ->
                    AcceptedAction()

                "PENDING",
                "ASSIGNED" ->
                    SearchAction()

                else -> OnTransitAction()
            }

        // The chosen action carries transitInfo as its value, and the dispatchers later cast it
        // back to OnTransitInfo.
        return status.apply { value = transitInfo }
    }

    private fun navigateAfterTransit(state: ValueHolder?) {
        val intent =
            if (state is CompleteAction)
                ParcelHomeActivity.createIntent(this)
            else
                PlatformActivity.createIntent(this)

        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        startActivity(intent)
        finish()
        AppUtils.applySlideInLeftTransition(this)
    }

    private fun finishWithoutNavigation() {
        finish()
        AppUtils.applySlideInLeftTransition(this)
    }

    private fun openPlatformAndFinish() {
        // No CLEAR_TOP here, unlike navigateToPlatform and navigateAfterTransit.
        startActivity(PlatformActivity.createIntent(this))
        finish()
        AppUtils.applySlideInLeftTransition(this)
    }

    /* ============================================================
       ====================== ACTIVITY RESULTS ======================
       ============================================================ */

    private fun launchAddressPicker(
        pickup: LocationData,
        destination: LocationData,
        actionType: Int
    ) {
        // The request code passed at registration, 1001, is what routes the picker's result back
        // to updateLocations.
        addressPickerLauncher.launch(
            ParcelAddressPickerActivity.createRouteIntent(
                this,
                actionType,
                pickup,
                destination
            )
        )
    }

    override fun onActivityResultReceived(requestCode: Int, resultCode: Int, data: Intent?) {
        // Cancelled or failed results are dropped for both launchers.
        if (resultCode != Activity.RESULT_OK) return

        val create = componentManager.peek()
        // Results are applied only while the creation component is on top; at any other stage they
        // are ignored.
        if (create !is CreateParcelComponent) return

        when (requestCode) {
            1001 -> {
                val extras = data?.extras ?: return

                // Both locations are required: the non-null assertions throw if the picker returns
                // without either extra.
                val pickup = (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    extras.getParcelable("selected_pickup_location", LocationData::class.java)
                } else {
                    extras.getParcelable<Parcelable>("selected_pickup_location") as? LocationData
                })!!

                val destination = (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    extras.getParcelable("selected_destination_location", LocationData::class.java)
                } else {
                    extras.getParcelable<Parcelable>("selected_destination_location") as? LocationData
                })!!

                val component = componentManager.findByClass(
                    CreateParcelComponent::class.java
                ) as CreateParcelComponent

                component.updateLocations(pickup, destination)
            }

            Int.MAX_VALUE -> {
                val extras = data?.extras ?: return

                // Reads the subscription status as a Serializable, with the same API 33 split as
                // the parcelable reads.
                val response = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    extras.getSerializable(
                        "subscription_status_args",
                        SubscriptionStatusArgs::class.java
                    )
                } else {
                    extras.getSerializable("subscription_status_args") as? SubscriptionStatusArgs
                }

                val component = componentManager.findByClass(
                    CreateParcelComponent::class.java
                ) as CreateParcelComponent

                // A valid subscription is applied and the order is submitted right away; a missing
                // or invalid one shows the BNPL error on the creation component.
                if (response != null && response.isValid()) {
                    component.applyBnplSubscription(true, response.subscriptionName)
                    component.submitOrder()
                } else {
                    component.showBnplError()
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode != Activity.RESULT_OK) return
        // Any exception thrown while handling these results is logged and swallowed, so a bad
        // result cannot crash the screen.
        try {
            when (requestCode) {
                // readContact returns a pair of contact details; a null first value (the name)
                // ends handling, and the second value is passed on as it is.
                10001 -> {
                    val result = readContact(this, data)
                    val receiverName = (result.first ?: return)

                    val createComponentContact =
                        componentManager.findByClass(CreateParcelComponent::class.java) as? CreateParcelComponent
                            ?: return

                    createComponentContact.updateReceiverContact(
                        receiverName,
                        result.second
                    )
                }

                // The payment model is forwarded only when its type is "DIGITAL_PAYMENT" or
                // "PAY_LATER"; any other type, or a missing extra, returns without action.
                1000 -> {
                    val paymentModel = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        data?.getParcelableExtra(
                            "parcel_payment_model",
                            ParcelPaymentChargeModel::class.java
                        )
                    } else {
                        data?.getParcelableExtra<Parcelable>(
                            "parcel_payment_model"
                        ) as? ParcelPaymentChargeModel
                    } ?: return

                    if (paymentModel.paymentType != "DIGITAL_PAYMENT" && paymentModel.paymentType != "PAY_LATER")
                        return

                    // The cast requires an on-transit component on the stack; if it fails, the
                    // resulting exception is logged by the catch below.
                    val component =
                        componentManager.findByClass(
                            OnTransitComponent::class.java
                        ) as OnTransitComponent

                    component.showPaymentScreen(paymentModel)
                }
                5000 -> {
                    // Refreshes the creation component's payments; when no creation component is
                    // on the stack, the safe cast leads to a return.
                    val component =
                        componentManager.findByClass(CreateParcelComponent::class.java) as? CreateParcelComponent
                            ?: return
                    component.refreshPayments()
                }
            }

        } catch (e: Exception) {
            e.ignoreException()
            IxdenixApplication.getInstance().errorLogger.logException(e)
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only request code 700 is handled here, and an empty result array, which can come from an
        // interrupted request, is ignored.
        if (requestCode != 700) return
        if (grantResults.isEmpty()) return

        // When the first permission is granted, the contact picker opens on the creation component
        // if one is present.
        if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            (componentManager.findByClass(CreateParcelComponent::class.java) as CreateParcelComponent?)
                ?.openContactPicker()
            return
        }

        // After a denial, the settings dialog is shown only when the helper reports contacts as
        // denied.
        if (IxdenixApplication.getInstance().helperCache.isContactsDenied(this)) {
            IxdenixApplication.getInstance().helperCache.showPermissionDialog(
                this,
                supportFragmentManager,
                getString(R.string.contact_permission_title),
                getString(R.string.contact_permission_desc)
            )
        }
    }

    override fun onStart() {
        super.onStart()
        // The event bus is active only between onStart and onStop, so a TransitExitEvent posted
        // while the activity is stopped does not reach onTransitExit.
        registerEventBus()
    }

    override fun onStop() {
        super.onStop()
        unregisterEventBus()
    }

    companion object {

        /**
         * Stores the info under "data", which createInitialState maps to an action by its parcel
         * status.
         */
        fun buildTransitIntent(activity: Activity, info: OnTransitInfo?): Intent {
            val intent = Intent(activity, ParcelTransitActivity::class.java)
            intent.putExtra("data", info)
            return intent
        }

        /**
         * Stores the details under "data2", which createInitialState checks first and turns into a
         * CreateAction.
         */
        fun buildDeliveryIntent(activity: Activity, info: ParcelDeliveryDetailsInfo): Intent {
            val intent = Intent(activity, ParcelTransitActivity::class.java)
            intent.putExtra("data2", info)
            return intent
        }
    }

    override fun dismissLoader() {
        // Opens the BNPL subscription screen through subscriptionLauncher; its result comes back
        // in the Int.MAX_VALUE branch of onActivityResultReceived.
        subscriptionLauncher.launch(
            BnplSubscriptionActivity.createIntent(
                baseActivity,
                false,
                true,
                "Parcel"
            )
        )
    }

    /**
     * Assigned in onMapRefresh; reading it or screenRouter earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mapHelper: MapMarkerController
    override val screenRouter: MapMarkerController get() = mapHelper
}
