/*
 * Fills a RecyclerView with image cards. It keeps its own list of the entities it is given and
 * shuffles that list whenever cards are added or replaced. Each row is inflated from
 * AppCardBinding and filled by AppCardViewHolder, which loads the image and passes taps to the one
 * shared click listener.
 */
package app.appcard.list

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.cards.AppCardEntity
import app.ui.binding.AppCardBinding
import app.util2.AppUtils

class AppCardAdapter(
    context: Context,
    appCardData: ArrayList<AppCardEntity>,
    private val clickListener : OnAppCardClickListener
) : RecyclerView.Adapter<AppCardViewHolder>() {

    private var appCardEntities = ArrayList<AppCardEntity>()
    /**
     * Screen width minus a tenth of it, minus the spacing in pixels. For example, a width of 1080
     * and spacing that converts to 42 px give 1080 - 108 - 42 = 930.
     */
    private var availableHeight: Int
    private var itemSpacing = 16

    /**
     * The constructor list is copied into the adapter's own list, so later changes to the caller's
     * list do not show here.
     */
    init {
        this.appCardEntities.addAll(appCardData)
        availableHeight = AppUtils.getScreenWidth()
        // The spacing must be converted from dp to px before the next line subtracts it.
        itemSpacing = AppUtils.dpToPx(itemSpacing.toFloat(), context)
        availableHeight = availableHeight - (availableHeight / 10) - itemSpacing
    }

    /**
     * Appends the new cards and then shuffles the whole list, so cards already on screen can
     * change position; notifyDataSetChanged rebinds every row.
     */
    fun addCards(appCardData: ArrayList<AppCardEntity>) {
        appCardEntities.addAll(appCardData)
        appCardEntities.shuffle()
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AppCardViewHolder {
        val binding = AppCardBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return AppCardViewHolder(binding)
    }

    /**
     * Passing an empty list leaves the adapter with no items.
     */
    fun replaceCards(appCardData: ArrayList<AppCardEntity>){
        appCardEntities.clear()
        appCardEntities.addAll(appCardData)
        appCardEntities.shuffle()
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return appCardEntities.size
    }

    override fun onBindViewHolder(holder: AppCardViewHolder, position: Int) {
        holder.bind(appCardEntities[position], clickListener)
    }

    interface OnAppCardClickListener{
        fun onAppCardClicked(appCardEntity: AppCardEntity)
    }
}
