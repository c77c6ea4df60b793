/*
 * Shows a bottom-sheet dialog with one menu item's details, lets the user set a quantity, pick
 * add-ons and a note, and writes the result into the shared cart. The sheet is created through the
 * companion factory, which packs the item into fragment arguments; readArguments either draws the
 * item straight from those arguments or asks the presenter to load it, and the presenter answers
 * through the OrderItemDetailView callbacks such as showItemDetails. Counter, add-on and click
 * callbacks edit cartItem, its snapshot pendingCartItem and the working sub-item cartSubItem,
 * checking cartManager's amount limit before writing. The nested bottom-sheet callback moves the
 * add-to-cart bar as the sheet slides and resizes the content for each sheet state.
 */
package app.menusearch.ui

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.location.Location
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.ixdenix.user.R
import com.ixdenix.user.base.IxdenixApplication
import com.ixdenix.user.ui.food.cartmanager.CartMenuItem
import com.ixdenix.user.ui.widgets.ItemCounterWidget
import app.ui.binding.BottomSheetRestaurantItemDetailsBinding
import app.city.AppSettings
import app.imageui.ImageLoader
import app.restaurant.view.OrderItemDetailView
import app.restaurant.view.OrderItemView
import app.util2.AndroidUtils
import app.util2.AppUtils
import app.util2.ListUtils
import cart.CartItemMapper
import cart.CartManager
import callbacks.ReplaceRestaurantCallback as ItemActionCallback
import app.di4.TransferComponentFactory
import di.getAppComponent
import food.model.RestaurantItemDetails
import food.ui.adapters.AddOnsAdapter

/**
 * Bottom-sheet fragment that is both the presenter's view and the listener for the counter widget,
 * the add-ons adapter and its own click targets, so all user input funnels into the methods below.
 */
class ItemDetailsSheet : BottomSheetDialogFragment(), View.OnClickListener, OrderItemDetailView, ItemCounterWidget.ItemNumberChangedListener, AddOnsAdapter.AddOnsListener
{
    // Host callbacks for dismissal, confirmation before adding, item-added notices and limit
    // messages; stays null until setListener is called, and every use is null-safe.
    private var listener: ItemDetailsListener? = null
    private var presenter: OrderItemView? = null
    // Taken from the dialog's sheet container in onCreateDialog; dismissSheet hides the sheet
    // through it, and the nested callback reads its peek height.
    private var sheetBehavior: BottomSheetBehavior<*>? = null
    private lateinit var cartManager: CartManager
    private var binding: BottomSheetRestaurantItemDetailsBinding? = null
    // Scales the add-to-cart bar offset in updateSheetTranslation.
    private var sheetHeight = 0
    // Holds -1 until the first global layout pass records the view's height; later passes compare
    // against that first height.
    private var lastViewHeight = -1
    // Last slide offset reported by the sheet callback, reused when the layout listener recomputes
    // the bar position.
    private var slideOffset = 0f
    // Becomes true once the view is seen shorter than its first height and is never reset in this
    // class.
    private var sheetShrunk = false
    // Number of required add-ons; the add button is enabled only when selectedAddOnCount equals
    // it.
    private var addOnCount = 0
    private var selectedAddOnCount = 0
    private var currencySymbol: String = ""
    private var restaurantItemId = ""
    private var hasAddOn = false
    private var hasStrikeOut = false
    private var restaurantCategory = ""
    private var imageClicked = false
    // Cart entry for this item, either the one already in cartManager or a new one built by
    // CartItemMapper.
    private var cartItem: CartMenuItem? = null
    // Working sub-item whose quantity, add-ons and label the user edits before it is written to
    // the cart.
    private var cartSubItem: CartMenuItem.SubItem? = null
    // Snapshot of cartItem taken in showItemDetails; add-on indexes are looked up in it and the
    // confirmed sub-item is set on it.
    private var pendingCartItem: CartMenuItem? = null
    private var addOnsAdapter: AddOnsAdapter? = null
    // Full display height in pixels; onCreateDialog uses it as the peek height.
    private fun getScreenHeight() = requireActivity().resources.displayMetrics.heightPixels

