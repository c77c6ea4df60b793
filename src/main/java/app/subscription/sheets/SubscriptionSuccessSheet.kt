/*
 * Shows a non-cancelable success bottom sheet that names the subscribed package, then counts down
 * and calls SuccessCallback.onFinished when time runs out. Factory.create puts the package, an
 * order-flow flag and the countdown length in the arguments. onViewCreated reads them, sets the
 * texts and starts a RedirectTimer. The timer updates the redirect text each second through the
 * sheet's binding, so onDestroyView cancels it before clearing the binding. The sheet does not
 * dismiss itself when the countdown ends.
 */
package app.subscription.sheets

import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.ixdenix.user.R
import com.ixdenix.user.entities.bnpl.SubscriptionPackage

import app.ui.binding.BottomSheetSubscriptionSuccessfulBinding

class SubscriptionSuccessSheet : BottomSheetDialogFragment() {

    private var callback: SuccessCallback? = null

    private var _binding: BottomSheetSubscriptionSuccessfulBinding? = null

    private val binding: BottomSheetSubscriptionSuccessfulBinding get() = _binding!!

    private var timer: CountDownTimer? = null

    /**
     * Keeps the started timer so onDestroyView can cancel it.
     */
    private fun startCountdown(timeInMillis: Long) {
        timer = RedirectTimer(timeInMillis, this).also {
            it.start()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.RoundedBottomSheetDialogTheme)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflate the layout for this fragment
        _binding = BottomSheetSubscriptionSuccessfulBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        // Cancelling first stops ticks that would read the binding after it is set to null.
        timer?.cancel()
        _binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Without arguments no text is set and no countdown starts, so onFinished is never called.
        val arguments = arguments ?: return

        val subscribedPackageText = binding.subscribedPackageText
        val bundle = requireArguments()
        val parcelable = if (Build.VERSION.SDK_INT >= 33) {
            bundle.getParcelable(SUBSCRIBED_PACKAGE, SubscriptionPackage::class.java)
        } else {
            @Suppress("DEPRECATION")
            bundle.getParcelable<Parcelable>(SUBSCRIBED_PACKAGE) as? SubscriptionPackage
        }
        // A missing or wrongly typed package makes this cast throw.
        subscribedPackageText.text = (parcelable as SubscriptionPackage).packageName

        // The order-flow flag chooses between the next-package title and the plain success title.
        // The flag reads as false if absent.
        binding.subscriptionPackageTitleText.text = getString(
            if (arguments.getBoolean(IS_FROM_ORDER_FLOW)) {
                R.string.next_package_subscribed
            } else {
                R.string.subscription_successful
            },
        )

        // A missing duration reads as 0, which gives a timer that finishes almost at once.
        startCountdown(arguments.getLong(AUTO_REDIRECTION_TIMER_IN_MILLIS))
    }

    interface SuccessCallback {
        fun onFinished()
    }

    /**
     * Ticks every 1000 ms for millis in total, and holds the sheet to reach its binding and
     * callback.
     */
    private class RedirectTimer(private val millis: Long, private val sheet: SubscriptionSuccessSheet) : CountDownTimer(millis, 1000) {

        override fun onTick(millisUntilFinished: Long) {
            // Shows whole seconds left plus one, wrapped at a minute. For example, 4990 ms gives
            // 4, shown as 5, and 90500 ms gives 90 % 60 = 30, shown as 31.
            sheet.binding.redirectText.text = sheet.requireContext().getString(
                R.string.will_be_redirect_in,
                (millisUntilFinished / 1000) % 60 + 1,
            )
        }

        override fun onFinish() {
            sheet.callback?.onFinished()
        }
    }

    companion object Factory {
        private const val SUBSCRIBED_PACKAGE = "subscribed_package"

        private const val IS_FROM_ORDER_FLOW = "is_from_order_flow"

        private const val AUTO_REDIRECTION_TIMER_IN_MILLIS = "auto_redirection_timer_in_millis"

        fun create(
            isFromOrderFlow: Boolean,
            subscriptionPackage: SubscriptionPackage,
            autoRedirectInMillis: Long,
            successfulSheetCallback: SuccessCallback,
        ): SubscriptionSuccessSheet {
            return SubscriptionSuccessSheet().apply {
                isCancelable = false
                callback = successfulSheetCallback
                arguments = Bundle().apply {
                    putParcelable(SUBSCRIBED_PACKAGE, subscriptionPackage)
                    putBoolean(IS_FROM_ORDER_FLOW, isFromOrderFlow)
                    putLong(AUTO_REDIRECTION_TIMER_IN_MILLIS, autoRedirectInMillis)
                }
            }
        }
    }
}
