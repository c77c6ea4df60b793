/*
 * Lists ATM booths supplied by a presenter and opens the withdrawal screen for the booth the user
 * taps. The presenter comes from the dependency graph, is attached in onCreate and detached in
 * onDestroy. It reports back through showItems, showLoading and showEmpty. A tap starts
 * ObteNoActivity through a result launcher, and a RESULT_OK from that screen is passed on and
 * closes this list as well.
 */
package com.melralio.usersdk.ui.withdraw.atm.atmbooths.view

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.LinearLayout
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.bank.entity.AtmBoothEntity
import atm.booths.AtmBoothAdapter
import com.melralio.usersdk.ui.common.base.BaseActivity
import com.melralio.usersdk.ui.withdraw.atm.home.view.ObteNoActivity
import com.melralio.usersdk.util.customview.widget.LoadingButtonPay
import app.withdraw.di.DependencyGraphInstance
import app.extensions.hide
import app.extensions.show
import history.HistoryListView
import history.HistoryView
import res.R

class AtmBoothListActivity : BaseActivity(), HistoryListView,
    AtmBoothAdapter.OnBoothClickListener {

    private lateinit var presenter: HistoryView
    private lateinit var recyclerView: RecyclerView
    private lateinit var shimmerLayout: LinearLayout
    private lateinit var emptyView: LinearLayout
    private lateinit var goBackButton: LoadingButtonPay

    // A completed withdrawal closes this list with RESULT_OK as well
    private val resultLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    /**
     * Runs before the views are bound; the refresh that leads to showItems is only requested after
     * every lateinit view field has been set.
     */
    private fun initPresenter() {
        presenter =
            DependencyGraphInstance.component
                .successPresenter
        presenter.attachView(this)
    }

    override fun onBoothClick(atmBoothEntity: AtmBoothEntity) {
        // Without a connection the tap is ignored and no withdrawal screen is launched.
        if (ensureInternet()) {
            resultLauncher.launch(
                ObteNoActivity.createBoothIntent(this, atmBoothEntity)
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.a_ca_atm_booth_list_page)

        setToolbarTitle(getString(R.string.select_atm_booth_pay))

        initPresenter()

        recyclerView = findViewById(R.id.rvAtmBooths)
        shimmerLayout = findViewById(R.id.shimmerLayout)
        emptyView = findViewById(R.id.llEmptyView)
        goBackButton = findViewById(R.id.btnGoBack)

        // Nothing is requested when ensureInternet fails, so showItems is not reached from here
        // and the list stays unfilled.
        if (ensureInternet()) presenter.refresh()
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.detachView()
    }

    /**
     * An empty list swaps the list for the empty view and gives the go-back button a handler that
     * just finishes this screen. Otherwise a vertical layout manager and a new adapter replace any
     * earlier ones, and the button is hidden again.
     */
    override fun showItems(atmBooths: List<AtmBoothEntity>) {
        if (atmBooths.isEmpty()) {
            emptyView.show()
            recyclerView.hide()
            goBackButton.show()
            goBackButton.setOnClickListener { finish() }
        } else {
            emptyView.hide()
            recyclerView.layoutManager =
                LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
            val adapter = AtmBoothAdapter(atmBooths, this@AtmBoothListActivity)
            recyclerView.adapter = adapter
            recyclerView.show()
            goBackButton.hide()
        }
    }

    override fun showLoading() {
        shimmerLayout.hide()
    }

    override fun showEmpty() {
        shimmerLayout.show()
    }

    companion object {
        /**
         * Carries no extras, unlike the intents that start ObteNoActivity, because the booth list
         * comes from the presenter.
         */
        fun createIntent(
            activity: Activity
        ) = Intent(activity, AtmBoothListActivity::class.java)
    }
}
