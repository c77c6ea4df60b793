/*
 * Shows a full-screen error state built from an AuthErrorModel and reports taps on the action
 * button to an ErrorCallback. newInstance puts the model into the arguments under "data" and hands
 * over the callback. onCreateView inflates the layout, and onViewCreated binds the views and fills
 * the text, colors, icon and button from the model.
 */
package ui.errorstate

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import app.R
import app.extensions.getColorCompat
import com.melralio.usersdk.ui.auth.ekycflow.error.model.AuthErrorModel
import com.melralio.usersdk.util.customview.widget.SignupErrorDialogWidget

class ErrorStateFragment : Fragment() {

    private lateinit var actionButton: TextView
    private lateinit var errorWidget: SignupErrorDialogWidget
    private lateinit var containerLayout: RelativeLayout

    /**
     * The callback is set only by newInstance and is not stored in the arguments, so a fragment
     * recreated by the system has a null callback and a button tap does nothing.
     */
    private var callback: ErrorCallback? = null

    interface ErrorCallback {
        fun onActionClicked()
    }
    companion object {
        fun newInstance(data: AuthErrorModel, fragmentCallBack: ErrorCallback): ErrorStateFragment {
            return ErrorStateFragment().also {
                it.setCallback(fragmentCallBack)
                val args = Bundle().apply {
                    putParcelable("data", data)
                }
                it.arguments = args
            }
        }
        fun getFragmentTag(): String = "error_state_fragment"
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Without the "data" argument, the inflated layout is left unfilled and no click listener
        // is set.
        val args = arguments?.getParcelable<AuthErrorModel>("data") ?: return
        with(view) {
            bindViews(this)
            actionButton.text = getString(args.buttonTextId)
            errorWidget.setErrorTitle(getString(args.titleId))
            // Title and button text are resolved to strings here, while descriptionId is passed to
            // the widget as it is.
            errorWidget.setErrorDescription(args.descriptionId)
            // backgroundColor and buttonBackground are converted with toInt and used as resource
            // ids, whereas buttonTextColor is applied directly as a color value.
            args.backgroundColor?.let { backgroundColor ->
                containerLayout.setBackgroundColor(
                        getColorCompat(requireContext(), backgroundColor.toInt())
                )
            }
            // An icon value of -1 selects defaultErrorDrawable.
            if (args.icon != -1) {
                errorWidget.setErrorDrawable(args.icon)
            } else {
                errorWidget.setErrorDrawable(R.drawable.defaultErrorDrawable)
            }
            actionButton.setOnClickListener { callback?.onActionClicked() }
            args.buttonBackground?.let { drawable ->
                actionButton.background = ContextCompat.getDrawable(requireContext(), drawable.toInt())
            }
            // setTextColor returns Unit, so the elvis branch runs only when buttonTextColor is null and
            // falls back to white.
            args.buttonTextColor?.let { textColor ->
                actionButton.setTextColor(textColor.toInt())
            } ?: actionButton.setTextColor(Color.WHITE)
        }
    }

    /**
     * This must run before any lateinit view field is read, otherwise the first access throws.
     */
    private fun bindViews(view: View) {
        actionButton = view.findViewById(R.id.actionButton)
        errorWidget = view.findViewById(R.id.errorWidget)
        containerLayout = view.findViewById(R.id.containerLayout)
    }

    private fun setCallback(callback: ErrorCallback) {
        this.callback = callback
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.error_state_pay, container, false)
    }
}
