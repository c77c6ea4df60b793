/*
 * Lists three languages with the stored language id checked and tracks the user's choice. On Next
 * it applies the matching locale, logs an event, stores the id and opens onboarding. The Next
 * button text follows the current choice, so it reads in the chosen language. Ids 0, 1 and 2 map
 * to Bangla, English and Nepali in every method here.
 */
package com.ixdenix.user.ui.core.language.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import app.ui.binding.LanguageSelectionBinding
import com.ixdenix.user.R
import com.ixdenix.user.ui.base.BaseActivity
import language.Language
import app.ui.util.openOnboarding
import app.language.picker.LanguagePickerAdapter
import app.city.AppSettings
import app.util2.AppUtils

class LanguageSelectionActivity : BaseActivity(), LanguagePickerAdapter.OnLanguageSelectedListener {

    private lateinit var binding: LanguageSelectionBinding

    private lateinit var languageSelectionAdapter: LanguagePickerAdapter

    /**
     * Holds a language id of 0, 1 or 2; it is 1 until init reads the stored id from AppSettings.
     */
    private var selectedLanguage = 1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = LanguageSelectionBinding.inflate(layoutInflater)
        setContentView(binding.root)

        init()

        bindClickListeners()
    }

    private fun init() {
        selectedLanguage = AppSettings.getInstance(this).languageId

        val languages = ArrayList<Language>()
        // Each item is checked only when its id matches the stored id, so a stored value outside 0
        // to 2 leaves none checked and sets no button text.
        languages.add(Language(0, getString(R.string.bangla), selectedLanguage == 0))
        languages.add(Language(1, getString(R.string.english), selectedLanguage == 1))
        languages.add(Language(2, getString(R.string.nepal_label_ne), selectedLanguage == 2))

        languageSelectionAdapter = LanguagePickerAdapter(languages, this)
        binding.recycleView.adapter = languageSelectionAdapter

        updateNextButtonText()
    }

    private fun bindClickListeners() {
        binding.btnNext.setOnClickListener {
            onNextClicked(it)
        }
    }

    /**
     * The locale is set and the id saved before onboarding opens.
     */
    private fun onNextClicked(view: View) {
        applySelectedLanguage()
        openOnboarding()
    }

    private fun applySelectedLanguage() {
        // An id outside 0 to 2 sets no locale and logs nothing, yet it is still stored below.
        when (selectedLanguage) {
            1 -> {
                AppUtils.setLocale(this, "en")
                tracker.logEvent("LV2_SelectEng")
            }
            2 -> {
                AppUtils.setLocale(this, "ne")
                tracker.logEvent("LV2_SelectNep")
            }
            0 -> {
                AppUtils.setLocale(this, "bn")
                tracker.logEvent("LV2_SelectBangla")
            }
        }
        AppSettings.getInstance(this).setLanguageId(selectedLanguage)
    }

    private fun updateNextButtonText() {
        when (selectedLanguage) {
            1 -> binding.btnNext.text = getString(R.string.next_en)
            2 -> binding.btnNext.text = getString(R.string.next_ne)
            0 -> binding.btnNext.text = getString(R.string.next_bn)
        }
    }

    /**
     * Called by the adapter. The adapter's selection is updated first, then the held choice and
     * the button text; nothing is saved until Next.
     */
    override fun onLanguageSelected(language: Int) {
        languageSelectionAdapter.selectLanguage(language)
        selectedLanguage = language
        updateNextButtonText()
    }

    companion object Launcher {

        fun createIntent(context: Context): Intent {
            return Intent(context, LanguageSelectionActivity::class.java)
        }
    }
}
