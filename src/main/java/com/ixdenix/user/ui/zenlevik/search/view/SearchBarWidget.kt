/*
 * A search input view reports trimmed text to a SearchBarListener and shows a clear icon while
 * text is present. After setupViews inflates the layout, each text edit after the first updates
 * the icon and calls onSearchTextChanged, and an emptied field also calls onTextCleared first.
 * Focusing the input swaps the bar's background to the selected drawable.
 */
package com.ixdenix.user.ui.zenlevik.search.view

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.ixdenix.user.R
import app.ui.binding.ViewSearchAddressBarWidgetBinding

class SearchBarWidget : ConstraintLayout, View.OnClickListener {

    var searchBarListener: SearchBarListener? = null

    private lateinit var binding: ViewSearchAddressBarWidgetBinding
    /**
     * False until the first afterTextChanged call, which only flips it to true, and every later
     * call is handled.
     */
    private var skipNextTextChange = false

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        setupViews()
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context, attrs,
        defStyleAttr
    ) {
        setupViews()
    }

    private fun focusSearch() {
        binding.searchInput.requestFocus()
        binding.searchBarLayout.background = ContextCompat.getDrawable(context, R.drawable.bg_rides_address_widget_selected)
    }

    private fun setupViews() {
        binding = ViewSearchAddressBarWidgetBinding.inflate(LayoutInflater.from(context), this, true)
        // INVISIBLE rather than GONE keeps the icon's space, so the layout does not shift when it
        // appears.
        binding.clearTextIcon.visibility = View.INVISIBLE
        binding.clearTextIcon.setOnClickListener(this)
        binding.searchInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) = Unit

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) = Unit

            override fun afterTextChanged(s: Editable) {
                // The very first text change is ignored
                if (!skipNextTextChange) {
                    skipNextTextChange = true
                    return
                }
                if (s.toString().isNotEmpty()) {
                    binding.clearTextIcon.visibility = View.VISIBLE
                } else {
                    binding.clearTextIcon.visibility = View.INVISIBLE
                    // onTextCleared fires before onSearchTextChanged, which then receives an empty
                    // string.
                    searchBarListener?.onTextCleared()
                }
                // Text is trimmed, so input of "  ab " is reported as "ab".
                searchBarListener?.onSearchTextChanged(binding.searchInput.text.toString().trim())
            }
        })
        // Gaining focus calls focusSearch.
        binding.searchInput.setOnFocusChangeListener { _, hasFocus -> if (hasFocus) focusSearch() }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // Clearing the text re-enters afterTextChanged with empty text, which hides the icon
            // and fires both listener calls.
            R.id.ivClearText -> binding.searchInput.text.clear()
            R.id.etSearch -> focusSearch()
            R.id.clRoot -> focusSearch()

        }
    }

    interface SearchBarListener {
        fun onSearchTextChanged(text: String)
        fun onTextCleared()
    }
}
