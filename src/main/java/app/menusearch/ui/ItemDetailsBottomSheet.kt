/*
 * Shows one cart menu item in a bottom sheet that opens fully expanded, with the item's name, an
 * optional image and a list of its options, and passes option edits and button clicks on to a host
 * listener. The host must call setItem, and normally setListener, before the sheet's view is
 * created, because setupViews reads the selected item's name without a null check. setItem builds
 * the options adapter from the temporary item. The adapter reports edits through the
 * CartItemListener methods, which the sheet forwards as onOptionChanged or onItemChanged.
 * getItemTotal reads its total from that same adapter.
 */
package app.menusearch.ui

import android.app.Dialog
import android.content.DialogInterface
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.view.ViewCompat
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import app.imageui.ImageLoader
import app.ui.binding.BottomSheetOrderedMenuItemBinding
import com.ixdenix.user.R
import com.ixdenix.user.base.IxdenixApplication
import com.ixdenix.user.ui.food.cartmanager.CartMenuItem
import callbacks.CartSubItemRemovalCallback
import food.ui.adapters.CartItemsAdapter
import ui.decor.DividerItemDecoration

class ItemDetailsBottomSheet : BottomSheetDialogFragment(), View.OnClickListener,
    CartItemsAdapter.CartItemListener {

    /**
     * Non-null only between onCreateView and onDestroyView; every later use checks it, so a
     * callback that arrives after the view is gone does nothing.
     */
    private var binding: BottomSheetOrderedMenuItemBinding? = null

    private var selectedItem: CartMenuItem? = null

    private var tempItem: CartMenuItem? = null

    /**
     * Built in setItem from the temporary copy of the item, with this sheet as its listener; it
     * stays null until then, so getItemTotal needs setItem to have run first.
     */
    private var optionsAdapter: CartItemsAdapter? = null

    private var listener: ItemDetailsListener? = null

    private var imageUrl: String? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = BottomSheetOrderedMenuItemBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the fragment, which can outlive its view, does not keep the
        // destroyed view hierarchy alive.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setupViews()
    }

    private fun setupViews() {
        if (binding != null) {
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
                ViewCompat.setNestedScrollingEnabled(binding!!.menuList, false)
            } else {
                binding!!.menuList.isNestedScrollingEnabled = false
            }

            // Throws if setItem has not been called before the view is created.
            binding!!.optionMenuName.text = selectedItem!!.name
            setupRecyclerView()

            loadImage()
            binding!!.addNewItemButton.setOnClickListener(this)
            binding!!.applyChangesButton.setOnClickListener(this)
            binding!!.closeIcon.setOnClickListener(this)
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = BottomSheetDialog(requireContext(), R.style.FoodDialogTheme)

        // The sheet container can only be found once the dialog is shown, so expansion is deferred
        // to the show listener.
        dialog.setOnShowListener(DialogInterface.OnShowListener { dia: DialogInterface ->
            expandBottomSheet(
                dia
            )
        })
        return dialog
    }

    private fun expandBottomSheet(dia: DialogInterface?) {
        val bottomSheetDialog = dia as BottomSheetDialog?
        val bottomSheet =
            bottomSheetDialog!!.findViewById<FrameLayout?>(R.id.design_bottom_sheet)
        if (bottomSheet != null) {
            val behavior = BottomSheetBehavior.from<FrameLayout?>(bottomSheet)
            // Opens the sheet fully instead of stopping at the peek height, so the option list is
            // visible without a drag.
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
        }
    }

    private fun loadImage() {
        if (binding != null) {
            // A null or empty URL hides the image view entirely; a URL that fails to load shows
            // the placeholder instead.
            if (imageUrl.isNullOrEmpty()) {
                binding!!.itemImage.visibility = View.GONE
            } else {
                binding!!.itemImage.visibility = View.VISIBLE

                ImageLoader.create(requireContext())
                    .loadPath(imageUrl)
                    .placeholderId(R.drawable.ic_food_menu_item_placeholder)
                    .errorId(R.drawable.ic_food_menu_item_placeholder)
                    .into(binding!!.itemImage)
            }
        }
    }

    private fun setupRecyclerView() {
        if (binding != null) {
            val layoutManager = LinearLayoutManager(this.context)
            binding!!.menuList.layoutManager = layoutManager
            binding!!.menuList.adapter = optionsAdapter

            val dividerDecoration = DividerItemDecoration(
                this.context, layoutManager.orientation,
                R.drawable.food_list_divider
            )
            binding!!.menuList.addItemDecoration(dividerDecoration)
        }
    }


    /**
     * The menu name is ignored; only the removal callback reaches the host, and nothing happens
     * when no listener is set.
     */
    override fun onItemUpdated(menuName: String, callback: CartSubItemRemovalCallback) {
        if (listener != null) {
            listener!!.onOptionChanged(callback)
        }
    }

    override fun onCartChanged() {
        if (listener != null) {
            listener!!.onItemChanged()
        }
    }

    fun setItem(cartMenuItem: CartMenuItem, tempCartMenuItem: CartMenuItem, imageUrl: String?) {
        this.selectedItem = cartMenuItem
        this.tempItem = tempCartMenuItem
        this.optionsAdapter = CartItemsAdapter(tempCartMenuItem, this)
        this.imageUrl = imageUrl
    }

    fun getItemTotal(): Double {
        // Returns the total as the options adapter computes it from the edited temporary item.
        return optionsAdapter!!.totalAmount
    }

    override fun onClick(view: View) {
        // Clicks are told apart by view id and forwarded to the listener; with no binding or no
        // listener the click is ignored.
        if (binding != null) {
            if (view.id == binding!!.addNewItemButton.id) {
                listener?.onDecrementClicked()
            } else if (view.id == binding!!.applyChangesButton.id) {
                listener?.onIncrementClicked()
            } else if (view.id == binding!!.closeIcon.id) {
                listener?.onAddClicked()
            }
        }
    }

    fun setListener(listener: ItemDetailsListener) {
        this.listener = listener
    }

    /**
     * Adds the sheet with the given tag in its own transaction. Committing after the host's state
     * has been saved throws IllegalStateException, and that exception is logged instead of
     * crashing the app.
     */
    override fun show(fragmentManager: FragmentManager, deliveryView: String?) {
        try {
            val transaction = fragmentManager.beginTransaction()
            transaction.add(this, deliveryView)
            transaction.commit()
        } catch (exception: IllegalStateException) {
            IxdenixApplication.getInstance().errorLogger.logException(exception)
        }
    }

    interface ItemDetailsListener {
        fun onAddClicked()

        fun onOptionChanged(callback: CartSubItemRemovalCallback)

        fun onItemChanged()

        fun onDecrementClicked()

        fun onIncrementClicked()
    }
}
