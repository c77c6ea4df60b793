/*
 * Collects a bank account holder's name, account number, district and branch for the bank
 * described by the serialized BankAccountEntity, and submits them through the presenter.
 * onCreateView attaches the presenter, then onViewCreated reads the entity, binds and fills the
 * views, and wires click and text listeners, in that order. District and branch lists are filled
 * only by showOptions and showAccounts; until then the district and branch rows hand the bank code
 * to the presenter instead. Each edit or pick updates the fields below, and updateSubmitButton
 * recomputes whether submission is allowed. The presenter's results reach the caller through
 * showError3 and showEmptyState, which forward to the callback given to newInstance.
 */
package talritro.ui

import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.bank2.BankAccountEntity
import app.extensions.PayUtils
import app.extensions.SimpleTextWatcher
import app.extensions.loadImage
import app.extensions.setTextColorRes
import app.extensions.tintCompoundDrawables
import app.mvp.base.BaseFragment
import app.payment.edit.EditListener
import app.payment.edit.EditView
import app.presenter.PresenterProvider
import res.ColorRes
import res.DrawableRes
import res.IdRes
import res.LayoutRes
import res.StringRes
import selnora.SelnoRa
import bankinfo.BankBranch
import bankinfo.BankDistrict
import bankinfo.BankInfoRequestEntity
import com.melralio.usersdk.util.customview.widget.LoadingButtonPay
import pay.publicapi.PayManager

class BankAccountFragment : BaseFragment(), EditView, View.OnClickListener {
  companion object Factory {
    /**
     * Only the entity goes into the arguments bundle; the callback is assigned to a field of this
     * instance and is not part of the arguments.
     */
    fun newInstance(bankAccountEntity: BankAccountEntity, callBack: BankAccountCallback): BankAccountFragment {
      val fragment = BankAccountFragment()
      fragment.callback = callBack

      val bundle = Bundle()
      bundle.putSerializable("key_bank_account_info", bankAccountEntity)
      fragment.arguments = bundle

      return fragment
    }

    fun getFragmentTag(): String {
      return "enter_bank_info_fragment"
    }
  }

  /**
   * onError is reached from showError3 and onConnected from showEmptyState; neither is called if
   * no callback was set.
   */
  interface BankAccountCallback {
    fun onConnected()

    fun onError(message: String?)
  }

  /**
   * Set in readArguments only when arguments exist; populateBankInfo checks isInitialized, but the
   * validation and submit paths read it directly.
   */
  private lateinit var bankAccountEntity: BankAccountEntity
  private lateinit var bankLogo: ImageView
  private lateinit var connectAccountText: TextView
  private lateinit var accountNameInput: EditText
  private lateinit var accountNumberInput: EditText
  private lateinit var accountNumberMessage: TextView
  private lateinit var accountNameMessage: TextView
  private lateinit var districtOption: RelativeLayout
  private lateinit var districtOptionText: TextView
  private lateinit var districtArrow: ImageView
  private lateinit var branchOption: RelativeLayout
  private lateinit var branchOptionText: TextView
  private lateinit var branchArrow: ImageView
  private lateinit var routingNumberText: TextView
  private lateinit var routingNumberOption: TextView
  private lateinit var submitButton: LoadingButtonPay