    private fun getStatusBarHeight():Int
    {
        // Looks up the platform status-bar dimension by name; a zero id means none was found, so
        // the height falls back to 0.
        val resourceId = resources.getIdentifier("status_bar_height", "dimen", "android")
        val statusBarHeight = if(resourceId > 0) resources.getDimensionPixelSize(resourceId) else 0
        return statusBarHeight
    }

    private fun bindListeners()
    {
        // Returns early when the view is not inflated, since the listeners live on binding's child
        // views.
        if(binding == null)
            return
        binding!!.closeAddOns.setOnClickListener(this)
        binding!!.itemCounter.setOnItemNumberChangedListener(this)
        binding!!.addCartText.setOnClickListener(this)
    }

    // Called from onViewCreated after the listeners are bound, so the view exists when either
    // branch touches binding.
    private fun readArguments()
    {
        // Keys match the ones written by newInstance; missing or null strings fall back to "".
        restaurantItemId = requireArguments().getString("key_restaurant_item_id", "")
        hasAddOn = requireArguments().getBoolean("key_has_addon", false)
        restaurantCategory = requireArguments().getString("key_restaurant_category", "")
        imageClicked = requireArguments().getBoolean("key_image_clicked", false)
        hasStrikeOut = requireArguments().getBoolean("key_has_strike_out")
        // Items with add-ons opened other than by an image tap need their full details, so the
        // presenter is asked to load them and the description area is shown; the rest of the
        // fields are read only for the other cases.
        if(hasAddOn && !imageClicked)
        {
            presenter?.showItemName(restaurantItemId)
            binding?.descriptionContainer?.visibility = View.VISIBLE
            return
        }
       val itemName = requireArguments().getString("key_restaurant_item_name", "")
       val price = requireArguments().getDouble("key_item_price", 0.0)
       val finalPrice = requireArguments().getDouble("key_item_final_price", 0.0)
       val description = requireArguments().getString("key_menu_item_description", "")
       val image = requireArguments().getString("key_item_image", "")
       // Builds details from the arguments alone, with empty required and optional add-on lists.
       val details = RestaurantItemDetails(restaurantItemId, itemName,
                                           image, description, price,
                                           finalPrice,
                                           ArrayList(),
                                           ArrayList())
       applyItemDetails(details)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View?
    {
        // The binding is created here and cleared in onDestroyView, which is why later methods
        // guard against it being null.
        binding = BottomSheetRestaurantItemDetailsBinding.inflate(inflater, container, false)
        initDependencies()
        return binding?.root
    }
    private fun initDependencies()
    {
        // The presenter is attached to this view before onViewCreated runs, so its callbacks can
        // reach the sheet.
        presenter = TransferComponentFactory.builder().setDependencies(getAppComponent()).build().getTransferLimitApi()
        presenter?.attachView(this)
        cartManager = CartManager.getInstance()
        val appSettings = AppSettings.getInstance(context)
        currencySymbol = appSettings.currencySymbol
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?)
    {
        super.onViewCreated(view, savedInstanceState)
        // Order matters: listeners first, then arguments, which may fill cartItem and cartSubItem,
        // then the counter is set from the cart.
        bindListeners()
        readArguments()
        restoreCartCount()
        val viewTreeObserver = view.viewTreeObserver
        // Runs on every layout pass; once the view has been shorter than its first height, the bar
        // is recomputed, pinned with offset 1 while the view stays shorter and following
        // slideOffset otherwise.
        viewTreeObserver.addOnGlobalLayoutListener {
            if(lastViewHeight == -1)
                lastViewHeight = view.height
            if(lastViewHeight > view.height)
                sheetShrunk = true
            if(sheetShrunk)
                updateSheetTranslation(if(lastViewHeight > view.height) 1f else slideOffset)
        }
    }

    override fun onDestroyView()
    {
        super.onDestroyView()
        // Detaches the presenter and drops the binding so late callbacks find a null binding and
        // skip their view work.
        presenter?.detachView()
        binding = null
    }

    override fun showProgress()
    {
        // Progress and the add-ons list are shown in turn, never together.
        binding?.addOnsProgress?.visibility = View.VISIBLE
        binding?.addOnsList?.visibility = View.GONE
    }

    override fun hideProgress()
    {
        binding?.addOnsProgress?.visibility = View.GONE
        binding?.addOnsList?.visibility = View.VISIBLE
    }

    private fun sendAddToCartEvent()
    {
        // Location.distanceBetween writes the distance in meters into the first element of this
        // one-slot array.
        val distance = FloatArray(1)
        val deliveryLat = cartManager.deliveryInfo.lat
        val deliveryLon = cartManager.deliveryInfo.lng
        val restaurantLat = cartManager.restaurantInfo.lat
        val restaurantLon = cartManager.restaurantInfo.lng
        Location.distanceBetween(deliveryLat, deliveryLon, restaurantLat, restaurantLon, distance)
        // Meters to kilometers, e.g. 2500 m becomes 2.5.
        val distanceInKm = distance[0] / 1000
        val bundle = Bundle()
        bundle.putString("Restaurant Name", cartManager.restaurantInfo.name)
        bundle.putDouble("Origin Latitude", cartManager.deliveryInfo.lat)
        bundle.putDouble("Origin Longitude", cartManager.deliveryInfo.lng)
        bundle.putDouble("Restaurant Latitude", cartManager.restaurantInfo.lat)
        bundle.putDouble("Restaurant Longitude", cartManager.restaurantInfo.lng)
        bundle.putFloat("Distance in km", distanceInKm)
        bundle.putString("RestaurantID", cartManager.restaurantInfo.id)
        // Logs whether the working sub-item carries a non-empty label, not the label itself.
        bundle.putBoolean("Note", !(cartSubItem?.label.isNullOrEmpty()))
        // Quantity and total are logged only when a working sub-item exists.
        if (cartSubItem != null)
        {
            bundle.putInt("total_quantity", cartSubItem!!.quantity)
            bundle.putDouble("total_price", cartSubItem!!.total)
        }
        bundle.putString("Item Name", cartItem?.name)
        bundle.putString("Category", restaurantCategory)
        IxdenixApplication.getInstance().errorLogger.logEvent("Food Numb AddToCart New", bundle)
    }

    // Presenter callback with the loaded item; reuses the cart's existing entry for this id when
    // present, otherwise maps a new one, and stops if neither yields an item.
    override fun showItemDetails(restaurantItemDetails: RestaurantItemDetails)
    {
        if (cartManager.containsMenuItem(restaurantItemDetails.id))
            cartItem = cartManager.getMenuItem(restaurantItemDetails.id)
        else
            cartItem = CartItemMapper.fill(restaurantItemDetails)
        if(cartItem == null)
            return
        // Attaches the loaded required and optional add-ons to the item and reapplies each
        // existing sub-item's ordered add-ons.
        if(cartItem!!.hasAddOns())
        {
            cartItem!!.requiredAddOns = CartItemMapper.mapItemAddOns(restaurantItemDetails.addonsRequired)
            cartItem!!.optionalAddOns = CartItemMapper.mapItemAddOns(restaurantItemDetails.addonsOptional)
            cartItem!!.subItems.forEach { it.applyOrderedAddOns() }
        }
        // Edits go to a fresh sub-item of the snapshot, so the cart entry itself is left alone
        // until the add button restores the snapshot.
        pendingCartItem = cartItem!!.saveSnapshot()
        cartSubItem = pendingCartItem?.SubItem()
        // Prefers actualImage and falls back to image when it is null or empty.
        val image = if(restaurantItemDetails.actualImage.isNullOrEmpty())
            restaurantItemDetails.image
        else
            restaurantItemDetails.actualImage
        bindItemDetails(restaurantItemDetails.name,
                        restaurantItemDetails.description,
                        restaurantItemDetails.price,
                        restaurantItemDetails.finalPrice,
                        image)
        // With for example two required add-ons, the add button starts disabled and onNoteToggled
        // must be reported checked twice before it turns on.
        addOnCount = restaurantItemDetails.addonsRequired.size
        setupAddOns(restaurantItemDetails)
        binding?.addCartContainer?.visibility = View.VISIBLE
        binding?.addCartText?.isEnabled = addOnCount == 0
        // The total-count text follows the add button's enabled state.
        binding?.itemTotalCount?.isEnabled = binding?.addCartText?.isEnabled!!
        binding?.itemCounter?.isEnabled = true
        updateAmountTexts()
        // Places the add-to-cart bar for the current slide offset now that the container is
        // visible.
        updateSheetTranslation(slideOffset)
    }

    private fun bindItemDetails(name: String, description: String, price: Double, finalPrice:Double,
                                image: String?)
    {
        if(binding == null)
            return
        binding!!.itemName.text = name
        // With a strike-out both base and final price are passed; otherwise 0.0 stands in the
        // first slot and only price is shown.
        if(hasStrikeOut)
            binding!!.itemPrice.setCurrencyPrices(currencySymbol, price, finalPrice)
        else
            binding!!.itemPrice.setCurrencyPrices(currencySymbol, 0.0, price)
        // An empty description hides its view; an empty or null image hides the image view instead
        // of loading a placeholder.
        binding!!.itemDescription.visibility = if(description.isEmpty()) View.GONE else View.VISIBLE
        if(image.isNullOrEmpty())
            binding!!.itemImage.visibility = View.GONE
        else
        {
            binding!!.itemImage.visibility = View.VISIBLE
            ImageLoader.create(requireContext()).loadPath(image).placeholderId(R.drawable.ic_food_menu_item_placeholder).errorId(R.drawable.ic_food_menu_item_placeholder).into(binding!!.itemImage)
        }
        binding!!.itemDescription.text = description
        // Shows the working sub-item's quantity on the counter when one exists.
        cartSubItem?.let { binding!!.itemCounter.setCurrentCount(it.quantity) }
    }

    // Used for items built from arguments; takes the first sub-item of an existing cart entry or
    // starts a new one, then hides the description and add-to-cart areas.
    private fun applyItemDetails(details: RestaurantItemDetails)
    {
        bindItemDetails(details.name, details.description, details.price, details.finalPrice, details.image)
        if (cartManager.containsMenuItem(details.id))
        {
            cartItem = cartManager.getMenuItem(details.id)
            cartSubItem = cartItem?.subItems?.get(0)
        }
        else
        {
            cartItem = CartItemMapper.fill(details)
            cartSubItem = cartItem?.SubItem()
        }
        binding?.let {
            it.descriptionContainer.visibility = View.GONE
            it.addCartContainer.visibility = View.GONE
        }
    }
    private fun setupAddOns(details: RestaurantItemDetails)
    {
        // The adapter reports selection changes back through this sheet's AddOnsListener methods.
        addOnsAdapter = AddOnsAdapter(details.addonsRequired, details.addonsOptional, this)
        binding?.let {
            it.addOnsList.layoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL,
                                                              false)
            it.addOnsList.adapter = addOnsAdapter
            // Scrolls the content so the freshly bound add-ons list is brought into view.
            it.contentScroll.fullScroll(130)
        }
    }

