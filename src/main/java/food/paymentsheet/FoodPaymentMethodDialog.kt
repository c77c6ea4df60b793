/*
 * Shows the food order's payment methods in a bottom sheet that cannot be swiped away, and passes
 * the widget's events on to a host Listener. The host calls setData and setListener before the
 * view is created. onViewCreated then gives the stored methods and bill totals to the payment
 * method widget and registers this dialog as its callback. Choosing a method reports it to the
 * listener and closes the sheet; the other widget events are only forwarded.
 */
package food.paymentsheet

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.fragment.app.FragmentManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.ixdenix.user.R
import com.ixdenix.user.base.IxdenixApplication
import com.ixdenix.user.ui.core.payment.model.PaymentMethod
import com.ixdenix.user.ui.food.common.paymentmethod.FoodPaymentMethodWidget
import app.ui.binding.DialogFoodPaymentMethodsBinding
import food.model.FoodBillEntity

class FoodPaymentMethodDialog : AppCompatDialogFragment(),FoodPaymentMethodWidget.WidgetCallback {

    /**
     * Target for every forwarded widget event; while it is null, those events are dropped.
     */
    private var listener: Listener? = null
    /**
     * Filled by setData and read only in bindViews, so changes made after the view exists never
     * reach the widget.
     */
    private val paymentMethods = ArrayList<PaymentMethod>()
    private var foodBill: FoodBillEntity? = null
    /**
     * Non-null only between onCreateView and onDestroyView; any method that touches views checks
     * it first.
     */
    private var binding: DialogFoodPaymentMethodsBinding? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        bindViews()
    }

    /**
     * Replaces the stored methods rather than appending to them, and a null list leaves them
     * empty. It must run before onViewCreated, because bindViews is the only reader of these
     * values.
     */
    fun setData(paymentMethodList: ArrayList<PaymentMethod>?, foodBill: FoodBillEntity) {
        this.paymentMethods.clear()
        this.paymentMethods.addAll(paymentMethodList ?: arrayListOf())
        this.foodBill = foodBill
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The show listener runs once the dialog window is attached, and the design_bottom_sheet
        // container exists only from then on.
        return BottomSheetDialog(requireContext(), R.style.BottomSheetDialog).apply {
            setOnShowListener {
                configureBottomSheet(it)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DialogFoodPaymentMethodsBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun show(manager: FragmentManager, tag: String?) {
        // Commits a plain add transaction. If the manager rejects it, for example after its state
        // was saved, the exception is logged and the sheet is not shown.
        try {
            val transaction = manager.beginTransaction()
            transaction.add(this, tag)
            transaction.commit()
        } catch (ignored: IllegalStateException) {
            IxdenixApplication.getInstance()
                .getErrorLogger()
                .logException(ignored)
        }
    }

    /**
     * configure bottom sheet
     */
    private fun configureBottomSheet(dialogInterface: DialogInterface) {
        val dialog = dialogInterface as BottomSheetDialog
        val bottomSheet = dialog.findViewById<FrameLayout>(R.id.design_bottom_sheet)
        val behavior = BottomSheetBehavior.from(bottomSheet!!)
        // A peek height far above the content height makes the collapsed state show the whole
        // sheet; because isHideable is false, it cannot be dragged closed.
        behavior.peekHeight = 6000
        behavior.isHideable = false
    }

    override fun onPaymentMethodChanged(paymentMethod: PaymentMethod) {
        onMethodSelected(paymentMethod)
    }

    /**
     * Choosing a method ends the dialog; dismissAllowingStateLoss still works when the host's
     * state has already been saved.
     */
    override fun onMethodSelected(paymentMethod: PaymentMethod) {
        listener?.onPaymentMethodSelected(paymentMethod)
        dismissAllowingStateLoss()
    }

    override fun onConnectClicked() {
        listener?.onConnectClicked()
    }

    override fun onAutoPayClicked() {
        listener?.onAutoPayClicked()
    }

    override fun onAddPaymentClicked() {
        listener?.onAddPaymentClicked()
    }

    override fun onPromoClicked() {
        listener?.onBnplHomeClicked()
    }

    override fun onRefreshClicked() {
       listener?.onBnplLandingClicked()
    }

    override fun onPaymentMethodsChanged() {
        listener?.onPaymentMethodsChanged()

    }

    interface Listener {
        fun onPaymentMethodSelected(paymentMethod: PaymentMethod)
        fun onConnectClicked()
        fun onAutoPayClicked()
        fun onAddPaymentClicked()
        fun onBnplHomeClicked()
        fun onBnplLandingClicked()
        fun onPaymentMethodsChanged()
    }

    fun setListener(listener: Listener) {
        this.listener = listener
    }

    private fun bindViews() {
        val binding = binding ?: return
        // Without a bill, the widget receives neither methods nor this callback, and only the
        // close button gets wired.
        foodBill?.let {
            binding.widgetPaymentMethod.setPaymentMethods(
                paymentMethods,
                it.totalBillInTaka,
                it.payLaterDiscountedTotal,
                it.payLaterDiscountedMessage
            )
            binding.widgetPaymentMethod.setWidgetCallback(this)
        }
       binding.ivClose.setOnClickListener { onDismissClick(it) }
    }

    private fun onDismissClick(view: View) {
        dismissAllowingStateLoss()
    }

    fun hideWidgetList(){
        binding?.widgetPaymentMethod?.clearMelraLioState()
    }
    fun showWidgetList(){
        binding?.widgetPaymentMethod?.unsubscribeBnpl()
    }
}
