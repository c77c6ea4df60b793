/*
 * Shows a rider profile screen built from a VellaNorModel passed in an intent. createIntent stores
 * the model under "data", the same key loadProfileFromIntent reads back. onCreate inflates the
 * binding, loads the model, sets the toolbar title, attaches the presenter from Injector, and then
 * runs bindProfile, which fills the views or finishes the screen. The presenter has to be attached
 * before bindProfile, because bindProfile calls it, and onDestroy detaches it again. The
 * RiderHistoryView overrides only fill lists or change the visibility of the badge, compliment and
 * history sections and their shimmers.
 */
package com.ixdenix.user.ui.rides.vellanor.view

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.imageui.ImageLoader
import app.rider.RiderBadgeEntity
import app.rider.RiderCompliment
import app.rider.profile.RiderBadgeAdapter
import app.rider.profile.RiderComplimentAdapter
import app.rider.profile.RiderHistoryAdapter
import aldenix.BottomSheetFragment
import app.vellanor.RiderHistoryView
import app.vellanor.VellaNorView
import app.ui.binding.VellaNorBinding
import app.extensions.dpToPx
import com.ixdenix.user.R
import com.ixdenix.user.base.IxdenixApplication
import com.ixdenix.user.ui.base.BaseActivity
import com.ixdenix.user.ui.rides.vellanor.model.RiderHistoryModel
import com.ixdenix.user.ui.rides.vellanor.model.VellaNorModel
import food.model.Injector

/**
 * Shows the VellaNorModel from the intent and finishes if none arrived.
 */
class VellaNorActivity : BaseActivity(), RiderHistoryView, View.OnClickListener {

    /**
     * Set in onCreate before any other method touches a view.
     */
    private lateinit var binding: VellaNorBinding
    /**
     * Assigned in initPresenter, which onCreate runs before bindProfile.
     */
    private lateinit var mPresenter: VellaNorView
    /**
     * Null when the intent has no VellaNorModel under "data".
     */
    private var vellaNor: VellaNorModel? = null


    /**
     * Called from bindProfile for the RIDE platform and from showRiderHistory; each call replaces
     * the list's adapter and its horizontal layout manager.
     */
    private fun renderRiderHistory(data: java.util.ArrayList<RiderHistoryModel>){
        binding.riderHistoryList.visibility = View.VISIBLE
        val adapter = RiderHistoryAdapter(data)
        binding.riderHistoryList.layoutManager =
            LinearLayoutManager(this@VellaNorActivity, LinearLayoutManager.HORIZONTAL, false)
        binding.riderHistoryList.adapter = adapter

    }

    private fun bindProfile(){
        val rider = vellaNor
        // The check reads the field, and rider holds the same value, so the rider!! below cannot
        // fail.
        if(vellaNor != null){
            setCoverImage(rider!!.riderType)
            ImageLoader.create(this)
                .loadPath(rider.riderImage)
                .into(binding.riderPic)
            binding.riderName.text = rider.riderName
            // Without a vaccination image the border view is hidden, and the picture gets its own
            // 2dp stroke, 2dp padding, elevation and a fixed profile_image_border_size width and
            // height, which requestLayout then applies.
            if(rider.vaccinationState.isNullOrEmpty()){
                binding.riderPicBorder.visibility = View.GONE
                binding.riderPicCard.cardElevation = 2f
                binding.riderPic.strokeWidth =
                    resources.getDimension(R.dimen.default_2dp)
                val padding = dpToPx(this,2)
                binding.riderPic.setPadding(padding,padding,padding,padding)

                binding.riderPic.layoutParams.width = resources.getDimension(R.dimen.profile_image_border_size).toInt()
                binding.riderPic.layoutParams.height = resources.getDimension(R.dimen.profile_image_border_size).toInt()
                binding.riderPic.requestLayout()

            }else{
                // Otherwise vaccinationState is loaded as an image path into the border view.
                ImageLoader.create(this)
                    .loadPath(rider.vaccinationState)
                    .into(binding.riderPicBorder)
            }
            // Case-sensitive match; any other platform, such as "FOOD", hides the vehicle block
            // and passes orderId to the presenter's showError instead of showing history.
            if(rider.platform == "RIDE"){

                // Both fields must be non-null; if either is null the whole vehicle layout is
                // hidden, while empty strings are still shown.
                if(rider.vehicleModel != null && rider.regNumber != null){
                    binding.vehicleModel.text = rider.vehicleModel
                    binding.regNumber.text = rider.regNumber
                }else{
                    binding.vehicleInfoLayout.visibility = View.GONE
                }
                hideRetry()
                renderRiderHistory(rider.riderHistory)
            }else{
                binding.vehicleInfoLayout.visibility = View.GONE
                mPresenter.showError(rider.orderId)
            }
            // Runs for every platform, unlike showProfile below.
            mPresenter.showUpdatedProfile(rider)
            // For example, platform "FOOD" with isTutorialShown() false hides the compliments
            // container and skips showProfile; every non-FOOD platform calls it.
            if (shouldShowPaymentSection(rider.platform)) mPresenter.showProfile(rider)
            else binding.complimentsContainer.visibility = View.GONE

            // Attached only once the profile is bound, which is what onClick relies on.
            binding.riderPic.setOnClickListener(this)

        }else finish()
    }

