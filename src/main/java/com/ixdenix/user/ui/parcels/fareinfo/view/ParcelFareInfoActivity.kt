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
import prefs.AppSettings
import pricing.ParcelPriceConfig
import utils.ignoreException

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

    private fun setupToolbar() {
        setSupportActionBar(binding.toolbar)
        supportActionBar?.apply {
            t(true)
        }
        binding.toolbar.setNavigationOnClickListener {
            goBack()
        }
    }

    private fun initViews() {
        // The "data" extra is put by createIntent. The `!!` throws if this activity is started
        // with no extras at all.
        binding.includedLayout.disclaimerText.text = intent.extras!!.getString("data")
        binding.includedLayout.disclaimerButton.setOnClickListener { toggleDisclaimer() }
        populateFares()
    }

    private fun populateFares() {
        try {
            val currencyFormat = AppConfig.getInstance().currencyFormat
            // Fallback fares, replaced by the stored price config when present
            var firstPrice = "${currencyFormat}90"
            var secondPrice = "${currencyFormat}15"
            val config = AppSettings.getInstance(this).parcelPriceConfig
            // A null or empty stored config keeps the fallback fares. If parsing or field access
            // throws, neither text is set and the error is swallowed.
            if (!TextUtils.isEmpty(config)) {
                val model = Gson().fromJson(config, ParcelPriceConfig::class.java)
                firstPrice = currencyFormat + model.first.fare
                secondPrice = currencyFormat + model.second.fare
            }
            binding.includedLayout.firstFareText.text = firstPrice
            binding.includedLayout.secondFareText.text = secondPrice
        } catch (e: Exception) {
            ignoreException(e)
        }
    }

    private fun toggleDisclaimer() {
        // The arrow sits at 90° while collapsed and at -90° while expanded. Only expanding logs
        // the event.
        if (binding.includedLayout.disclaimerText.visibility == View.VISIBLE) {
            binding.includedLayout.disclaimerText.visibility = View.GONE
            binding.includedLayout.arrowImage.rotation = arrowRotation
        } else {
            IxdenixApplication.getInstance().tracker.logEvent("Parcel Disclaimer Clicked")
            binding.includedLayout.disclaimerText.visibility = View.VISIBLE
            binding.includedLayout.arrowImage.rotation = arrowRotation * -1
        }
    }

    companion object {
        /**
         * disclaimerText becomes the "data" extra that initViews reads.
         */
        fun createIntent(activity: Context, disclaimerText: String): Intent {
            val intent = Intent(activity, ParcelFareInfoActivity::class.java)
            intent.putExtra("data", disclaimerText)
            return intent
        }
    }
}
