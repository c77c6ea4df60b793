/*
 * Shows the mobile wallet providers handed over in the launching Intent, keeps only the active
 * ones, and routes a tapped row. createIntent packs a fund-source flag and the provider list, and
 * onCreate reads them back under the same keys. It then binds the RecyclerView and sets a
 * ProviderListAdapter whose callback sends the tapped provider to openProvider. A provider whose
 * code is "nagad" starts NagadConnectHomeActivity through the result launcher, passing the flag
 * along; any other provider shows a message.
 */
package com.melralio.usersdk.ui.fundingsource.connectfundsource.connectmfs.mfslist.view

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.RecyclerView
import com.melralio.usersdk.ui.common.base.BaseActivity
import com.melralio.usersdk.ui.core.home.model.PayServiceProvider
import com.melralio.usersdk.ui.fundingsource.connectfundsource.connectmfs.nagad.home.view.NagadConnectHomeActivity
import providerlist.ProviderListAdapter
import res.R
import app.extensions.ResultCallback

class ConnectMfsListActivity : BaseActivity() {
    private lateinit var recyclerView: RecyclerView

    /**
     * The launcher is registered in a property initializer so that registration happens before the
     * activity is started, which the Activity Result API requires.
     */
    private val resultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ::onResultReceived)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_connect_mfs_list)
        setToolbarTitleById(R.string.connect_mobile_wallet_pay)

        // filterTo copies only providers whose active is true into a new ArrayList. For example,
        // three providers with one inactive give a two-row list. If the extra is absent the whole
        // expression is null.
        val providers = intent.getParcelableArrayListExtra<PayServiceProvider>(MFS_INFO_LIST)?.filterTo(
            ArrayList()
        ) {  it.active }
        // Defaults to false when the caller left the extra out.
        val isFromFundSource = intent.getBooleanExtra(KEY_IS_FROM_FUND_SOURCE_LIST, false)
        // Must run before showProviders, because reading the lateinit recyclerView before
        // assignment throws.
        bindViews()
        showProviders(isFromFundSource, providers)
    }

    private fun showProviders(isFromFundSource: Boolean, providers: List<PayServiceProvider>?) {
        // With a null list no adapter is set and no rows appear, while an empty list still gets an
        // adapter.
        if (providers == null) {
            return
        }
        recyclerView.adapter = ProviderListAdapter(
            providers,
            object : ResultCallback<PayServiceProvider> {
                override fun onResult(data: PayServiceProvider) {
                    openProvider(isFromFundSource,data)
                }
            }
        )
    }

    private fun bindViews() {
        recyclerView = findViewById(R.id.recyclerView)
    }

    private fun openProvider(isFromFundSource: Boolean,provider: PayServiceProvider) {

        // The match is exact and case-sensitive, so for example "Nagad" takes the else branch.
        if (provider.code == "nagad"){
            resultLauncher.launch(
                NagadConnectHomeActivity.createProviderIntent(
                    provider,isFromFundSource,
                    this
                )
            )
        } else{
            openMfsDetailPage()
        }
    }

    // Only Nagad has a connect flow: another wallet's row says that it can't be used here.
    private fun openMfsDetailPage() = showMessage(R.string.source_unavailable_desc_pay)

    companion object {
        const val KEY_IS_FROM_FUND_SOURCE_LIST =
            "key_is_from_fund_source_list"
        const val MFS_INFO_LIST = "MFS_INFO_LIST"

        // The result of the connect flow is not used here.
        private fun onResultReceived(result: ActivityResult) {

        }

        // The keys written here are the ones onCreate reads.
        fun createIntent(isFromFundSource: Boolean,mfsList:ArrayList<PayServiceProvider>,activity: Activity): Intent {
            return Intent(activity, ConnectMfsListActivity::class.java).apply {
                putExtra(KEY_IS_FROM_FUND_SOURCE_LIST, isFromFundSource)
                putParcelableArrayListExtra(MFS_INFO_LIST,mfsList)
            }
        }
    }
}
