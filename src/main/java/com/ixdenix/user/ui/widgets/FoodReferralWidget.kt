/*
 * Shows a food referral code with a message picked by app language, plus share and copy actions.
 * Each constructor inflates the binding into this layout. bind() must then be called before the
 * widget shows data or reacts to taps. Both tap handlers do nothing while the code is null or
 * empty. Otherwise they log an analytics event and pass the code, the caller's source and an
 * optional dialog to activity-level share or copy helpers.
 */
package com.ixdenix.user.ui.widgets

import android.app.Dialog
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import analytics.AnalyticsTracker
import app.city.AppSettings
import app.holder.ReferralCodeCopyInfo
import app.holder.ReferralCodeShareInfo
import app.ui.binding.WidgetFoodReferralBinding
import app.ui.util.copyInviteCode
import app.ui.util.findActivity
import app.ui.util.shareInvite
import com.ixdenix.user.base.IxdenixApplication
import food.model.FoodReferralEntity

class FoodReferralWidget : LinearLayout {
    private lateinit var binding: WidgetFoodReferralBinding

    /**
     * Read from the application singleton when the widget is built, so the application instance
     * must already exist when this view is inflated.
     */
    private val tracker: AnalyticsTracker = IxdenixApplication.getInstance().errorLogger

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        initBinding()
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        initBinding()
    }

    fun bind(
        foodReferralEntity: FoodReferralEntity,
        source: String,
        dialog: Dialog? = null
    ) {
        binding.inviteCode.text = foodReferralEntity.code

        // The language id picks the text: 0 uses bn, 2 uses np, and any other id uses en. A null
        // description leaves the message view with null text.
        val description = when (AppSettings.getInstance(context).languageId) {
            0 -> foodReferralEntity.description?.bn
            2 -> foodReferralEntity.description?.np
            else -> foodReferralEntity.description?.en
        }

        binding.inviteMessage.text = description

        binding.inviteButton.setOnClickListener { view ->
            if (foodReferralEntity.code.isNullOrEmpty()) {
                return@setOnClickListener
            }
            val code = foodReferralEntity.code
            // The share text is read back from the message view at tap time, so it is whatever
            // inviteMessage shows then. The rides widget passes 1 where this passes 2.
            val referralInfo = ReferralCodeShareInfo(code, 2, binding.inviteMessage.text.toString())
            tracker.logEvent("FV2_FoodInvite")
            context.findActivity().shareInvite(referralInfo, source, dialog)
        }
        binding.copyIcon.setOnClickListener { view ->
            if (foodReferralEntity.code.isNullOrEmpty()) {
                return@setOnClickListener
            }
            val referralInfo = ReferralCodeCopyInfo(foodReferralEntity.code, 2)
            tracker.logEvent("FV2_FoodReferalCopy")
            context.findActivity().copyInviteCode(referralInfo, source, dialog)
        }
    }

    private fun initBinding() {
        binding = WidgetFoodReferralBinding.inflate(LayoutInflater.from(context), this, true)
    }
}
