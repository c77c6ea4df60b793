/*
 * Shows one language row in a RecyclerView list. bind writes the name and a trailing select or
 * deselect icon and keeps the language. A click listener, set once at construction, sends the
 * language id to the adapter's callback only when that language is not already enabled.
 */
package app.language.holder

import androidx.recyclerview.widget.RecyclerView
import app.language.picker.LanguagePickerAdapter
import app.ui.binding.LanguageSelectionItemBinding
import com.ixdenix.user.R
import language.Language

class LanguageViewHolder(
    private val binding: LanguageSelectionItemBinding,
    private val callBack: LanguagePickerAdapter.OnLanguageSelectedListener
) : RecyclerView.ViewHolder(binding.root) {

    private lateinit var language: Language

    init {
        setupClickListener()
    }

    fun bind(language: Language) {
        binding.languageName.text = language.languageName

        // The click listener reads this lateinit field, so bind must run before any tap on the
        // row.
        this.language = language

        updateCheckIcon(language.isEnabled)
    }

    private fun updateCheckIcon(enabled: Boolean) {
        val icon = if (enabled) R.drawable.ic_vector_language_select else R.drawable.ic_vector_language_deselect

        binding.languageName.setCompoundDrawablesWithIntrinsicBounds(0, 0, icon, 0)
    }

    private fun setupClickListener() {
        binding.languageName.setOnClickListener {
            if (!language.isEnabled) {
                callBack.onLanguageSelected(language.languageId)
            }
        }
    }

}
