/*
 * Builds a mixed address list for a RecyclerView from BaseAddressItem entries, where each entry's
 * viewType picks its holder and layout. resetItems, updateAddresses, setItems and setDummyAddress
 * each replace the whole list and finish with notifyDataSetChanged. updateAddresses filters ride
 * addresses by mode and by distance from RideLocations. mergeSavedAddresses then adds the entries
 * stored through setSavedAddresses and matches them against the filtered addresses. Holders
 * receive the listener only when they are created, so setListener needs to run before the first
 * rows are built.
 */
package ride.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.address6.AddressListItem
import app.address6.BaseAddressItem
import app.address6.DummyAddressItem
import app.address6.EmptyAddressItem
import app.address6.HeaderAddressItem
import app.address6.RecentSearchItem
import app.address6.SectionAddressItem
import app.ride.estimation.ActionRowViewHolder
import app.ride.estimation.RecentAddressesViewHolder
import app.ride.estimation.BaseAddressViewHolder
import app.ride.estimation.ClickableRowViewHolder
import app.ride.estimation.AddressRowViewHolder
import app.ride.estimation.RecentSearchViewHolder
import app.ride.estimation.CheckableAddressViewHolder
import app.ride.estimation.ShimmerViewHolder
import app.ui.binding.ItemRidesSavedAddressBinding
import app.ui.binding.ItemRidesSuggestedAddressBinding
import app.ui.binding.ItemRowLayoutInsertAddressBinding
import app.ui.binding.ItemRowLayoutSetOnMapBinding
import app.ui.binding.RecentSearchedAddressBinding
import app.ui.binding.SavedAddressListBinding2
import app.util2.isAtLeast500MetersApart
import com.ixdenix.sdk.wrapper.map.model.LatLng
import com.ixdenix.user.R
import ride.model.RideItem
import ride.model.RideLocations
import app.order.bidding.RidesUtils

class SavedAddressAdapter : RecyclerView.Adapter<BaseAddressViewHolder<*>>() {
    private val items = ArrayList<BaseAddressItem>() // Full list of all items
    private var listener: SavedAddressListener? = null
    /**
     * Replaced through setSavedAddresses; mergeSavedAddresses rewrites the text and position of
     * these entries in place.
     */
    private var savedAddresses = ArrayList<RecentSearchItem>()
    /**
     * The same header and footer instances are added again on every rebuild instead of new ones
     * being created.
     */
    private val dummyAddressHeader = HeaderAddressItem()
    private val dummyFooter = EmptyAddressItem()

