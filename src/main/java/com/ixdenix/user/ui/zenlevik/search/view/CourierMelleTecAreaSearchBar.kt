/*
 * A ConstraintLayout widget that steps a location search through three levels: city, then zone,
 * then area. Text typed into etSearch is debounced for 700 ms and passed trimmed and lowercased to
 * searchBarListener. The host commits a chosen result with setSearchResult, which shows it in the
 * TextView for the current level, clears and re-hints the input, and advances currentSearching.
 * Tapping a shown level's TextView reopens search at that level, and ivClose resets everything to
 * city. The shared state is currentSearching, lastSearchText and enableSearching, all read by the
 * text watcher and the click handler.
 */
package com.ixdenix.user.ui.zenlevik.search.view

import android.content.Context
import android.content.res.TypedArray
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
import com.ixdenix.user.R
import com.ixdenix.user.base.IxdenixApplication
import com.ixdenix.user.utils.AppUtils
import java.util.Locale
import search.SearchLevel
import styleable.InstructionsWidgetStyleable
import ui.SearchBarBinding

class CourierMelleTecAreaSearchBar : ConstraintLayout, View.OnClickListener {
    /**
     * The three cleared callbacks fire when the input becomes empty at the matching level;
     * onCityCleared also fires once from the close icon reset. onCitySelected and onZoneSelected
     * fire when the user taps back to that level.
     */
    interface SearchBarListener {
        fun onSearchTextChanged(query: String)

        fun onZoneSelected()

        fun onCitySelected()

        fun onAreaCleared()

        fun onZoneCleared()

        fun onCityCleared()
    }

    private lateinit var binding: SearchBarBinding

    var searchBarListener: CourierMelleTecAreaSearchBar.SearchBarListener? = null
    private var cityHint: String = ""
    private var zoneHint: String = ""
    private var areaHint: String = ""
    private var searchHint: String = ""
    /**
     * This is a snapshot taken whenever enableSearching is assigned, and the watcher restores it
     * while searching is disabled.
     */
    private var lastSearchText = ""

    /**
     * The setter reads binding, so it must not be assigned before initView has inflated the
     * layout. Disabling also drops the selected background.
     */
    var enableSearching: Boolean = true
        set(value) {
            field = value
            lastSearchText = binding.etSearch.text.toString()
            if (value == false) {
                resetBackground()
            }
        }

    /**
     * This handler runs on the main looper and is used only to post and cancel the debounced
     * searchRunnable.
     */
    private final val handler: Handler = Handler(Looper.getMainLooper())
    private final val searchRunnable: Runnable = Runnable(this::dispatchSearchText)
    /**
     * This is the level that the next committed result fills. setText advances it from CITY to
     * ZONE to AREA.
     */
    var currentSearching: SearchLevel = SearchLevel.CITY

