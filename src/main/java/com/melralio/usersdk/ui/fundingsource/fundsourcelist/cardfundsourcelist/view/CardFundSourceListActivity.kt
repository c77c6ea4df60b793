/*
 * Shows the user's connected card funding sources in a list and lets them add a new one or remove
 * an existing one. The activity attaches itself as the view of a presenter from PresenterProvider
 * and asks it to refresh on every resume. The presenter answers through showProgress, showItems,
 * showEmpty, hideProgress and showTotal. The list behind the adapter holds the presenter's
 * entities followed by one ThreeCode row for adding. Removal goes through an optional warning
 * sheet, then a confirmation dialog, then the presenter's selectItem, whose showTotal callback
 * drops the row locally.
 */
package com.melralio.usersdk.ui.fundingsource.fundsourcelist.cardfundsourcelist.view

import android.os.Bundle
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.recyclerview.widget.RecyclerView

import app.R
import app.code.CodeBase
import app.code.ThreeCode
import app.dialog2.MessageBottomSheet
import app.extensions.PaymentDialogs
import app.extensions.addDividerDecoration
import app.extensions.getDrawableCompat
import app.extensions.hide
import app.extensions.show
import app.itemlist.ItemListPresenter
import app.itemlist.ItemListView
import app.pay.status.FundingSourceEntity
import app.presenter.PresenterProvider
import app.wallet.fundsource.FundSourceAdapter

import com.melralio.usersdk.ui.common.base.BaseActivity
import com.melralio.usersdk.ui.fundingsource.connectfundsource.connectfundsourcehome.view.ConnectFundingSourceHomeActivity
import com.melralio.usersdk.util.customview.widget.LoadingButtonPay

