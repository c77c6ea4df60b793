package app.language.picker

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.language.holder.LanguageViewHolder
import app.ui.binding.LanguageSelectionItemBinding
import language.Language

// class to display the language list
class LanguagePickerAdapter(languageSelectionList: ArrayList<Language>, private val callBack: OnLanguageSelectedListener) : RecyclerView.Adapter<LanguageViewHolder>() {

    /**
     * Holds the caller's list itself rather than a copy, so selectLanguage changes the caller's
     * Language objects too.
     */
    private var languageList: ArrayList<Language>
    interface OnLanguageSelectedListener {
        fun onLanguageSelected(position: Int)
    }

    init {
        languageList = languageSelectionList
    }

    // setting up the RecyclerViews layout
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LanguageViewHolder {
        val binding = LanguageSelectionItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return LanguageViewHolder(binding, callBack)
    }

    // enables only the language whose id matches and refreshes the list
    fun selectLanguage(position: Int) {
        for (language in languageList) {
            // The argument is compared with languageId, not with the row index. Every other entry
            // is disabled, so at most one stays enabled unless ids repeat.
            language.isEnabled = language.languageId == position
        }
        // Any row's enabled state may have changed, so the whole list is redrawn.
        notifyDataSetChanged()
    }

    // binds the language at the given position
    override fun onBindViewHolder(holder: LanguageViewHolder, position: Int) {
        val language = languageList[position]
        holder.bind(language)
    }

    // returns the size of language list
    override fun getItemCount() = languageList.size
}