    private final val textWatcher: TextWatcher = object : TextWatcher {
        public override fun afterTextChanged(editable: Editable?) {
            // While searching is disabled, the input is locked to its last text
            if (!this@CourierMelleTecAreaSearchBar.enableSearching &&
                editable.toString() != this@CourierMelleTecAreaSearchBar.lastSearchText
            ) {
                // Restoring the text runs the watcher again, but the text then equals
                // lastSearchText and searching is disabled, so neither branch runs.
                this@CourierMelleTecAreaSearchBar.binding.etSearch.setText(this@CourierMelleTecAreaSearchBar.lastSearchText)
                this@CourierMelleTecAreaSearchBar.binding.etSearch.setSelection(
                    this@CourierMelleTecAreaSearchBar.lastSearchText.length
                )
            } else if (this@CourierMelleTecAreaSearchBar.enableSearching) {
                // A visibility of 0 is View.VISIBLE, so the close icon hides only when the input
                // is empty and no city has been chosen yet.
                if (editable.toString().length <= 0 &&
                    this@CourierMelleTecAreaSearchBar.binding.tvCity.getVisibility() != 0
                ) {
                    this@CourierMelleTecAreaSearchBar.binding.ivClose.setVisibility(GONE)
                } else {
                    this@CourierMelleTecAreaSearchBar.binding.ivClose.setVisibility(VISIBLE)
                }

                // An empty input tells the listener that the current level was cleared. The
                // debounced search is still posted, but dispatchSearchText drops empty queries.
                if (editable.toString().length == 0) {
                    val baseCitySearchBar: SearchLevel =
                        this@CourierMelleTecAreaSearchBar.currentSearching
                    if (baseCitySearchBar == SearchLevel.CITY) {
                        this@CourierMelleTecAreaSearchBar.searchBarListener?.onCityCleared()
                    } else if (baseCitySearchBar == SearchLevel.ZONE) {
                        this@CourierMelleTecAreaSearchBar.searchBarListener?.onZoneCleared()
                    } else if (baseCitySearchBar == SearchLevel.AREA) {
                        this@CourierMelleTecAreaSearchBar.searchBarListener?.onAreaCleared()
                    }
                }

                // Debounce: the search is dispatched once typing pauses
                this@CourierMelleTecAreaSearchBar.handler.postDelayed(
                    this@CourierMelleTecAreaSearchBar.searchRunnable,
                    700L
                )
            }
        }

        public override fun beforeTextChanged(
            charSequence: CharSequence?,
            start: Int,
            count: Int,
            after: Int
        ) {
        }

        public override fun onTextChanged(
            charSequence: CharSequence?,
            start: Int,
            before: Int,
            count: Int
        ) {
            // Each edit cancels the pending search, so the 700 ms window restarts. For example,
            // keystrokes at 0, 300 and 600 ms produce one dispatch at 1300 ms.
            this@CourierMelleTecAreaSearchBar.handler.removeCallbacks(this@CourierMelleTecAreaSearchBar.searchRunnable)
        }
    }


