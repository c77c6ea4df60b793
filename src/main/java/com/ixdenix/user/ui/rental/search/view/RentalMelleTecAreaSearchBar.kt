/*
 * A two-step search bar where the user first picks a city and then a zone, and the typed queries
 * are reported to a listener after a pause in typing. Each edit passes through textWatcher, which
 * cancels any pending query, shows or hides the clear button, reports an emptied input and
 * schedules searchRunnable 700 ms later. When the host calls setSearchResult, the chosen value
 * becomes a badge and currentSearching moves from CITY to ZONE. The clear button, a click on the
 * city badge or the delete key moves it back to CITY. Clearing the input is done with the watcher
 * detached so the clear itself raises no callbacks, and enableSearching freezes the bar by undoing
 * edits and ignoring clicks.
 */
package com.ixdenix.user.ui.rental.search.view

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.ixdenix.user.R
import com.ixdenix.user.base.IxdenixApplication
import com.ixdenix.user.utils.AppUtils
import java.util.Locale
import lt.SearchType
import oi.SearchBarStyleable
import ti.SearchBarBinding

class RentalMelleTecAreaSearchBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), View.OnClickListener {

    /**
     * Assigned in initView during init, so the enableSearching setter and the watcher can read it
     * afterwards.
     */
    private lateinit var binding: SearchBarBinding

    // --- Listener ---
    var searchBarListener: SearchBarListener? = null

    // --- State Variables ---
    private var cityHint: String = ""
    private var zoneHint: String = ""
    private var searchHint: String = ""
    /**
     * Snapshot taken whenever enableSearching is set; while searching is disabled,
     * afterTextChanged restores the input to this text.
     */
    private var lastText: String = ""
    var enableSearching: Boolean = true
        set(value) {
            field = value
            lastText = binding.etSearch.text.toString()
            if (!value) applyDefaultBackground()
        }
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Sends the trimmed input lowercased with Locale.US, so "  Rome " arrives as "rome"; empty or
     * whitespace-only input sends nothing.
     */
    private val searchRunnable = Runnable {
        val searchText = binding.etSearch.text.toString().trim()
        if (searchText.length > 0) {
            searchBarListener?.onSearchTextChanged(searchText.lowercase(Locale.US))
        }
    }
    /**
     * Stays CITY until a result is set, then becomes ZONE; the else branches leave any other
     * SearchType value without action.
     */
    var currentSearching: SearchType = SearchType.CITY

    /**
     * TextWatcher for handling input text changes and triggering search.
     */
    private val textWatcher: TextWatcher = object : TextWatcher {
        override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {}
        override fun onTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {
            // Cancelling here means only the last edit within 700 ms reaches searchRunnable.
            handler.removeCallbacks(searchRunnable)
        }

        override fun afterTextChanged(editable: Editable?) {
            val currentText = editable.toString()

            // Revert any edit while searching is disabled
            if (!enableSearching && currentText != lastText) {
                // setText calls this watcher again, but then currentText equals lastText, so the
                // second pass stops at the next check instead of looping.
                binding.etSearch.setText(lastText)
                binding.etSearch.setSelection(lastText.length)
                return
            }
            if (!enableSearching) return

            // Toggle clear (X) button visibility
            if (currentText.isNotEmpty() || binding.tvCity.visibility == VISIBLE) {
                binding.ivClose.visibility = VISIBLE
            } else {
                binding.ivClose.visibility = GONE
            }

            // Notify listener when the input is cleared
            if (currentText.isEmpty()) {
                // An emptied input still posts the delayed search, but searchRunnable skips empty
                // text, so only these callbacks fire.
                when (currentSearching) {
                    SearchType.CITY -> searchBarListener?.onCitySearchActive()
                    SearchType.ZONE -> searchBarListener?.onZoneSearchCleared()
                    else -> {}
                }
            }

            // Delay search trigger
            handler.postDelayed(searchRunnable, 700)
        }
    }

    // --- Initialization ---
    init {
        initView(attrs)
    }

