/*
 * Lets the user pick which kind of funding source to manage. Tapping the bank, card or mfs
 * container opens SelvoVioListActivity, CardFundSourceListActivity or MfsFundSourceListActivity
 * through navigateTo.
 */
package com.melralio.usersdk.ui.fundingsource.fundsourcelist.home

import android.os.Bundle
import android.widget.RelativeLayout

import app.R
import app.extensions.navigateTo

import com.melralio.usersdk.ui.common.base.BaseActivity
import com.melralio.usersdk.ui.fundingsource.fundsourcelist.bankfundsourcelist.view.SelvoVioListActivity
import com.melralio.usersdk.ui.fundingsource.fundsourcelist.cardfundsourcelist.view.CardFundSourceListActivity
import com.melralio.usersdk.ui.fundingsource.fundsourcelist.mfsfundsourcelist.view.MfsFundSourceListActivity

class FundSourceTypesListActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_fundsource_type_list)
        setToolbarTitleById(R.string.txt_change_fundingsource)
        // These views are typed non-null, so a layout missing any of the three ids fails as soon
        // as the screen is created.
        val bankContainer: RelativeLayout = findViewById(R.id.bankContainer)
        val cardContainer: RelativeLayout = findViewById(R.id.cardContainer)
        val mfsContainer: RelativeLayout = findViewById(R.id.mfsContainer)
        bankContainer.setOnClickListener { this.navigateTo(SelvoVioListActivity::class.java) }
        cardContainer.setOnClickListener { this.navigateTo(CardFundSourceListActivity::class.java) }
        mfsContainer.setOnClickListener { this.navigateTo(MfsFundSourceListActivity::class.java) }
    }
}