    override fun onBindViewHolder(holder: BaseAddressViewHolder<*>, position: Int) {
        // Each holder class casts its row item to the one type its view type produces, so an item
        // whose viewType does not match its class throws ClassCastException here.
        when (holder) {
            is CheckableAddressViewHolder -> holder.bind(items[position] as SectionAddressItem)
            is RecentAddressesViewHolder -> holder.bind(items[position] as AddressListItem)
            is ShimmerViewHolder -> holder.bind(items[position] as DummyAddressItem)
            is ActionRowViewHolder -> (items[position] as HeaderAddressItem).apply {
                // Before binding, the header row is given the current total row count, which
                // includes the header and footer.
                index = itemCount
                holder.bind(this)
            }
            is ClickableRowViewHolder -> {
                holder.bind(items[position] as EmptyAddressItem)
            }
            is RecentSearchViewHolder -> {
                holder.bind(items[position] as RecentSearchItem)
            }
            is AddressRowViewHolder -> {
                holder.bind(items[position] as RideItem)
            }

        }

        // Only the last row, normally the footer, hides its divider.
        holder.setDividerVisibility(if (position < itemCount - 1) View.VISIBLE else View.GONE)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseAddressViewHolder<*> {
        val inflater = LayoutInflater.from(parent.context)
        // View types map to holders as follows: 1 checkable, 2 address row, 3 action row, 5
        // clickable row, 6 grouped recent addresses, 7 recent search. Type 4 and any unlisted type
        // both get a shimmer holder, each with its own layout.
        return when (viewType) {
            1 -> CheckableAddressViewHolder(
                ItemRidesSuggestedAddressBinding.inflate(inflater, parent, false)
            ).apply {
                setMode(1)
                setListener(listener)
            }

            2 -> AddressRowViewHolder(
                ItemRidesSavedAddressBinding.inflate(inflater, parent, false)
            ).apply {
                setListener(listener)
            }

            3 -> ActionRowViewHolder(
                ItemRowLayoutSetOnMapBinding.inflate(inflater, parent, false)
            ).apply {
                setListener(listener)
            }

            5 -> ClickableRowViewHolder(
                ItemRowLayoutInsertAddressBinding.inflate(inflater, parent, false)
            ).apply {
                setListener(listener)
            }

            6 -> RecentAddressesViewHolder(
                SavedAddressListBinding2.inflate(inflater, parent, false)
            ).apply {
                setListener(listener)
            }

            7 -> RecentSearchViewHolder(
                RecentSearchedAddressBinding.inflate(inflater, parent, false)
            ).apply {
                setListener(listener)
            }

            4 -> ShimmerViewHolder(
                inflater.inflate(R.layout.layout_item_saved_address_dummy_shimmer, parent, false)
            )

            else -> ShimmerViewHolder(
                inflater.inflate(R.layout.layout_item_address_dummy_shimmer, parent, false)
            )
        }
    }

    /**
     * Drops every loaded row and leaves only the header and footer.
     */
    fun resetItems() {
        items.clear()
        items.add(dummyAddressHeader)
        items.add(dummyFooter)
        notifyDataSetChanged()
    }

    /**
     * The shimmer is stopped both on detach and on recycle, so a placeholder does not keep
     * animating once it leaves the screen.
     */
    override fun onViewDetachedFromWindow(holder: BaseAddressViewHolder<*>) {
        if (holder is ShimmerViewHolder) {
            holder.stopShimmer()
        }
        super.onViewDetachedFromWindow(holder)
    }

    override fun onViewRecycled(holder: BaseAddressViewHolder<*>) {
        if (holder is ShimmerViewHolder) {
            holder.stopShimmer()
        }
        super.onViewRecycled(holder)
    }

    fun updateAddresses(addresses: ArrayList<RideItem>?, addressMode: Int, showIrish: Boolean) {
        // When a view type 4 row is on top and the new list is empty, the current rows are kept; a
        // null list does not take this exit.
        if (items.size > 0 && items[0].viewType == 4 && addresses?.isEmpty() == true) return

        items.clear()
        val mutableAddressList = arrayListOf<RideItem>()

        if (addresses?.isNotEmpty() == true) {
            // In mode 1 an enabled first address gets its own row ahead of the others.
            // isInCurrentArea rejects every enabled address, so that row is not repeated below.
            if (addressMode == 1 && addresses[0].isEnabled) {
                items.add(addresses[0])
            }
            addresses.forEach { address ->
                if (address.latLng.isInCurrentArea(addressMode, address.isEnabled)) {
                    mutableAddressList.add(address)
                }
            }
        }

        // In mode 0, an empty result after filtering, including from a null list, notifies the
        // listener; mergeSavedAddresses may still add saved entries afterwards.
        if (mutableAddressList.isEmpty() && addressMode == 0) listener?.onAddressesEmpty()

        mergeSavedAddresses(mutableAddressList, showIrish)

        // In mode 0 with rows present, the first view type 3 row is removed and no header is
        // prepended; otherwise the header goes first. The footer is always appended last.
        if (items.size > 0 && addressMode == 0) {
            removeLoadingItem()
        } else {
            items.add(0, dummyAddressHeader)
        }
        items.add(dummyFooter)

        notifyDataSetChanged()
    }

    /**
     * Rebuilds only when the list is empty or its first row is a RideItem, a HeaderAddressItem or
     * a view type 4 row; any other top row leaves the list as it is.
     */
    fun updateAddressesIfNeeded(addresses: ArrayList<RideItem>?, addressMode: Int, showIrish: Boolean) {
        if (items.isEmpty()) {
            updateAddresses(addresses, addressMode, showIrish)
            return
        }
        when (val item = items[0]) {
            is RideItem, is HeaderAddressItem -> {
                updateAddresses(addresses, addressMode, showIrish)
            }
            else -> {
                if (item.viewType == 4) updateAddresses(addresses, addressMode, showIrish)
            }
        }
    }

    /**
     * Example: filtered addresses [A, B] and saved entries [S1 matching B, S2 matching none], both
     * passing the distance check. S1 takes B's text and count and B is removed; S2 gets cleared
     * text and position -1. The resulting rows are AddressListItem([A]), S1, S2. The passed list
     * is changed in place.
     */
    private fun mergeSavedAddresses(addresses: ArrayList<RideItem>, showIrish: Boolean) {
        val removedList = mutableListOf<BaseAddressItem>()
        // With no filtered addresses, saved entries that pass the distance check are appended
        // unchanged, and no grouped row is added.
        if (addresses.isEmpty()) {
            if (savedAddresses.isNotEmpty() && showIrish) {
                savedAddresses.forEach {
                    if (isAtLeast500MetersApart(it.latLng, RideLocations.latLng)) removedList.add(it)
                }
                items.addAll(removedList)
            }
        } else {
            if (savedAddresses.isNotEmpty() && showIrish) {
                savedAddresses.forEach {
                    if (isAtLeast500MetersApart(it.latLng, RideLocations.latLng)) {
                        // remove returns a Boolean, so addressMatch is null only when find found
                        // no matching address.
                        val addressMatch = addresses.find { address -> RidesUtils.isSameAddress(it, address) }?.let { address ->
                            it.text = address.text
                            it.position = address.count
                            addresses.remove(address)
                        }
                        if (addressMatch == null) {
                            it.text = ""
                            it.position = -1
                        }
                        removedList.add(it)
                    }
                }
                // Leftover addresses are grouped into one row placed before the saved entries; if
                // every address was matched, no grouped row is added.
                if (addresses.isNotEmpty()) {
                    items.add(AddressListItem(addresses))
                }
                items.addAll(removedList)
            } else {
                items.add(AddressListItem(addresses))
            }
        }
    }

    fun setItems(dataList: ArrayList<BaseAddressItem>) {
        items.clear()
        items.addAll(dataList)
        // An empty list gets no header, only the footer, and a list that already starts with a
        // view type 3 row gets no header either.
        if (items.size > 0 && items[0].viewType != 3) items.add(0, dummyAddressHeader)
        items.add(dummyFooter)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int = items[position].viewType

    /**
     * Replaces every row, including the header and footer, with the single placeholder; does
     * nothing if a DummyAddressItem already leads.
     */
    fun setDummyAddress(dummyAddressEntity: DummyAddressItem) {
        if (items.isNotEmpty() && items[0] is DummyAddressItem) return
        items.clear()
        items.add(dummyAddressEntity)
        notifyDataSetChanged()
    }

    fun setListener(listener: SavedAddressListener) {
        this.listener = listener
    }

    fun setSavedAddresses(list: ArrayList<RecentSearchItem>) {
        // Keeps the caller's list object itself, so later changes by the caller and the rewrites
        // done during merging are visible on both sides.
        savedAddresses = list
    }

    /**
     * Enabled addresses never pass. In mode 1 every disabled address passes; in other modes a
     * disabled address must pass isAtLeast500MetersApart against the current location.
     */
    private fun LatLng.isInCurrentArea(addressMode: Int, isEnabled: Boolean): Boolean {
        return if (isEnabled) {
            false
        } else if (addressMode == 1) {
            true
        } else {
            // If the current location is missing, the function returns false and the address is
            // excluded.
            isAtLeast500MetersApart(this, RideLocations.latLng ?: return false)
        }
    }

    private fun removeLoadingItem() {
        // Remove the first header type item if it exists
        items.forEach {
            if (it.viewType == 3) {
                items.remove(it)
                return
            }
        }
    }

    interface SavedAddressListener : AddressItemListener {
        fun onAddAddressClick()
        fun onAddressesEmpty()
    }
}
