/*
 * Bottom sheet that lets the user type a note and hands the trimmed text to a NoteSaveCallback.
 * newInstance is the only shown path that sets the callback. onCreate applies the sheet style and
 * onCreateView inflates the layout. onViewCreated then binds the views, wires the Cancel and Save
 * clicks, and asks for the keyboard on the note field.
 */
package app.notes.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import app.R
import app.extensions.PayUtils
import app.mvp.base.BaseBottomSheet

class NoteInputBottomSheet : BaseBottomSheet() {

    private var saveCallback: NoteSaveCallback? = null

    companion object NoteInputFactory {
        fun newInstance(bottomSheetCallBack: NoteSaveCallback): NoteInputBottomSheet {
            return NoteInputBottomSheet().also {
                it.saveCallback = bottomSheetCallBack
            }
        }
    }

    // Views
    private lateinit var noteEt: EditText
    private lateinit var cancelTv: TextView
    private lateinit var saveTv: TextView


    private fun bindViews(view: View) {
        noteEt = view.findViewById(R.id.noteEt)
        cancelTv = view.findViewById(R.id.cancelTv)
        saveTv = view.findViewById(R.id.saveTv)

        cancelTv.setOnClickListener { dismiss() }

        saveTv.setOnClickListener {
            // The text is trimmed, so input made only of whitespace arrives as an empty string. If
            // no callback was set, Save just dismisses.
            saveCallback?.onNoteSaved(noteEt.text.toString().trim())
            dismiss()
        }
    }

    interface NoteSaveCallback {
        fun onNoteSaved(note: String)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The style is set before super.onCreate so it is already in place when the dialog is
        // built.
        setStyle(STYLE_NORMAL, R.style.noteInputSheet)
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return LayoutInflater.from(context).inflate(R.layout.note_input, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindViews(view)
        // This runs after bindViews because noteEt must be assigned first. The helper is passed a
        // delay of 50L.
        PayUtils.showKeyboardDelayed(requireContext(), noteEt, 50L)
    }
}