    // Sets the counter's floor to 1 and, if a cart food item's id contains restaurantItemId, shows
    // that item's quantity; otherwise the counter is left as is.
    private fun restoreCartCount()
    {
        val widget = binding?.itemCounter ?: return
        widget.setItemCountMinLimit(1)
        widget.isEnabled = true
        // Null ids are compared as empty strings, and the match is by containment, not equality.
        val existing = cartManager.cartFoodItems.firstOrNull { it.id.orEmpty().contains(restaurantItemId) }
                       ?: return
        widget.setCurrentCount(existing.quantity)
    }

    private fun updateAmountTexts()
    {
        val sub = cartSubItem ?: return
        val b = binding ?: return
        // Picks the singular string for a quantity of 0 or 1 and the plural one above that.
        val quantityText = if (sub.quantity <= 1) R.string.text_added_item else R.string.text_added_items
        b.itemTotalCount.text = String.format(getString(quantityText), sub.quantity)
        b.itemTotalPrice.text = String.format(getString(R.string.food_cost_with_currency_symbol), currencySymbol, sub.total)
    }

    // Rereads the cart for this item and sets the counter to its quantity, or 0 when the item is
    // absent; the counter always mirrors the cart after a confirm or cancel.
    private fun loadCartState()
    {
        cartItem = null
        cartSubItem = null
        if (cartManager.containsMenuItem(restaurantItemId))
        {
            cartItem = cartManager.getMenuItem(restaurantItemId)
            // An item present in the cart with no sub-items leaves cartSubItem null.
            cartSubItem = if(ListUtils.isEmpty(cartItem?.subItems))
                          null
                          else
                          cartItem?.subItems?.get(0)
        }
        binding?.itemCounter?.setCurrentCount(cartItem?.quantity ?: 0)
    }

