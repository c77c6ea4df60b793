/*
 * Shows a mixed list of rides and food referral cards. Each item's getPosition() value picks its
 * holder, and every holder gets the same width, computed once when the adapter is built.
 */
package app.referral

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.promo.model.RidesReferralEntity
import app.ui.binding.ItemFoodReferralBinding
import app.ui.binding.RideInviteBinding
import app.util2.AppUtils
import com.ixdenix.user.R
import food.model.FoodReferralEntity
import selection.SelectableItem

class ReferralAdapter(
    context: Context,
    private val referralList: ArrayList<SelectableItem>,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * getPosition() serves as the view type. 1 maps to the rides holder and any other value to the
     * food holder.
     */
    override fun getItemViewType(position: Int) = referralList[position].getPosition()

    private val itemWidth: Int

    init {
        val screenWidth = AppUtils.getScreenWidth()
        val mediumMargin = context.resources.getDimensionPixelSize(R.dimen.default_16dp)
        // This runs after referralList is set, so itemCount is the initial list size. One item
        // gives MATCH_PARENT. For example, a 1080px screen with a 48px margin gives 1080 - 360 -
        // 48 = 672px. Later size changes do not update this width.
        itemWidth =
            if (itemCount == 1) ViewGroup.LayoutParams.MATCH_PARENT else (screenWidth - screenWidth / 3 - mediumMargin)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The item is cast to match the holder's class, so an item whose getPosition() does not
        // match its class throws ClassCastException.
        if (holder is RidesReferralViewHolder) {
            holder.bind(referralList[position] as RidesReferralEntity, itemCount)
        } else {
            (holder as FoodReferralViewHolder).bind(referralList[position] as FoodReferralEntity, itemCount)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            1 ->
                RidesReferralViewHolder(
                    RideInviteBinding
                        .inflate(LayoutInflater.from(parent.context), parent, false), itemWidth
                )

            else ->
                FoodReferralViewHolder(
                    ItemFoodReferralBinding
                        .inflate(LayoutInflater.from(parent.context), parent, false), itemWidth
                )
        }
    }

    override fun getItemCount(): Int {
        return referralList.size
    }
}
