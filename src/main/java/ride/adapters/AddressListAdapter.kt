/*
 * Feeds a RecyclerView from one ordered list of address items. Each item's viewType picks the
 * holder that onCreateViewHolder builds, and onBindViewHolder casts the item to match that holder.
 * showShimmer, setAddresses, updateAddresses, setDataList and setDummyAddress each replace the
 * whole list and end in notifyDataSetChanged. setAddresses filters rides by distance from
 * RideLocations.latLng and frames them with a shared header and footer. The listener and selection
 * mode reach holders only when those holders are created.
 */
package ride.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ixdenix.sdk.wrapper.map.model.LatLng
import com.ixdenix.user.R
import app.address6.BaseAddressItem
import app.address6.DummyAddressItem
import app.address6.EmptyAddressItem
import app.address6.HeaderAddressItem
import app.address6.SectionAddressItem
import app.ride.estimation.ActionRowViewHolder
import app.ride.estimation.AddressRowViewHolder
import app.ride.estimation.BaseAddressViewHolder
import app.ride.estimation.CheckableAddressViewHolder
import app.ride.estimation.ClickableRowViewHolder
import app.ride.estimation.ShimmerViewHolder
import app.ui.binding.ItemRidesSavedAddressBinding
import app.ui.binding.ItemRidesSuggestedAddressBinding
import app.ui.binding.ItemRowLayoutInsertAddressBinding
import app.ui.binding.ItemRowLayoutSetOnMapBinding
import app.util2.isAtLeast500MetersApart
import ride.model.RideItem
import ride.model.RideLocations

class AddressListAdapter : RecyclerView.Adapter<BaseAddressViewHolder<*>>() {
    /**
     * Rows in display order, read by position in getItemViewType and onBindViewHolder; every
     * public change to it ends in a notify call.
     */
    private val items: ArrayList<BaseAddressItem>
    private var addressListener: AddressItemListener? = null
    private var selectionMode = 0
    /**
     * Read by setAddresses and setDataList to decide whether the footer row is appended;
     * showShimmer appends the footer regardless.
     */
    private var showFooter = true

    init {
        items = ArrayList()
    }

    /**
     * Leaves exactly two rows, the shared header and the shared footer.
     */
    fun showShimmer() {
        items.clear()
        items.add(headerItem)
        items.add(footerItem)
        notifyDataSetChanged()
    }

    /**
     * The same header and footer instances are reused in every rebuild, and onBindViewHolder
     * writes the current row count into the header.
     */
    private val headerItem = HeaderAddressItem()
    private val footerItem = EmptyAddressItem()
    fun setAddresses(addresses: ArrayList<RideItem?>?, mode: Int) {
        // Keeps a type-4 row on screen when an update brings no addresses, instead of replacing it
        // with a bare header and footer.
        if (items.size > 0 && items[0].viewType == 4 && (addresses == null || addresses.isEmpty())) {
            return
        }
        items.clear()
        if (addresses != null) {
            for (item in addresses) {
                // A null element in addresses throws here.
                if (isInServiceArea(item!!.latLng, mode)) {
                    items.add(item)
                }
            }
        }
        // E.g. mode 0 with two rides kept gives [rideA, rideB, footer], mode 1 gives [header,
        // rideA, rideB, footer], and mode 0 with none kept gives [header, footer]. The footer is
        // left out when showFooter is false.
        if (items.size > 0 && mode == 0) {
            removeDummyItem()
        } else {
            items.add(0, headerItem)
        }
        if (showFooter) {
            items.add(footerItem)
        }
        notifyDataSetChanged()
    }

    /**
     * Rebuilds only when the list is empty or starts with a ride, the header or a type-4 row. A
     * list starting with anything else, such as section items from setDataList, stays as it is.
     */
    fun updateAddresses(addresses: ArrayList<RideItem?>?, mode: Int) {
        if (items.size == 0) {
            setAddresses(addresses, mode)
        }
        if (items.size > 0) {
            if (items[0] is RideItem || items[0] is HeaderAddressItem || items[0]
                    .viewType == 4
            ) {
                setAddresses(addresses, mode)
            }
        }
    }

    fun setDataList(dataList: ArrayList<BaseAddressItem>) {
        items.clear()
        items.addAll(dataList)
        // No header is added when the first row is already type 3, nor for an empty dataList,
        // which shows only the footer when enabled.
        if (items.size > 0 && items[0].viewType != 3) {
            items.add(0, headerItem)
        }
        if (showFooter) {
            items.add(footerItem)
        }
        notifyDataSetChanged()
    }

    private fun isInServiceArea(latLng: LatLng?, mode: Int): Boolean {
        // Mode 1 keeps every address. Otherwise an address is kept only when isAtLeast500MetersApart returns
        // true; a null service area or null latLng drops it.
        return if (mode != 1) RideLocations.latLng?.let {
            latLng?.let { l -> isAtLeast500MetersApart(l, it) }
        }?:false else true
    }