    override fun showSnackbar(message: String, duration: Int)
    {
        AppUtils.showSnackbar(requireActivity().findViewById(android.R.id.content), message, duration)
    }

    // Passes 0 as the snackbar duration.
    override fun showMessage(message: String) = showSnackbar(message, 0)

    override fun checkInternet(): Boolean = AndroidUtils.isConnected(activity)

    // The increment is not applied directly; the host first gets a confirm/cancel callback and the
    // cart is only changed in onConfirm.
    override fun onCountIncremented(count: Int)
    {
        listener?.onRestaurantSelected(object : ItemActionCallback
        {
            override fun onConfirm()
            {
                // Items with add-ons cannot be added straight from the counter; details are loaded
                // and the description area shown instead.
                if (hasAddOn)
                {
                    presenter?.showItemName(restaurantItemId)
                    if(binding == null)
                        return
                    binding!!.descriptionContainer.visibility = View.VISIBLE
                    return
                }
                cartSubItem = cartItem?.SubItem()
                if (cartSubItem == null || cartItem == null)
                    return
                // A new sub-item is added only if its total fits cartManager's limit; either way
                // the counter is then resynced from the cart.
                if (cartManager.canAddAmount(cartSubItem!!.total))
                {
                    cartItem?.setSubItem(cartSubItem!!)
                    cartManager.addItem(cartItem!!)
                    listener?.onItemAdded(restaurantItemId)
                }
                else
                    listener?.showLimitReached()
                loadCartState()
            }

            // Cancelling resets the counter to the cart's quantity, undoing the widget's own
            // increment.
            override fun onCancel() = loadCartState()
        })
    }

