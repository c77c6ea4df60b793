/*
 * Bottom sheet offering a learn-more link and a close icon, forwarding the learn-more tap to a
 * caller-supplied callback. Build it through create, which stores the callback; the style is set
 * in onCreate, the layout is inflated in onCreateView and the clicks are wired in onViewCreated.
 * Both taps dismiss the sheet.
 */
package learnmore

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import app.mvp.base.BaseBottomSheet
import resources.IdRes
import resources.LayoutRes
import resources.StyleRes

class LearnMoreDialog : BaseBottomSheet() {

    /**
     * Null when the dialog is made without create, in which case a learn-more tap only dismisses.
     */
    private var callback: LearnMoreCallback? = null

    private lateinit var closeIcon: ImageView
    private lateinit var learnMoreText: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        // setStyle only takes effect if called before the dialog is built, which is why it comes
        // before super.onCreate.
        setStyle(DialogFragment.STYLE_NORMAL, StyleRes.learnMore)
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Back presses and outside touches no longer dismiss the sheet, leaving the two listeners
        // as the only ways to close it.
        isCancelable = false
        return LayoutInflater.from(context).inflate(LayoutRes.learnMore, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindViews(view)
    }

    private fun bindViews(view: View) {
        closeIcon = view.findViewById(IdRes.closeIv)
        learnMoreText = view.findViewById(IdRes.tvLearnMore)
        learnMoreText.setOnClickListener { this.onLearnMoreClicked(it) }
        closeIcon.setOnClickListener { this.onCloseClicked(it) }
    }

    private fun onLearnMoreClicked(view: View) {
        // Dismisses before notifying, so the callback runs while the sheet is already closing.
        dismiss()
        if (callback != null) {
            callback!!.onLearnMore()
        }
    }

    private fun onCloseClicked(view: View) {
        dismiss()
    }

    interface LearnMoreCallback {
        fun onLearnMore()
    }

    companion object {
        fun create(bottomSheetCallback: LearnMoreCallback): LearnMoreDialog {
            val learnMoreDialog = LearnMoreDialog()
            learnMoreDialog.callback = bottomSheetCallback
            return learnMoreDialog
        }
    }
}
