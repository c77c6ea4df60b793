/*
 * Shows a bottom sheet listing the fare breakdown, promo discount and one party's contact details
 * for a parcel order. setTransitInfo stores the order and a sender-or-receiver flag in the
 * fragment arguments. onCreate reads them back into fields, and onViewCreated fills the inflated
 * binding from those fields. Because the values sit in the arguments, a recreated sheet shows the
 * same data. The close and back buttons both just dismiss the dialog.
 */
package app.dialogs

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import app.extensions.getParcelableCompat
import app.ui.binding.DialogParcelOrderDetailsBinding
import app.ui.util.formatPrice
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.ixdenix.user.R
import com.ixdenix.user.base.IxdenixApplication
import com.ixdenix.user.entities.parcel.OnTransitInfo

class TransitInfoSheet : AppCompatDialogFragment() {

    private var binding: DialogParcelOrderDetailsBinding? = null
    /**
     * Null when no arguments were set; bindTransitInfo then fills nothing and only wires the close
     * buttons.
     */
    private var transitInfo: OnTransitInfo? = null
    /**
     * True shows the sender with the pickup address; false shows the receiver.
     */
    private var senderMode = false

    private fun configureBottomSheet(di: DialogInterface) {
        val bottomSheet: FrameLayout? = (di as BottomSheetDialog)
            .findViewById(R.id.design_bottom_sheet)
        val behavior = BottomSheetBehavior.from(bottomSheet!!)
        // The peek height is in pixels, and the sheet cannot be hidden by swiping.
        behavior.setPeekHeight(6000)
        behavior.setHideable(false)
    }

    private fun bindTransitInfo() {
        val tif = transitInfo
        if (tif != null) {
            val symbol = tif.getCurrencySymbol()
            val bd = tif.parcelBreakdown
            tif.parcelBreakdown?.let { fare ->
                binding?.apply {
                    tvBaseFare.text =
                        fare.baseFare?.let { base ->
                            formatPrice(
                                base.toDouble(),
                                context,
                                symbol
                            )
                        }

                    tvDistance.text =
                        fare.distanceFare?.let { df ->
                            formatPrice(
                                df.toDouble(),
                                context,
                                symbol
                            )
                        }

                    tvSubTotal.text =
                        fare.charge?.let { c ->
                            formatPrice(
                                c,
                                context,
                                symbol
                            )
                        }

                    tvTotalBill.text =
                        fare.chargeAfterDiscount?.let { c ->
                            formatPrice(
                                c.toDouble(),
                                context,
                                symbol
                            )
                        }
                }
            }
            val promo = tif.promoCode
            // A null or empty promo code hides the whole promo row. Otherwise the row shows the
            // code and the breakdown's discount.
            if (promo == null || promo.isEmpty()) {
                binding?.rlPromo?.visibility = View.GONE
            } else {
                binding?.apply {
                    tvPromoCode.text = tif.promoCode
                    // Uses bd, the same breakdown read above. If the breakdown or its discount is
                    // null, the amount text is null even though the promo row stays visible.
                    tvPromo.text = bd?.discount?.let { d ->
                        formatPrice(
                            d.toDouble(),
                            context,
                            symbol
                        )
                    }
                }
            }
            if (senderMode) {
                val sender = tif.sender
                // In sender mode a missing sender hides the user-details block. The receiver
                // branch has no such check and sets possibly null texts.
                if (sender != null) {
                    binding?.apply {
                        tvUserName.text = sender.name
                        tvUserNumber.text = sender.number
                        tvUserAddress.text = tif.pickupAddressText
                    }
                } else {
                    binding?.rlUserDetails?.visibility = View.GONE
                }
            } else {
                binding?.apply {
                    tvUserName.text = tif.receiverName
                    tvUserNumber.text = tif.receiverPhoneNumber
                    tvUserAddress.text = tif.receiverAddressText
                }
            }
        }
        // Wired even when transitInfo is null, so the sheet can always be closed.
        binding?.ivClose?.setOnClickListener { v -> onBackClicked(v) }
        binding?.btnClose?.setOnClickListener { v -> onCloseClicked(v) }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = BottomSheetDialog(requireContext(), R.style.BottomSheetDialog)
        dialog.setOnShowListener { di: DialogInterface ->
            configureBottomSheet(di)
        }
        return dialog
    }

    /**
     * Call this before the sheet is shown. The values travel in the arguments, so a sheet that is
     * recreated (after rotation or a process restore) reads them again in onCreate.
     */
    fun setTransitInfo(onTransitInfo: OnTransitInfo, senderMode: Boolean) {
        arguments = bundleOf("transit_info" to onTransitInfo, "sender_mode" to senderMode)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        transitInfo = arguments?.getParcelableCompat("transit_info", OnTransitInfo::class.java)
        // A missing key or missing arguments give false, which falls back to the receiver view.
        senderMode = arguments?.getBoolean("sender_mode") ?: false
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DialogParcelOrderDetailsBinding.inflate(
            inflater,
            container,
            false
        )
        return binding?.getRoot()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared after the view is destroyed so the fragment holds no reference to old views;
        // every use goes through binding?.
        binding = null
    }

    override fun show(manager: FragmentManager, tag: String?) {
        // Showing is skipped if the manager has already saved state; commit() then throws
        // IllegalStateException, and the exception is logged instead of crashing.
        try {
            manager.beginTransaction().run {
                add(this@TransitInfoSheet, tag)
                commit()
            }
        } catch (e: IllegalStateException) {
            IxdenixApplication.getInstance().errorLogger.logException(e)
        }
    }

    @Suppress("UNUSED_PARAMETER")
    private fun onCloseClicked(view: View?) {
        dialog?.dismiss()
    }

   @Suppress("UNUSED_PARAMETER")
    private fun onBackClicked(view: View?) {
        dialog?.dismiss()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        bindTransitInfo()
    }
}
