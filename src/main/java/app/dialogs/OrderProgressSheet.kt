/*
 * Shows a bottom sheet that fills a progress bar over a set time, then tells a registered listener
 * that the wait for an order has finished. The message, order id and duration come in through the
 * constructor. Once the view exists, onViewCreated calls bindViews, which calls startProgress.
 * When the animation ends without being cancelled, the listener receives a "notify"
 * StatusPromptInfo carrying the order id. cancelAndDismiss and onDestroyView both stop the
 * animation first, so that ending does not fire a notification.
 */
package app.dialogs

import android.animation.Animator
import android.animation.ObjectAnimator
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.text.SpannableString
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.fragment.app.FragmentManager
import app.holder.StatusPromptInfo
import app.ui.binding.DialogParcelProcessingBinding
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.ixdenix.user.R
import com.ixdenix.user.base.IxdenixApplication

class OrderProgressSheet(
    durationMs: Long? = null,
    message: SpannableString = SpannableString(""),
    orderId: String = ""
) :
    AppCompatDialogFragment() {
    /**
     * Used when durationMs is null: 20 * 1000 ms, so the bar fills in 20 seconds.
     */
    private val defaultDurationMs: Long = 20 * 1000

    private lateinit var progressAnimator: ObjectAnimator
    /**
     * Set only by cancelAndDismiss, before it cancels the animator, because cancelling still calls
     * onAnimationEnd.
     */
    private var cancelled: Boolean = false
    /**
     * The bar runs from 0 to 10000 rather than 0 to 100, so even short animations step in fine
     * increments.
     */
    private val maxProgress: Int = 10000

    private var binding: DialogParcelProcessingBinding? = null
    private val durationMs: Long?
    private val message: SpannableString
    private val orderId: String
    private var listener: EventListener? = null

    init {
        this.durationMs = durationMs
        this.message = message
        this.orderId = orderId
    }

    private fun startProgress() {
        // The bar is reset to empty, and its secondary progress is filled to the same maximum the
        // animator targets.
        binding?.pbProgress?.apply {
            progress = 0
            max = maxProgress
            secondaryProgress = maxProgress
        }

        // The animator drives the bar's "progress" property from 0 to maxProgress, easing in at
        // the start and out at the end.
        progressAnimator = ObjectAnimator.ofInt(
            binding?.pbProgress,
            "progress",
            0, maxProgress
        )
        progressAnimator.interpolator = AccelerateDecelerateInterpolator()
        progressAnimator.duration = durationMs ?: defaultDurationMs
        progressAnimator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {}
            override fun onAnimationEnd(animation: Animator) {
                // Ending after a cancel skips the listener, so only a full run to the end reports
                // "notify".
                if (!cancelled) {
                    listener?.onEvent(StatusPromptInfo("notify", orderId))
                }
            }

            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationRepeat(animation: Animator) {}
        })

        progressAnimator.start()
    }

    private fun bindViews() {
        binding?.apply {
            tvMessage.text = message
            // OK stays disabled while the bar runs; nothing in this class enables it again.
            btnOkay.isEnabled = false
        }
        startProgress()
    }

    private fun configureBottomSheet(di: DialogInterface) {
        val bottomSheet: FrameLayout? = (di as BottomSheetDialog)
            .findViewById(R.id.design_bottom_sheet)
        // The Material dialog hosts its content in the design_bottom_sheet container, which can be
        // looked up once the dialog is shown; not hideable means it cannot be swiped away.
        val behavior = BottomSheetBehavior.from(bottomSheet!!)
        behavior.isHideable = false
    }

    fun cancelAndDismiss() {
        // The flag is set before cancel() because cancel() calls onAnimationEnd synchronously.
        if (progressAnimator.isRunning) {
            cancelled = true
            progressAnimator.cancel()
        }
        dismissAllowingStateLoss()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = BottomSheetDialog(requireContext(), R.style.BottomSheetDialog)
        dialog.setOnShowListener { di: DialogInterface ->
            configureBottomSheet(di)
        }
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DialogParcelProcessingBinding.inflate(
            inflater,
            container,
            false
        )
        return binding?.getRoot()
    }

    override fun onDestroyView() {
        if (::progressAnimator.isInitialized) {
            // Listeners are removed before cancel(), so a view torn down mid-run sends no "notify"
            // event.
            progressAnimator.removeAllListeners()
            progressAnimator.cancel()
        }
        super.onDestroyView()
        binding = null
    }

    override fun show(manager: FragmentManager, tag: String?) {
        // commit() throws IllegalStateException once the manager's state is saved; the exception
        // is logged and the sheet is not shown.
        try {
            manager.beginTransaction().run {
                add(this@OrderProgressSheet, tag)
                commit()
            }
        } catch (e: IllegalStateException) {
            IxdenixApplication.getInstance().errorLogger.logException(e)
        }
    }

    fun interface EventListener {
        fun onEvent(info: StatusPromptInfo?)
    }

    fun setListener(listener: EventListener) {
        this.listener = listener
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // A sheet the system recreates has lost its message, order and listener, so it closes.
        if (savedInstanceState != null) {
            dismissAllowingStateLoss()
            return
        }
        bindViews()
    }


}
