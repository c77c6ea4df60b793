/*
 * Lists session logs in a RecyclerView, shows an empty layout when there are none, and lets the
 * user remove one through a confirmation sheet. A presenter built by RenneNixInjector is attached
 * in init and detached in onDestroy. It calls back into the SessionListView methods:
 * showSessionLogs fills the list and showTotalCount drops one row. A tap on a row reaches
 * showRemoveDialog through the adapter's ResultCallback, carrying the row position.
 */
package com.melralio.usersdk.ui.core.preauth.rennenix.view

import app.tokens.TokenAdapter
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import app.dialog2.MessageBottomSheet
import com.melralio.usersdk.ui.common.base.BaseActivity
import food.model.RenneNixInjector
import rennenix.SessionLog
import resources.R
import app.pay.sessions.SessionListView
import app.pay.sessions.SessionsView
import app.extensions.PayUtils
import app.extensions.ResultCallback

class RenneNixActivity : BaseActivity(), SessionListView {

    private lateinit var presenter: SessionsView
    private lateinit var recyclerView: RecyclerView
    private lateinit var emptyLayout: LinearLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.pp_activity_trusted_merchants)
        setToolbarTitleById(R.string.pp_trusted_merchants)
        // init and bindViews both run before presenter.showEmptyState, so the lateinit presenter
        // and the views are set by the time it is called.
        init()
        bindViews()
        presenter.showEmptyState()
    }

    private fun init() {
        presenter = RenneNixInjector
            .builder()
            .appComponent(PayUtils.getAppComponent())
            .build()
            .presenter
        presenter.attachView(this)
    }

    private fun bindViews() {
        emptyLayout = findViewById(R.id.emptyLl)
        recyclerView = findViewById(R.id.recyclerView)
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.detachView()
    }

    private fun showRemoveDialog(position: Int) {
        // Assumes showSessionLogs has already set a TokenAdapter.
        val adapter = recyclerView.adapter as TokenAdapter
        // The item is read when the sheet opens, so the message and the later primary click use
        // the name and token of the row that was tapped.
        val item = adapter.tokens[position]
        MessageBottomSheet.Builder()
            .setTitle(getString(R.string.remove_merchant_pay))
            .setMessage(getString(R.string.pp_content_revoke, item.merchantName))
            .setOrientation(LinearLayout.HORIZONTAL)
            .setSecondaryButtonText(getString(R.string.cancel_pay))
            .setPrimaryButtonText(getString(R.string.remove_pay))
            .setPrimaryStyle(10)
            .setListener(object: MessageBottomSheet.ActionListener {
                override fun onPrimaryClick() {
                    // Passes the token and the row position to the presenter; the position was
                    // captured when the sheet opened, so it must still match that row when the
                    // presenter answers.
                    presenter.showError(item.token, position)
                }

                override fun onSecondaryClick() {
                }
            })
            .build().show(supportFragmentManager, "")
    }

    /**
     * Removes row i from the adapter's own list. Example: with three rows, i = 1 removes the
     * middle row and notifies that position; with one row, i = 0 empties the list and the empty
     * layout replaces the RecyclerView instead.
     */
    override fun showTotalCount(i: Int) {
        val adapter = recyclerView.adapter as TokenAdapter
        adapter.tokens.removeAt(i)
        if (adapter.tokens.isEmpty()) {
            recyclerView.visibility = View.GONE
            emptyLayout.visibility = View.VISIBLE
        } else {
            adapter.notifyItemRemoved(i)
        }
    }

    override fun showSessionLogs(tokenList: ArrayList<SessionLog>) {
        if (tokenList.isEmpty()) {
            emptyLayout.visibility = View.VISIBLE
            recyclerView.visibility = View.GONE
        } else {
            recyclerView.adapter = TokenAdapter(tokenList, object: ResultCallback<Int> {
                override fun onResult(data: Int) {
                    showRemoveDialog(data)
                }
            })
        }
    }
}
