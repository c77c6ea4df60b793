/*
 * Presents a subscription package offer in a bottom sheet: its price, billing cycles, benefit list
 * and terms link. Its actions are view plan, purchase, open terms and skip. Factory.create stores
 * the package and a view-plan flag in the fragment arguments and sets the PurchaseCallback.
 * onViewCreated then fills the views from those arguments and wires each control to one callback
 * method. The sheet never dismisses itself, so skip, cancel and the other actions are only
 * reported to the caller. showMessage lets the caller show feedback on top of the sheet.
 */
package app.subscription.sheets

import android.app.Dialog
import android.content.DialogInterface
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.ixdenix.user.R
import com.ixdenix.user.base.IxdenixApplication
import com.ixdenix.user.entities.bnpl.SubscriptionPackage

import app.ui.binding.PurchaseSubscriptionBinding

import app.subscription.ui.BenefitAdapter

import app.ui.util.formatPrice
import app.ui.util.makeUnderlinedLinks

import app.util2.AndroidUtils
import app.util2.AppUtils

import androidx.core.text.HtmlCompat

class SubscriptionPackageSheet : BottomSheetDialogFragment() {

    private var _binding: PurchaseSubscriptionBinding? = null

    private val binding: PurchaseSubscriptionBinding get() = _binding!!

    private var callback: PurchaseCallback? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.RoundedBottomSheetDialogTheme)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = BottomSheetDialog(requireContext(), R.style.RoundedBottomSheetDialogTheme)
        // Outside taps are ignored, but back press still cancels the dialog and reaches onCancel,
        // which reports onDismiss.
        dialog.setCanceledOnTouchOutside(false)

        // The sheet container is looked up once the dialog is shown and its layout is in place. If
        // the container is not found, the behavior keeps its defaults.
        dialog.setOnShowListener { dialogInterface ->
            val bottomSheet = (dialogInterface as BottomSheetDialog)
                .findViewById<FrameLayout>(R.id.design_bottom_sheet)

            if (bottomSheet != null) {
                val behavior = BottomSheetBehavior.from(bottomSheet)
                behavior.isFitToContents = true
            }
        }
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflate the layout for this fragment
        _binding = PurchaseSubscriptionBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        populateFromArguments()

        setupListeners()
    }

    private fun populateFromArguments() {
        // Without arguments nothing is filled in, and the views keep their layout defaults.
        val arguments = arguments ?: return

        binding.viewPlanText.visibility =
            if (arguments.getBoolean(SHOULD_SHOW_VIEW_PLAN)) View.VISIBLE else View.GONE

        val bundle = requireArguments()
        // API 33 added the type-safe getParcelable overload. Older versions use the deprecated one
        // with a safe cast.
        val parcelable = if (Build.VERSION.SDK_INT >= 33) {
            bundle.getParcelable(SUBSCRIPTION_PACKAGE_INFO, SubscriptionPackage::class.java)
        } else {
            @Suppress("DEPRECATION")
            bundle.getParcelable<Parcelable>(SUBSCRIPTION_PACKAGE_INFO) as? SubscriptionPackage
        }
        // The package argument is required: if it is absent or of another type, this cast throws.
        val packageInfo = parcelable as SubscriptionPackage

        binding.htmlTextList.adapter = BenefitAdapter(packageInfo.benefits)

        binding.packageInfoTermsText.text = HtmlCompat.fromHtml(
            requireContext().getString(
                com.ixdenix.user.R.string.subscription_package_info,
                formatPrice(packageInfo.price, context, packageInfo.currency),
                if (packageInfo.billingCycles > 1) "${packageInfo.billingCycles} " else "",
            ),
            HtmlCompat.FROM_HTML_MODE_LEGACY,
        )
    }

    private fun setupListeners() {
        binding.viewPlanText.setOnClickListener {
            callback?.onViewPlanClick()
        }

        binding.enjoyPaylaterButton.setOnClickListener {
            callback?.onPurchaseClick()
        }

        // Pairs the terms string resource with a listener that forwards taps to onTermsClick.
        binding.packageInfoTermsText.makeUnderlinedLinks(
            (requireContext().getString(R.string.paylater_terms) to View.OnClickListener {
                callback?.onTermsClick()
            })
        )

        // Logs a skip event tagged with the screen name, then reports onDismiss. The sheet stays
        // open until the callback closes it.
        binding.skipText.setOnClickListener {
            val bundle = Bundle().apply {
                putString("Screen_Name", "SubscribeFirstScreen")
            }
            IxdenixApplication.getInstance().errorLogger.logEvent("PLV2_NewPkgSkipNow", bundle)
            callback?.onDismiss()
        }
    }

    /**
     * Runs when the dialog is cancelled, such as by back press, and only forwards to the callback.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        callback?.onDismiss()
    }

    /**
     * Anchors the snackbar to the dialog window's content view so it appears over the sheet. Does
     * nothing if there is no dialog.
     */
    fun showMessage(messageString: String) {
        dialog?.window?.let { window ->
            AndroidUtils.showSnackbarMessage(window.findViewById(android.R.id.content), messageString, layoutInflater)
        }
    }

    interface PurchaseCallback {
        fun onViewPlanClick()

        fun onPurchaseClick()

        fun onTermsClick()

        fun onDismiss()
    }

    companion object Factory {
        private const val SHOULD_SHOW_VIEW_PLAN = "should_show_view_plan"

        private const val SUBSCRIPTION_PACKAGE_INFO = "subscription_package_info"

        /**
         * Both values the views need go into the arguments bundle, which populateFromArguments
         * reads back.
         */
        fun create(
            packageInfo: SubscriptionPackage,
            shouldShowViewPlan: Boolean,
            purchaseSubscriptionCallback: PurchaseCallback,
        ): SubscriptionPackageSheet {
            return SubscriptionPackageSheet().apply {
                callback = purchaseSubscriptionCallback
                arguments = Bundle().apply {
                    putParcelable(SUBSCRIPTION_PACKAGE_INFO, packageInfo)
                    putBoolean(SHOULD_SHOW_VIEW_PLAN, shouldShowViewPlan)
                }
            }
        }
    }
}