    /**
     * Inflate and initialize layout views.
     */
    private fun initView(attrs: AttributeSet) {
        binding = SearchBarBinding.inflate(LayoutInflater.from(context), this, true)
        setAttributes(attrs)

        binding.etSearch.hint = searchHint

        // Gaining focus shows the keyboard and losing it hides the keyboard.
        binding.etSearch.onFocusChangeListener = OnFocusChangeListener { _, hasFocus -> setKeyboardVisibility(hasFocus) }

        binding.clRoot.setOnClickListener(this)
        binding.ivClose.setOnClickListener(this)
        binding.tvZone.setOnClickListener(this)
        binding.tvCity.setOnClickListener(this)
        binding.etSearch.addTextChangedListener(textWatcher)

        AppUtils.postDelayed({ refocusInput() }, 500)
    }

    /**
     * Handles click interactions for various UI elements.
     */
    override fun onClick(view: View?) {
        // While disabled all clicks are dropped; tvZone is registered but has no branch, so zone
        // badge clicks do nothing.
        if (!enableSearching) return
        when (view?.id) {
            R.id.ivClose -> resetToCity()
            R.id.clRoot -> focusSearchInput()
            R.id.tvCity -> onCityClicked()
        }
    }

    /**
     * The value goes to the city badge or the zone badge depending on currentSearching when this
     * is called.
     */
    fun setSearchResult(result: String) {
        setText(result)
    }

    fun setHintTexts(
        searchHint: String,
        cityHint: String,
        zoneHint: String
    ) {
        // Only the search hint is shown right away; the city and zone hints are shown on the next
        // mode change.
        this.cityHint = cityHint
        this.zoneHint = zoneHint
        this.searchHint = searchHint
        binding.etSearch.hint = searchHint
    }

    /**
     * Get attribute values from XML and apply them.
     */
    private fun setAttributes(attrs: AttributeSet) {
        // Attributes missing from XML leave their hint as an empty string; the TypedArray must be
        // recycled after reading.
        val typedArray = context.obtainStyledAttributes(attrs, SearchBarStyleable.searchBar)
        searchHint = typedArray.getString(2) ?: ""
        cityHint = typedArray.getString(1) ?: ""
        zoneHint = typedArray.getString(3) ?: ""
        typedArray.recycle()
    }

    /**
     * Show/hide keyboard as needed.
     */
    private fun setKeyboardVisibility(show: Boolean) {
        try {
            if (show) {
                // Posting delays the show until after the current focus change; a focus loss
                // removes any pending show so the keyboard does not reopen.
                post(showKeyboardRunnable)
            } else {
                removeCallbacks(showKeyboardRunnable)
                val inputMethodManager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                inputMethodManager.hideSoftInputFromWindow(windowToken, 0)
            }
        } catch (e: Exception) {
            IxdenixApplication.getInstance().getErrorLogger().logException(e)
        }
    }

    private val showKeyboardRunnable = Runnable {
        try {
            val inputMethodManager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            inputMethodManager.showSoftInput(binding.etSearch, 0)
        } catch (e: Exception) {
            IxdenixApplication.getInstance().getErrorLogger().logException(e)
        }
    }

    /**
     * Hide and clear a given text view.
     */
    private fun hideAndClear(v: TextView) {
        v.text = ""
        v.visibility = GONE
    }

    /**
     * Show a text value in a selected badge (city or zone).
     */
    private fun showText(text: String, v: TextView) {
        v.text = text
        v.visibility = VISIBLE
    }

    /**
     * Set value in input field.
     */
    private fun setInputText(text: String) {
        binding.etSearch.apply {
            setText(text)
            requestFocus()
            // The whole text is selected so that typing replaces it.
            setSelection(0, text.length)
        }
    }

    /**
     * Clear the input and set its hint without triggering the text watcher.
     */
    private fun setHints(hint: String) {
        binding.etSearch.apply {
            // Without detaching, clearing the text would trigger onCitySearchActive or
            // onZoneSearchCleared and schedule a search.
            removeTextChangedListener(textWatcher)
            text.clear()
            this.hint = hint
            addTextChangedListener(textWatcher)
        }
    }

