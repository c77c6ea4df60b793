/*
 * Renders one rides referral card the same way the food holder does. It sets the adapter's width,
 * margins by list size, the code and localized promo text. Copy and share use type 1 and do
 * nothing when the code is null or empty. Details posts an OrderWithDetails event carrying the
 * entity as order.
 */
package app.referral

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import app.city.AppSettings
import app.holder.OrderWithDetails
import app.holder.ReferralCodeCopyInfo
import app.holder.ReferralCodeShareInfo
import app.promo.model.RidesReferralEntity
import app.ui.binding.RideInviteBinding
import app.ui.util.copyInviteCode
import app.ui.util.findActivity
import app.ui.util.shareInvite
import com.ixdenix.user.R
import com.ixdenix.user.base.IxdenixApplication
import org.greenrobot.eventbus.EventBus

class RidesReferralViewHolder(private val binding: RideInviteBinding, width: Int) :
    RecyclerView.ViewHolder(binding.root) {

    private val context: Context = binding.root.context
    private val tracker = IxdenixApplication.getInstance().errorLogger

    init {
        itemView.layoutParams.width = width
    }

    fun bind(ridesReferralEntity: RidesReferralEntity, referralListSize: Int) {
        val mediumMargin = context.resources.getDimension(R.dimen.default_16dp).toInt()
        val smallMargin = context.resources.getDimension(R.dimen.default_6dp).toInt()
        var layoutParams = itemView.layoutParams as RecyclerView.LayoutParams
        // A single card gets 16dp on both sides. Otherwise the end margin shrinks to 6dp,
        // mirroring the food card, which shrinks its start margin instead.
        if (referralListSize == 1) {
            layoutParams.marginStart = mediumMargin
            layoutParams.marginEnd = mediumMargin
        } else {
            layoutParams.marginStart = mediumMargin
            layoutParams.marginEnd = smallMargin
        }
        binding.tvRideInviteCode.text = ridesReferralEntity.code
        // The text is kept in a local so the share click sends the same string that is shown.
        val promoText =
            when (AppSettings.getInstance(context).languageId) {
                0 -> ridesReferralEntity.promoTextEntity?.textBn
                2 -> ridesReferralEntity.promoTextEntity?.textNp
                else -> ridesReferralEntity.promoTextEntity?.textEn
            }
        binding.tvRideInviteMessage.text = promoText
        binding.ivCopyCode.setOnClickListener {
            val code = ridesReferralEntity.code
            if (code.isNullOrEmpty()) return@setOnClickListener
            tracker.logEvent("FV2_RidesReferalCopy")
            context.findActivity().copyInviteCode(
                ReferralCodeCopyInfo(
                    code,
                    1
                ), "Platform Home"
            )
        }

        binding.tvInvite.setOnClickListener {
            val code = ridesReferralEntity.code
            if (code.isNullOrEmpty()) return@setOnClickListener
            tracker.logEvent("FV2_RidesInvite")
            context.findActivity().shareInvite(
                ReferralCodeShareInfo(
                    code,
                    1,
                    promoText ?: ""
                ),
                "Platform Home"
            )
        }
        binding.tvDetails.setOnClickListener {
            EventBus.getDefault().post(OrderWithDetails(order = ridesReferralEntity))
        }
    }
}