  private var callback: BankAccountCallback? = null
  private lateinit var presenter: EditListener
  private var accountName: String = ""
  /**
   * Holds the typed number only while its length is within 10..accountNumberLength, otherwise an
   * empty string, so a non-empty value means a valid length.
   */
  private var accountNumberText: String = ""
  private var selectedDistrictCode: String = ""
  /**
   * Holds the chosen branch's routing number, not a separate code; emptied whenever a new district
   * is picked.
   */
  private var selectedBranchCode: String = ""
  private var districts: ArrayList<BankDistrict> = arrayListOf()
  private var branches: ArrayList<BankBranch> = arrayListOf()
  /**
   * -1 means nothing picked; these indices are passed to the sheets as the current selection.
   */
  private var selectedDistrictIndex: Int = -1
  private var selectedBranchIndex: Int = -1

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?,
  ): View {
    // Attached before the view exists and detached in onDestroyView, so each inflate pairs with
    // one detach.
    initPresenter()
    return inflater.inflate(LayoutRes.fragmentBankAccount, container, false)
  }

  override fun onDestroyView() {
    super.onDestroyView()
    presenter.detachView()
  }

  private fun initPresenter() {
    presenter = PresenterProvider.FACTORY.settingsPresenter
    presenter.attachView(this)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    // readArguments must run before bindViews, because bindViews calls populateBankInfo, which
    // reads the entity.
    readArguments()
    bindViews(view)
    setupClickListeners()
    setupTextWatchers()
  }

  private fun readArguments() {
    arguments?.let { args ->
      bankAccountEntity = args.getSerializable("key_bank_account_info") as BankAccountEntity
    }
  }

  private fun bindViews(view: View) {
    bankLogo = view.findViewById(IdRes.ivBankLogo)
    connectAccountText = view.findViewById(IdRes.tvConnectAccount)
    accountNameInput = view.findViewById(IdRes.etAccountName)
    accountNumberInput = view.findViewById(IdRes.etAccountNumber)
    accountNumberMessage = view.findViewById(IdRes.tvAccountNumberMessage)
    accountNameMessage = view.findViewById(IdRes.tvAccountNameMessage)
    districtOption = view.findViewById(IdRes.rlSelectDistrictOption)
    districtOptionText = view.findViewById(IdRes.tvSelectDistrictOption)
    districtArrow = view.findViewById(IdRes.ivDistrictArrow)
    branchOption = view.findViewById(IdRes.rlSelectBranchOption)
    branchOptionText = view.findViewById(IdRes.tvSelectBranchOption)
    branchArrow = view.findViewById(IdRes.ivBranchArrow)
    routingNumberText = view.findViewById(IdRes.tvRoutingNumber)
    routingNumberOption = view.findViewById(IdRes.tvRoutingNumberOption)
    submitButton = view.findViewById(IdRes.btnSubmit)

    // Requests the keyboard for the name field after a 300 ms delay.
    PayUtils.showKeyboardDelayed(requireContext(), accountNameInput, 300L)

    populateBankInfo()
  }


  private fun setupClickListeners() {
    districtOption.setOnClickListener { onDistrictOptionClick(it) }

    branchOption.setOnClickListener(this)
    branchOptionText.setOnClickListener(this)
    branchArrow.setOnClickListener(this)
    submitButton.setOnClickListener(this)

    // Moving focus into the account number field turns the name message red if the name so far is
    // under 3 characters; losing focus does nothing.
    accountNumberInput.onFocusChangeListener =
      View.OnFocusChangeListener { v: View?, hasFocus: Boolean -> this.validateAccountNameOnFocus(v, hasFocus) }

    // This watcher only colours the name message; a second watcher on the same field, added in
    // setupTextWatchers, stores the text and updates the button.
    accountNameInput.addTextChangedListener(object : SimpleTextWatcher() {
      override fun afterTextChanged(s: Editable) {
        val length = s.toString().length
        // For example "Al" (length 2) shows the error colour and "Ali" (length 3) the valid
        // colour.
        val colorRes = if (length < 3) ColorRes.error else ColorRes.valid
        accountNameMessage.setTextColorRes(colorRes)
        accountNameMessage.tintCompoundDrawables(colorRes)
      }
    })
  }

  private fun validateAccountNameOnFocus(v: View?, hasFocus: Boolean) {
    if (!hasFocus) {
      return
    }

    val accountName = accountNameInput.text.toString()
    if (accountName.length < 3) {
      accountNameMessage.setTextColorRes(ColorRes.error)
      accountNameMessage.tintCompoundDrawables(ColorRes.error)
    }
  }

  private fun onDistrictOptionClick(view: View) {
    goBack()

    val nameLength = accountNameInput.text.toString().length
    // A short name is only marked here and does not stop the district flow, unlike
    // handleBranchClick, which returns early.
    if (nameLength < 3) {
      accountNameMessage.setTextColorRes(ColorRes.error)
      accountNameMessage.tintCompoundDrawables(ColorRes.error)
    }

    val expectedLength = bankAccountEntity.accountNumberLength
    val actualLength = accountNumberInput.text.length
    // With accountNumberLength 12, lengths 10, 11 and 12 pass and 9 fails; if accountNumberLength
    // were below 10 the range would be empty and every length would fail.
    if (actualLength !in 10..expectedLength) {
      accountNumberMessage.setTextColorRes(ColorRes.error)
      accountNumberMessage.tintCompoundDrawables(ColorRes.error)
      return
    }

    // With no cached districts the bank code goes to presenter.onNameChanged; otherwise the cached
    // list is shown again without asking the presenter.
    if (districts.isEmpty()) {
      presenter.onNameChanged(bankAccountEntity.code)
    } else {
      showOptions(districts)
    }
  }

  private fun setupTextWatchers() {
    accountNameInput.addTextChangedListener(object : SimpleTextWatcher() {
      override fun afterTextChanged(s: Editable) {
        accountName = s.toString()
        updateSubmitButton()
      }
    })

    accountNumberInput.addTextChangedListener(object : SimpleTextWatcher() {
      override fun afterTextChanged(s: Editable) {
        val text = s.toString()
        val maxLength = bankAccountEntity.accountNumberLength
        // Only a number of valid length is kept for submission.
        accountNumberText = if (text.length !in 10..maxLength) "" else text
        // Every edit recolours the number message as valid, even for an out-of-range length; the
        // error colour returns only on a district or branch click.
        accountNumberMessage.setTextColorRes(ColorRes.valid)
        accountNumberMessage.tintCompoundDrawables(ColorRes.valid)
        updateSubmitButton()
      }
    })
  }

  private fun updateSubmitButton() {
    // All three must hold: a name of at least 3 characters, an in-range account number, and a
    // picked branch.
    val isEnabled = accountName.length >= 3
      && accountNumberText.isNotEmpty()
      && selectedBranchCode.isNotEmpty()

    submitButton.setButtonEnable(isEnabled)
  }

  private fun populateBankInfo() {
    if (this::bankAccountEntity.isInitialized) {
      val entity = bankAccountEntity
      accountNumberMessage.text = getString(StringRes.accountNumberLengthHint, entity.accountNumberLength)

      bankLogo.loadImage(entity.icon, DrawableRes.bankPlaceholder)
      connectAccountText.text = entity.name

      // The LengthFilter stops typing beyond accountNumberLength, so only the lower bound of 10
      // can fail in practice.
      val filters = arrayOf<InputFilter>(InputFilter.LengthFilter(entity.accountNumberLength))
      accountNumberInput.filters = filters
    }
  }

  override fun onClick(view: View?) {
    val viewId = view?.id

    when {
      // The branch row, its text and its arrow all route to the same handler; the district row
      // uses its own lambda instead.
      viewId == branchOption.id || viewId == branchOptionText.id ||
        viewId == branchArrow.id -> handleBranchClick()
      viewId == submitButton.id -> submitAccount()
    }
  }

  private fun handleBranchClick() {
    goBack()

    if (accountNameInput.text.toString().length < 3) {
      accountNameMessage.setTextColorRes(ColorRes.error)
      accountNameMessage.tintCompoundDrawables(ColorRes.error)
      return
    }

    val expectedLength = bankAccountEntity.accountNumberLength
    val actualLength = accountNumberInput.text.length
    if (actualLength !in 10..expectedLength) {
      accountNumberMessage.setTextColorRes(ColorRes.error)
      accountNumberMessage.tintCompoundDrawables(ColorRes.error)
      return
    }

    // Cached branches are shown directly; otherwise a picked district is required, and the bank
    // and district codes go to presenter.onDetailsChanged. With no district picked, the click does
    // nothing further.
    if (branches.isNotEmpty()) {
      showAccounts(branches)
    } else {
      if (selectedDistrictCode.isNotEmpty()
        && isActivityAvailable()
      ) {
        goBack()
        presenter.onDetailsChanged(bankAccountEntity.code, selectedDistrictCode)
      }
    }
  }

  private fun submitAccount() {
    if (isActivityAvailable()) {
      // The name is trimmed here, while the 3-character check in updateSubmitButton counts the
      // untrimmed text.
      val requestEntity = BankInfoRequestEntity(
        bankAccountEntity.code, accountName.trim(), accountNumberText,
        selectedBranchCode,
      )
      presenter.onOptionSelected(requestEntity)
    }
  }

  override fun showOptions(options: ArrayList<BankDistrict>) {
    // Replaces the list with a fresh copy and empties branches, so the next branch click goes back
    // to the presenter for the current district.
    districts = arrayListOf()
    districts.addAll(options)
    branches.clear()

    val districtSheet: SelnoRa = SelnoRa.newDistrictSheet(
      districts,
      selectedDistrictIndex,
      object : SelnoRa.BankItemCallback {
        override fun onItemSelected(position: Int) {
          // Re-picking the same district returns early, keeping the chosen branch and its routing
          // number.
          if (position == selectedDistrictIndex) return

          selectedDistrictIndex = position
          // A new district invalidates the branch index, since branch positions belong to the
          // previous district's list.
          selectedBranchIndex = -1
          selectDistrict(position)
        }
      },
    )
    districtSheet.show(childFragmentManager, null)
  }

  private fun selectDistrict(position: Int) {
    val district = districts[position]
    selectedDistrictCode = district.code
    districtOptionText.text = district.name
    districtOptionText.setTextColor(
      ContextCompat.getColor(
        requireContext(),
        ColorRes.selected,
      ),
    )
    // Clearing the branch code here makes the closing updateSubmitButton call disable submission
    // until a branch is picked again.
    selectedBranchCode = ""
    branchOptionText.text = getString(StringRes.selectBranch)
    branchOptionText.setTextColor(
      ContextCompat.getColor(
        requireContext(),
        ColorRes.hint,
      ),
    )

    routingNumberText.visibility = View.GONE
    routingNumberOption.visibility = View.GONE
    updateSubmitButton()
  }

  override fun showAccounts(options: ArrayList<BankBranch>) {
    // The sheet receives options while selectBranch indexes branches; both hold the same items, so
    // positions match.
    branches = arrayListOf()
    branches.addAll(options)

    val branchSheet: SelnoRa = SelnoRa.newBranchSheet(
      options,
      selectedBranchIndex,
      object : SelnoRa.BankItemCallback {
        // Unlike the district callback there is no same-position check, so re-picking a branch
        // simply reapplies it.
        override fun onItemSelected(position: Int) {
          selectedBranchIndex = position
          selectBranch(position)
        }
      },
    )
    branchSheet.show(childFragmentManager, null)
  }

  private fun selectBranch(position: Int) {
    val branch = branches[position]
    // The routing number serves both as the submitted branch code and as the text shown under the
    // routing label.
    selectedBranchCode = branch.routingNumber
    branchOptionText.text = branch.name
    branchOptionText.setTextColor(
      ContextCompat.getColor(
        requireContext(),
        ColorRes.selected,
      ),
    )

    routingNumberText.visibility = View.VISIBLE
    routingNumberOption.visibility = View.VISIBLE
    routingNumberOption.text = branch.routingNumber

    updateSubmitButton()
  }

  override fun showError3(message: String?) {
    if (callback != null) {
      callback!!.onError(message)
    }
  }

  override fun showEmptyState() {
    // For a recommended bank PayManager.notifyLogout is called first; in every case the session's
    // fundSourceDataUpdated flag is set before onConnected is forwarded.
    if (bankAccountEntity.recommended) {
      PayManager.getInstance().notifyLogout()
    }
    PayUtils.getUserSession().fundSourceDataUpdated = true
    if (callback != null) {
      callback!!.onConnected()
    }
  }
}