    /**
     * Removes only the first type-3 row. The break matters because removing from an ArrayList
     * while iterating it would throw ConcurrentModificationException on the next step.
     */
    private fun removeDummyItem() {
        for (item in items) {
            if (item.viewType == 3) {
                items.remove(item)
                break
            }
        }
    }

    fun setDummyAddress(dummyAddressEntity: DummyAddressItem) {
        // Repeated calls while a dummy item is already first do nothing, so the list is not
        // rebound.
        if (items.isNotEmpty() && items[0] is DummyAddressItem) {
            return
        }
        items.clear()
        items.add(dummyAddressEntity)
        notifyDataSetChanged()
    }

    fun clearItems() {
        items.clear()
        notifyDataSetChanged()
    }

    /**
     * Each holder class expects one item class, so an item whose viewType maps to another kind of
     * holder throws ClassCastException at the cast.
     */
    override fun onBindViewHolder(holder: BaseAddressViewHolder<*>, position: Int) {
        if (holder is ShimmerViewHolder) {
            holder.bind(items[position] as DummyAddressItem)
        } else if (holder is CheckableAddressViewHolder) {
            holder.bind(items[position] as SectionAddressItem)
        } else if (holder is AddressRowViewHolder) {
            holder.bind(items[position] as RideItem)
        } else if (holder is ActionRowViewHolder) {
            (items[position] as HeaderAddressItem).index = itemCount
            holder.bind(items[position] as HeaderAddressItem)
        } else if (holder is ClickableRowViewHolder) {
            holder.bind(items[position] as EmptyAddressItem)
        }
        // Every row but the last shows its divider.
        holder.setDividerVisibility(if (position < itemCount - 1) View.VISIBLE else View.GONE)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BaseAddressViewHolder<*> {
        val inflater = LayoutInflater.from(parent.context)
        // The listener and selection mode are copied into the holder here, so later
        // setAddressListener or setSelectionMode calls reach only holders created afterwards.
        when (viewType) {
            1 -> {
                val checkableBinding: ItemRidesSuggestedAddressBinding =
                    ItemRidesSuggestedAddressBinding.inflate(inflater, parent, false)
                val addressViewHolder = CheckableAddressViewHolder(checkableBinding)
                addressViewHolder.setListener(addressListener)
                addressViewHolder.setMode(selectionMode)
                return addressViewHolder
            }

            2 -> {
                val addressBinding: ItemRidesSavedAddressBinding =
                    ItemRidesSavedAddressBinding.inflate(inflater, parent, false)
                val viewHolder = AddressRowViewHolder(addressBinding)
                viewHolder.setListener(addressListener)
                return viewHolder
            }

            3 -> {
                val actionBinding: ItemRowLayoutSetOnMapBinding =
                    ItemRowLayoutSetOnMapBinding.inflate(inflater, parent, false)
                val mapHolder = ActionRowViewHolder(actionBinding)
                mapHolder.setListener(addressListener)
                return mapHolder
            }

            4 -> return ShimmerViewHolder(
                inflater.inflate(
                    R.layout.layout_item_saved_address_dummy_shimmer,
                    parent, false
                )
            )

            5 -> {
                val insertBinding: ItemRowLayoutInsertAddressBinding =
                    ItemRowLayoutInsertAddressBinding.inflate(inflater, parent, false)
                val insertHolder = ClickableRowViewHolder(insertBinding)
                insertHolder.setListener(addressListener)
                return insertHolder
            }
        }
        // Any view type outside 1 to 5 falls back to a shimmer row using a different layout from
        // type 4.
        return ShimmerViewHolder(
            inflater.inflate(
                R.layout.layout_item_address_dummy_shimmer,
                parent, false
            )
        )
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemViewType(position: Int): Int {
        return items[position].viewType
    }

    fun setSelectionMode(selectionMode: Int) {
        this.selectionMode = selectionMode
    }

    /**
     * Shimmer rows stop their animation both when recycled and when detached.
     */
    override fun onViewRecycled(holder: BaseAddressViewHolder<*>) {
        if (holder is ShimmerViewHolder) {
            holder.stopShimmer()
        }
        super.onViewRecycled(holder)
    }

    override fun onViewDetachedFromWindow(holder: BaseAddressViewHolder<*>) {
        if (holder is ShimmerViewHolder) {
            holder.stopShimmer()
        }
        super.onViewDetachedFromWindow(holder)
    }

    fun setAddressListener(clickListener: AddressItemListener) {
        this.addressListener = clickListener
    }

    /**
     * Takes effect at the next setAddresses or setDataList call; rows already shown are not
     * changed.
     */
    fun setShowFooter(show: Boolean) {
        this.showFooter = show
    }

    companion object
}