    // For add-on items only the working sub-item's quantity drops; for others the cart entry's
    // sub-item is replaced and the host told. A count of 0 closes the sheet in both cases.
    override fun onCountDecremented(count: Int)
    {
        if (hasAddOn)
        {
            cartSubItem?.decrementQuantity()
            updateAmountTexts()
        }
        else
        {
            if (cartSubItem == null) return
            cartItem?.replaceSubItem(cartSubItem!!)
            listener?.onItemAdded(restaurantItemId)
        }
        if (count == 0)
            dismissSheet()
    }

    // Add-on items change only the working sub-item; for others one unit's base price is checked
    // against the limit before the cart entry is updated.
    override fun onCountIncrementedAnimated(count: Int)
    {
        if (hasAddOn)
        {
            cartSubItem?.incrementQuantity()
            updateAmountTexts()
        }
        else
        {
            if (cartSubItem == null || cartItem == null)
                return
            if (cartManager.canAddAmount(cartItem!!.basePrice))
            {
                cartItem?.updateSubItem(cartSubItem!!)
                listener?.onItemAdded(restaurantItemId)
            }
            else
                listener?.showItemUnavailable()
        }
    }

    // Ignores clicks once the view is gone, since the ids are read from binding.
    override fun onClick(view: View)
    {
        if(binding == null)
            return
        val id = view.id
        when
        {
            id == binding!!.addCartText.id ->
            {
                // Needs a snapshot, a cart item and a working sub-item with a nonzero quantity;
                // otherwise the click does nothing.
                if (pendingCartItem != null && cartItem != null && cartSubItem != null && cartSubItem!!.quantity != 0)
                {
                    // When the total fits the limit, the sub-item goes onto the snapshot, the
                    // snapshot is restored into the cart item, the item is added and the sheet
                    // hidden before the event is logged.
                    if (cartManager.canAddAmount(cartSubItem!!.total))
                    {
                        pendingCartItem!!.setSubItem(cartSubItem!!)
                        cartItem!!.restoreSnapshot()
                        cartManager.addItem(cartItem!!)
                        dismissSheet()
                        sendAddToCartEvent()
                    }
                    else
                        listener?.showItemUnavailable()
                }
            }
            id == binding!!.closeAddOns.id -> dismissSheet()
        }
    }

