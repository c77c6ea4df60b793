/*
 * Provides a shared base for top-up screens: it sets a toolbar as the action bar with an up button
 * and sends that button through onBackPressed, so applyEnterTransition runs after every back
 * navigation. The configuration locale is applied again each time a layout resource is set.
 * Subclasses pass a BaseViewModel to observeViewModel, and its unauthorizedEvent then triggers
 * reportUnauthorized. The TopUpManager instance is read once at construction and is read-only to
 * subclasses.
 */
package com.ixdenix.sdk.topup.view.base

import android.os.Build
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import app.topup.TopUpManager
import app.topup.util.applyEnterTransition
import app.topup.util.reportUnauthorized
import base.ui.BaseViewModel
import java.util.Locale

abstract class TopUpBaseActivity : AppCompatActivity() {
    protected var topUpManager: TopUpManager = TopUpManager.getInstance()
        private set

    /**
     * From API 24 the configuration holds a list of locales, so the first entry is used; older
     * versions expose only the single deprecated locale field.
     */
    private fun getCurrentLocale(): Locale {
       return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            resources.configuration.locales[0]
        } else {
            resources.configuration.locale
        }
    }

    private fun updateLocale() {
        val currentLocale = getCurrentLocale()
        val configuration = resources.configuration
        configuration.locale = currentLocale
        resources.updateConfiguration(configuration, null)
    }

    fun setupActionBar(toolbar: Toolbar, title: String? = null) {
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        if (title != null) {
            supportActionBar?.title = title
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        applyEnterTransition(this)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * The locale update runs after the base call, so it happens once the layout is inflated; only
     * the layout-resource overload of setContentView is overridden.
     */
    override fun setContentView(layoutResID: Int) {
        super.setContentView(layoutResID)
        updateLocale()
    }

    private fun handleState(state: Unit) {
        reportUnauthorized()
    }

    fun observeViewModel(viewModel: BaseViewModel) {
        viewModel.unauthorizedEvent.observe(this) {
            handleState(it)
        }
    }
}
