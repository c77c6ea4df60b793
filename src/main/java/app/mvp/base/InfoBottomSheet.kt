/*
 * Non-cancelable info sheet showing a title and a description, both passed in as arguments by
 * newInstance. onCreate sets the style, and onViewCreated binds the two text views and fills them
 * from those arguments. A styled description takes precedence over the plain one.
 */
package app.mvp.base

import android.os.Bundle
import android.text.Spanned
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import res.IdRes
import res.LayoutRes
import res.StyleRes
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class InfoBottomSheet : BottomSheetDialogFragment() {
    companion object {
        fun newInstance(titleString: String, description: String, spannedText: Spanned): InfoBottomSheet {
            return InfoBottomSheet().apply {
                val bundle = Bundle()
                bundle.putString("title_text", titleString)
                bundle.putString("description_text", description)
                bundle.putCharSequence("spanned_description_text", spannedText)
                arguments = bundle
            }
        }
    }

    private lateinit var titleTv: TextView
    private lateinit var descriptionTv: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        // setStyle runs before super.onCreate so the style is in place before the dialog is built.
        setStyle(STYLE_NORMAL, StyleRes.h)
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Back presses and outside touches will not dismiss the sheet.
        isCancelable = false

        return LayoutInflater.from(context).inflate(
            LayoutRes.m0,
            container,
            false
        )
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        titleTv = view.findViewById(IdRes.M8)
        descriptionTv = view.findViewById(IdRes.Z0)

        arguments?.let {
            val toolbarTitle = it.getString("title_text")
            val description = it.getString("description_text")
            val spannedDescription: CharSequence? = it.getCharSequence("spanned_description_text")

            // A missing or empty title returns early, leaving both views with the layout's own
            // text.
            if (toolbarTitle.isNullOrEmpty()) {
                return
            } else {
                titleTv.text = toolbarTitle
                // An empty styled text, such as "", falls back to the plain description.
                if (spannedDescription.isNullOrEmpty()) {
                    descriptionTv.text = description
                } else {
                    descriptionTv.text = spannedDescription
                }
            }
        }
    }
}
