/*
 * Grid of service tiles, three per row, built from the tile list in the app settings. setupGrid
 * loads the tiles into serviceModels and attaches an adapter over that same list. applySurgeOffer
 * later edits tiles in place and refreshes only the changed rows. zenleVikTileView finds the
 * on-screen content view of the tile with service type 17.
 */
package com.ixdenix.user.ui.widgets.service

import app.services.ui2.ServiceListAdapter
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import androidx.recyclerview.widget.GridLayoutManager
import app.ui.binding.ServiceListBinding
import app.city.AppSettings
import com.ixdenix.user.R
import com.ixdenix.user.entities.ridesentities.RidesNegativeSurgeOffer
import app.ui.util.ignoreException
import app.ride.service.SecondaryServiceItem
import app.ride.service.ServiceItem
import app.ride.service.ServiceModel

/**
 * Class that handles the view for service list.
 */
class ServiceWidget(context: Context?, attrs: AttributeSet?) : RelativeLayout(context, attrs) {

    private var serviceAdapter: ServiceListAdapter? = null
    private val binding: ServiceListBinding = ServiceListBinding.inflate(LayoutInflater.from(context), this, true)
    private val serviceModels: ArrayList<ServiceItem> = ArrayList()
    /**
     * Holds the full number of tiles from settings, which can be larger than the number shown.
     */
    private var itemCount: Int = 0

    private fun loadServices() {
        val appSettings = AppSettings.getInstance(context)
        val flags = appSettings.loadServiceFlags()
        val list = flags.getTiles(context)
        itemCount = list.size
        // With six or fewer tiles, all are shown. With more, the first five are shown plus one
        // secondary item, so the grid is capped at two full rows. For example, nine tiles become
        // five tiles and one secondary item.
        if (list.size <= 6) {
            serviceModels.addAll(list)
        } else {
            for (i in 0..4) {
                serviceModels.add(list[i])
            }
            serviceModels.add(SecondaryServiceItem())
        }
    }


    /**
     * Tiles must be loaded before the adapter is built, because the adapter is given
     * serviceModels.
     */
    fun setupGrid() {
        loadServices()
        binding.serviceList.layoutManager = GridLayoutManager(context, 3)
        binding.serviceList.setHasFixedSize(true)
        binding.serviceList.isNestedScrollingEnabled = false
        serviceAdapter = ServiceListAdapter(serviceModels)
        binding.serviceList.adapter = serviceAdapter
    }

    /**
     * A null offer closes all three surge tiles and clears their message.
     */
    fun applySurgeOffer(offer: RidesNegativeSurgeOffer?) {
        for (i in serviceModels.indices) {
            val item = serviceModels[i]
            // item type 1 is a service tile; types 0, 5 and 16 carry a surge offer
            if (item.itemType != 1) {
                continue
            }
            // The cast relies on item type 1 always being a ServiceModel.
            when ((item as ServiceModel).serviceType) {
                0 -> {
                    item.isOpen = offer?.isNegativeSurgeAppliedBike ?: false
                    item.surgeMessage = offer?.surgeMessage
                    serviceAdapter?.notifyItemChanged(i)
                }
                5 -> {
                    item.isOpen = offer?.isNegativeSurgeAppliedCar ?: false
                    item.surgeMessage = offer?.surgeMessage
                    serviceAdapter?.notifyItemChanged(i)
                }
                16 -> {
                    item.isOpen = offer?.isNegativeSurgeAppliedAuto ?: false
                    item.surgeMessage = offer?.surgeMessage
                    serviceAdapter?.notifyItemChanged(i)
                }
                else -> {
                }
            }
        }
    }

    /**
     * Checks the first eight positions. Any exception, such as an index past the end of the list
     * or an item that is not a ServiceModel, ends the search with null. It is also null when the
     * matching row has no laid-out view holder.
     */
    val zenleVikTileView: View?
        get() {
            for (i in 0..7) {
                try {
                    // service type 17 is the courier intercity tile
                    if ((serviceModels[i] as ServiceModel).serviceType == 17) {
                        val holder = binding.serviceList.findViewHolderForAdapterPosition(i)
                        return holder?.itemView?.findViewById<View>(R.id.rlServiceContent)
                    }
                } catch (t: Exception) {
                    t.ignoreException()
                    return null
                }
            }
            return null
        }
}
