/*
 * Shows one Deal passed in through the launching Intent and lets the user redeem it for points.
 * onCreate reads the Deal, and bindDeal fills the title, description, validity, redeem label,
 * reward tags and banner before attaching the presenter taken from the Injector component. The
 * presenter calls back through showDetails, which reveals the points badge and sets maxPoints, and
 * through showLoading, which shows the purchase-success dialog. On a redeem tap, onClick compares
 * the price with maxPoints to choose between presenter.showMessage and the need-more-points
 * dialog, and onDestroy detaches the presenter.
 */
package com.ixdenix.user.ui.pocket.dealdetails.view

import deal.tag.DealTagAdapter
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import com.google.android.flexbox.FlexboxLayoutManager
import com.ixdenix.user.R
import com.ixdenix.user.base.IxdenixApplication
import com.ixdenix.user.entities.pocket.Deal
import com.ixdenix.user.ui.base.BaseActivity
import app.ui.binding.ActivityDealDetailsBinding
import ui.contract.PocketWalletPresenter
import ui.contract.RideDetailsView
import food.model.Injector
import app.dialogs2.DialogBuilder
import app.dialogs2.DialogManager
import app.holder.DealPurchasedEvent
import app.imageui.ImageLoader
import pocket.PocketInfo
import svg.SvgLoader
import app.ui.util.setDrawableColor
import app.util2.AppUtils
import app.util2.DateUtils

class DealDetailsActivity : BaseActivity(), RideDetailsView, View.OnClickListener {

    private lateinit var binding: ActivityDealDetailsBinding
    private lateinit var deal: Deal
    /**
     * Points the user holds, as last reported by showDetails; it starts at Int.MAX_VALUE, so until
     * that callback arrives any price passes the check in onClick.
     */
    private var maxPoints: Int = Int.MAX_VALUE

    private lateinit var presenter: PocketWalletPresenter

    companion object {
        /**
         * Packs the Deal as a Parcelable extra under the same key that onCreate reads back, so the
         * two keys must stay in sync.
         */
        fun createIntent(activity: Context, deal: Deal): Intent {
            return Intent(activity, DealDetailsActivity::class.java).apply {
                putExtra("extra_deal_details", deal)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityDealDetailsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // API 33 added the typed getParcelable overload, and older versions use the untyped one
        // with a safe cast; a missing or non-Deal extra gives null and the !! throws, so this
        // screen must be started with an Intent from createIntent.
        deal = (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.extras?.getParcelable("extra_deal_details", Deal::class.java)
        } else {
            intent.extras?.getParcelable<Parcelable>("extra_deal_details") as? Deal
        })!!
        bindDeal()
    }

    private fun bindDeal() {
        binding.tvTitle.text = deal.title
        binding.tvDescription.text = deal.description
        binding.tvValidity.text = "Valid till ${DateUtils.formatMonthDayYear(deal.expiresAt.timestamp)}"
        // txt_redeem_points is used as a format string with deal.price as its only argument.
        binding.btnRedeem.text = String.format(getString(R.string.txt_redeem_points), deal.price)
        binding.btnRedeem.setOnClickListener(this)
        binding.ivBackArrow.setOnClickListener(this)
        setupRewards()
        ImageLoader.create(getBaseActivity())
            .loadPath(deal.bannerUrl)
            .listener(object : ImageLoader.Loader.Request2.Listener {
                override fun onSuccess() {}

                // A banner that fails to load is hidden rather than left as an empty space.
                override fun onError() {
                    binding.ivBanner.visibility = View.GONE
                }

            })
            .into(binding.ivBanner)

        // The presenter is attached only after the views are bound, because its callbacks write
        // into binding.
        presenter = Injector.component().dealDetailsPresenter()
        presenter.attachView(this)
    }

    private fun setupRewards() {
        binding.rvRewards.layoutManager = FlexboxLayoutManager(this)
        binding.rvRewards.adapter = DealTagAdapter(deal.rewards)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ivBackArrow -> goBack()
            R.id.btnRedeem -> {
                // An equal price and balance counts as enough: with 500 points, a price of 500
                // goes to the presenter and a price of 501 shows the need-more-points dialog.
                if (deal.price <= maxPoints) {
                    presenter.showMessage(deal.id)
                } else {
                    showNeedMorePointsDialog()
                }
                // The event is logged on every redeem tap, whichever branch was taken.
                IxdenixApplication.getInstance().errorLogger.logEvent("RV2_ReedemForPoints")
            }
        }
    }

    private fun onPointsDealDone(activity: DealDetailsActivity, view: View) {
        // Posted as sticky, so a subscriber that registers after this activity finishes still
        // receives the purchase event.
        org.greenrobot.eventbus.EventBus.getDefault().postSticky(DealPurchasedEvent())
        activity.finish()
        AppUtils.applySlideInLeftTransition(activity)
    }

    private fun onNeedMorePointsDismissed(view: View) {}

    /**
     * Records the applied deal in appActivityTracker and shows a dialog that cannot be dismissed
     * by tapping outside; its only button leads to onPointsDealDone, which closes this screen.
     */
    override fun showLoading() {
        appActivityTracker.add("point_deals_applied")
        DialogManager.getInstance()
            .showDialog(
                DialogBuilder(207)
                    .setStyle(1)
                    .setCancelable(false)
                    .setCanceledOnTouchOutside(false)
                    .setImage(R.drawable.img_illustration_deal_purchased)
                    .setTitle(getString(R.string.txt_got_yourself_deal))
                    .setMessage(getString(R.string.txt_congrats_purchasing_deal))
                    .setPositiveButtonText(getString(R.string.txt_understood))
                    .setPositiveButtonClickListener { onPointsDealDone(this, it) },
                supportFragmentManager
            )
    }

    private fun showNeedMorePointsDialog() {
        DialogManager.getInstance()
            .showDialog(
                DialogBuilder(207)
                    .setStyle(1)
                    .setCancelable(false)
                    .setCanceledOnTouchOutside(false)
                    .setImage(R.drawable.img_illustration_need_more_point)
                    .setTitle(getString(R.string.txt_need_more_points))
                    .setMessage(getString(R.string.txt_need_more_points_details))
                    .setPositiveButtonText(getString(R.string.txt_understood))
                    .setPositiveButtonClickListener { onNeedMorePointsDismissed(it) },
                supportFragmentManager
            )
    }

    override fun showDetails(pocketInfo: PocketInfo) {
        binding.rlBadge.visibility = View.VISIBLE
        // A null points value falls back to Int.MAX_VALUE, which leaves the redeem check open;
        // points of 1200 give a maxPoints of 1200.
        maxPoints = pocketInfo.points?.toInt() ?: Int.MAX_VALUE

        binding.tvPoints.text = "${pocketInfo.points} PTS"
        // Color.parseColor throws IllegalArgumentException on a malformed color string, so both
        // color codes from PocketInfo must be valid.
        binding.tvPoints.setTextColor(Color.parseColor(pocketInfo.textColorCode))

        val backgroundDrawable = binding.rlBadge.background
        backgroundDrawable.setDrawableColor(Color.parseColor(pocketInfo.backgroundColorCode))
        // A URL with no "svg" anywhere in it gets ".svg" appended before loading, so .../badge
        // becomes .../badge.svg, while .../badge.svg is kept as it is.
        pocketInfo.badgeUrl?.let { url ->
            val finalUrl = if (!url.contains("svg")) {
                "$url.svg"
            } else url
            SvgLoader.loadSvg(this, binding.ivBadge, finalUrl)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.detachView()
    }
}
