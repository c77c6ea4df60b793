/*
 * Shows one food order's items and price breakdown in a bottom-sheet dialog that cannot be swiped
 * away. A caller passes the order through setOrderDetails, then calls show, which commits the
 * fragment transaction and logs any IllegalStateException instead of throwing it. Once the view is
 * inflated, bindOrderDetails fills the item list and the bill receipt from the stored order. If no
 * order was set, only the two close controls get wired. Both close controls dismiss the dialog.
 */
package app.food.orderdetails

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.ixdenix.user.R
import com.ixdenix.user.base.IxdenixApplication
import com.ixdenix.user.entities.food.OrderDetailsEntity
import app.city.AppSettings
import app.order.food.OrderedFoodAdapter
import app.ui.binding.DialogFoodOrderDetailsBinding
import food.receipt.FoodBillReceiptModel

class FoodOrderDetailsSheet : AppCompatDialogFragment() {
  private var binding: DialogFoodOrderDetailsBinding? = null
  private var orderDetails: OrderDetailsEntity? = null

  override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
    val bottomSheetDialog = BottomSheetDialog(requireContext(), R.style.BottomSheetDialog)
    // The sheet container is looked up when the dialog is shown, because it is fetched with
    // findViewById and the !! throws if it isn't there yet.
    bottomSheetDialog.setOnShowListener { dialog -> setupBottomSheet(dialog) }
    return bottomSheetDialog
  }

  private fun setupBottomSheet(di: DialogInterface) {
    val bottomSheetDialog: BottomSheetDialog = di as BottomSheetDialog
    val bottomSheet =
      bottomSheetDialog.findViewById<FrameLayout>(R.id.design_bottom_sheet)!!
    val bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet)
    // A peek height this large lets the collapsed state show as much of the sheet as fits, and
    // with hideable off a downward drag cannot close the dialog.
    bottomSheetBehavior.setPeekHeight(6000)
    bottomSheetBehavior.setHideable(false)
  }

  override fun onCreateView(
    inflater: LayoutInflater, container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    binding = DialogFoodOrderDetailsBinding.inflate(inflater, container, false)
    return binding?.root
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    bindOrderDetails()
  }

  override fun show(manager: FragmentManager, tag: String?) {
    try {
      val fragmentTransaction = manager.beginTransaction()
      fragmentTransaction.add(this, tag)
      fragmentTransaction.commit()
    } catch (e: IllegalStateException) {
      IxdenixApplication.getInstance().errorLogger.logException(e)
    }
  }

  private fun bindOrderDetails() {
    // The order is read only here, once per created view, so setOrderDetails must come before the
    // view is created for its data to appear.
    binding?.let { binding ->
      orderDetails?.also { orderDetails ->
        val currencySymbol = orderDetails.currencySymbol
          ?: AppSettings.getInstance(requireContext()).currencySymbol

        OrderedFoodAdapter(
          currencySymbol,
          orderDetails.orderedItems
        ).also { adapter ->
          binding.rvItems.layoutManager = LinearLayoutManager(requireContext())
          binding.rvItems.adapter = adapter
        }

        binding.widgetPriceBreakDown.showBillReceipt(
          FoodBillReceiptModel.fromOrderDetails(
            orderDetails,
            currencySymbol
          ), REQUEST_ORDER_PRICE_BREAKDOWN
        )
      }
      // Listeners are set outside the order block so the dialog can still be closed when no order
      // was given.
      binding.ivClose.setOnClickListener { onCloseButtonClicked(it) }
      binding.btnClose.setOnClickListener { onBackButtonClicked(it) }
    }
  }

  private fun onCloseButtonClicked(view: View) {
    dialog?.dismiss()
  }

  private fun onBackButtonClicked(view: View) {
    dialog?.dismiss()
  }

  /**
   * This only stores the order; a call after the view exists doesn't refresh what is shown.
   */
  fun setOrderDetails(foodOrderDetails: OrderDetailsEntity) {
    orderDetails = foodOrderDetails
  }

  companion object {
    private const val REQUEST_ORDER_PRICE_BREAKDOWN = "pendingPayment"
  }
}
