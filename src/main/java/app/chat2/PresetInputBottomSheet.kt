/*
 * Shows a bottom sheet with one text field for writing or editing a preset message and submits it
 * through SheetCallback. create stores the mode, initial text and callback as plain fields, and
 * the view setup fills hints and labels from them. A text watcher enables submit only for changed,
 * non-blank text. After submit the sheet stays in a loading state until the host calls
 * onCancelClick to close it or showError to report a failure. binding exists only between
 * onCreateView and onDestroyView, so each method checks it first.
 */
package app.chat2

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import app.databinding.PresetInputSheetBinding
import app.ids.DrawableRes
import app.ids.StringRes
import app.ids.StyleIds
import ixdenix.connect.getDrawableCompat
import ixdenix.connect.hideKeyboard
import ixdenix.connect.showKeyboard
import preset.MessageEntity

class PresetInputBottomSheet : BottomSheetDialogFragment() {
    private var binding: PresetInputSheetBinding? = null
    /**
     * Set only by create, so it is not kept when the fragment is recreated.
     */
    private var callback: SheetCallback? = null
    private var isReply: Boolean = false
    private var initialText: String? = null
    private var isNewMessage = false
    /**
     * Example: with initial text "Hi", typing "Hi" keeps submit disabled and "Hi!" enables it. The
     * comparison uses the untrimmed text, while submit sends it trimmed.
     */
    private val textWatcher: TextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

        override fun afterTextChanged(s: Editable) {
            val enabled =
                s.isNotEmpty() && !s.isBlank() && s.toString() != initialText
            val binding = binding
            if (binding != null) {
                binding.submitButton.setActive(enabled)
                binding.submitButton.setEnabled(enabled)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, StyleIds.secondaryStyleId)
        // A restored instance has no callback, text or mode, so it cannot submit; close it.
        if (savedInstanceState != null && callback == null) {
            dismiss()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = PresetInputSheetBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        setupClickListeners()
    }

    /**
     * The initial text is set before the watcher is attached, so submit stays disabled until the
     * user edits.
     */
    private fun setupViews() {
        val binding = binding
        if (binding != null) {
            binding.inputChatEt.hint = if (isNewMessage) requireContext().getString(StringRes.newMessageHint) else requireContext()
                .getString(StringRes.editMessageHint)

            binding.submitButton.setEnabled(false)
            if (isReply) {
                binding.actionText.text = requireContext().getText(StringRes.replyActionText)
            } else {
                binding.actionText.text = requireContext().getText(StringRes.defaultActionText)
            }

            if (initialText != null) {
                binding.inputChatEt.setText(initialText)
            }

            // After 250 ms, moves the cursor to the end, focuses the field and opens the keyboard.
            Handler(Looper.getMainLooper())
                .postDelayed({
                    binding.inputChatEt.setSelection(binding.inputChatEt.length())
                    binding.inputChatEt.requestFocus()
                    binding.inputChatEt.showKeyboard()
                }, 250)

            binding.inputChatEt.addTextChangedListener(textWatcher)
        }
    }

    private fun setupClickListeners() {
        val binding = binding
        if (binding != null) {
            // Dismisses without calling onCancel; only onCancelClick notifies the callback.
            binding.closeButton.setOnClickListener {
                binding.inputChatEt.hideKeyboard()
                dismiss()
            }
            binding.submitButton.setOnClickListener { this.submit() }
        }
    }

    /**
     * Both buttons are disabled while loading, so onSubmit runs once until the host responds.
     */
    private fun submit() {
        val binding = binding
        if (binding != null) {
            binding.submitButton.startLoading()
            binding.submitButton.setEnabled(false)
            binding.closeButton.setEnabled(false)
            if (callback != null) {
                callback?.onSubmit(
                    MessageEntity(binding.inputChatEt.text.trim().toString())
                )
            }
        }
    }

    /**
     * Stops loading, calls onCancel, hides the keyboard and dismisses; the dismiss runs even when
     * the view is already gone.
     */
    fun onCancelClick() {
        if (binding != null) {
            binding!!.submitButton.stopLoading()
        }
        if (callback != null) {
            callback?.onCancel()
        }
        if (binding != null) {
            binding!!.inputChatEt.hideKeyboard()
        }
        dismiss()
    }

    /**
     * Leaves only the close button usable, and because the watcher is removed, editing the text no
     * longer re-enables submit.
     */
    fun showError(errorMessage: String) {
        val binding = binding
        if (binding != null) {
            binding.submitButton.stopLoading()
            binding.submitButton.setEnabled(false)
            binding.closeButton.setEnabled(true)
            binding.submitButton.setActive(false)
            binding.inputChatEt.removeTextChangedListener(textWatcher)
            binding.errorText.text = errorMessage
            binding.inputChatEt.background =
                context?.getDrawableCompat(DrawableRes.inputErrorBackground)
            binding.errorText.visibility = View.VISIBLE
        }
    }

    companion object {
        /**
         * With setCancelable(false), back presses and outside taps don't dismiss the sheet; it
         * closes through the close button or onCancelClick.
         */
        fun create(
            isReply: Boolean,
            initialText: String?,
            isNewMessage: Boolean, bottomSheetCallbackListener: SheetCallback
        ): PresetInputBottomSheet {
            val sheet: PresetInputBottomSheet = PresetInputBottomSheet()
            sheet.callback = bottomSheetCallbackListener
            sheet.initialText = initialText
            sheet.isReply = isReply
            sheet.isNewMessage = isNewMessage
            sheet.setCancelable(false)

            return sheet
        }
    }

    interface SheetCallback {
        fun onSubmit(message: MessageEntity)
        fun onCancel()
    }
}