    /**
     * Both constructors require a non-null AttributeSet because setAttributes reads the hints from
     * it.
     */
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initView(attrs)
    }


    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initView(attrs)
    }

    private final fun dispatchSearchText() {
        // Whitespace-only input trims to empty and is not dispatched. Locale.US keeps the
        // lowercasing independent of the device locale.
        val query: String = binding.etSearch.text.toString().trim()
        if (query.length > 0 && searchBarListener != null) {
            searchBarListener?.onSearchTextChanged(query.lowercase(Locale.US))
        }
    }

    private final fun resetBackground() {
        binding.clRoot.setBackground(
            ContextCompat.getDrawable(
                context,
                R.drawable.bg_rides_address_widget
            )
        )
    }

    private fun refocusSearchBar() {
        selectSearchBar()
    }

    private final fun selectSearchBar() {
        binding.etSearch.requestFocus()
        binding.clRoot.setBackground(
            ContextCompat.getDrawable(
                context,
                R.drawable.bg_rides_address_widget_selected
            )
        )
    }

    /**
     * CITY moves to ZONE, and any other level moves to AREA, so AREA stays AREA.
     */
    private final fun toggleNextLevel() {
        currentSearching =
            if (currentSearching == SearchLevel.CITY) SearchLevel.ZONE else SearchLevel.AREA
    }

    private final fun initView(attrs: AttributeSet) {
        // Inflation has to come first because every other method reads binding.
        binding = SearchBarBinding.inflate(LayoutInflater.from(context), this, true)

        setAttributes(attrs)

        binding.etSearch.setHint(searchHint)
        binding.etSearch.setOnFocusChangeListener(
            object : View.OnFocusChangeListener {
                public override fun onFocusChange(view: View?, hasFocus: Boolean) {
                    this@CourierMelleTecAreaSearchBar.setKeyboardVisibility(hasFocus)
                }
            }
        )

        binding.clRoot.setOnClickListener(this)
        binding.ivClose.setOnClickListener(this)
        binding.tvArea.setOnClickListener(this)
        binding.tvZone.setOnClickListener(this)
        binding.tvCity.setOnClickListener(this)

        binding.etSearch.addTextChangedListener(textWatcher)
        // After 500 ms the input takes focus and shows the selected background. The focus listener
        // then asks for the keyboard.
        AppUtils.runDelayed(
            object : Function0<Unit> {
                public override fun invoke() {
                    this@CourierMelleTecAreaSearchBar.refocusSearchBar()
                }
            },
            500L
        )
    }

    private final fun hideTextView(textView: TextView) {
        textView.setText("")
        textView.setVisibility(GONE)
    }


    private final fun showTextView(text: String, textView: TextView) {
        textView.setText(text)
        textView.setVisibility(VISIBLE)
    }

    private final fun setAttributes(attributeSet: AttributeSet) {
        // The styleable indexes are 0 for area, 1 for city, 2 for search and 3 for zone. A missing
        // attribute becomes an empty hint, and the TypedArray must be recycled after reading.
        val array: TypedArray =
            context.obtainStyledAttributes(attributeSet, InstructionsWidgetStyleable.searchBarAttrs)
        searchHint = array.getString(2).orEmpty()
        cityHint = array.getString(1).orEmpty()
        zoneHint = array.getString(3).orEmpty()
        areaHint = array.getString(0).orEmpty()
        array.recycle()
    }


    private final fun setHints(hint: String) {
        // The watcher is detached while clearing so that the clear fires no cleared callback and
        // schedules no search.
        binding.etSearch.removeTextChangedListener(textWatcher)
        binding.etSearch.getText().clear()
        binding.etSearch.setHint(hint)
        binding.etSearch.addTextChangedListener(textWatcher)
    }

    /**
     * "input_method" is the value of Context.INPUT_METHOD_SERVICE, and failures here are logged
     * rather than thrown.
     */
    private final val showKeyboardRunnable: Runnable = Runnable {
        try {
            (context.getSystemService("input_method") as InputMethodManager)
                .showSoftInput(this@CourierMelleTecAreaSearchBar.binding.etSearch, 0)
        } catch (ex: Exception) {
            IxdenixApplication.getInstance().getLogger().logException(ex)
        }
    }

    private final fun setKeyboardVisibility(show: Boolean) {
        try {
            if (show) {
                // Showing the keyboard is posted to run later, and losing focus removes a pending
                // post so that the keyboard does not reopen after blur.
                this.post(this.showKeyboardRunnable)
            } else {
                this.removeCallbacks(this.showKeyboardRunnable)
                val inputManager: InputMethodManager =
                    this.context.getSystemService("input_method") as InputMethodManager
                inputManager.hideSoftInputFromWindow(this.getWindowToken(), 0)
            }
        } catch (ex: Exception) {
            IxdenixApplication.getInstance().getLogger().logException(ex)
        }
    }


    /**
     * Example: at CITY, setText("North") shows "North" in tvCity, clears the input under the zone
     * hint, and moves to ZONE. The next result goes to tvZone under the area hint and moves to
     * AREA. A result at AREA fills tvArea, hides the input and keeps the level at AREA.
     */
    private final fun setText(text: String) {
        binding.ivClose.setVisibility(VISIBLE)

        when (this.currentSearching) {
            SearchLevel.CITY -> {
                this.showTextView(text, this.binding.tvCity)
                this.setHints(this.zoneHint)
                this.selectSearchBar()
            }


            SearchLevel.ZONE -> {
                this.showTextView(text, this.binding.tvZone)
                this.setHints(this.areaHint)
                this.selectSearchBar()
            }


            SearchLevel.AREA -> {
                this.showTextView(text, this.binding.tvArea)
                this.setHints("")
            }


            else -> {
            }
        }

        binding.etSearch.setSelection(0, 0)
        if (this.currentSearching == SearchLevel.AREA) {
            binding.etSearch.setVisibility(GONE)
        } else {
            this.toggleNextLevel()
            binding.etSearch.setVisibility(VISIBLE)
        }
    }


    /**
     * A visibility of 8 is View.GONE. City search reopens only from CITY, or from ZONE with an
     * empty input and no zone shown. The watcher stays attached, so refilling the old city text
     * schedules a search for it.
     */
    private final fun showCitySearch() {
        if (this.currentSearching == SearchLevel.CITY ||
            (this.currentSearching == SearchLevel.ZONE && binding.etSearch.getText().toString().length == 0 && binding.tvZone.getVisibility() == 8)
        ) {
            binding.etSearch.setVisibility(VISIBLE)
            binding.etSearch.setHint(this.cityHint)
            this.fillSearchInput(binding.tvCity.getText().toString())
            this.hideTextView(binding.tvArea)
            this.hideTextView(binding.tvZone)
            this.hideTextView(binding.tvCity)
            this.currentSearching = SearchLevel.CITY
            this.searchBarListener?.onCitySelected()
        }
    }


    /**
     * This is a full reset to an empty city search. The watcher is detached while clearing, so
     * onCityCleared is called exactly once, explicitly.
     */
    private final fun clearToCitySearch() {
        this.hideTextView(binding.tvCity)
        this.hideTextView(binding.tvZone)
        this.hideTextView(binding.tvArea)
        binding.etSearch.setVisibility(VISIBLE)
        this.currentSearching = SearchLevel.CITY
        binding.etSearch.setHint(this.cityHint)
        binding.etSearch.removeTextChangedListener(textWatcher)
        this.fillSearchInput("")
        binding.etSearch.addTextChangedListener(textWatcher)
        binding.ivClose.setVisibility(GONE)
        this.searchBarListener?.onCityCleared()
    }


    /**
     * This mirrors showCitySearch one level down: the previous zone text goes back into the input,
     * and tvCity stays visible.
     */
    private final fun showZoneSearch() {
        if (this.currentSearching == SearchLevel.ZONE ||
            (this.currentSearching == SearchLevel.AREA && binding.etSearch.getText().toString().length == 0 && binding.tvArea.getVisibility() == 8)
        ) {
            binding.etSearch.setVisibility(VISIBLE)
            binding.etSearch.setHint(this.zoneHint)
            this.fillSearchInput(binding.tvZone.getText().toString())
            this.hideTextView(binding.tvArea)
            this.hideTextView(binding.tvZone)
            this.currentSearching = SearchLevel.ZONE
            this.searchBarListener?.onZoneSelected()
        }
    }


    /**
     * This runs at any level and notifies no listener. Only tvArea is hidden.
     */
    private final fun showAreaSearch() {
        binding.etSearch.setVisibility(VISIBLE)
        binding.etSearch.setHint(this.areaHint)
        this.fillSearchInput(binding.tvArea.getText().toString())
        this.hideTextView(binding.tvArea)
        this.currentSearching = SearchLevel.AREA
    }


    /**
     * Selecting all of the text lets the next keystroke replace the refilled value.
     */
    private final fun fillSearchInput(text: String) {
        binding.etSearch.setText(text)
        binding.etSearch.requestFocus()
        binding.etSearch.setSelection(0, binding.etSearch.getText().toString().length)
    }


    public override fun onClick(view: View?) {
        // All taps are ignored while searching is disabled.
        if (!this.enableSearching) {
            return
        }
        when (view?.getId()) {

            R.id.ivClose -> this.clearToCitySearch()

            R.id.clRoot -> this.selectSearchBar()

            R.id.tvArea -> this.showAreaSearch()

            R.id.tvZone -> this.showZoneSearch()

            R.id.tvCity -> this.showCitySearch()
        }
    }

    /**
     * This is the host's entry point for committing the result picked from the list shown for the
     * last query.
     */
    final fun setSearchResult(text: String) {
        this.setText(text)
    }
}