    // The flag selects which list to search: true looks the key up among required add-ons, false
    // among optional ones, and the matching index is selected on the working sub-item.
    override fun onAddOnChanged(addOnsIndex: String, selected: Boolean)
    {
        if(pendingCartItem == null)
            return
       if(selected)
       {
           val index = pendingCartItem!!.indexOfRequiredAddOn(addOnsIndex)
           cartSubItem?.selectRequiredAddOn(index)
       }
       else
       {
           val index = pendingCartItem!!.indexOfOptionalAddOn(addOnsIndex)
           cartSubItem?.selectOptionalAddOn(index)
       }
        updateAmountTexts()
    }

    // Same lookup as onAddOnChanged, but the found index is deselected; totals are refreshed
    // afterwards.
    override fun onAddOnQuantityChanged(addOnsIndex: String, selected: Boolean)
    {
        if(pendingCartItem == null)
            return
        if(selected)
        {
            val index = pendingCartItem!!.indexOfRequiredAddOn(addOnsIndex)
            cartSubItem?.deselectRequiredAddOn(index)
        }
        else
        {
            val index = pendingCartItem!!.indexOfOptionalAddOn(addOnsIndex)
            cartSubItem?.deselectOptionalAddOn(index)
        }
        updateAmountTexts()
    }

    // Keeps a running count of checked toggles; e.g. with addOnCount 2, checking twice gives 2 and
    // enables the add button, and unchecking one drops it to 1 and disables it again.
    override fun onNoteToggled(checked: Boolean)
    {
       if(checked)
           selectedAddOnCount++
       else
           selectedAddOnCount--
        binding?.let {
            it.addCartText.isEnabled = selectedAddOnCount == addOnCount
            it.itemTotalCount.isEnabled = it.addCartText.isEnabled
        }
    }

    // Stores the note as the working sub-item's label, which the add-to-cart event later reports
    // as present or not.
    override fun onNoteChanged(note: String)
    {
       if(cartSubItem == null)
           return
        cartSubItem!!.label = note
    }

