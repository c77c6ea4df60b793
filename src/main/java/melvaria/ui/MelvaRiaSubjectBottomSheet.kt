/*
 * Bottom sheet for editing one line of subject text. newInstance stores the starting subject in
 * the arguments bundle and the listener in a field. onViewCreated binds the views, asks for the
 * keyboard and pre-fills the field. Save hands the trimmed text to the listener and then
 * dismisses; Cancel dismisses without calling it.
 */
package melvaria.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import app.extensions.PayUtils
import app.mvp.base.BaseBottomSheet
import com.melralio.usersdk.R

internal class MelvaRiaSubjectBottomSheet : BaseBottomSheet() {
    /**
     * Kept only in memory, not in the arguments, so a sheet recreated by the system has a null
     * callback and Save then just dismisses.
     */
    private var callback: SubjectCallback? = null
    private lateinit var subjectEditText: EditText
    private lateinit var cancelText: TextView
    private lateinit var saveText: TextView

    interface SubjectCallback {
        fun onSubjectSaved(subject: String)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Applied before the base onCreate, so the theme is already set when the dialog is built.
        setStyle(STYLE_NORMAL, R.style.BottomSheetDialogTheme)
        super.onCreate(savedInstanceState)
    }

    companion object MelvaRiaSubjectBottomSheetFactory {
        fun getFragmentTag(): String = "MelvaRiaSubjectBottomSheet"
        fun newInstance(
            subject: String,
            bottomSheetCallBack: SubjectCallback
        ): MelvaRiaSubjectBottomSheet {
            return MelvaRiaSubjectBottomSheet().apply {
                callback = bottomSheetCallBack
                arguments = Bundle().apply {
                    putString("subject", subject)
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val inflateDefault = LayoutInflater.from(context)
        val rootView = inflateDefault.inflate(
            R.layout.split_money_subject_sheet,
            container,
            false,
        )
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindViews(view)

        PayUtils.showKeyboardDelayed(requireContext(), subjectEditText, 30L)

        // A null or empty argument leaves the field blank; the argument is read again on every
        // view creation.
        val existingSubject = arguments?.getString("subject")
        if (!existingSubject.isNullOrEmpty()) {
            subjectEditText.setText(existingSubject)
            // Moves the cursor past the restored text, for example to 5 for "Lunch", so typing
            // continues at the end.
            subjectEditText.setSelection(existingSubject.length)
        }
    }

    private fun bindViews(view: View) {
        subjectEditText = view.findViewById(R.id.subjectEt)
        cancelText = view.findViewById(R.id.cancelTv)
        saveText = view.findViewById(R.id.saveTv)
        cancelText.setOnClickListener {
            dismiss()
        }

        saveText.setOnClickListener {
            // Trimming can leave an empty string; the listener receives it anyway and decides
            // whether to keep it.
            callback?.onSubjectSaved(subjectEditText.text.toString().trim())
            dismiss()
        }
    }
}
