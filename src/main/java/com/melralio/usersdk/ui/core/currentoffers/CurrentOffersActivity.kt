/*
 * Lists current offers: createIntent stores a CurrentOfferData as the "current_offer_data" extra,
 * and onCreate reads it back and hands its offers to an OfferAdapter on the RecyclerView. Each
 * offer the adapter reports through its callback is opened by its deep link.
 */
package com.melralio.usersdk.ui.core.currentoffers

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.RecyclerView
import app.extensions.DeepLinkNavigator
import app.extensions.ResultCallback
import app.extensions.getSerializableExtraCompat
import app.home2.OfferAdapter
import app.model2.AppOffer
import app.model2.CurrentOfferData
import res.IdRes
import res.LayoutRes
import res.StringRes
import com.melralio.usersdk.ui.common.base.BaseActivity

class CurrentOffersActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(LayoutRes.activityCurrentOffers)
        setToolbarTitleById(StringRes.currentOffersTitle)

        // Without the extra the screen stops after setting layout and title, so the list gets no
        // adapter.
        val offerData = intent.getSerializableExtraCompat<CurrentOfferData>("current_offer_data", CurrentOfferData::class.java) ?: return

        val offerRv = findViewById<RecyclerView>(IdRes.offersRecyclerView)
        offerRv.adapter = OfferAdapter(
            false,
            offerData.offers,
            object: ResultCallback<AppOffer> {
                // Receives an offer from the adapter, and DeepLinkNavigator opens that offer's
                // deepLink from this activity.
                override fun onResult(result: AppOffer) {
                    DeepLinkNavigator.navigateToDeepLink(this@CurrentOffersActivity, result.deepLink, )
                }
            }
        )
    }

    companion object CurrentOffersActivityLauncher {
        /**
         * The key must match the one read in onCreate.
         */
        fun createIntent(sourceActivity: Activity, currentOfferData: CurrentOfferData): Intent {
            return Intent(sourceActivity, CurrentOffersActivity::class.java)
                .putExtra("current_offer_data", currentOfferData)
        }
    }
}
