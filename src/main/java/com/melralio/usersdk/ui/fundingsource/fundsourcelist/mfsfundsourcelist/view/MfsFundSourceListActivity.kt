/*
 * Shows a user's funding sources and beneficiaries in two RecyclerViews, driven by a presenter
 * obtained from PresenterProvider. The presenter is attached in onCreate, prompted on every
 * onResume and detached in onDestroy. It reports back through the SelectionView callbacks:
 * showLoading and hideLoading, showParticipants with both lists, showStatus after a removal and
 * showError after a rename. Each list is a mutable backing array handed to a SelvoVioAdapter, so
 * removals and renames edit the array in place and then notify the adapter with the same position.
 * When neither list has entries, the screen switches to an empty state with an add button.
 */
package com.melralio.usersdk.ui.fundingsource.fundsourcelist.mfsfundsourcelist.view

import android.os.Bundle
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import app.payment.beneficiary.BeneficiaryEditSheet
import app.payment.beneficiary.BeneficiaryNameSheet
import com.melralio.usersdk.ui.common.base.BaseActivity
import com.melralio.usersdk.ui.fundingsource.connectfundsource.connectfundsourcehome.view.ConnectFundingSourceHomeActivity
import com.melralio.usersdk.util.customview.widget.LoadingButtonPay
import app.pay.status.FundingSourceEntity
import app.selvovio.ui.SelvoVioAdapter
import app.code.CodeBase
import app.code.ThreeCode
import app.fund.model.FundSourceHeaderModel
import app.fund.model.MfsEmptySourceModel
import app.transfer.view2.SelectionView
import app.transfer.view2.TransferView
import app.extensions.PayUtils
import app.extensions.PaymentDialogs
import app.extensions.addDividerDecoration
import app.extensions.getDrawableCompat
import app.extensions.hide
import app.extensions.show
import app.presenter.PresenterProvider
import res.ColorRes
import res.DrawableRes
import res.IdRes
import res.LayoutRes
import res.StringRes
import app.ride.view.ToastView

internal class MfsFundSourceListActivity : BaseActivity(), SelectionView {
    private lateinit var mPresenter: TransferView

    private lateinit var containerLayout: RelativeLayout
    private lateinit var rlEmptyFundSource: RelativeLayout
    private lateinit var addFundSourceBtn: LoadingButtonPay
    private lateinit var rvMfsBeneficiaryList: RecyclerView
    private lateinit var rvMfsFundSource: RecyclerView
    private lateinit var shimmerLayout: LinearLayout

    /**
     * Backing rows shared with the adapters, mutated in place. showParticipants puts a header
     * model at index 0, so adapter positions equal indices here. fundSourceItems also ends with a
     * ThreeCode row.
     */
    private val fundSourceItems = arrayListOf<CodeBase>()
    private val beneficiaryItems = arrayListOf<CodeBase>()

    /**
     * Attaches this activity as the presenter's view; onDestroy detaches it.
     */
    private fun init() {
        mPresenter =
            PresenterProvider.FACTORY.transferPresenter
        mPresenter.attachView(this)
    }

    /**
     * Needs the layout set by setContentView in onCreate. The add button is made visible only by
     * showEmptyState.
     */
    private fun bindViews() {
        containerLayout = findViewById(IdRes.containerLayout)
        rlEmptyFundSource = findViewById(IdRes.rlEmptyFundSource)
        addFundSourceBtn = findViewById(IdRes.addFundBtn)
        rvMfsFundSource = findViewById(IdRes.rvMfsFundSource)
        rvMfsBeneficiaryList = findViewById(IdRes.rvMfsBeneficiaryList)
        shimmerLayout = findViewById(IdRes.shimmerLayout)
        addFundSourceBtn.setOnClickListener {
            openConnectFundingSource()
        }
    }

    /**
     * The same launch is used by the empty-state button and by the onAddSource callback of both
     * adapters.
     */
    private fun openConnectFundingSource() {
        startActivity(
            ConnectFundingSourceHomeActivity.Launcher.createIntent(
                this@MfsFundSourceListActivity, 2
            )
        )
    }

