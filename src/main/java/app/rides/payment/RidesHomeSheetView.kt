/*
 * Hosts the rides home bottom sheet: it inflates its layout into the given container, wires pickup
 * and destination address fields and a saved-address list, and relays user actions to a
 * BottomSheetListener. The sheet's callback drives the state changes. Dragging moves and fades
 * content by slide offset. Expanding activates a field. Collapsing resets search state and records
 * the sheet's resting Y, which the slide maths then uses. RideSession.rideCount is shared global
 * state: 2 marks pickup as the active field and 3 marks destination. The click, expand and
 * item-picked paths all branch on it. currentAddress holds the text the list searches with.
 */
package app.rides.payment

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.ixdenix.user.R
import com.ixdenix.user.base.IxdenixApplication
import com.ixdenix.user.entities.ridesentities.RidesNegativeSurgeOffer
import com.ixdenix.user.ui.base.LocationData
import com.ixdenix.user.ui.rides.home.view.RidesActivity
import com.ixdenix.user.ui.rides.uicomponents.AddressBarWidget
import com.ixdenix.user.ui.rides.uicomponents.RidesAddressListWidget
import app.address6.BaseAddressItem
import app.address6.SuggestedAddress
import app.city.AppSettings
import app.city.ServiceStatus
import app.order.bidding.RideAnalytics
import app.tooltip.ui.Tooltip
import app.ui.binding.BottomSheetRidesHomeBinding
import app.ui.util.getColorCompat
import app.ui.util.getDimensionCompat
import app.ui.util.getDrawableCompat
import app.ui.util.setBackgroundTintRes
import app.util2.AppUtils
import app.util2.PrefsManager
import ride.model.RideLocations
import ride.model.RideSession

/**
 * Acts as its own click handler and as the callback target of both address-bar widgets and the
 * address list, so every UI event passes through this class before it reaches the listener.
 */
