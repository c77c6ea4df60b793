/*
 * Turns a search-field layout into an address bar that shows a title, hint and icon, and reports
 * user actions to one AddressClickListener. Typing is debounced through a main-thread Handler, and
 * the pending search then asks the main-tab API for nearby areas around the stored location. Text
 * set in code goes through setAddress, which clears the userTyping flag so that the TextWatcher
 * skips that change. Callers must call setLocation before any search can run, and they can switch
 * the look between the active and idle states with activate and deactivate.
 */
package com.ixdenix.user.ui.rides.uicomponents

import android.content.Context
import android.content.res.TypedArray
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout

import app.address6.SuggestedAddress
import app.address6.SuggestedAddressRootEntity
import app.callback3.ResultCallback
import app.ui.binding.RidesAddressBarBinding
import app.error.model.ApiError
import app.ui.util.getColorCompat
import app.ui.util.getDrawableCompat
import ride.model.RideLocations
import ride.model.RideSession
import app.util2.AppUtils

import com.ixdenix.sdk.wrapper.map.model.LatLng
import com.ixdenix.user.R
import com.ixdenix.user.base.IxdenixApplication

import java.util.ArrayList

import io.reactivex.disposables.CompositeDisposable

/**
 * Neither constructor reads XML attributes until the property initializers have run, so binding is
 * already inflated when init applies attributes and click listeners.
 */
class AddressBarWidget : RelativeLayout, View.OnClickListener {
    constructor(context: Context?, attrs: AttributeSet) : super(context, attrs) {
        init(attrs)
    }

    constructor(context: Context?, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        init(attrs)
    }

    private val binding: RidesAddressBarBinding =
        RidesAddressBarBinding.inflate(LayoutInflater.from(context), this, true)
    private var listener: AddressClickListener? = null
    /**
     * Tied to the main looper, so the debounced search runs on the UI thread, where it can touch
     * the views.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Holds at most the one in-flight suggestions request; it is cleared before each new request,
     * on each result and on detach.
     */
    private val disposable = CompositeDisposable()
    /**
     * False means the next text change came from code and must not start a search.
     * afterTextChanged sets it back to true, so only that one change is skipped. It also starts as
     * false, so the first change after construction is skipped as well.
     */
    private var userTyping = false
    /**
     * Passed unchanged to onAddressFieldClick so the listener can tell which bar was tapped.
     */
    private var addressType = 0
    private var location: LatLng? = null

    fun init(attrs: AttributeSet) {
        setAttributes(attrs)
        binding.rlAddress.setOnClickListener(this)
        binding.tvAddressHint.setOnClickListener(this)
        binding.etAddress.setOnClickListener(this)
        binding.ivActionClear.setOnClickListener(this)
        binding.ivActionAdd.setOnClickListener(this)
        setupTextWatcher()
    }

    // Debounced search, posted after each text change
    private val searchRunnable = Runnable { getAutoCompleteData() }

    override fun onDetachedFromWindow() {
        // Drops any request still waiting for a response, so no suggestions reach the listener
        // after the view leaves the window.
        disposable.clear()
        super.onDetachedFromWindow()
    }

    companion object

    private fun getAutoCompleteData() {
        // Needs at least three characters and a location set through setLocation. For example,
        // "ab" only hides suggestions, while "abc" with a location starts a request.
        if (binding.etAddress.text.toString().length > 2 && location != null) {
            if (userTyping) {
                listener?.onQueryChanged(binding.etAddress.text.toString())
                // Cancels the previous request, so an older query cannot return after a newer one
                // has started.
                disposable.clear()
                val observable =
                    IxdenixApplication.getInstance().getAppComponent().getMainTabApi()
                        .getNearbyAreas(
                            location!!.latitude,
                            location!!.longitude,
                            binding.etAddress.text.toString(),
                            object : ResultCallback<SuggestedAddressRootEntity> {
                                override fun onSuccess(suggestedAddresses: SuggestedAddressRootEntity) {
                                    // A null address list is sent on as an empty list, which gives
                                    // the listener one shape for both "no results" and "results".
                                    listener?.onSuggestionsLoaded(suggestedAddresses.address ?: ArrayList())
                                    disposable.clear()
                                }

                                override fun onError(errorData: ApiError) {
                                    // On an API error, the listener gets an empty list rather than
                                    // the error.
                                    listener?.onSuggestionsLoaded(ArrayList())
                                    disposable.clear()
                                }
                            })

                disposable.add(observable)
            } else {
                binding.etAddress.tag = null
                listener?.onHideSuggestions()
            }
        } else {
            listener?.onHideSuggestions()
        }
    }