    // Tells the host after the fragment's own dismiss handling.
    override fun onDismiss(dialog: DialogInterface)
    {
        super.onDismiss(dialog)
        listener?.onDismissed()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog
    {
        // Builds the sheet with its own content layout and reaches the sheet behavior through the
        // layout params of addOnView's parent container.
        val bottomSheetDialog = BottomSheetDialog(requireActivity(), R.style.FoodDialogTheme)
        bottomSheetDialog.setContentView(R.layout.bottom_sheet_restaurant_item_details)
        val addOnView = bottomSheetDialog.findViewById<LinearLayout>(R.id.addOnView)
        val parent = addOnView?.parent as View
        val bottomSheetParams = parent.layoutParams as CoordinatorLayout.LayoutParams
        sheetBehavior = bottomSheetParams.behavior as BottomSheetBehavior<*>?
        val screenHeight = getScreenHeight()
        val statusBarHeight = getStatusBarHeight()
        // Without a behavior the dialog is returned with the default sheet sizing and no slide
        // callback.
        if(sheetBehavior == null)
            return bottomSheetDialog
        // Peek height equals the full screen height, and addOnView starts at that same height.
        sheetBehavior!!.setPeekHeight(screenHeight)
        val layoutParams = addOnView!!.layoutParams
        layoutParams.height = sheetBehavior!!.peekHeight
        sheetBehavior?.addBottomSheetCallback(ItemDetailsSheetCallback(addOnView, screenHeight, statusBarHeight, this))
        return bottomSheetDialog
    }

    // Moves the add-to-cart bar up by sheetHeight scaled by the unrevealed fraction; e.g. with
    // sheetHeight 200 and offset 0.25 it becomes -150, and at offset 1 it is 0.
    private fun updateSheetTranslation(offset: Float)
    {
        if(binding == null)
            return
        val orientationOffset = -sheetHeight * (1f - offset)
        binding!!.addCartContainer.translationY = orientationOffset
    }

    // Hiding the sheet triggers the callback's hidden state, which dismisses the fragment.
    private fun dismissSheet() = sheetBehavior?.setState(BottomSheetBehavior.STATE_HIDDEN)

    fun setListener(onEventListener: ItemDetailsListener) { listener = onEventListener }

    override fun getBaseActivity(): FragmentActivity = requireActivity()
    // Returns the hosting activity, which throws if the fragment is not attached.
    override fun getContext(): Context = requireActivity()

    // Adds the fragment in its own transaction; an IllegalStateException, as commit throws after
    // the host saved its state, is logged instead of crashing.
    override fun show(manager: FragmentManager, tag: String?)
    {
        try
        {
            val ft = manager.beginTransaction()
            ft.add(this, tag)
            ft.commit()
        }
        catch (e: IllegalStateException)
        {
            IxdenixApplication.getInstance().errorLogger.logException(e)
        }
    }

    // Implemented by the host to react to sheet events; onRestaurantSelected receives the callback
    // that decides whether a counter increment goes ahead.
    interface ItemDetailsListener
    {
        fun onDismissed()
        fun onRestaurantSelected(callback: ItemActionCallback)
        fun onItemAdded(itemId: String)
        fun showItemUnavailable()
        fun showLimitReached()
    }

    // Bridges sheet slides and state changes back into the owning fragment, whose private fields
    // it updates directly.
    class ItemDetailsSheetCallback
    constructor(
        private val layout: LinearLayout,
        private val screenHeight: Int,
        private val statusBarHeight: Int,
        private val sheet: ItemDetailsSheet
    ) : BottomSheetBehavior.BottomSheetCallback()
    {
        override fun onSlide(sheet: View, slideOffset: Float)
        {
            // Stores the offset first so later layout passes reuse it, then moves the bar.
            this.sheet.slideOffset = slideOffset
            this.sheet.updateSheetTranslation(this.sheet.slideOffset)
        }

        override fun onStateChanged(sheet: View, newState: Int)
        {
            when(newState)
            {
                // A hidden sheet closes the keyboard for the content and dismisses with state loss
                // allowed, so it also works after the host saved state.
                BottomSheetBehavior.STATE_HIDDEN -> {
                    AndroidUtils.hideKeyboardForView(this.sheet.baseActivity, layout)
                    this.sheet.dismissAllowingStateLoss()
                }
                // Expanded content fills the screen minus the status bar; collapsed content
                // returns to the peek height.
                BottomSheetBehavior.STATE_EXPANDED -> layout.layoutParams.height = screenHeight - statusBarHeight
                BottomSheetBehavior.STATE_COLLAPSED -> {
                    val layoutParams = layout.layoutParams
                    layoutParams.height = this.sheet.sheetBehavior!!.peekHeight
                }
            }
        }
    }

    // Packs all item data into arguments under the keys readArguments expects, so the sheet can be
    // recreated from them.
    companion object Factory
    {
        fun newInstance(id: String, category: String, menuName: String, description: String?,
                        price: Double, finalPrice: Double, image: String?, hasAddOn: Boolean, imageClick:Boolean, hasStrikeOut:Boolean):
        ItemDetailsSheet
        {
            val fragment = ItemDetailsSheet()
            val bundle = Bundle()
            bundle.putString("key_restaurant_item_id", id)
            bundle.putString("key_restaurant_item_name", menuName)
            // Description and image may be null here; readArguments then reads them back as "".
            bundle.putString("key_menu_item_description", description)
            bundle.putDouble("key_item_price", price)
            bundle.putDouble("key_item_final_price", finalPrice)
            bundle.putString("key_restaurant_category", category)
            bundle.putString("key_item_image", image)
            bundle.putBoolean("key_has_addon", hasAddOn)
            bundle.putBoolean("key_image_clicked", imageClick)
            bundle.putBoolean("key_has_strike_out", hasStrikeOut)
            fragment.arguments = bundle
            return fragment
        }
    }
}