    /**
     * Common logic for setting text in city/zone fields.
     * Automatically switches from city to zone mode.
     */
    private fun setText(text: String) {
        // Example: in CITY mode with "Rome", tvCity shows Rome, the input clears to the zone hint,
        // and the mode switches to ZONE with the input visible. A second result in ZONE fills
        // tvZone and hides the input.
        binding.ivClose.setVisibility(VISIBLE)

        when (currentSearching) {
            SearchType.CITY -> {
                showText(text, binding.tvCity)
                setHints(zoneHint)
                focusSearchInput()
            }
            SearchType.ZONE -> {
                showText(text, binding.tvZone)
                setHints("")
            }
            else -> {}
        }

        // Collapses the selection to a cursor at the start of the now-empty input.
        binding.etSearch.setSelection(0, 0)

        if (currentSearching != SearchType.ZONE) {
            switchToZone()
            binding.etSearch.visibility = VISIBLE
        } else {
            binding.etSearch.visibility = GONE
        }
    }

    /**
     * Reset background to the unselected state.
     */
    private fun applyDefaultBackground() {
        binding.clRoot.setBackground(
            ContextCompat.getDrawable(context, R.drawable.bg_rides_address_widget)
        )
    }

    /**
     * Try to re-give focus to the input field.
     */
    private fun refocusInput() {
        focusSearchInput()
    }

    /**
     * Request keyboard focus and update background to selected state.
     */
    private fun focusSearchInput() {
        binding.etSearch.requestFocus()
        binding.clRoot.background = ContextCompat.getDrawable(
            context,
            R.drawable.bg_rides_address_widget_selected
        )
    }

    /**
     * Switch from city selection to zone search.
     */
    private fun switchToZone() {
        currentSearching = SearchType.ZONE
    }

    /**
     * Handle city clicked to allow switching back to city selection.
     */
    private fun onCityClicked() {
        // From CITY the reset always proceeds; from ZONE it needs an empty input and a hidden zone
        // badge; any other mode returns.
        if (currentSearching != SearchType.CITY) {
            if (currentSearching != SearchType.ZONE) return
            if (binding.etSearch.text.toString().isNotEmpty()) return
            if (binding.tvZone.visibility != GONE) return
        }

        binding.etSearch.apply {
            visibility = VISIBLE
            this.hint = cityHint
            // The city text is read before its badge is cleared below. The watcher is still
            // attached, so putting it back into the input schedules a search for it.
            setInputText(binding.tvCity.text.toString())
        }
        hideAndClear(binding.tvCity)
        hideAndClear(binding.tvZone)
        currentSearching = SearchType.CITY
        searchBarListener?.onCitySelectionRestored()
    }

    /**
     * Handle close button click -> restart with city search mode.
     */
    private fun resetToCity() {
        // Clears both badges and returns to CITY mode with the city hint.
        hideAndClear(binding.tvCity)
        hideAndClear(binding.tvZone)
        binding.etSearch.visibility = VISIBLE
        currentSearching = SearchType.CITY
        binding.etSearch.hint = cityHint
        // The watcher is detached while the input is emptied, so onCitySearchActive is raised
        // once, explicitly, at the end.
        binding.etSearch.removeTextChangedListener(textWatcher)
        setInputText("")
        binding.etSearch.addTextChangedListener(textWatcher)
        binding.ivClose.visibility = GONE
        searchBarListener?.onCitySearchActive()
    }

    // --- Callback Interface ---
    interface SearchBarListener {
        fun onCitySearchActive()
        fun onZoneSearchCleared()
        fun onSearchTextChanged(newText: String)
        fun onCitySelectionRestored()
    }

    /**
     * Hardware key listener to handle backspace when zone is active.
     */
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        // The key action is not checked, so key-down already switches to CITY and the matching
        // key-up then goes to super; tvZone and the input text are left as they are.
        if (event.keyCode == KeyEvent.KEYCODE_DEL && currentSearching == SearchType.ZONE) {
            hideAndClear(binding.tvCity)
            currentSearching = SearchType.CITY

            binding.etSearch.hint = cityHint
            searchBarListener?.onCitySearchActive()
            binding.etSearch.requestFocus()
            binding.ivClose.visibility = GONE
            // Returning true consumes the key so the input does not also delete a character.
            return true
        }
        return super.dispatchKeyEvent(event)
    }
}