    private fun setAttributes(attrs: AttributeSet) {
        // Reads styleable attributes by index: 0 sets the icon, 1 sets the field hint and 2 sets
        // the title. Each one falls back to the pickup resource when it is absent.
        val typedArray: TypedArray = context.obtainStyledAttributes(attrs, R.styleable.AddressBarWidget)
        binding.tvAddressHint.text =
            context.getString(typedArray.getResourceId(2, R.string.pickup))
        binding.etAddress.hint =
            context.getString(typedArray.getResourceId(1, R.string.search_pickup))
        binding.circleAddress.setImageResource(
            typedArray.getResourceId(0, R.drawable.ic_pickup_address)
        )
        // The TypedArray has to be recycled after reading, as the Android API requires.
        typedArray.recycle()
    }

    fun activate() {
        // The field only accepts touch focus while it is active; deactivate turns this off again.
        binding.etAddress.isFocusableInTouchMode = true
        binding.etAddress.requestFocus()
        // Selecting all the text lets the user's first keystroke replace the current address.
        binding.etAddress.selectAll()
        binding.rlAddress.background = context.getDrawableCompat(R.drawable.bg_rides_address_widget_active
        )
        applyFocusedState()
    }

    fun deactivate() {
        binding.etAddress.isFocusableInTouchMode = false
        binding.etAddress.clearFocus()
        binding.rlAddress.background = context.getDrawableCompat(R.drawable.bg_rides_address_widget
        )
        applyUnfocusedState()
    }

    fun applyFocusedState() {
        setEditTextSize(binding.etAddress, 16)
        binding.tvAddressHint.visibility = View.GONE
        binding.ivActionClear.visibility = if (binding.etAddress.text.toString().isNotEmpty()) VISIBLE else GONE
    }

    fun applyUnfocusedState() {
        // With an empty field nothing changes, so the field keeps whatever size and title
        // visibility it had. With text, the field shrinks to 12sp under the visible title and
        // starts scrolled to its first character.
        if (binding.etAddress.text.toString().isNotEmpty()) {
            binding.etAddress.setSelection(0)
            setEditTextSize(binding.etAddress, 12)
            binding.tvAddressHint.visibility = View.VISIBLE
            binding.ivActionClear.visibility = View.GONE
        }
    }

    // setting text without auto complete suggestion
    fun setAddress(address: String?) {
        binding.etAddress.tag = "tag"
        // Must be cleared before setText, because setText calls afterTextChanged at once, and that
        // call is then skipped.
        userTyping = false
        binding.etAddress.setText(address)
        binding.etAddress.setSelection(binding.etAddress.text.toString().length)
    }

    fun setIconSize(size: Float) {
        binding.circleAddress.layoutParams.height = AppUtils.dpToPx(size, context)
        binding.circleAddress.layoutParams.width = AppUtils.dpToPx(size, context)
        binding.circleAddress.requestLayout()
    }

    fun setWidgetStyle(style: Int) {
        if (style == 3) {
            binding.ivActionAdd.setBackgroundResource(0)
            binding.etAddress.setHintTextColor(context.getColorCompat(R.color.text_color_grey))
        } else {
            binding.ivActionAdd.setBackgroundResource(R.drawable.bg_rides_address_widget)
            binding.etAddress.setHintTextColor(context.getColorCompat(R.color.text_color_normal))
        }
    }