    override fun showParticipants(
        fundSourceList: List<FundingSourceEntity>,
        beneficiaryList: List<FundingSourceEntity>
    ) {
        // When both lists are empty the rebuild is skipped, so the backing lists and adapters keep
        // whatever rows they held before.
        if (fundSourceList.isEmpty() && beneficiaryList.isEmpty()) {
            showEmptyState()
            return
        }

        // Rebuilds both lists from scratch: a header, then the entities or a single placeholder
        // row. For example, two beneficiaries and no funding sources give beneficiaryItems =
        // [header, b1, b2] and fundSourceItems = [header, placeholder, ThreeCode].
        fundSourceItems.clear()
        beneficiaryItems.clear()
        beneficiaryItems.add(
            FundSourceHeaderModel(
                getString(StringRes.beneficiary_list_pay)
            )
        )
        if (beneficiaryList.isNullOrEmpty()) {
            beneficiaryItems.add(
                MfsEmptySourceModel(
                    getString(StringRes.no_beneficiary_list_available_pay)
                )
            )
        } else {
            beneficiaryItems.addAll(beneficiaryList)
        }
        fundSourceItems.add(
            FundSourceHeaderModel(
                getString(StringRes._funding_source_pay)
            )
        )
        if (fundSourceList.isNullOrEmpty()) {
            fundSourceItems.add(
                MfsEmptySourceModel(
                    getString(StringRes.no_fund_source_is_available_pay)
                )
            )
        } else {
            fundSourceItems.addAll(fundSourceList)
        }
        // Appended after the entries or placeholder, so it stays last. showStatus relies on a fund
        // list of size 2 meaning only the header plus this row.
        fundSourceItems.add(ThreeCode())
        setupFundSourceList()
        setupBeneficiaryList()
    }

    private fun setupFundSourceList() {
        // A new adapter is created on each call over the same backing list, replacing the previous
        // one.
        rvMfsFundSource.adapter =
            SelvoVioAdapter(fundSourceItems, object :
                SelvoVioAdapter.FundingSourceActionListener {
                override fun onPrimaryAction(position: Int) {
                    PaymentDialogs.showRemoveDialog(
                        this@MfsFundSourceListActivity,
                        getString(StringRes._remove_funding_source_pay),
                        getString(StringRes.remove_fund_source_message_pay),
                        object : PaymentDialogs.SingleClickListener {
                            override fun onClick() {
                                // The position captured when the row was tapped is used only after
                                // the dialog confirms. The cast needs that index to still hold a
                                // FundingSourceEntity, not the header, the placeholder or the
                                // ThreeCode row.
                                val item = fundSourceItems[position] as FundingSourceEntity
                                mPresenter.showSubmitResult(
                                    false,
                                    item.sourceId,
                                    position
                                )
                            }
                        })
                }

                override fun onSecondaryAction(position: Int) {
                }

                override fun onAddSource() {
                    openConnectFundingSource()
                }
            })
        // Setup repeats whenever showParticipants runs again; checking the count keeps a single
        // divider instead of adding one per call.
        if (rvMfsFundSource.itemDecorationCount == 0) {
            rvMfsFundSource.addDividerDecoration(
                getDrawableCompat(
                    this, DrawableRes.list_divider
                )
            )
        }
        rvMfsFundSource.show()
    }

    private fun setupBeneficiaryList() {
        rvMfsBeneficiaryList.adapter =
            SelvoVioAdapter(beneficiaryItems, object :
                SelvoVioAdapter.FundingSourceActionListener {
                override fun onPrimaryAction(position: Int) {
                }

                override fun onSecondaryAction(position: Int) {
                    // Same rule as the fund list: the position must point at an entity row. A null
                    // beneficiaryName is passed to the sheet as an empty string.
                    val item = beneficiaryItems[position] as FundingSourceEntity
                    val name = item.beneficiaryName ?: ""
                    BeneficiaryEditSheet.Factory
                        .newInstance(name,
                            object : BeneficiaryEditSheet.Callback {
                                override fun onRemoveClicked() {
                                    PaymentDialogs.showRemoveDialog(
                                        this@MfsFundSourceListActivity,
                                        getString(StringRes._remove_withdraw_source_pay),
                                        getString(StringRes.remove_beneficiary_message_pay),
                                        object : PaymentDialogs.SingleClickListener {
                                            override fun onClick() {
                                                mPresenter.showSubmitResult(
                                                    true,
                                                    item.sourceId, position
                                                )
                                            }
                                        })
                                }

                                override fun onEditClicked() {
                                    BeneficiaryNameSheet.Factory
                                        .newInstance(item, object : BeneficiaryNameSheet.Callback {
                                            override fun onNameSubmitted(
                                                updatedName: String
                                            ) {
                                                // The rename is sent with the row's position.
                                                // showError takes a name and a position and writes
                                                // them back into beneficiaryItems.
                                                mPresenter.showTransferResult(
                                                    item.sourceId, updatedName,
                                                    position
                                                )
                                            }
                                        })
                                        .show(supportFragmentManager, null)
                                }
                            }).show(supportFragmentManager, null)
                }

                override fun onAddSource() {
                    openConnectFundingSource()
                }
            })
        if (rvMfsBeneficiaryList.itemDecorationCount == 0) {
            rvMfsBeneficiaryList.addDividerDecoration(
                getDrawableCompat(
                    this,
                    DrawableRes.list_divider
                )
            )
        }
        rvMfsBeneficiaryList.show()
    }

