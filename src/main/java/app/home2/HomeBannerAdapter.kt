/*
 * Shows a mixed list of home banners in two row kinds, chosen per item by its viewType: 1 gives a
 * BannerViewHolder and any other value gives a dismissible HomeBannerViewHolder. The adapter owns
 * its list. setBanners replaces the contents wholesale, and removeBanner drops one row with an
 * animated removal.
 */
package app.home2

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.R
import app.pay.status.DismissibleHomeBannerEntity
import app.pay.status.HomeBanner
import app.pay.status.HomeBannerEntity

class HomeBannerAdapter(private val clickListener: HomeBannerListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Internal list; setBanners copies elements into it, so the caller's list object is never
     * held.
     */
    private var homeBannerList = ArrayList<HomeBanner>()


    fun removeBanner(position: Int) {
        // position must be in range or removeAt throws. notifyItemRemoved shifts later rows down
        // by one without rebinding them.
        homeBannerList.removeAt(position)
        notifyItemRemoved(position)
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setBanners(homeBannerList: ArrayList<HomeBanner>) {
        this.homeBannerList.clear()
        this.homeBannerList.addAll(homeBannerList)
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item: HomeBanner = homeBannerList[position]
        // The cast must match the holder kind. An item with viewType 1 that is not a
        // HomeBannerEntity throws ClassCastException, and so does any other item that is not a
        // DismissibleHomeBannerEntity.
        if (holder is BannerViewHolder) {
            holder.bind(item as HomeBannerEntity, clickListener)
        } else if (holder is HomeBannerViewHolder) {
            holder.bind(position, item as DismissibleHomeBannerEntity, clickListener)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == 1) {
            return BannerViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_banner_pay, parent, false))
        } else HomeBannerViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_home_banner_pay, parent, false))
    }

    override fun getItemCount() = homeBannerList.size

    override fun getItemViewType(position: Int) = homeBannerList[position].viewType

    interface HomeBannerListener {
        fun onBannerClick(position: Int)
        fun onBannerClose(position: Int)
    }
}
