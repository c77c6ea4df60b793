/*
 * Shows a success or failure screen described by a SuccessErrorModel passed through the arguments.
 * newInstance serialises the model and keeps the listener. onViewCreated reads the model back and
 * fills in the title, description, action text and icon. It also picks either the toolbar or a
 * standalone close icon. Tapping the action text calls the listener's onPrimaryAction, and the
 * close icon goes back through handleBackPress.
 */
package app.ui.statusresult

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import app.R
import app.extensions.dpToPx
import app.extensions.hide
import app.extensions.setIconRes
import app.extensions.show
import app.model.SuccessErrorModel
import app.mvp.base.BaseFragment

class StatusResultFragment: BaseFragment(){

    interface ActionListener {
        fun onPrimaryAction()
    }

    private var listener: ActionListener? = null
    private lateinit var closeIcon: ImageView

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.common_success_failed_fragment, container, false)
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The cast expects the arguments to hold a SuccessErrorModel under KEY_DATA, as
        // newInstance stores it.
        val data = arguments?.getSerializable(KEY_DATA) as SuccessErrorModel
        closeIcon = view.findViewById(R.id.ivClose)

        // A non-empty toolbar title uses the toolbar; an empty one hides the app bar and shows the
        // close icon instead.
        if(data.toolbarTitle.isNotEmpty()){
            setToolbarTitle(data.toolbarTitle)
        }else{
            view.findViewById<View>(R.id.appBar).hide()
            closeIcon.show()
            closeIcon.setOnClickListener(this::closeClick)
        }

        view.findViewById<TextView>(R.id.tvTitle).text = data.title
        view.findViewById<TextView>(R.id.tvDescription).text = data.description
        val tvAction = view.findViewById<TextView>(R.id.tvAction)
        tvAction.text = data.actionText

        val statusIcon = view.findViewById<ImageView>(R.id.statusIcon)

        if(data.isImageIcon){
            statusIcon.setIconRes(data.iconRes)

            // Image icons get a fixed 165 by 118 dp box, which replaces the layout's own params
            // and is centred horizontally in the RelativeLayout parent.
            val w = dpToPx(requireContext(), 165)
            val h = dpToPx(requireContext(), 118)
            statusIcon.layoutParams = RelativeLayout.LayoutParams(w, h)
            (statusIcon.layoutParams as RelativeLayout.LayoutParams).addRule(RelativeLayout.CENTER_HORIZONTAL)
        }else{
            // Non-image icons are drawn as the view's background rather than as its image source.
            statusIcon.background = requireContext().getDrawable(data.iconRes)
        }

        tvAction.setOnClickListener(this::actionClick)
    }

    private fun setListener(listener: ActionListener) {
    this.listener = listener
}

    private fun closeClick(view: View){
        handleBackPress()
    }

    private fun actionClick(view: View) {
        listener?.onPrimaryAction()
    }

    companion object Factory{
        fun getFragmentTag(): String {
            // The tag string matches the layout name.
            return "common_success_failed_fragment"
        }

        private const val KEY_DATA = "data"
        fun newInstance(data: SuccessErrorModel, fragmentCallback: ActionListener): StatusResultFragment {
            val fragment = StatusResultFragment()
            fragment.setListener(fragmentCallback)
            val bundle = Bundle()
            bundle.putSerializable(KEY_DATA, data)
            fragment.arguments = bundle
            return fragment
        }
    }
}
