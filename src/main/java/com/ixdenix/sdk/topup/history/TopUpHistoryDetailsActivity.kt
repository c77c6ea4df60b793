package com.ixdenix.sdk.topup.history

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import app.topup.util.applyExitTransition
import app.topup.util.formatTopUpDate
import app.topup.util.getColor
import app.topup.util.mapStatusToResources
import app.topup.util.operatorIconUrl
import app.topup.util.showErrorMessage
import app.topup.util.showOfflineError
import app.topup.util.showUnavailableDialog
import app.topup.util.toMajorUnits
import com.ixdenix.lib.uikit.cell.BadgeView
import com.ixdenix.sdk.topup.data.model.TopUpHistoryEntity
import com.ixdenix.sdk.topup.view.TopUpMainActivity
import com.ixdenix.sdk.topup.view.base.TopUpBaseActivity
import com.ixdenix.user.R
import com.squareup.picasso.Picasso
import topup.TopUpViewModel
import topupres.AppStrings

/**
 * One top-up of the history: its number, operator, amount, status and date, fetched by the id the
 * history row or the report screen hands in. "Top up again" opens the top-up screen with the item
 * and hands its result back to the history list.
 */
class TopUpHistoryDetailsActivity : TopUpBaseActivity() {

    private lateinit var viewModel: TopUpViewModel

    private var serviceAvailable = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_top_up_history_details)
        serviceAvailable = intent.getBooleanExtra("service_available", true)
        val root = findViewById<View>(R.id.topUpDetailsRoot)
        viewModel = ViewModelProvider(this, TopUpViewModel.TopUpViewModelFactory(topUpManager.getConfig(), null))
            .get(TopUpViewModel::class.java)
        observeViewModel(viewModel)
        viewModel.unknownHostEvent.observe(this) { showOfflineError(root) }
        viewModel.errorResponse.observe(this) { showErrorMessage(root, it) }
        viewModel.history.observe(this) { showHistory(it) }
        viewModel.fetchHistory(intent.getLongExtra("top_up_id", 0L))
    }

    private fun showHistory(item: TopUpHistoryEntity) {
        Picasso.get().load(operatorIconUrl(item.operatorId)).fit().centerInside()
            .into(findViewById<ImageView>(R.id.topUpDetailsOperator))
        findViewById<TextView>(R.id.topUpDetailsNumber).text = item.phone
        findViewById<TextView>(R.id.topUpDetailsAmount).text = getString(AppStrings.I, item.amount.toMajorUnits())
        findViewById<TextView>(R.id.topUpDetailsDate).text = formatTopUpDate(this, item.updatedAt ?: item.createdAt)
        val statusBadge = findViewById<BadgeView>(R.id.topUpDetailsStatus)
        mapStatusToResources(item.topUpStatus) { text, color ->
            statusBadge.setBadgeColor(getColor(this, color))
            statusBadge.setText(text)
        }
        // As on the history row, only a successful or processing top-up can be made again.
        val topUpAgain = findViewById<View>(R.id.topUpDetailsTopUpAgain)
        topUpAgain.isEnabled = item.isSuccessfulOrProcessing()
        topUpAgain.setOnClickListener {
            if (!serviceAvailable) {
                showUnavailableDialog(this)
                return@setOnClickListener
            }
            startActivityForResult(TopUpMainActivity.newIntent(this, item), 123)
            applyExitTransition(this)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A finished top-up goes back to the history list, which reloads on its success flag.
        if (requestCode == 123 && resultCode == Activity.RESULT_OK) {
            setResult(resultCode, data)
            finish()
        }
    }

    companion object {
        /** The id travels under "top_up_id", the key the report screen uses to come back here. */
        fun newIntent(context: Context?, serviceAvailable: Boolean, topUpId: Long): Intent =
            Intent(context, TopUpHistoryDetailsActivity::class.java).apply {
                putExtra("top_up_id", topUpId)
                putExtra("service_available", serviceAvailable)
            }
    }
}
