/*
 * Shows a parcel fare info screen. The disclaimer text comes in through the launching intent's
 * "data" extra, and the two fare labels come from a JSON parcel price config stored in
 * AppSettings, with fixed fallback amounts used when no config is stored. Tapping the content
 * layout shows or hides the disclaimer and turns the arrow image to match. Launch it through
 * createIntent, because initViews asserts that the extras are non-null.
 */
package com.ixdenix.user.ui.parcels.fareinfo.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import com.google.gson.Gson
import com.ixdenix.user.base.IxdenixApplication
import com.ixdenix.user.ui.base.BaseActivity
import app.ui.binding.ActivityParcelFareInfoBinding
import helpers.AppConfig
import app.city.AppSettings
import app.settings3.ParcelPricingRootConfig
import app.ui.util.ignoreException

class ParcelFareInfoActivity : BaseActivity() {
    private val arrowRotation = 90f

    private lateinit var binding: ActivityParcelFareInfoBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityParcelFareInfoBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupToolbar()
        initViews()
    }

    override fun setupToolbar() {
        setSupportActionBar(binding.toolbar)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
        }
        binding.toolbar.setNavigationOnClickListener {
            goBack()
        }
    }

    private fun initViews() {
        // The `!!` throws if the activity was started with no extras at all; createIntent always
        // puts "data", so intents built there are covered.
        binding.includedLayout.amountText.text = intent.extras!!.getString("data")
        binding.includedLayout.contentLayout.setOnClickListener { toggleDisclaimer() }
        populateFares()
    }

    private fun populateFares() {
        // Any exception, such as malformed JSON or a missing config section, lands in the catch
        // before the two label assignments below, so neither label is set and both keep their
        // layout text.
        try {
            val currencyFormat = AppConfig.getInstance().currencyFormat
            // Fallback fares, replaced by the stored price config when present
            var firstPrice = "${currencyFormat}90"
            var secondPrice = "${currencyFormat}15"
            val config = AppSettings.getInstance(this).parcelPriceConfig
            if (!TextUtils.isEmpty(config)) {
                val model = Gson().fromJson(config, ParcelPricingRootConfig::class.java)
                // Each label is the currency format string with the fare value appended directly,
                // with no separator added.
                firstPrice = currencyFormat + model.base.fare
                secondPrice = currencyFormat + model.extended.fare
            }
            binding.includedLayout.titleText.text = firstPrice
            binding.includedLayout.statusText.text = secondPrice
        } catch (e: Exception) {
            e.ignoreException()
        }
    }

    /**
     * Visibility of amountText is the only toggle state: collapsing sets the arrow to 90 degrees
     * and expanding sets it to -90. The analytics event is logged only on expand.
     */
    private fun toggleDisclaimer() {
        if (binding.includedLayout.amountText.visibility == View.VISIBLE) {
            binding.includedLayout.amountText.visibility = View.GONE
            binding.includedLayout.bottomImage.rotation = arrowRotation
        } else {
            IxdenixApplication.getInstance().errorLogger.logEvent("Parcel Disclaimer Clicked")
            binding.includedLayout.amountText.visibility = View.VISIBLE
            binding.includedLayout.bottomImage.rotation = arrowRotation * -1
        }
    }

    companion object {
        /**
         * The disclaimer is stored under "data", which is the key initViews reads back.
         */
        fun createIntent(activity: Context, disclaimerText: String): Intent {
            val intent = Intent(activity, ParcelFareInfoActivity::class.java)
            intent.putExtra("data", disclaimerText)
            return intent
        }
    }
}
