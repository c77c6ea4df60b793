/*
 * Renders one food referral card. It applies the width chosen by the adapter, sets margins by list
 * size, and shows the code and a description in the current language. It also wires the copy,
 * share and details clicks. Copy and share do nothing when the code is null or empty. Details
 * posts an OrderWithDetails event on the default EventBus.
 */
package app.referral

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import app.city.AppSettings
import app.holder.OrderWithDetails
import app.holder.ReferralCodeCopyInfo
import app.holder.ReferralCodeShareInfo
import app.ui.binding.ItemFoodReferralBinding
import app.ui.util.copyInviteCode
import app.ui.util.findActivity
import app.ui.util.shareInvite
import com.ixdenix.user.R
import com.ixdenix.user.base.IxdenixApplication
import food.model.FoodReferralEntity
import org.greenrobot.eventbus.EventBus

class FoodReferralViewHolder(private val binding: ItemFoodReferralBinding, width: Int) :
    RecyclerView.ViewHolder(binding.root) {

    private val context: Context = binding.root.context
    private val tracker = IxdenixApplication.getInstance().errorLogger

    init {
        // This relies on the layout params created when the adapter inflates against the parent.
        itemView.layoutParams.width = width
    }

    fun bind(foodReferralEntity: FoodReferralEntity, referralListSize: Int) {
        val mediumMargin = context.resources.getDimension(R.dimen.default_16dp).toInt()
        val smallMargin = context.resources.getDimension(R.dimen.default_6dp).toInt()
        var layoutParams = itemView.layoutParams as RecyclerView.LayoutParams
        // A single card gets 16dp on both sides. Otherwise the start margin shrinks to 6dp.
        if (referralListSize == 1) {
            layoutParams.marginStart = mediumMargin
            layoutParams.marginEnd = mediumMargin
        } else {
            layoutParams.marginStart = smallMargin
            layoutParams.marginEnd = mediumMargin
        }
        binding.inviteCodeText.text = foodReferralEntity.code
        binding.inviteMessageText.text =
            when (AppSettings.getInstance(context).languageId) {
                0 -> foodReferralEntity.description?.bn
                2 -> foodReferralEntity.description?.np
                else -> foodReferralEntity.description?.en
            }
        binding.copyCodeIcon.setOnClickListener {
            val code = foodReferralEntity.code
            if (code.isNullOrEmpty()) return@setOnClickListener
            tracker.logEvent("FV2_FoodReferalCopy")
            // The copy call passes type 2, the same value the share call uses for food.
            context.findActivity().copyInviteCode(
                ReferralCodeCopyInfo(code, 2),
                "Platform Home"
            )
        }
        binding.inviteButtonText.setOnClickListener {
            val code = foodReferralEntity.code
            if (code.isNullOrEmpty()) return@setOnClickListener
            tracker.logEvent("FV2_FoodInvite")
            // The share message is taken from the displayed text, so it matches the localized
            // description, or is empty when that was null.
            context.findActivity().shareInvite(
                ReferralCodeShareInfo(
                    code,
                    2, binding.inviteMessageText.text.toString()
                ), "Platform Home"
            )
        }
        binding.detailsText.setOnClickListener {
            // The entity is passed as details, while the rides holder passes its entity as order.
            EventBus.getDefault().post(OrderWithDetails(details = foodReferralEntity))
        }
    }
}
