/*
 * Hosts the amount step of a top-up: a typed amount field, a horizontal list of preset amounts and
 * a footer message, all driven by a presenter through the AmountView methods. onCreate builds the
 * presenter, attaches this fragment and the host TopUpView to it, and restores its saved bundle.
 * onViewCreated wires the input, the list and keyboard handling, and after a delay read from
 * resources it tells the presenter the view is ready. User actions go to the presenter, which
 * calls back to expand or collapse the section, show range messages, select chips or set the
 * amount. The binding exists only between onCreateView and onDestroyView.
 */
package app.topup.amount

import android.animation.Animator
import android.animation.LayoutTransition
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.TopUpBinding
import app.topup.TopUpManager
import app.topup.util.SpacingItemDecoration
import app.topup.util.getColor
import app.topup.util.hideKeyboard
import app.topup.util.setupHideKeyboard
import app.topup.util.showKeyboard
import com.ixdenix.sdk.topup.view.amountinput.AmountInputPresenterImpl
import com.ixdenix.sdk.topup.widget.TopUpAmountEditText
import res.AppStrings
import res.ColorRes
import res.IntegerRes
import res.R2
import topup2.TopUpView

class AmountFragment : Fragment(), AmountView {
    /**
     * Assigned in onCreate, so any call made before that would fail.
     */
    private lateinit var presenter: AmountPresenter

    private var binding: TopUpBinding? = null
    /**
     * Throws outside the view's lifetime, since binding is null before onCreateView and after
     * onDestroyView.
     */
    private val viewBinding
        get() = binding!!

    private var amountAdapter: AmountAdapter? = null

    /**
     * Sets the footer text, its colour, the input's outline colour and the footer's visibility in
     * a single call. The range, message and hide methods differ only in the values they pass here.
     */
    private fun showHelperText(value: String?, textColor: Int, strokeColor: Int, visibility: Int) {
        viewBinding.footerText.text = value
        viewBinding.footerText.setTextColor(getColor(requireContext(), textColor))
        viewBinding.amountInput.setStrokeColor(strokeColor)
        viewBinding.footerText.visibility = visibility
    }

    private fun initPresenter(topUpView: TopUpView?) {
        presenter = AmountInputPresenterImpl()
        presenter.addObserver(this)
        presenter.attachView(this, topUpView)
    }

