/*
 * Shows a Popup as a full-screen, transparent dialog holding one image; the dialog can be closed
 * by hand, can open a deep link, or can dismiss itself after a set time. create packs the Popup
 * and the target screen name into the arguments. onCreate reads them back and requires the Popup,
 * so the dialog must be built through create. onViewCreated sizes the window and image, wires the
 * clicks, loads the image after a short delay and schedules auto-dismissal on a main-thread
 * handler. Clicks on the close button and on the image log analytics events. onDismiss cancels the
 * pending timer and notifies the DismissListener.
 */
package app.mitazo

import android.content.DialogInterface
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Parcelable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.FrameLayout
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import app.deeplink2.AppCardLauncher
import app.imageui.ImageLoader
import app.ui.binding.TransparentDialogBinding
import app.ui.util.dpToPx
import app.util2.postDelayedAction
import com.ixdenix.user.base.IxdenixApplication
import com.ixdenix.user.entities.mitazo.Popup

class MitaZoDialog : DialogFragment() {

    /**
     * Called from onDismiss, whatever way the dialog was closed.
     */
    interface DismissListener {
        fun onDismiss()
    }

    /**
     * Cleared in onDestroyView so the destroyed view tree is not kept alive by this field.
     */
    private var binding: TransparentDialogBinding? = null

    private lateinit var popup: Popup

    private var dismissListener: DismissListener? = null

    /**
     * Fraction of the visible width left as a margin on each side of the image.
     */
    private val widthRatio = 0.05f
    private val maxWidthDp = 360f

    /**
     * Screen name read from the arguments and sent with every analytics event; it is empty when
     * the argument is absent.
     */
    private var targetScreen = ""

    private val handler = Handler(Looper.getMainLooper())
    /**
     * The same Runnable instance is both posted and removed, which is what lets removeCallbacks
     * cancel it.
     */
    private val dismissRunnable = Runnable { dialog?.dismiss() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // On API 33 and above the typed getParcelable is used. Older APIs read the value untyped
        // and keep it only if it is a Popup.
        val popupData = arguments?.let { bundle ->
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                bundle.getParcelable("extra_popup", Popup::class.java)
            } else {
                @Suppress("DEPRECATION")
                val data = bundle.getParcelable<Parcelable>("extra_popup")
                if (data is Popup) {
                    data
                } else {
                    null
                }
            }
        }

        // Throws IllegalArgumentException when the arguments or the popup are missing or have the
        // wrong type.
        popup = requireNotNull(popupData)
        targetScreen = arguments?.getString("extra_target_screen").orEmpty()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Removes the title and makes the window background transparent, so only the inflated
        // layout is visible.
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        binding = TransparentDialogBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)

        // Only a nonzero duration ever posted the runnable, so only then is there anything to
        // remove.
        if (popup.screenDurationInSeconds != 0L) {
            handler.removeCallbacks(dismissRunnable)
        }
        dismissListener?.onDismiss()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)


        configureWindow()

        setupViews()

        // The image load is posted with a delay of 100 through postDelayedAction, and by then the
        // binding may already be null.
        postDelayedAction ({
            ImageLoader.create(requireContext()).loadPath(popup.imageUrl).into(binding?.ivImage)
        }, 100)

        scheduleAutoDismiss()
    }

    /**
     * Commits the add directly. An IllegalStateException, such as one thrown after the state is
     * saved, is logged instead of crashing.
     */
    override fun show(manager: FragmentManager, tag: String?) {

        try {
            manager.beginTransaction().apply {
                add(this@MitaZoDialog, tag)
                commit()
            }
        } catch (ex: IllegalStateException) {
            IxdenixApplication.getInstance().errorLogger.logException(ex)
        }

    }

    fun setDismissListener(dismissListener: DismissListener) {
        this.dismissListener = dismissListener
    }

    private fun adjustDialogWidth() {
        val displayFrame = Rect()
        activity?.window?.decorView?.getWindowVisibleDisplayFrame(displayFrame)

        // Worked example: a visible width of 1080 gives a margin of 54 and an adjusted width of
        // 972. If dpToPx gives 720 for 360 dp, the image is 720 wide; if it gives 1080, the image
        // is 972 wide.
        val margin = displayFrame.width() * widthRatio
        val adjustedDialogWidth = (displayFrame.width() - (margin * 2)).toInt()
        val dialogWidth = dpToPx(maxWidthDp, requireContext()).toInt()

        binding?.ivImage?.layoutParams?.apply {
            // Uses the smaller of the margin-based width and the maximum width.
            width = if (adjustedDialogWidth > dialogWidth) dialogWidth else adjustedDialogWidth

        }
    }


    private fun setupViews() {
        binding?.ivClose?.setOnClickListener {

            trackEvent("DK2_CrossMitaZo")

            dialog?.dismiss()
        }

        adjustDialogWidth()

        binding?.ivImage?.setOnClickListener {
            // With no deep link the click does nothing. Otherwise the dialog is dismissed, the
            // click is logged and then the link is launched.
            popup.deepLink?.let {
                dialog?.dismiss()

                trackEvent("DK2_ClickedonMitaZo")

                AppCardLauncher.launch(requireActivity(), it, false)
            }
        }

        // The title, when present, becomes the image's accessibility description.
        popup.title?.let {
            binding?.ivImage?.contentDescription = it
        }

    }

    private fun configureWindow() {
        dialog?.window?.apply {
            // The window fills the screen so the layout can centre the image.
            setLayout(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
            )
            setGravity(Gravity.CENTER)
        }
    }

    private fun trackEvent(eventName: String) {
        val bundle = Bundle()
        bundle.putString("Pop Up Id", popup.id.toString())
        bundle.putString("Deeplink", popup.deepLink)
        bundle.putString("Notification Page Selection Name", targetScreen)
        bundle.putString("Page Sub Name", popup.type)
        // The tracking id is added only when it is non-null.
        popup.trackingId?.let { bundle.putString("tracking id", it.toLong().toString()) }
        IxdenixApplication.getInstance().errorLogger.logEvent(eventName, bundle)
    }

    private fun scheduleAutoDismiss() {
        if (popup.screenDurationInSeconds != 0L) {
            // Converts seconds to milliseconds; for example, a duration of 5 posts the dismissal
            // 5000 ms later.
            handler.postDelayed(dismissRunnable, popup.screenDurationInSeconds * 1000L)
        }
    }

    companion object Factory {
        /**
         * The keys written here must match the ones onCreate reads back.
         */
        fun create(targetScreen: String, popup: Popup): MitaZoDialog {
            val dialog = MitaZoDialog()
            val arguments = Bundle()
            arguments.putParcelable("extra_popup", popup)
            arguments.putString("extra_target_screen", targetScreen)
            dialog.arguments = arguments
            return dialog
        }
    }

}
