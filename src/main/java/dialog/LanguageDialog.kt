/*
 * Bottom-sheet dialog that lists three languages, marks the one stored in AppSettings and reports
 * a tap to a LanguageListener. onViewCreated() reads the stored id, fills languageLabels in the
 * order of DefaultLocations.sampleOrder and wires the clicks. updateLabels() matches ids against
 * that order to place a check drawable. A language tap sets selectedLanguage, refreshes the marks,
 * notifies the listener and dismisses.
 */
package dialog

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.fragment.app.FragmentManager
import app.city.AppSettings
import app.stringset.DefaultLocations
import app.ui.binding.DialogSelectLanguageBinding
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.ixdenix.user.R
import com.ixdenix.user.base.IxdenixApplication

class LanguageDialog : AppCompatDialogFragment(), View.OnClickListener {
    /**
     * Language id, where the Bangla, English and Nepal taps set 0, 1 and 2. The default 1 is
     * replaced by the stored id once the view exists.
     */
    private var selectedLanguage = 1

    private var binding: DialogSelectLanguageBinding? = null
    private var listener: LanguageListener? = null
    /**
     * Index i must hold the label for language id DefaultLocations.sampleOrder[i]. updateLabels()
     * relies on this order and needs at least sampleOrder.size entries.
     */
    private val languageLabels = ArrayList<TextView>(
        DefaultLocations.sampleOrder.size
    )
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return BottomSheetDialog(requireContext(), R.style.BottomSheetDialogStyle)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DialogSelectLanguageBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the binding along with the destroyed views; any binding!! access after this
        // point throws.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        selectedLanguage = AppSettings.getInstance(context).languageId

        languageLabels.clear()
        languageLabels.add(binding!!.tvBangla)
        languageLabels.add(binding!!.tvEnglish)
        languageLabels.add(binding!!.tvNepal)

        binding!!.ivClose.setOnClickListener(this)
        binding!!.tvBangla.setOnClickListener(this)
        binding!!.tvEnglish.setOnClickListener(this)
        binding!!.tvNepal.setOnClickListener(this)

        updateLabels()
    }

    /**
     * Adds the fragment with a plain commit. If the transaction throws IllegalStateException, for
     * example after state is saved, the error is logged and the dialog is not shown.
     */
    override fun show(manager: FragmentManager, tag: String?) {
        try {
            val ft = manager.beginTransaction()
            ft.add(this, tag)
            ft.commit()
        } catch (e: IllegalStateException) {
            IxdenixApplication.getInstance().errorLogger.logException(e)
        }
    }

    private fun notifyAndDismiss() {
        updateLabels()
        listener?.onLanguageSelected(selectedLanguage)
        // Dismisses while allowing state loss, so a tap that arrives after state is saved does not
        // throw.
        dismissAllowingStateLoss()
    }

    private fun updateLabels() {
        val size = DefaultLocations.sampleOrder.size
        // For example, with sampleOrder [0, 1, 2] and selectedLanguage 2, the first two labels
        // lose their icon and the Nepal label gets the check.
        for (i in 0 until size) {
            if (selectedLanguage == DefaultLocations.sampleOrder[i]) {
                showSelected(languageLabels[i])
            } else {
                showUnselected(languageLabels[i])
            }
        }
    }

    private fun showSelected(view: TextView) {
        view.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_vector_language_select, 0)
    }

    private fun showUnselected(view: TextView) {
        // All zeros clear every compound drawable, which removes the check.
        view.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            // Close only dismisses the dialog and never calls the listener.
            binding!!.ivClose.id -> dismissAllowingStateLoss()
            binding!!.tvBangla.id -> {
                selectedLanguage = 0
                notifyAndDismiss()
            }
            binding!!.tvEnglish.id -> {
                selectedLanguage = 1
                notifyAndDismiss()
            }
            binding!!.tvNepal.id -> {
                selectedLanguage = 2
                notifyAndDismiss()
            }
        }
    }

    /**
     * Must be set before a tap for the choice to be received. Without a listener, a selection only
     * dismisses.
     */
    fun setListener(listener: LanguageListener) {
        this.listener = listener
    }

    interface LanguageListener {
        fun onLanguageSelected(position: Int)
    }
}
