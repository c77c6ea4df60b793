/*
 * An activity hosts either a city search or an area selection fragment and hands the chosen item
 * back to its caller as an activity result. The caller builds the intent with createIntent or
 * createIntentWithArea, and the search type in it picks the fragment and the title in initScreen.
 * The hosted fragment ends the flow by calling returnCity or returnMelleTecArea, which set
 * RESULT_OK with one extra and finish. Back navigation sets RESULT_CANCELED instead.
 */
package com.ixdenix.user.ui.zenlevik.search.view

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.commit
import app.melletec.CitySearchFragment
import app.melletec.MelleTecAreaFragment
import com.ixdenix.user.R
import com.ixdenix.user.entities.zenlevik.City
import com.ixdenix.user.entities.zenlevik.MelleTecArea
import com.ixdenix.user.ui.base.BaseActivity
import app.ui.binding.ActivityZenleVikSearchBinding
import app.util2.AppUtils

class ZenleVikSearchActivity : BaseActivity() {

    private lateinit var binding: ActivityZenleVikSearchBinding
    /**
     * 0 means city search, and any other value, such as SEARCH_TYPE_CZA (1), selects the area
     * screen.
     */
    private var searchType = 0
    // Screen
    // ================================================================================

    private fun closeScreen() {
        finish()
        AppUtils.applySlideInLeftTransition(this)
    }

    private fun initScreen(savedInstanceState: Bundle?) {
        val extras = intent.extras
        // A missing bundle or key falls back to 0, so the city search is shown.
        searchType = extras?.getInt(KEY_SEARCH_TYPE) ?: 0
        setupToolbar()
        setToolbarTitle(resolveTitle())
        if (savedInstanceState != null)
            // Adding again here would stack a second fragment over the one the system recreates.
            return // Fragment is restored from the saved state
        if (searchType == 0) showSearchScreen() else showAddressScreen()
    }

    private fun showSearchScreen() {
        supportFragmentManager.commit(allowStateLoss = true) {
            setReorderingAllowed(true)
            add(R.id.fragmentContainer, CitySearchFragment::class.java, null, "currentFragment")
        }
    }

    private fun showAddressScreen() {
        supportFragmentManager.commit(allowStateLoss = true) {
            setReorderingAllowed(true)
            // The whole intent bundle is passed on, including key_city_zone_area when the caller
            // supplied one.
            add(R.id.fragmentContainer, MelleTecAreaFragment::class.java, intent.extras, "currentFragment")
        }
    }

    private fun resolveTitle(): String {
        return if (searchType == 0) getString(R.string.txt_select_city)
        else getString(R.string.text_delivery_address)
    }

    // Callback
    // ================================================================================

    fun returnCity(city: City) {
        val intent = Intent()
        // Callers read the result back under this key, which differs from the key used for areas.
        intent.putExtra("key_selected_city", city)
        setResult(Activity.RESULT_OK, intent)
        closeScreen()
    }

    fun returnMelleTecArea(melleTecArea: MelleTecArea) {
        val intent = Intent()
        intent.putExtra("key_selected_city_zone_area", melleTecArea)
        setResult(Activity.RESULT_OK, intent)
        closeScreen()
    }

    // Lifecycle
    // ================================================================================

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityZenleVikSearchBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initScreen(savedInstanceState)
    }

    override fun goBack() {
        AppUtils.hideKeyboard(this)
        // Cancels with no result data, so callers get an extra only on RESULT_OK.
        setResult(Activity.RESULT_CANCELED)
        closeScreen()
    }

    // Object
    // ================================================================================

    companion object {

        const val KEY_SEARCH_TYPE = "key_search_type"
        const val SEARCH_TYPE_CITY = 0
        const val SEARCH_TYPE_CZA = 1

        fun createIntent(context: Context): Intent {
            val intent = Intent(context, ZenleVikSearchActivity::class.java)
            intent.putExtra(KEY_SEARCH_TYPE, SEARCH_TYPE_CITY)
            return intent
        }

        fun createIntentWithArea(context: Context, area: MelleTecArea?): Intent {
            val intent = Intent(context, ZenleVikSearchActivity::class.java)
            intent.putExtra(KEY_SEARCH_TYPE, SEARCH_TYPE_CZA)
            // A null area omits the extra, leaving the area fragment with only the search type in
            // its arguments.
            if (area != null) intent.putExtra("key_city_zone_area", area)
            return intent
        }
    }
}
