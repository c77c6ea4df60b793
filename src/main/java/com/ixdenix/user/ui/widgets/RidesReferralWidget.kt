/*
 * Shows a rides referral code with promo text picked by app language, plus share and copy actions.
 * Each constructor inflates the binding. bind() fills the views and attaches both tap handlers.
 * Each handler ignores taps while the code is null or empty. Otherwise it logs an analytics event
 * and passes the code, source and optional dialog to activity-level share or copy helpers.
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
import app.promo.model.RidesReferralEntity
import app.ui.binding.WidgetRidesReferralBinding
import app.ui.util.copyInviteCode
import app.ui.util.findActivity
import app.ui.util.shareInvite
import com.ixdenix.user.base.IxdenixApplication

class RidesReferralWidget : LinearLayout {

    /**
     * Taken from the application singleton when the widget is built, so the application must be
     * initialised before inflation.
     */
    private val tracker: AnalyticsTracker = IxdenixApplication.getInstance().errorLogger
    private lateinit var binding: WidgetRidesReferralBinding

    constructor(
        context: Context?,
        attrs: AttributeSet?,
    ) : super(context, attrs) {
        initBinding()
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        initBinding()
    }

    fun bind(
        ridesReferralEntity: RidesReferralEntity,
        source: String,
        dialog: Dialog? = null,
    ) {
        binding.inviteCodeText.text = ridesReferralEntity.code

        // Language id 0 uses textBn, 2 uses textNp, and any other id uses textEn. A missing
        // promoTextEntity leaves the text null.
        val description = when (AppSettings.getInstance(context).languageId) {
            0 -> ridesReferralEntity.promoTextEntity?.textBn
            2 -> ridesReferralEntity.promoTextEntity?.textNp
            else -> ridesReferralEntity.promoTextEntity?.textEn
        }

        binding.inviteMessageText.text = description

        binding.inviteButton.setOnClickListener { view ->
            if (ridesReferralEntity.code.isNullOrEmpty()) {
                return@setOnClickListener
            }
            val code = ridesReferralEntity.code
            // Shares the description captured when bind() ran, not the current view text. A null
            // description becomes an empty string. The food widget passes 2 where this passes 1.
            val referralInfo = ReferralCodeShareInfo(code, 1, description ?: "")
            tracker.logEvent("FV2_RidesInvite")

            context.findActivity().shareInvite(referralInfo, source, dialog)
        }
        binding.copyCodeIcon.setOnClickListener { view ->
            if (ridesReferralEntity.code.isNullOrEmpty()) {
                return@setOnClickListener
            }
            // The copy action sends only the code and the same 1 used for sharing, without the
            // message.
            val referralInfo = ReferralCodeCopyInfo(ridesReferralEntity.code, 1)
            tracker.logEvent("FV2_RidesReferalCopy")
            context.findActivity().copyInviteCode(referralInfo, source, dialog)
        }
    }

    private fun initBinding() {
        binding = WidgetRidesReferralBinding.inflate(LayoutInflater.from(context), this, true)
    }
}
