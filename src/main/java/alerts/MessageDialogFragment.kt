/*
 * newInstance stores the title and message in the fragment's arguments, and onCreateDialog reads
 * them back, so both survive the fragment being recreated.
 */
package alerts

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment

/**
 * A plain message dialog: a title, a message and an OK button that closes it.
 */
class MessageDialogFragment : DialogFragment() {

    /**
     * requireArguments throws if the fragment was made without newInstance; OK has no listener
     * because the AlertDialog closes on its own button.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setTitle(requireArguments().getString(KEY_TITLE))
            .setMessage(requireArguments().getString(KEY_MESSAGE))
            .setPositiveButton(android.R.string.ok, null)
            .create()

    companion object {
        private const val KEY_TITLE = "title"
        private const val KEY_MESSAGE = "message"

        @JvmStatic
        fun newInstance(title: String, message: String): MessageDialogFragment =
            MessageDialogFragment().apply { arguments = bundleOf(KEY_TITLE to title, KEY_MESSAGE to message) }
    }
}
