package com.ixdenix.sdk.topup.view.offers

import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.ixdenix.sdk.topup.data.model.OfferPackage

/** Placeholder until the top-up offer list (part p14, job 3) joins the build. */
class OfferListActivity : AppCompatActivity() {
    companion object {
        fun parsePackage(intent: Intent?): OfferPackage? =
            throw UnsupportedOperationException("OfferListActivity is not in the build yet")

        fun launchForResult(fragment: Fragment, operatorId: Int?) {
            throw UnsupportedOperationException("OfferListActivity is not in the build yet")
        }
    }
}
