/*
 * Filters every dish of a restaurant's menus by a case-insensitive substring of the search field's
 * text and shows the matches in a list, with an empty-state view when nothing matches. The host
 * passes in the menus through setMenuModels, sets the flags and the cart total, then calls
 * setupAdapter after the view exists. Adapter events and navigation clicks are forwarded to the
 * host through MenuSearchCommunicator. Typing reaches afterTextChanged, which stores the query and
 * reruns filterMenuItems; setMenuModels and refreshFilter run the same filter. The initial query
 * and both flags come from the bundle that newInstance builds.
 */
package app.menusearch.ui

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.city.AppSettings
import app.common.callback.BaseFragment
import app.ui.binding.FragmentMenuSearchBinding
import app.util2.AndroidUtils
import com.ixdenix.user.R
import com.ixdenix.user.ui.food.cartmanager.CartMenuItem
import callbacks.ReplaceRestaurantCallback as OnReplaceRestaurantCallback
import food.model.RestaurantMenu
import food.model.RestaurantMenuItem
import food.ui.adapters.RestaurantItemAdapter
import food.ui.adapters.RestaurantMenuListAdapter
import java.util.Locale

class MenuSearchFragment : BaseFragment(), RestaurantMenuListAdapter.MenuItemClickListener,
    TextWatcher,
    View.OnClickListener {

    private var binding: FragmentMenuSearchBinding? = null

    private var restaurantOpen: Boolean = false

    private var fromUpdateCart: Boolean = false

    /**
     * Read only when setupAdapter builds the adapter, so setCartTotal must be called before
     * setupAdapter for the value to reach the list.
     */
    private var cartTotal: Double = 0.toDouble()

    private var currencySymbol: String = ""

    /**
     * Flat list of the items of all menus, replaced by setMenuModels; filtering never removes
     * anything from it and only hands a subset to the adapter.
     */
    private val menuItems: ArrayList<RestaurantMenuItem> = ArrayList()

    private var searchText: String = ""

    private var adapter: RestaurantItemAdapter? = null

    private var communicator: MenuSearchCommunicator? = null

    private fun readArguments() {
        restaurantOpen = requireArguments().getBoolean(KEY_RESTAURANT_OPEN, false)
        fromUpdateCart = requireArguments().getBoolean(KEY_FROM_UPDATE_CART, false)
        // Bundle.getString also falls back to the empty default when newInstance stored a null
        // search text.
        searchText = requireArguments().getString(KEY_SEARCH_ITEM_NAME, "")
        // The bundle is read once per fragment instance, so a recreated view keeps the current
        // field values and a recreated fragment starts from the original arguments.
    }

    private fun filterMenuItems() {
        // The query and every name are lowercased with the default locale, so matching ignores
        // case. For example, "Pan" becomes "pan" and keeps "Paneer Tikka". An empty query is
        // contained in every name, so it keeps all items.
        searchText = searchText.lowercase(Locale.getDefault())
        val filteredMenuItems: MutableList<RestaurantMenuItem>
        filteredMenuItems = ArrayList()
        for (item in menuItems) {
            val name = item.name.lowercase(Locale.getDefault())
            if (name.contains(searchText, false)) {
                filteredMenuItems.add(item)
            }
        }
        // Before setupAdapter has run there is no adapter, and only the empty-state view reflects
        // the result.
        if (adapter != null) {
            adapter!!.replaceItems(filteredMenuItems)
        }
        if (binding != null) {
            binding!!.rlEmptyState.visibility = if (filteredMenuItems.isEmpty()) {
                View.VISIBLE
            } else {
                View.GONE
            }
        }
    }

    private fun setupListeners() {
        val currentBinding = binding
        if (currentBinding != null) {
            currentBinding.etMenuSearch.addTextChangedListener(this)
            currentBinding.ivSearchClear.setOnClickListener(this)
            currentBinding.ivSearchBack.setOnClickListener(this)
            currentBinding.rvMenuSearch.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    // Hides the keyboard only when the user starts dragging the results, not when
                    // the list scrolls by itself.
                    if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                        AndroidUtils.hideKeyboardForView(activity, currentBinding.etMenuSearch)
                    }
                }
            })
        }
    }

    private fun restoreSearchText() {
        if (binding != null) {
            // Runs before setupListeners attaches the text watcher, so restoring the text does not
            // start a filter pass of its own.
            binding!!.etMenuSearch.setText(searchText)
            binding!!.ivSearchClear.isEnabled = searchText.isNotEmpty()
        }
    }

    fun clearSearch() {
        if (binding == null) return

        this.searchText = ""
        // setText fires afterTextChanged, which refilters with the empty query and hides the clear
        // icon; if the field is already empty, only the stored query is reset and no refilter
        // happens.
        if (binding!!.etMenuSearch.text.toString().isNotEmpty()) {
            binding!!.etMenuSearch.setText(searchText)
        }
    }

    fun focusSearch() {
        if (binding != null) {
            binding!!.etMenuSearch.requestFocus()
            AndroidUtils.showKeyboard(binding!!.etMenuSearch)
        }
    }

    fun setMenuModels(restaurantMenuModels: ArrayList<RestaurantMenu>) {
        this.menuItems.clear()
        for (restaurantMenu in restaurantMenuModels) {
            this.menuItems.addAll(restaurantMenu.items)
        }

        // Refilters right away so the current query applies to the new items.
        filterMenuItems()
    }

    fun setRestaurantOpen(restaurantOpen: Boolean) {
        this.restaurantOpen = restaurantOpen
        // The field also keeps the value for an adapter that setupAdapter builds later.
        adapter?.setShowPrices(restaurantOpen)
    }

    fun setSearchHint(restaurantName: String?) {
        if (binding != null) {
            binding!!.tlMenuSearch.hint =
                getString(R.string.text_search_restaurant).format(restaurantName)
        }
    }

    fun setupAdapter() {
        // Hands the menuItems list itself, plus the flags and cart total as they are at this
        // moment, to the adapter. Call this after onCreateView, because without a binding the list
        // view never receives the adapter.
        this.adapter = RestaurantItemAdapter(
            this.restaurantOpen, false,
            this.menuItems, this, this.fromUpdateCart, this.cartTotal
        )
        if (this.binding != null) {
            binding!!.rvMenuSearch.layoutManager =
                LinearLayoutManager(baseActivity, LinearLayoutManager.VERTICAL, false)

            binding!!.rvMenuSearch.adapter = adapter
        }
    }

    /**
     * The adapter callbacks below are passed straight to the communicator and are dropped when
     * none is set.
     */
    override fun onItemQuantityChanged(item: RestaurantMenuItem?, quantity: Int) {
        communicator?.onMenuItemSelected(item, quantity)
    }

    override fun onCartItemRemoved(item: CartMenuItem?) {
        communicator?.onCartItemRemoved(item)
    }

    override fun onItemClicked(item: RestaurantMenuItem?) {
        communicator?.onMenuItemClicked(item)
    }

    override fun onViewMoreClicked() {
        // NO use
    }

    fun refreshFilter() {
        filterMenuItems()
    }

    fun notifyItemsChanged() {
        // Rebinds every row without refiltering, for changes in item data rather than in which
        // items match.
        adapter?.notifyDataSetChanged()
    }

    override fun beforeTextChanged(sequence: CharSequence?, i: Int, i1: Int, i2: Int) {}

    override fun onTextChanged(sequence: CharSequence?, i: Int, i1: Int, i2: Int) {}

    override fun afterTextChanged(editable: Editable?) {
        searchText = editable.toString()
        filterMenuItems()
        if (binding != null) {
            binding!!.ivSearchClear.visibility =
                if (editable.toString().isEmpty()) View.GONE else View.VISIBLE
            binding!!.ivSearchClear.isEnabled = !(editable.isNullOrEmpty())
        }
    }

    override fun onClick(view: View) {
        if (binding != null) {
            if (view.id == binding!!.ivSearchClear.id) {
                // Clearing through the field lets the text watcher do both the refilter and the
                // icon update.
                binding!!.etMenuSearch.setText("")
            } else if (view.id == binding!!.ivSearchBack.id) {
                // The keyboard is hidden before the host is told to close the search, so it does
                // not stay open.
                AndroidUtils.hideKeyboardForView(
                    this.baseActivity,
                    binding!!.etMenuSearch
                )
                communicator?.onCloseSearch()
            }
        }
    }

    override fun onCartClicked() {
        communicator?.onCartClicked()
    }

    fun setCartTotal(cartTotal: Double) {
        this.cartTotal = cartTotal
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Arguments are read before any view exists, so restoreSearchText in onViewCreated sees
        // the initial query; a view recreated later keeps the current query instead.
        readArguments()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentMenuSearchBinding.inflate(inflater, container, false)

        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        loadCurrencySymbol()
        restoreSearchText()
        setupListeners()
    }

    private fun loadCurrencySymbol() {
        currencySymbol = AppSettings.getInstance(
            baseActivity
        ).currencySymbol
    }

    override fun onReportIssueClicked() {
        communicator?.onReportIssueClicked()
    }

    fun setCommunicator(communicator: MenuSearchCommunicator) {
        this.communicator = communicator
    }

    override fun onRestaurantSelected(callback: OnReplaceRestaurantCallback) {
        communicator?.onRestaurantSelected(callback)
    }

    interface MenuSearchCommunicator {
        fun onMenuItemSelected(item: RestaurantMenuItem?, quantity: Int)

        fun onMenuItemClicked(item: RestaurantMenuItem?)

        fun onCartItemRemoved(item: CartMenuItem?)

        fun onCloseSearch()

        fun onCartClicked()

        fun onReportIssueClicked()

        fun onRestaurantSelected(callback: OnReplaceRestaurantCallback)
    }

    companion object {
        /**
         * Keys shared by newInstance, which writes the bundle, and readArguments, which reads it.
         */
        private const val KEY_RESTAURANT_OPEN = "key_restaurant_open"
        private const val KEY_FROM_UPDATE_CART = "key_from_update_cart"
        private const val KEY_SEARCH_ITEM_NAME = "key_search_item_name"

        /**
         * Creates a new instance of [MenuSearchFragment].
         *
         * @param isRestaurantOpen Whether the restaurant is open
         * @param fromUpdateCart   Whether the search is from the update cart screen
         * @param searchText       The search text to be set
         * @return A new instance of [MenuSearchFragment]
         */
        fun newInstance(
            isRestaurantOpen: Boolean,
            fromUpdateCart: Boolean,
            searchText: String?
        ): MenuSearchFragment {
            val fragment = MenuSearchFragment()
            val args = Bundle()
            args.putBoolean(KEY_RESTAURANT_OPEN, isRestaurantOpen)
            args.putBoolean(KEY_FROM_UPDATE_CART, fromUpdateCart)
            args.putString(KEY_SEARCH_ITEM_NAME, searchText)
            fragment.arguments = args
            return fragment
        }
    }
}