class RidesHomeSheetView(view: ViewGroup, private val listener: BottomSheetListener) :
  View.OnClickListener, AddressBarWidget.AddressClickListener, RidesAddressListWidget.ComponentListener {
  interface BottomSheetListener {
    fun onSheetStateChanged(newState: Int)
    fun onSheetResized()
    fun onAddressPicked(address: BaseAddressItem)
    fun onSearchOpened()
    fun onCurrentLocation(data: LocationData)
    fun onBackClicked()
    fun onStopAddedEvent()
    fun onAddressListItem(position: Int)
    fun onNegativeSurgeClicked()
  }

  private val rootView: ViewGroup = view
  private val context: Context = view.context
  private val binding: BottomSheetRidesHomeBinding = BottomSheetRidesHomeBinding.inflate(LayoutInflater.from(context))
  private val sheetBehavior: BottomSheetBehavior<ViewGroup>
  /**
   * Search text for the address list. It is empty when no query is active, and setCurrentLocation
   * only fills in the current location in that case.
   */
  private var currentAddress = DEFAULT_ADDRESS
  private val preferences = PrefsManager.getInstance()
  private var tooltip: Tooltip? = null

  /**
   * slideRatio, initialSheetY and translationOffset stay 0 until setInitialSheetY runs on the
   * first collapse, and onSlide skips content translation while initialSheetY is 0.
   */
  private var slideRatio = 0f
  private var initialSheetY = 0f
  private var translationOffset = 0f

  var negativeSurgeOffer: RidesNegativeSurgeOffer? = null

  /**
   * Chooses the 200dp or 140dp base peek height in updatePeekHeight. onSavedListFetched sets it
   * from its isCompact argument.
   */
  private var useLargeHeight = true

  /**
   * Height of the back button plus the pickup field and their margins, which is the space the
   * expanded address bar takes. It reads laid-out heights, so it returns only margins before
   * layout has run.
   */
  private fun measureContentHeight(): Float {
    val backLp = binding.ivBack.layoutParams as RelativeLayout.LayoutParams
    val contentLp = binding.pickupAddressWidget.layoutParams as RelativeLayout.LayoutParams
    val backMargin = backLp.topMargin.toFloat()
    val contentMargin = (contentLp.topMargin + contentLp.bottomMargin).toFloat()
    return (binding.pickupAddressWidget.height + binding.ivBack.height) + backMargin + contentMargin
  }

  /**
   * Types 1 and 2 are the values onAddressFieldClick later receives to tell the pickup field from
   * the destination field. Only the destination field can show the add-stop icon, and only when
   * the multi-stop config is active.
   */
  private fun initAddressWidgets() {
    binding.pickupAddressWidget.applyUnfocusedState()
    binding.pickupAddressWidget.setAddressType(1)
    binding.pickupAddressWidget.setAddIconVisible(false)
    binding.destinationAddressWidget.applyFocusedState()
    binding.destinationAddressWidget.setAddressType(2)
    binding.destinationAddressWidget.setAddIconVisible(isStopFeatureEnabled)
  }

  private fun bindClickListeners() {
    binding.ivBack.setOnClickListener(this)
    binding.layoutNegativeSurge.setOnClickListener(this)
    binding.pickupAddressWidget.setOnAddressClickListener(this)
    binding.destinationAddressWidget.setOnAddressClickListener(this)
    binding.addressListWidget.setComponentListener(this)
  }

  /**
   * Peek height is the base plus 40dp while the negative surge banner is visible. For example, a
   * 140dp base with the banner shown gives 180dp. Call it after any change to the banner's
   * visibility.
   */
  private fun updatePeekHeight() {
    val peekHeightResource = if (useLargeHeight) R.dimen.default_200dp else R.dimen.default_140dp
    val peekHeightBase = context.getDimensionCompat(peekHeightResource).toInt()
    val peekHeightBonus = if (binding.layoutNegativeSurge.visibility == View.VISIBLE) {
      context.resources.getDimension(R.dimen.default_40dp).toInt()
    } else {
      0
    }
    sheetBehavior.setPeekHeight(peekHeightBase + peekHeightBonus)
  }

  override fun onAddClick() {
    IxdenixApplication.getInstance().errorLogger.logEvent("RV2_StopAdded")
    listener.onStopAddedEvent()
  }

  /**
   * The sheet is hideable only when it is being hidden, so the user cannot swipe it away from any
   * other state.
   */
  fun setSheetState(state: Int) {
    sheetBehavior.setHideable(state == BottomSheetBehavior.STATE_HIDDEN)
    sheetBehavior.setState(state)
  }

  fun setCurrentLocation(currentLocation: LocationData) {
    if (currentAddress.isEmpty()) {
      binding.addressListWidget.setUpCurrentAddress(currentLocation)
    }
  }

  /**
   * Resizes the peek height for the fetched list and tells the host so it can adjust its own
   * layout.
   */
  override fun onSavedListFetched(isCompact: Boolean) {
    useLargeHeight = isCompact
    updatePeekHeight()
    listener.onSheetResized()
  }

  override fun onClearClick() {
    AppUtils.showKeyboard(context as Activity)
  }

  override fun onHideSuggestions() {
    currentAddress = DEFAULT_ADDRESS
    binding.addressListWidget.clearSearch()
  }

  /**
   * The container is emptied and given the inflated layout before BottomSheetBehavior.from is
   * called; that call throws if the view's layout params carry no bottom sheet behavior. The sheet
   * is set hidden before it is made visible, so it does not appear at its peek height first.
   */
  init {
    view.removeAllViews()
    view.addView(binding.root)
    sheetBehavior = BottomSheetBehavior.from(view)
    setSheetState(BottomSheetBehavior.STATE_HIDDEN)
    view.visibility = View.VISIBLE
    // Starting peek height of 210dp. updatePeekHeight and onNoSavedAddressFound replace it later.
    sheetBehavior.setPeekHeight(AppUtils.dpToPx(210f, context))
    sheetBehavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
      override fun onSlide(bottomSheet: View, slideOffset: Float) {
        // Moves the content along with the sheet once its resting position is known
        if (initialSheetY != 0f && bottomSheet.y <= initialSheetY) {
          // The translation goes linearly from translationOffset at Y 0 down to 0 at the resting
          // Y. For example, with initialSheetY 1200 and offset 240 the ratio is 0.2, so at Y 600
          // the content sits at 240 minus 120, which is 120.
          val yOffset = bottomSheet.y * slideRatio
          binding.rlContent.translationY = translationOffset - yOffset
          // The address bar slides by the shadow height in step with the slide offset. When the
          // banner is visible, the address content also shifts up by up to 40dp to cover the
          // banner's space.
          binding.rlAddressWidget.translationY = binding.rlShadow.height * slideOffset
          if (binding.layoutNegativeSurge.visibility == View.VISIBLE) {
            binding.rlAddressContent.translationY = -(context.resources.getDimension(R.dimen.default_40dp) * slideOffset)
          }
        }
        // An offset of exactly 0 means fully collapsed, so the pickup field and back button leave
        // the layout rather than just going transparent.
        if (slideOffset == 0f) {
          binding.pickupAddressWidget.visibility = View.GONE
          binding.ivBack.visibility = View.GONE
        } else {
          binding.pickupAddressWidget.visibility = View.VISIBLE
          binding.ivBack.visibility = View.VISIBLE
        }
        // Address fields fade in while the negative surge banner fades out
        binding.pickupAddressWidget.alpha = 2 * slideOffset - 1
        binding.ivBack.alpha = 2 * slideOffset - 1
        binding.rlShadow.alpha = 2 * slideOffset - 1
        binding.layoutNegativeSurge.alpha = 1 - 2 * slideOffset
      }

      override fun onStateChanged(bottomSheet: View, newState: Int) {
        // Any open tooltip is dismissed on every state change, since it is anchored to a view that
        // may move or restyle.
        tooltip?.dismiss()
        binding.destinationAddressWidget.setWidgetStyle(newState)
        // The pickup field is filled again from the shared ride locations on each state change, so
        // it follows any pickup changed elsewhere.
        val currentPickup = RideLocations.pickupLocation?.addressName
        if (!currentPickup.isNullOrEmpty()) {
          binding.pickupAddressWidget.setAddress(currentPickup)
        }
        // On expand, pickup stays active if it was already active (rideCount 2); otherwise
        // destination is activated. The content then gets the address bar's height as both its
        // translation and its bottom margin, so the list starts below the bar and its last rows
        // stay reachable.
        if (newState == BottomSheetBehavior.STATE_EXPANDED) {
          binding.rootContainer.background = context.getDrawableCompat(R.drawable.bg_white)
          if (RideSession.rideCount == 2) {
            selectPickup()
          } else {
            selectDestination()
          }
          translationOffset = measureContentHeight()
          if (binding.rlContent.translationY != translationOffset) {
            binding.rlContent.translationY = translationOffset
          }
          val contentParams = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT)
          contentParams.setMargins(0, 0, 0, translationOffset.toInt())
          binding.rlContent.layoutParams = contentParams
          binding.pickupAddressWidget.alpha = 1f
          binding.rlShadow.alpha = 1f
          binding.ivBack.alpha = 1f
          // The banner is disabled while expanded because it is faded out by then.
          binding.layoutNegativeSurge.isEnabled = false
        } else {
          binding.rootContainer.background = context.getDrawableCompat(R.drawable.bg_top_radius)
          binding.addressListWidget.scrollToPosition(0)
          binding.layoutNegativeSurge.isEnabled = true
        }
        // Collapse clears the destination text, field focus and search results, undoes the content
        // offset, and shows the banner again from the stored offer. setInitialSheetY only takes
        // effect on the first collapse.
        if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
          // This preference defaults to true. showStopTooltip then checks its own one-time flag.
          if (preferences.getBoolean("should_show_tooltip", true)) {
            showStopTooltip()
          }
          binding.destinationAddressWidget.setAddress("")
          binding.pickupAddressWidget.deactivate()
          binding.destinationAddressWidget.deactivate()
          binding.destinationAddressWidget.applyFocusedState()
          binding.addressListWidget.clearSearchResults()
          binding.addressListWidget.showAllAddresses()
          binding.rlContent.translationY = 0f
          val contentParams = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT)
          contentParams.setMargins(0, 0, 0, 0)
          binding.rlContent.layoutParams = contentParams
          setInitialSheetY(bottomSheet.y)
          binding.addressListWidget.clearSearchResults()
          AppUtils.hideKeyboard(context as Activity)
          showNegativeSurge(negativeSurgeOffer)
        }
        // The host is notified after all local updates, so it sees the sheet in its final state.
        listener.onSheetStateChanged(newState)
      }
    })
    initAddressWidgets()
    bindClickListeners()
  }

  /**
   * Shrinks the peek height to just the destination field and its shadow (68dp + 8dp = 76dp) when
   * there are no saved addresses. This happens only when rideCount is 3 or 0 and the result is
   * under the 210dp starting peek.
   */
  override fun onNoSavedAddressFound() {
    if (RideSession.rideCount == 3 || RideSession.rideCount == 0) {
      val destH = context.getDimensionCompat(R.dimen.default_68dp).toInt()
      val shadowH = context.getDimensionCompat(R.dimen.default_8dp).toInt()
      val measured = destH + shadowH
      val peekDp = AppUtils.pxToDp(measured, context)
      if (peekDp < 210f) {
        sheetBehavior.setPeekHeight(measured)
        listener.onSheetResized()
      }
    }
  }

  /**
   * Searches the list again with the current query text; allowMoreLocations is passed to the list
   * unchanged.
   */
  fun refreshAddressList(allowMoreLocations: Boolean = false) {
    binding.addressListWidget.onSearchKeywordChanged(currentAddress, allowMoreLocations)
  }

  fun setPickupAddress(address: String) {
    binding.pickupAddressWidget.setAddress(address)
  }

  fun setDestinationAddress(address: String) {
    binding.destinationAddressWidget.setAddress(address)
  }

  /**
   * Both properties return the behavior's current state.
   */
  val targetSheetState: Int
    get() = sheetBehavior.state

  val sheetState: Int
    get() = sheetBehavior.state

  private val isStopFeatureEnabled: Boolean
    get() = AppSettings.getInstance(context).multiStopConfig.isActive

  override fun onClick(view: View) {
    if (view.id == R.id.ivBack) {
      listener.onBackClicked()
    } else if (view.id == R.id.layoutNegativeSurge) {
      listener.onNegativeSurgeClicked()
    }
  }

  /**
   * The offer is stored first, even when it is null, so the collapse handler can reapply it later.
   * The banner is shown only when the active service in AppSettings matches a branch and the
   * offer's flag for that branch is set; every other case hides it. The label comes from the
   * matching branch, and for one branch it depends on the country id.
   */
  fun showNegativeSurge(ridesNegativeSurgeOffer: RidesNegativeSurgeOffer?) {
    negativeSurgeOffer = ridesNegativeSurgeOffer
    if (ridesNegativeSurgeOffer == null) {
      binding.layoutNegativeSurge.visibility = View.GONE
      return
    }
    binding.ivNegativeSurgeIcon.background = context.getDrawableCompat(R.drawable.ic_negative_surge)
    binding.tvNegativeSurgeText.setTextColor(context.getColorCompat(R.color.text_color_green))
    binding.ivNegativeSurgeArrow.setBackgroundTintRes(R.color.text_color_green)
    binding.layoutNegativeSurge.setBackgroundTintRes(R.color.colorRidesEstimationGreenBg)
    val appSettings = AppSettings.getInstance(context)
    if (appSettings.activeService == 0) {
      if (ridesNegativeSurgeOffer.isNegativeSurgeAppliedBike) {
        binding.layoutNegativeSurge.visibility = View.VISIBLE
        binding.tvNegativeSurgeText.text = context.getString(R.string.rides_negative_surge_message_for, context.getString(R.string.title_rides))
      } else {
        binding.layoutNegativeSurge.visibility = View.GONE
      }
    } else if (appSettings.activeService == 16) {
      if (ridesNegativeSurgeOffer.isNegativeSurgeAppliedAuto) {
        binding.layoutNegativeSurge.visibility = View.VISIBLE
        val tag = context.getString(if (appSettings.countryId == "2") R.string.title_tuktuk else R.string.title_cng)
        binding.tvNegativeSurgeText.text = context.getString(R.string.rides_negative_surge_message_for, tag)
      } else {
        binding.layoutNegativeSurge.visibility = View.GONE
      }
    } else if (ServiceStatus.isSpecialCity(context)) {
      if (ridesNegativeSurgeOffer.isNegativeSurgeAppliedCar) {
        binding.layoutNegativeSurge.visibility = View.VISIBLE
        binding.tvNegativeSurgeText.text = context.getString(R.string.rides_negative_surge_message_for, context.getString(R.string.title_cars))
      } else {
        binding.layoutNegativeSurge.visibility = View.GONE
      }
    } else {
      binding.layoutNegativeSurge.visibility = View.GONE
    }
    // Peek height is recomputed because the banner's visibility may have changed.
    updatePeekHeight()
  }

  /**
   * A tap on the field that is already active does not select it again. A destination tap expands
   * the sheet, and it logs the search event only when the sheet was not already expanded.
   */
  override fun onAddressFieldClick(type: Int) {
    if (type == 1 && RideSession.rideCount != 2) {
      selectPickup()
    } else if (type == 2 && RideSession.rideCount != 3) {
      if (sheetState != BottomSheetBehavior.STATE_EXPANDED) {
        IxdenixApplication.getInstance().errorLogger.logEvent("RV2_RidesHomeSearch")
      }
      sheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED)
      selectDestination()
    }
    AppUtils.showKeyboard(context as Activity)
  }

  /**
   * Writes the shared rideCount that the other handlers branch on, and seeds the search query with
   * the field's existing text.
   */
  fun selectDestination() {
    binding.pickupAddressWidget.deactivate()
    binding.destinationAddressWidget.activate()
    RideSession.rideCount = 3
    binding.addressListWidget.refreshList()
    currentAddress = binding.destinationAddressWidget.getAddress()
  }

  fun selectPickup() {
    binding.destinationAddressWidget.deactivate()
    binding.pickupAddressWidget.activate()
    RideSession.rideCount = 2
    binding.addressListWidget.refreshList()
    currentAddress = binding.pickupAddressWidget.getAddress()
  }

  /**
   * Only the first call takes effect, so the ratio stays tied to the first resting Y and the
   * content height measured at that moment.
   */
  fun setInitialSheetY(d: Float) {
    if (initialSheetY == 0f) {
      initialSheetY = d
      translationOffset = measureContentHeight()
      slideRatio = translationOffset / initialSheetY
    }
  }

  fun updateLocation(pickupLatitude: Double, pickupLongitude: Double) {
    binding.pickupAddressWidget.setLocation(pickupLatitude, pickupLongitude)
    binding.destinationAddressWidget.setLocation(pickupLatitude, pickupLongitude)
  }

  /**
   * Shown at most once per install. The preference flag is set before show is called, so a failed
   * show is not tried again.
   */
  fun showStopTooltip() {
    if (isStopFeatureEnabled) {
      if (!preferences.getBoolean("stop_home_sheet_tooltip_showed", false)) {
        tooltip = RidesActivity.createStoppageTooltip(context, binding.destinationAddressWidget.getStoppageAddIconView())
        preferences.setBoolean("stop_home_sheet_tooltip_showed", true)
        tooltip?.show()
      }
    }
  }

  /**
   * A tooltip that is not showing is left alone.
   */
  fun hideStopTooltip() {
    if (tooltip?.isShowing == true) {
      tooltip?.dismiss()
    }
  }

  override fun addAddressRequested() {
    listener.onSearchOpened()
  }

  /**
   * The address goes into whichever field is active according to rideCount. Items with a null
   * address fill no field, but the host still receives them.
   */
  override fun onItemClicked(address: BaseAddressItem, rideCount: Int) {
    AppUtils.hideKeyboard(context as Activity)
    if (RideSession.rideCount == 2) {
      binding.pickupAddressWidget.deactivate()
      address.address?.let { binding.pickupAddressWidget.setAddress(it) }
      RideAnalytics.trackAddressTapped(rideCount, "pickup")
    } else if (RideSession.rideCount == 3) {
      address.address?.let { binding.destinationAddressWidget.setAddress(it) }
      RideAnalytics.trackAddressTapped(rideCount, "destination")
      binding.destinationAddressWidget.deactivate()
    }
    listener.onAddressPicked(address)
  }

  override fun onCurrentLocationSelected(position: Int) {
    listener.onAddressListItem(position)
  }

  override fun onSavedAddressLongClicked(current: LocationData) {
    listener.onCurrentLocation(current)
  }

  /**
   * Each change to the query becomes the search text that onSuggestionsLoaded filters against.
   */
  override fun onQueryChanged(obj: String) {
    currentAddress = obj
  }

  override fun onSearchStarted() {
    binding.addressListWidget.updateListType()
  }

  override fun onSuggestionsLoaded(list: ArrayList<SuggestedAddress>) {
    binding.addressListWidget.searchAddresses(currentAddress, list)
  }

  companion object {
    private const val DEFAULT_ADDRESS = ""
  }
}