class CardFundSourceListActivity : BaseActivity(), ItemListView {
    private lateinit var containerLayout: RelativeLayout
    private lateinit var rlEmptyFundSource: RelativeLayout
    private lateinit var rvCardFundSource: RecyclerView
    private lateinit var addFundSourceBtn: LoadingButtonPay
    private lateinit var shimmerLayout: LinearLayout
    private lateinit var mPresenter: ItemListPresenter
    /**
     * The adapter built in showItems holds this list, so rows are changed in place and removals
     * show up without a new adapter. After showItems, the last element is the add row.
     */
    private val cardFundSources: ArrayList<CodeBase> = ArrayList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_card_fundsource_list)
        setToolbarTitleById(R.string.connected_selvovio)
        // The presenter is attached here, but refresh is first called in onResume, after findViews
        // has bound the lateinit views that the callbacks use.
        init()
        findViews()
    }

    private fun init() {
        mPresenter = PresenterProvider.FACTORY.walletPresenter
        mPresenter.attachView(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Detaching stops the presenter from calling back into a destroyed activity.
        this.mPresenter.detachView()
    }

    override fun onResume() {
        super.onResume()
        // Reloads on every resume, so a source added in ConnectFundingSourceHomeActivity appears
        // when the user returns.
        mPresenter.refresh()
    }

    private fun findViews() {
        containerLayout = findViewById(R.id.containerLayout)
        rlEmptyFundSource = findViewById(R.id.rlEmptyFundSource)
        rvCardFundSource = findViewById(R.id.rvCardFundSource)
        addFundSourceBtn = findViewById(R.id.addFundBtn)
        shimmerLayout = findViewById(R.id.shimmerLayout)
        // Opens the same screen, with the same argument, as the adapter's add row.
        addFundSourceBtn.setOnClickListener {
            startActivity(
                ConnectFundingSourceHomeActivity.Launcher.createIntent(
                    this,
                    2
                )
            )
        }
    }

    private fun showRemoveDialog(
        fundingSourceEntity: FundingSourceEntity,
        position: Int
    ) {
        PaymentDialogs.showRemoveDialog(
            this,
            getString(R.string.remove_funding_source_pay),
            getString(R.string.remove_fund_source_message_pay),
            object : PaymentDialogs.SingleClickListener {
                override fun onClick() {
                    // Nothing happens unless ensureInternet returns true. The position is passed
                    // along so that showTotal can remove the same row.
                    if (ensureInternet()) mPresenter.selectItem(fundingSourceEntity.sourceId, position)
                }
            }
        )
    }

    /**
     * Called after a removal, with the removed row's position. Example: two cards plus the add row
     * make 3 items; removing position 0 leaves 2 and notifies the adapter; removing again leaves
     * only the add row, so the empty state is shown instead.
     */
    override fun showTotal(position: Int) {
        cardFundSources.removeAt(position)
        // Only the trailing add item is left
        if (cardFundSources.size == 1) showEmpty()
        else rvCardFundSource.adapter?.notifyItemRemoved(position)
    }

    override fun hideProgress() {
        hide(shimmerLayout)
    }

    override fun showItems(cardFundSourceList: List<FundingSourceEntity>) {
        hideDivider()
        cardFundSources.clear()
        cardFundSources.addAll(cardFundSourceList)
        // Trailing item for the add-funding-source row
        cardFundSources.add(ThreeCode())
        containerLayout.background = getDrawableCompat(this, R.color.white)
        // A new adapter is built on each call, always over the same cardFundSources list.
        rvCardFundSource.adapter =
            FundSourceAdapter(
                cardFundSources,
                object : FundSourceAdapter.FundSourceListener {
                    override fun onAddClicked() {
                        startActivity(
                            ConnectFundingSourceHomeActivity.Launcher.createIntent(
                                this@CardFundSourceListActivity,
                                2
                            )
                        )
                    }

                    override fun onDeleteClicked(position: Int) {
                        // The cast assumes the delete callback never fires for the trailing
                        // ThreeCode row.
                        val removedCard = cardFundSources[position] as FundingSourceEntity
                        // Sources flagged isAtomEligible get an extra warning first. Continue
                        // leads to the same confirmation dialog as other sources, and Cancel does
                        // nothing.
                        if (removedCard.isAtomEligible) {
                            MessageBottomSheet.Builder()
                                .setIconResId(R.drawable.ic_warning)
                                .setMessage(getString(R.string.remove_fund_source_atom_desc_pay))
                                .setPrimaryButtonText(getString(R.string.continue_pay))
                                .setSecondaryButtonText(getString(R.string.cancel_pay))
                                .setOrientation(LinearLayout.HORIZONTAL)
                                .setListener(object :
                                    MessageBottomSheet.ActionListener {
                                    override fun onPrimaryClick() {
                                        showRemoveDialog(removedCard, position)
                                    }

                                    override fun onSecondaryClick() {
                                    }
                                }).build()
                                .show(supportFragmentManager, "")
                        } else {
                            showRemoveDialog(removedCard, position)
                        }
                    }
                }
            )

        // Without this check, each showItems call, one per resume, would stack another divider.
        if (rvCardFundSource.itemDecorationCount == 0) {
            rvCardFundSource.addDividerDecoration(
                getDrawableCompat(
                    this,
                    R.drawable.divider
                )
            )
        }
        hide(rlEmptyFundSource)
        show(rvCardFundSource)
    }

    /**
     * Also reached from showTotal when the last card is removed, so the add button is shown again.
     */
    override fun showEmpty() {
        show(rlEmptyFundSource)
        show(addFundSourceBtn)
        hide(rvCardFundSource)
        containerLayout.background = getDrawableCompat(this, R.color.colorGray234)
        showDivider()
    }

    /**
     * Hides the list and the add button while loading. The shimmer stays until hideProgress.
     */
    override fun showProgress() {
        show(shimmerLayout)
        hide(rvCardFundSource)
        hide(addFundSourceBtn)
        containerLayout.background = getDrawableCompat(this, R.color.colorGray234)
        showDivider()
    }
}