    private fun rotateAccordionIcon(imageView: View, rotation: Float) {
        imageView.animate()
            .rotation(rotation)
            .setListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {}
                // Expanding turns the icon to 360 and collapsing turns it to 180. Resetting 360 to
                // 0, which looks the same, means the next collapse turns from 0 to 180 in the same
                // direction, rather than turning back from 360 to 180.
                override fun onAnimationEnd(animation: Animator) {
                    if (imageView.rotation == 360f) {
                        imageView.rotation = 0f
                    }
                }

                override fun onAnimationCancel(animation: Animator) {}
                override fun onAnimationRepeat(animation: Animator) {}

            })
            .start()
    }

    private fun setupListeners() {
        viewBinding.amountInput.setOnAmountChangeListener(object :
            TopUpAmountEditText.OnAmountChangeListener {
            override fun onAmountChanged(amount: Int) {
                presenter.onAmountEntered(amount)
            }

            override fun onRestored() {

            }

            override fun onAmountCleared() {
                // A cleared field reaches the presenter as null, which it can tell apart from an
                // entered zero.
                presenter.onAmountEntered(null)
            }
        })

        viewBinding.amountInput.setOnClickListener {
            // clearAmountFocus turns off focus in touch mode, so a tap turns it back on first.
            // requestAmountFocus, which also shows the keyboard, runs only when the field is not
            // focused yet.
            viewBinding.amountInput.isFocusableInTouchMode = true
            if (!viewBinding.amountInput.isFocused) {
                requestAmountFocus()
            }
        }

        viewBinding.divider.setOnClickListener {
            presenter.onInfoClick()
        }
    }

    private fun setupAmountList() {
        viewBinding.optionList.layoutManager = LinearLayoutManager(
            requireContext(),
            LinearLayoutManager.HORIZONTAL,
            false
        )
        val itemSpacing = resources.getDimensionPixelSize(R2.ITEM_SPACING)
        viewBinding.optionList.addItemDecoration(SpacingItemDecoration(itemSpacing))

        amountAdapter = AmountAdapter()
        // By the time this runs, the adapter has already highlighted the tapped chip. The
        // presenter gets the chip's index and amount, a selection event is tracked, and the
        // keyboard is hidden.
        amountAdapter?.setOnAmountSelectedListener { position, amount ->
            presenter.onAmountSelected(position, amount)
            TopUpManager.getInstance().trackEvent("TV2_SelectAmount")
            hideKeyboard(activity)
        }

        viewBinding.optionList.adapter = amountAdapter
    }


    override fun expandAmountInput() {
        rotateAccordionIcon(viewBinding.iconImage, 360f)

        val paddingBottom = resources.getDimensionPixelSize(R2.CONTENT_PADDING_BOTTOM)
        viewBinding.contentLayout.setPadding(
            viewBinding.contentLayout.paddingLeft,
            viewBinding.contentLayout.paddingTop,
            viewBinding.contentLayout.paddingRight,
            paddingBottom
        )

        viewBinding.amountInput.visibility = View.VISIBLE
        viewBinding.optionList.visibility = View.VISIBLE
        // INVISIBLE, unlike GONE, keeps the note's space in the layout while the section is open.
        viewBinding.noteText.visibility = View.INVISIBLE

        val titleText = viewBinding.footerText.text
        // The footer is shown again only when it holds text, so a blank message stays GONE after
        // expanding.
        if (!titleText.isBlank()) {
            viewBinding.footerText.visibility = View.VISIBLE
        }
    }

    override fun showAmount(amount: Int) {
        viewBinding.noteText.text = getString(AppStrings.AMOUNT_TEXT, amount)
    }

    fun showMessage(message: String) {
        // Unlike the other message methods, this one also expands the section.
        showHelperText(message, ColorRes.DEFAULT, ColorRes.DEFAULT, View.VISIBLE)
        expandAmountInput()
    }

    override fun showAmountRangeError(allowedRange: IntRange) {
        // For a range of 100..500, both ends are formatted into the message. This error variant
        // colours the text and the input outline with error colours.
        showHelperText(
            getString(AppStrings.AMOUNT_RANGE_MESSAGE, allowedRange.first, allowedRange.last),
            ColorRes.ERROR_TEXT,
            ColorRes.ERROR_STROKE,
            View.VISIBLE
        )
    }

    override fun showAmountRange(allowedRange: IntRange) {
        showHelperText(
            getString(AppStrings.AMOUNT_RANGE_MESSAGE, allowedRange.first, allowedRange.last),
            ColorRes.DEFAULT,
            ColorRes.DEFAULT,
            View.VISIBLE
        )
    }


    /**
     * Differs from hideHelperText only in giving the input a neutral outline instead of the error
     * one.
     */
    override fun hideAmountMessage() {
        showHelperText(
            null, ColorRes.ERROR_TEXT,
            ColorRes.NEUTRAL_STROKE,
            View.GONE
        )
    }

    override fun collapseAmountInput() {
        rotateAccordionIcon(viewBinding.iconImage, 180f)
        viewBinding.contentLayout.setPadding(
            viewBinding.contentLayout.paddingLeft,
            viewBinding.contentLayout.paddingTop,
            viewBinding.contentLayout.paddingRight,
            0
        )
        viewBinding.amountInput.visibility = View.GONE
        viewBinding.footerText.visibility = View.GONE
        viewBinding.optionList.visibility = View.GONE
        viewBinding.noteText.visibility = View.VISIBLE
    }

    override fun requestAmountFocus() {
        viewBinding.amountInput.requestFocus()
        // requireActivity throws if the fragment is detached, so this has to run while it is
        // attached.
        showKeyboard(requireActivity())
    }

    override fun clearAmountFocus() {
        viewBinding.amountInput.clearFocus()
        // With touch-mode focus off, a tap does not refocus the field on its own; the click
        // listener in setupListeners turns it back on.
        viewBinding.amountInput.isFocusableInTouchMode = false
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // When the fragment is nested, the TopUpView comes from the parent fragment; otherwise it
        // comes from the hosting context. If neither implements it, null is passed.
        initPresenter(
            if (parentFragment == null) context as? TopUpView
            else parentFragment as? TopUpView
        )

        // After a recreation, the state saved by onSaveInstanceState under the same key is handed
        // back to the presenter.
        if (savedInstanceState != null) {
            savedInstanceState.getBundle("saved_state_data")?.let {
                presenter.restoreState(it)
            }
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = TopUpBinding.inflate(inflater, container, false).also {
        binding = it
    }.root

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding lets the view tree be released while the fragment instance lives
        // on; viewBinding throws after this point.
        binding = null
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The presenter's bundle is stored under the key that onCreate reads back.
        outState.putBundle("saved_state_data", presenter.argumentsBundle)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewBinding.amountInput.isFocusableInTouchMode = true
        // Animates size changes of the content layout, such as the padding and visibility changes
        // made on expand and collapse.
        viewBinding.contentLayout.layoutTransition.enableTransitionType(LayoutTransition.CHANGING)

        setupListeners()
        setupAmountList()
        setupHideKeyboard(viewBinding.container, activity)

        val delay = resources.getInteger(IntegerRes.VIEW_READY_DELAY).toLong()
        // The callback is posted on the main looper after the resource's value in milliseconds.
        Handler(Looper.getMainLooper()).postDelayed({
            // Only notify the presenter while the fragment still has its view
            this.view?.let { presenter.onViewReady() }
        }, delay)
    }

    fun onContinueAction() {
        presenter.onContinueClick()
    }

    fun onExpandAction() {
        presenter.onExpandClick()
    }

    override fun hideHelperText() {
        showHelperText(null, ColorRes.ERROR_TEXT, ColorRes.ERROR_STROKE, View.GONE)
    }

    fun onConfirmAction() {
        presenter.onConfirmClick()
    }

    override fun showAmounts(amounts: List<Int>) {
        // Before setupAmountList runs, the adapter is null and this call does nothing.
        amountAdapter?.setAmounts(amounts)
    }

    override fun setAmount(amount: Int) {
        viewBinding.amountInput.setAmount(amount)
    }

    override fun clearAmountText() {
        viewBinding.noteText.text = null
    }

    override fun clearSelection() {
        amountAdapter?.clearSelection()
    }

    override fun clearAmount() {
        viewBinding.amountInput.clearAmount()
    }

    override fun selectAmount(amountIndex: Int) {
        // Highlights the chip without calling the adapter's selection listener, so the presenter
        // is not notified back.
        amountAdapter?.selectPosition(amountIndex)
    }

    /**
     * Creates the fragment with no arguments; the presenter is built later, in onCreate.
     */
    companion object FACTORY {
        fun newInstance(): AmountFragment = AmountFragment()
    }
}
