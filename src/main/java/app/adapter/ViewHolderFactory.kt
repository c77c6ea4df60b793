/*
 * Maps a RecyclerView view type to an inflated holder, then binds a HistoryListItem into whichever
 * holder class it receives. Nothing enforces the link between view type, layout and item class.
 * bindViewHolder casts the item according to the holder's class, so an item of the wrong class
 * throws ClassCastException. Each create helper inflates its layout with attachToParent false and
 * leaves attaching to RecyclerView.
 */
package app.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.zenlevik.ZenleVikHistory
import app.history.HistoryAdapter
import app.promo.model.RideHistoryEntity
import app.ui.binding.HistoryCancelSwitchBinding
import app.ui.binding.HistoryZenleVikItemBinding
import app.ui.binding.ItemHistoryBottomSpaceBinding
import app.ui.binding.ItemHistoryFoodBinding
import app.ui.binding.ItemHistoryParcelBinding
import app.ui.binding.HistoryRideBinding
import app.ui.binding.ItemHistoryShopBinding
import app.ui.ongoing.HistoryListItem
import com.ixdenix.user.entities.parcel.ParcelHistoryEntity
import constants.CancelledHeaderItem
import food.model.OrderHistoryEntity
import shop.ShopOrderDataEntity

class ViewHolderFactory(
    private val inflater: LayoutInflater
) {
    fun createViewHolder(viewType: Int, parent: ViewGroup): RecyclerView.ViewHolder? {
        return when (viewType) {
            // Types 0, 5 and 16 share the ride layout, and an unlisted type such as 1 returns
            // null.
            0, 5, 16 -> {
                createDefaultHolder(parent)
            }
            6 -> createParcelHolder(parent)
            // Type 8 builds an OrderViewHolder2 from the shop item layout.
            8 -> createCourierHolder(parent)
            3 -> createOrderHolder(parent)
            // Type 200 gets the EmptyViewHolder bottom spacer and type 100 gets the
            // SwitchViewHolder, as the helpers below build them.
            200 -> createSwitchHolder(parent)
            100 -> createPromotionHolder(parent)
            17 -> createHistoryHolder(parent)
            else -> null
        }
    }

    fun bindViewHolder(
        holder: RecyclerView.ViewHolder,
        promotionItem: HistoryListItem,
        listener: HistoryAdapter.ItemListener?,
        actionListener: HistoryAdapter.ActionListener?
    ) {
        // An EmptyViewHolder, or any holder class not listed here, matches no branch and is left
        // unbound.
        when (holder) {
            is SwitchViewHolder -> {
                val promo = promotionItem as CancelledHeaderItem
                // A non-null ItemListener comes first, and the ActionListener, which may also be
                // null, is used only when the listener is null.
                if (listener != null) {
                    holder.bindWithListener(promo, listener)
                } else {
                    holder.bindWithDelegate(promo, actionListener)
                }
            }
            is RideHistoryViewHolder -> {
                holder.bind(promotionItem as RideHistoryEntity, listener)
            }
            is ParcelHistoryViewHolder -> {
                holder.bind(promotionItem as ParcelHistoryEntity, listener)
            }
            is OrderViewHolder -> {
                holder.bind(promotionItem as OrderHistoryEntity, listener)
            }
            is OrderViewHolder2 -> {
                // The shop holder is the only content row bound with the ActionListener instead of
                // the ItemListener.
                holder.bind(promotionItem as ShopOrderDataEntity, actionListener)
            }
            is HistoryViewHolder -> {
                holder.bind(promotionItem as ZenleVikHistory, listener)
            }
        }
    }

    private fun createSwitchHolder(group: ViewGroup): RecyclerView.ViewHolder {
        // Inflates the bottom-space layout, and this helper serves view type 200.
        val v = ItemHistoryBottomSpaceBinding.inflate(inflater, group, false)
        return EmptyViewHolder(v)
    }

    private fun createPromotionHolder(group: ViewGroup): RecyclerView.ViewHolder {
        val v = HistoryCancelSwitchBinding.inflate(inflater, group, false)
        return SwitchViewHolder(v)
    }

    private fun createHistoryHolder(group: ViewGroup): RecyclerView.ViewHolder {
        val v = HistoryZenleVikItemBinding.inflate(inflater, group, false)
        return HistoryViewHolder(v)
    }

    private fun createOrderHolder(group: ViewGroup): RecyclerView.ViewHolder {
        val v = ItemHistoryFoodBinding.inflate(inflater, group, false)
        return OrderViewHolder(v)
    }

    private fun createParcelHolder(group: ViewGroup): RecyclerView.ViewHolder {
        val v = ItemHistoryParcelBinding.inflate(inflater, group, false)
        return ParcelHistoryViewHolder(v)
    }

    private fun createDefaultHolder(group: ViewGroup): RecyclerView.ViewHolder {
        val v = HistoryRideBinding.inflate(inflater, group, false)
        return RideHistoryViewHolder(v)
    }

    private fun createCourierHolder(group: ViewGroup): RecyclerView.ViewHolder {
        val v = ItemHistoryShopBinding.inflate(inflater, group, false)
        return OrderViewHolder2(v)
    }
}