    private fun setupTextWatcher() {
        binding.etAddress.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            // Removes any pending search on every edit. Together with the delayed post in
            // afterTextChanged, this means only a pause of 700 ms lets a search run. For example,
            // typing "a", "b" and "c" 200 ms apart gives one search, 700 ms after "c".
            override fun onTextChanged(
                s: CharSequence,
                start: Int,
                before: Int,
                count: Int
            ) {
                handler.removeCallbacks(searchRunnable)
            }

            override fun afterTextChanged(s: Editable) {
                if (!userTyping) {
                    userTyping = true
                    return
                }

                val str = s.toString()

                if (str.isNotEmpty()) {
                    binding.ivActionClear.visibility = VISIBLE
                } else {
                    binding.ivActionClear.visibility = GONE
                    // Clearing the field hides suggestions right away instead of waiting for the
                    // debounced search to do it.
                    listener?.onHideSuggestions()
                }

                if (str.length > 2) {
                    // Called at once on every qualifying edit, before the debounced request, so
                    // the listener hears about each edit and not only the searches.
                    listener?.onSearchStarted()
                }

                // The search is posted even for short text. getAutoCompleteData then only hides
                // suggestions.
                handler.postDelayed(searchRunnable, 700)
            }
        })
    }

    private fun setEditTextSize(editText: EditText, size: Int) {
        editText.setTextSize(TypedValue.COMPLEX_UNIT_SP, size.toFloat())
    }

    override fun onClick(v: View) {
        when (v.id) {
            // Taps on the container and on the field both report the configured addressType; with
            // no listener set, nothing happens.
            R.id.rlAddress, R.id.etAddress -> {
                if (listener == null) {
                    return
                }
                listener!!.onAddressFieldClick(addressType)
            }

            R.id.ivActionClear -> {
                if (binding.etAddress.text.toString().isNotEmpty()) {
                    binding.etAddress.tag = "tag"
                    // userTyping is still true here, so this empty text runs through
                    // afterTextChanged. That hides the clear icon and posts a search, and the
                    // search then only hides suggestions because the text is too short.
                    binding.etAddress.setText("")
                    binding.etAddress.tag = null
                    binding.ivActionClear.visibility = GONE
                    binding.etAddress.requestFocus()
                    listener?.onHideSuggestions()
                    listener?.onClearClick()
                }
            }

            R.id.ivActionAdd -> {
                listener?.onAddClick()
            }
        }
    }

    fun setPlaceholders(titleRes: Int, hintRes: Int, iconRes: Int) {
        binding.circleAddress.setImageResource(iconRes)
        // When rideCount equals 4, the title and hint resources are treated as format strings and
        // get a 1-based stop number. For example, stoppageIndex 0 is shown as 1.
        if (RideSession.rideCount == 4) {
            binding.tvAddressHint.text =
                context.getString(titleRes, RideLocations.stoppageIndex + 1)
            binding.etAddress.hint = context.getString(hintRes, RideLocations.stoppageIndex + 1)
        } else {
            binding.tvAddressHint.text = context.getString(titleRes)
            binding.etAddress.hint = context.getString(hintRes)
        }
    }

    /**
     * Returns the text exactly as shown, whether it was typed or set through setAddress.
     */
    fun getAddress(): String {
        return binding.etAddress.text.toString()
    }

    fun getStoppageAddIconView(): ImageView {
        return binding.ivActionAdd
    }

    /**
     * Only stored here. It becomes the centre of the next autocomplete request, and until it is
     * set no search is sent.
     */
    fun setLocation(lat: Double, lon: Double) {
        location = LatLng(lat, lon)
    }

    fun setAddIconVisible(visible: Boolean) {
        binding.ivActionAdd.visibility = if (visible) VISIBLE else GONE
    }

    fun setAddressType(type: Int) {
        this.addressType = type
    }

    interface AddressClickListener {
        fun onAddressFieldClick(addressType: Int)

        fun onSuggestionsLoaded(suggested: ArrayList<SuggestedAddress>)

        fun onHideSuggestions()

        fun onSearchStarted()

        fun onQueryChanged(query: String)

        fun onAddClick()

        fun onClearClick()
    }

    fun setOnAddressClickListener(listener: AddressClickListener?) {
        this.listener = listener
    }
}
