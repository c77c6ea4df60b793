/*
 * Shows a bottom-sheet dialog where the user edits a note that is prefilled from the fragment
 * arguments, then hands the text to a registered NoteListener. Callers build it with create,
 * register a listener with setListener, and then call show. The binding exists only between
 * onCreateView and onDestroyView, and all view access goes through getBinding. Button clicks route
 * through companion helpers back into the instance.
 */
package app.brabevik

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.appcompat.app.AppCompatDialogFragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.ixdenix.user.R
import com.ixdenix.user.base.IxdenixApplication

import app.ui.binding.DialogAddBusinessNoteBinding
import app.util2.AppUtils
import app.util2.ToastDuration

class NoteBottomSheet : AppCompatDialogFragment() {
    /**
     * Non-null only while the view exists; onDestroyView clears it so the fragment holds no views
     * after they are torn down.
     */
    private var binding: DialogAddBusinessNoteBinding? = null
    private var listener: NoteListener? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        super.onCreateDialog(savedInstanceState)
        val dialog: BottomSheetDialog =
            BottomSheetDialog(requireContext(), R.style.BottomSheetDialog)
        // Sheet behaviour is adjusted by the companion's expandSheet each time the dialog is
        // shown.
        dialog.setOnShowListener { dialogInterface -> expandSheet(dialogInterface) }
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DialogAddBusinessNoteBinding.inflate(inflater, container, false)
        return binding?.getRoot()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
    }

    private fun setupViews() {
        getBinding().noteInput.getEditText().setTextColor(Color.BLACK)
        // Prefilled from the value create stored under key_note; with no arguments or no entry,
        // the field starts empty.
        getBinding().noteInput.setText(getArguments()?.getString("key_note") ?: "")
        getBinding().skipButton.setOnClickListener { view -> onCancelClick(this, view) }
        getBinding().addNoteButton.setOnClickListener { view -> onSubmitClick(this, view) }
    }

    private fun submitNote() {
        // Only null or zero-length text is rejected; text made only of spaces passes and is
        // submitted.
        if (getBinding().noteInput.getText().isNullOrEmpty()) {
            AppUtils.showToast("Note field is empty", ToastDuration.LONG)
        } else {
            // With no listener set, the note is dropped but the sheet still dismisses.
            listener?.onNoteSubmitted(getBinding().noteInput.getText().toString())
            dismiss()
        }
    }

    /**
     * Adds the fragment with a plain commit. If the manager has already saved its state, commit
     * throws IllegalStateException, which is logged instead of crashing, and the sheet is not
     * shown.
     */
    override fun show(manager: FragmentManager, tag: String?) {
        try {
            val ft: FragmentTransaction = manager.beginTransaction()
            ft.add(this, tag)
            ft.commit()
        } catch (e: IllegalStateException) {
            IxdenixApplication.getInstance().getErrorLogger().logException(e)
        }
    }

    /**
     * Throws if called before onCreateView or after onDestroyView.
     */
    private fun getBinding(): DialogAddBusinessNoteBinding = binding!!

    fun setListener(listener: NoteListener) {
        this.listener = listener
    }

    interface NoteListener {
        fun onNoteSubmitted(note: String?)
    }

    companion object Factory {
        /**
         * The note goes into the arguments Bundle, which the fragment manager restores if the
         * fragment is recreated.
         */
        fun create(note: String): NoteBottomSheet {
            val bundle: Bundle = Bundle()
            bundle.putString("key_note", note)
            val fragment: NoteBottomSheet = NoteBottomSheet()
            fragment.setArguments(bundle)
            return fragment
        }

        // Configures the sheet's behaviour once the dialog is shown.
        private fun expandSheet(dialogInterface: DialogInterface) {
            val bottomSheetDialog: BottomSheetDialog =
                dialogInterface as BottomSheetDialog
            val bottomSheet: FrameLayout? =
                bottomSheetDialog.findViewById(R.id.design_bottom_sheet)
            val bottomSheetBehavior: BottomSheetBehavior<FrameLayout> =
                BottomSheetBehavior.from(bottomSheet!!)
            bottomSheetBehavior.setPeekHeight(6000)
            bottomSheetBehavior.setHideable(false)
        }

        private fun onCancelClick(sheet: NoteBottomSheet, view: View?) {
            sheet.dismiss()
        }

        private fun onSubmitClick(sheet: NoteBottomSheet, view: View?) {
            sheet.submitNote()
        }
    }
}