    private fun shouldShowPaymentSection(platform : String) : Boolean {
        return if (platform == "FOOD") remoteConfigManager.isTutorialShown() else true
    }

    /**
     * From API 33 on, the typed overload is used; older APIs use a safe cast, so an extra of
     * another type also yields null and bindProfile then finishes.
     */
    private fun loadProfileFromIntent(){
        vellaNor =  if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU){
                              intent.getParcelableExtra("data",
                                  VellaNorModel::class.java
                              )
                        } else{
                            intent.getParcelableExtra<Parcelable>("data") as? VellaNorModel
                        }
    }

    companion object Navigator {


        /**
         * The "data" key must match the one read in loadProfileFromIntent.
         */
        fun createIntent(activity: Context, vellaNorModel: VellaNorModel): Intent{
            val intent = Intent(activity,VellaNorActivity::class.java)
            intent.putExtra("data", vellaNorModel)
            return intent
        }
    }

    private fun initPresenter() {
        mPresenter = Injector.component().vellaNorPresenter()
        mPresenter.attachView(this)
    }

    override fun hideCompliments() {
        binding.complimentsContainer.visibility = View.GONE
        binding.badgeBorder.visibility = View.GONE
    }

    /**
     * The badge border copies the compliments container's visibility, so after hideCompliments set
     * it to GONE the border stays GONE.
     */
    override fun showRides(riderBadgeEntities: ArrayList<RiderBadgeEntity>) {
        val adapter = RiderBadgeAdapter(riderBadgeEntities)
        binding.badgesList.layoutManager =
            LinearLayoutManager(this@VellaNorActivity, LinearLayoutManager.HORIZONTAL, false)
        binding.badgesList.adapter = adapter
        binding.badgesLayout.visibility = View.VISIBLE
        binding.badgeBorder.visibility = binding.complimentsContainer.visibility
    }

    override fun hideRiderHistory() {
        binding.riderHistoryContainer.visibility = View.GONE
    }

    /**
     * Here the border copies the badges container's visibility, so showNoInternet's GONE also
     * keeps it hidden.
     */
    override fun showReferrals(riderComplimentEntities: ArrayList<RiderCompliment>) {
        val adapter = RiderComplimentAdapter(riderComplimentEntities)
        binding.complimentsList.layoutManager =
            LinearLayoutManager(this@VellaNorActivity, LinearLayoutManager.HORIZONTAL, false)
        binding.complimentsList.adapter = adapter
        binding.complimentsLayout.visibility = View.VISIBLE
        binding.badgeBorder.visibility = binding.badgesContainer.visibility
    }

    override fun showNoInternet() {
        binding.badgesContainer.visibility = View.GONE
        binding.badgeBorder.visibility = View.GONE
    }

    override fun showRiderHistory(lifeHistory: java.util.ArrayList<RiderHistoryModel>) {
        renderRiderHistory(lifeHistory)

    }

    /**
     * Each of these three overrides hides a single shimmer: compliments here, badges in showRetry
     * and history in hideRetry.
     */
    override fun showEmptyHistory() {
        binding.complimentShimmer.root.visibility = View.GONE
    }

    override fun showRetry() {
        binding.badgeShimmer.root.visibility = View.GONE
    }

    override fun hideRetry() {
        binding.historyShimmer.root.visibility = View.GONE
    }

    /**
     * A null view or any id other than ivRiderPic does nothing.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            // vellaNor is non-null here because the listener is attached only inside
            // bindProfile's null check.
            R.id.ivRiderPic -> {
                // The click is logged before the bottom sheet opens with the full rider image.
                val tracker = IxdenixApplication.getInstance().errorLogger
                tracker.logEvent("RV2_RidersProfileImageClicked")
                val bottomSheetFragment = BottomSheetFragment()
                bottomSheetFragment.setImageUrl(vellaNor!!.riderImage)
                bottomSheetFragment.show(
                    supportFragmentManager,
                    "aldeNix"
                )
            }
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = VellaNorBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Must run before the title is built, because the title depends on riderType.
        loadProfileFromIntent()

        setupToolbar()

        // Types 1 and 6 give "Rider", 100 gives "Ixdenix Hero", and any other type or a null
        // profile gives "Captain".
        val title = when (vellaNor?.riderType) {
            1, 6 -> "Rider"
            100 -> "Ixdenix Hero"
            else -> "Captain"
        }
        setToolbarTitle(getString(R.string.title_rider_profile,title))
        // The presenter must exist before bindProfile calls showError, showUpdatedProfile or
        // showProfile; if bindProfile finishes, the title has already been set but nothing else is
        // bound.
        initPresenter()
        bindProfile()

    }



    override fun onDestroy() {
        // The view is detached before the activity's own teardown.
        mPresenter.detachView()
        super.onDestroy()
    }

    /**
     * Type 100 gets the food cover and every other type gets the ride cover, matching the special
     * case for 100 in the toolbar title.
     */
    private fun setCoverImage(vehicleType: Int) {
        val imageResource = when (vehicleType) {
            100 -> R.drawable.ic_cover_image_food
            else -> R.drawable.ic_cover_image_ride
        }
        binding.profileBanner.setImageResource(imageResource)
    }
}
