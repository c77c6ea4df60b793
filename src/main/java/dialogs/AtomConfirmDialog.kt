/*
 * Shows a bottom sheet that the user leaves either by tapping a close icon or by completing a
 * slider, and reports which one through AtomConfirmCallback. newInstance stores the callback,
 * onCreate applies the theme, onCreateView inflates the layout and onViewCreated binds both
 * controls. Each path dismisses the sheet before calling back.
 */
package dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import app.extensions.onDebouncedClick
import app.mvp.base.BaseBottomSheet
import az.IdRes
import az.LayoutRes
import az.StyleRes
import com.melralio.usersdk.util.customview.widget.atomslider.AtomSliderCustomView

class AtomConfirmDialog : BaseBottomSheet() {

    /**
     * Set only by newInstance; when it is null, the close icon and the slider still dismiss the
     * sheet but report nothing.
     */
    private var callback: AtomConfirmCallback? = null
    private lateinit var closeIv: ImageView
    private lateinit var atomSliderCustomView: AtomSliderCustomView

    companion object {
        fun newInstance(atomConfirmDialogCallBack: AtomConfirmCallback): AtomConfirmDialog {
            val dialog = AtomConfirmDialog()
            dialog.callback = atomConfirmDialogCallBack
            return dialog
        }
    }

    interface AtomConfirmCallback {
        fun onCancel()
        fun onSlideConfirmed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The style is set before super.onCreate so that the dialog created later uses this theme.
        setStyle(STYLE_NORMAL, StyleRes.AtomConfirmDialogTheme)
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Back presses and outside touches then do not close the sheet, which leaves the two bound
        // controls as the only ways out.
        isCancelable = false
        val view = LayoutInflater.from(context).inflate(
            LayoutRes.dialog_atom_confirm,
            container, false
        )
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindViews(view)
    }

    private fun bindViews(view: View) {
        closeIv = view.findViewById(IdRes.closeIv)
        atomSliderCustomView = view.findViewById(IdRes.atomSliderCustomView)

        closeIv.onDebouncedClick {
            dismiss()
            callback?.onCancel()
        }

        atomSliderCustomView.setSliderCallback(object : AtomSliderCustomView.AtomSliderCallback {
            override fun onSliderCompleted() {
                dismiss()
                callback?.onSlideConfirmed()
            }
        })
    }

}
