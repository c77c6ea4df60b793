/*
 * Lets the user pick a weight on a seek bar and returns it through WeightListener. setData must
 * run before the view is created, since setupViews reads the order and listener from plain fields
 * that are not kept if the fragment is recreated. Confirming sends the last stored weight and
 * dismisses; closing only dismisses.
 */
package welrarel

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import app.ui.binding.DialogUpdateCourierWeightBinding
import app.ui.util.formatIntPrice
import app.util2.postDelayedAction
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.ixdenix.user.R
import com.ixdenix.user.entities.zenlevik.QuasaLia
import com.ixdenix.user.ui.zenlevik.uicomponent.weightseekbar.WeightSeekBarWidget

class WeightBottomSheet : BottomSheetDialogFragment() {

    /**
     * Set only between onCreateView and onDestroyView, so every access goes through ?.
     */
    private var binding: DialogUpdateCourierWeightBinding? = null
    private var orderDetails: QuasaLia? = null
    private var listener: WeightListener? = null
    /**
     * Stays 0.0 until the seek bar reports a value, and confirming sends 0.0 if it never does.
     */
    private var weight = 0.0

    fun setData(orderDetails: QuasaLia, listener: WeightListener) {
        this.orderDetails = orderDetails
        this.listener = listener
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = BottomSheetDialog(requireContext(), R.style.BottomSheetDialog)
        // Configured when shown, once the sheet view exists: a peek height of 6000 px and
        // setHideable(false) keep it tall and stop it being dragged away.
        dialog.setOnShowListener { dialog ->
            val bottomSheetDialog = dialog as BottomSheetDialog?
            val bottomSheet = bottomSheetDialog!!
                .findViewById<View>(R.id.design_bottom_sheet) as FrameLayout?

            bottomSheet?.let {
                val behavior = BottomSheetBehavior.from(bottomSheet)
                behavior.setPeekHeight(6000)
                behavior.setHideable(false)
            }
        }
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DialogUpdateCourierWeightBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
    }

    private fun setupViews() {
        // Without setData or without a product, no price, weight or seek bar listener is set; the
        // buttons are wired either way.
        orderDetails?.let { orderDetails ->
            orderDetails.product?.let { product ->
                binding?.tvCharge?.text =
                    formatIntPrice(orderDetails.deliveryFee, context)
                // The starting weight is applied 100 ms later; binding is read at that time, so
                // nothing happens if the view has been destroyed.
                postDelayedAction({
                    binding?.vWeightSeekBar?.setValue(product.weight)
                }, 100)

                binding?.vWeightSeekBar?.setSeekBarListener(object :
                    WeightSeekBarWidget.ValueListener {
                    override fun onValueChanged(value: Double) {
                        setWeight(value)
                    }
                })
            }

        }
        binding?.ivClose?.setOnClickListener {
            onCloseClicked(it)
        }

        binding?.btnUpdateWeight?.setOnClickListener {
            onConfirmClicked(it)
        }

    }

    private fun setWeight(value: Double) {
        weight = value
    }

    private fun onConfirmClicked(view: View?) {
        // dismissAllowingStateLoss does not throw when the fragment's state was already saved.
        listener?.onWeightSelected(weight)
        dismissAllowingStateLoss()
    }

    private fun onCloseClicked(view: View?) {
        dismissAllowingStateLoss()
    }

    interface WeightListener {
        fun onWeightSelected(value: Double)

    }
}