    /**
     * Hides every content view, including the add button. hideLoading only hides the shimmer, so
     * the content reappears only through the setup methods or showEmptyState.
     */
    override fun showLoading() {
        shimmerLayout.show()
        rvMfsBeneficiaryList.hide()
        rvMfsFundSource.hide()
        addFundSourceBtn.hide()
        rlEmptyFundSource.hide()
    }

    override fun hideLoading() {
        shimmerLayout.hide()
    }

    /**
     * Leaves both backing lists untouched; only visibility, the container background and the
     * divider change.
     */
    private fun showEmptyState() {
        rlEmptyFundSource.show()
        addFundSourceBtn.show()
        rvMfsBeneficiaryList.hide()
        rvMfsFundSource.hide()
        containerLayout.background = getDrawableCompat(this, ColorRes.empty_state_background)
        showDivider()
    }

    /**
     * Removes the row at position from the list chosen by the flag. Then it either restores that
     * list's placeholder or, when the other list holds only its placeholder, switches to the empty
     * state.
     */
    override fun showStatus(isBeneficiarySuccess: Boolean, position: Int) {
        if (isBeneficiarySuccess) {
            beneficiaryItems.removeAt(position)
            rvMfsBeneficiaryList.adapter?.notifyItemRemoved(position)
            // Size 1 means only the header remains. Example: [header, b1] minus position 1 leaves
            // [header]. If fundSourceItems[1] is not the placeholder, a placeholder is appended at
            // index 1, which matches notifyItemInserted(1).
            if (beneficiaryItems.size == 1) {
                // the other list only holds its placeholder row (type 6), so nothing is left
                if (fundSourceItems[1].code == 6) {
                    showEmptyState()
                    return
                }
                beneficiaryItems.add(
                    MfsEmptySourceModel(
                        getString(StringRes.no_beneficiary_list_available_pay)
                    )
                )
                rvMfsBeneficiaryList.adapter?.notifyItemInserted(1)
            }
        } else {
            fundSourceItems.removeAt(position)
            rvMfsFundSource.adapter?.notifyItemRemoved(position)
            // Size 2 means only the header and the trailing ThreeCode row remain, e.g. [header,
            // f1, ThreeCode] minus position 1.
            if (fundSourceItems.size == 2) {
                if (beneficiaryItems[1].code == 6) {
                    showEmptyState()
                    return
                }
                // Inserted at index 1 so the ThreeCode row stays last. The whole list is then
                // refreshed instead of notifying a single insert.
                fundSourceItems.add(
                    1, MfsEmptySourceModel(
                        getString(StringRes.no_fund_source_is_available_pay)
                    )
                )
                rvMfsFundSource.adapter?.notifyDataSetChanged()
            }
        }
    }

    /**
     * Writes the given name into the beneficiary at position, which must be an entity row. It then
     * redraws that row and shows a confirmation toast built from the toast resources.
     */
    override fun showError(beneficiaryName: String, position: Int) {
        (beneficiaryItems[position] as FundingSourceEntity)
            .beneficiaryName = beneficiaryName
        rvMfsBeneficiaryList.adapter?.notifyItemChanged(position)
        PayUtils.showCustomToast(
            this,
            ToastView(
                this,
                6,
                ColorRes.toast_background,
                ColorRes.toast_text,
                StringRes.beneficiary_name_updated_pay,
                DrawableRes.toast_icon
            )
        )
    }

    /**
     * setContentView must come before bindViews because findViewById searches the inflated layout.
     * The presenter is attached before the views are bound.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutRes.activity_mfs_fund_source_list)
        init()
        setToolbarTitleById(StringRes.mfs_fund_source_list_title)
        bindViews()
        hideDivider()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with attachView in init.
        mPresenter.detachView()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including the return from the connect-funding-source screen opened
        // by openConnectFundingSource.
        mPresenter.onDismiss()
    }
}
