/*
 * A search bar view that walks the user through choosing a city, then a zone, then an area, all in
 * one input field. Typed text is debounced by a 700 ms post on the main thread. After that delay,
 * a query longer than two characters once trimmed is lowercased and sent to
 * SearchBarListener.onSearchQuery. The host passes the chosen value to setSearchResult, which
 * shows it in that level's label, clears the input and moves currentSearching from CITY to ZONE to
 * AREA. Tapping a label steps back to that level, ivClose resets to city, and setting
 * enableSearching to false freezes the text and blocks clicks.
 */
package com.ixdenix.user.ui.zenlevik.search.view

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import app.melletec.SearchType
import app.ui.binding.CitySearchBarBinding
import com.ixdenix.user.R
import java.util.Locale

class MelleTecAreaSearchBar : ConstraintLayout, View.OnClickListener {

    private lateinit var binding: CitySearchBarBinding
    /**
     * Holds the text at the moment enableSearching was last set. While searching is disabled, the
     * watcher restores the input to this value.
     */
    private var savedText: String = ""
    var enableSearching: Boolean = true
        set(value) {
            field = value
            // Takes a snapshot on every assignment, whether enabling or disabling, so the frozen
            // value is the text present when searching was turned off.
            savedText = binding.etSearch.text.toString()
            if (!value)
                // Only disabling changes the background. Re-enabling leaves the current drawable
                // as it is.
                resetBackground()
        }
    private val handler = Handler(Looper.getMainLooper())
    /**
     * One shared instance, so removeCallbacks in onTextChanged can cancel a search that is still
     * pending.
     */
    private val searchRunnable = Runnable { triggerSearch() }
    /**
     * The level that the next setSearchResult value fills.
     */
    var currentSearching = SearchType.CITY
    var searchBarListener: SearchBarListener? = null

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) :
            super(context, attrs, defStyleAttr)

    // Keeps the saved text while searching is disabled and debounces search queries.
    private val textWatcher = object : TextWatcher {
        override fun afterTextChanged(s: Editable?) {
            // While searching is disabled, any edit is reverted to the text saved when it was
            // disabled. The nested callback from setText sees savedText and stops below, so this
            // doesn't loop and schedules no search.
            if (!enableSearching && s.toString() != savedText) {
                binding.etSearch.setText(savedText)
                binding.etSearch.setSelection(savedText.length)
                return
            }
            if (!enableSearching) return
            val length = s.toString().length
            // The close icon is hidden only when the input is empty and no city label is shown.
            // After a city is picked and the text is cleared, it stays visible, so a reset is
            // still possible.
            if (length == 0 && binding.tvCity.visibility != VISIBLE)
                binding.ivClose.visibility = GONE
            else
                binding.ivClose.visibility = VISIBLE
            // An empty input still posts a search below. triggerSearch then drops it because its
            // length is not above 2.
            if (s.toString().isEmpty()) {
                when (currentSearching) {
                    SearchType.CITY -> searchBarListener?.onCityReset()
                    SearchType.ZONE -> searchBarListener?.onZoneSearchCleared()
                    SearchType.AREA -> searchBarListener?.onAreaSearchCleared()
                    else -> Unit
                }
            }
            // Every edit cancels the pending search in onTextChanged and posts a new one. Keys
            // typed 200 ms apart for "par" therefore give one search, 700 ms after the "r".
            handler.postDelayed(searchRunnable, 700)
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            // This runs before afterTextChanged for the same edit, so the old search is removed
            // before the new one is posted.
            handler.removeCallbacks(searchRunnable)
        }
    }

    init {
        initView()
    }

    /**
     * Also switches the bar to the selected background. Any exception is printed and swallowed.
     */
    private fun showKeyboard() {
        try {
            binding.etSearch.requestFocus()
            binding.searchBar.background =
                ContextCompat.getDrawable(context, R.drawable.bg_rides_address_widget_selected)
            val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.showSoftInput(binding.etSearch, 0)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun triggerSearch() {
        val query = binding.etSearch.text.toString().trim()
        // For example, "  ab " trims to "ab", which is two characters and is ignored, while "abc"
        // is sent.
        if (query.length > 2) {
            searchBarListener?.onSearchQuery(query.lowercase(Locale.US))
        }
    }

    private fun selectArea() {
        binding.etSearch.visibility = VISIBLE
        binding.etSearch.hint = context.getString(R.string.txt_select_area)
        // Moves the area label's text back into the input for editing. Unlike city and zone, no
        // listener callback fires.
        fillInput(binding.tvArea.text.toString())
        hideView(binding.tvArea)
        currentSearching = SearchType.AREA
    }

    private fun selectCity() {
        if (currentSearching == SearchType.CITY || currentSearching == SearchType.ZONE) {
            // In ZONE, city can be picked again only while the zone step is empty: no zone text
            // typed and no zone label showing.
            if (currentSearching == SearchType.ZONE && (binding.etSearch.text.toString().isNotEmpty() || binding.tvZone.visibility != GONE)) {
                return
            }
            binding.etSearch.visibility = VISIBLE
            binding.etSearch.hint = context.getString(R.string.txt_select_city)
            // Reads the label before hideView clears it. Reversing the order would fill the input
            // with an empty string.
            fillInput(binding.tvCity.text.toString())
            hideView(binding.tvArea)
            // Clearing the zone and area labels discards the choices made below city.
            hideView(binding.tvZone)
            hideView(binding.tvCity)
            currentSearching = SearchType.CITY
            searchBarListener?.onCitySelected()
        }
    }

    private fun resetToCity() {
        hideView(binding.tvCity)
        hideView(binding.tvZone)
        hideView(binding.tvArea)
        binding.etSearch.visibility = VISIBLE
        currentSearching = SearchType.CITY
        binding.etSearch.hint = context.getString(R.string.txt_select_city)
        // This triggers the watcher. With searching enabled and level CITY, the empty text makes
        // it call onCityReset.
        fillInput("")
    }

    private fun selectZone() {
        // && binds tighter than ||, so this passes in ZONE, or in AREA when the input is empty and
        // no area label is shown.
        if (currentSearching == SearchType.ZONE || currentSearching == SearchType.AREA && binding.etSearch.text.toString()
                .isEmpty() && binding.tvArea.visibility == GONE
        ) {

            binding.etSearch.visibility = VISIBLE
            binding.etSearch.hint = context.getString(R.string.txt_select_zone)
            fillInput(binding.tvZone.text.toString())
            hideView(binding.tvArea)
            hideView(binding.tvZone)
            currentSearching = SearchType.ZONE
            searchBarListener?.onZoneSelected()
        }
    }

    private fun initView() {
        binding = CitySearchBarBinding.inflate(LayoutInflater.from(context), this, true)
        // Runs only on gaining focus.
        binding.etSearch.setOnFocusChangeListener { v, hasFocus ->
            if (hasFocus) showKeyboard()
        }
        focusInput()
        binding.searchBar.setOnClickListener(this)
        binding.ivClose.setOnClickListener(this)
        binding.tvArea.setOnClickListener(this)
        binding.tvZone.setOnClickListener(this)
        binding.tvCity.setOnClickListener(this)
        binding.etSearch.addTextChangedListener(textWatcher)
    }

    private fun hideView(view: TextView) {
        // The text is cleared as well as hidden, so a later fillInput from this label gets an
        // empty string.
        view.text = ""
        view.visibility = GONE
    }

    private fun fillInput(str: String) {
        binding.etSearch.setText(str)
        binding.etSearch.requestFocus()
        // Selects the whole text so that the next keystroke replaces it.
        binding.etSearch.setSelection(0, binding.etSearch.text.toString().length)
    }

    private fun showValue(str: String, view: TextView) {
        view.text = str
        view.visibility = VISIBLE
    }

    private fun setHints(str: String) {
        // The watcher is detached while clearing, so clearing fires no reset callback and
        // schedules no search.
        binding.etSearch.removeTextChangedListener(textWatcher)
        binding.etSearch.text.clear()
        binding.etSearch.hint = str
        binding.etSearch.addTextChangedListener(textWatcher)
    }

    /**
     * Shows the picked value in the current level's label, readies the input for the next level
     * and then advances the level.
     */
    private fun setText(str: String) {
        binding.ivClose.visibility = VISIBLE
        when (currentSearching) {
            SearchType.CITY -> {
                showValue(str, binding.tvCity)
                setHints(context.getString(R.string.txt_select_zone))
                focusInput()
            }

            SearchType.ZONE -> {
                showValue(str, binding.tvZone)
                setHints(context.getString(R.string.txt_select_area))
                focusInput()
            }

            SearchType.AREA -> {
                showValue(str, binding.tvArea)
                // AREA is the last level. The level is not advanced, and the input is hidden
                // below.
                setHints("")
            }

            else -> Unit
        }
        binding.etSearch.setSelection(0, 0)
        if (currentSearching == SearchType.AREA) {
            binding.etSearch.visibility = GONE
        } else {
            // Runs after showValue, so the label belongs to the level that was just filled. Any
            // level other than CITY moves to AREA.
            toggleSearching()
            binding.etSearch.visibility = VISIBLE
        }
    }

    override fun onClick(v: View?) {
        // Every click is ignored while searching is disabled.
        if (!enableSearching) {
            return
        }
        when (v?.id) {
            R.id.ivClose -> resetToCity()
            R.id.clRoot, R.id.searchBar -> showKeyboard()
            R.id.tvArea -> selectArea()
            R.id.tvZone -> selectZone()
            R.id.tvCity -> selectCity()
        }
    }

    private fun resetBackground() {
        binding.searchBar.background =
            ContextCompat.getDrawable(context, R.drawable.bg_rides_address_widget)
    }

    private fun focusInput() {
        showKeyboard()
    }


    private fun toggleSearching() {
        // Both ZONE and AREA map to AREA, so repeated results at AREA stay at AREA.
        currentSearching =
            if (currentSearching == SearchType.CITY) SearchType.ZONE else SearchType.AREA
    }

    interface SearchBarListener {
        fun onCitySelected()
        fun onCityReset()
        fun onZoneSelected()
        fun onAreaSearchCleared()
        fun onZoneSearchCleared()
        fun onSearchQuery(query: String)
    }

    /**
     * Entry point for the host once the user picks a result for the current level.
     */
    fun setSearchResult(searchedText: String){
        setText(searchedText)
    }
}
