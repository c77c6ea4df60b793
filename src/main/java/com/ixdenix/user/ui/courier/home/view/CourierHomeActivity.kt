/*
 * Hosts the courier navigation graph in a toolbar layout and starts it with a consignment id and
 * phone number taken from a deep link. onCreate gets the NavHostFragment's controller, reads the
 * link, sets up the action bar, registers this activity as a destination listener and only then
 * sets the graph with those values as start arguments. Back handling clears any pending link, then
 * pops the nav back stack before falling back to the base activity. Each destination change
 * re-applies the back icon and hides the keyboard.
 */
package com.ixdenix.user.ui.courier.home.view

import android.os.Bundle
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.NavigationUI
import com.ixdenix.user.R
import com.ixdenix.user.ui.base.BaseActivity
import app.ui.binding.ToolbarContainerBinding
import app.util2.AppUtils

class CourierHomeActivity : BaseActivity(), NavController.OnDestinationChangedListener {

    private lateinit var binding: ToolbarContainerBinding
    private lateinit var navController: NavController
    private lateinit var appBarConfiguration: AppBarConfiguration

    /**
     * Empty means no usable deep link; LoadingFragment treats both values empty as the case for
     * loading recent deliveries instead of opening one consignment.
     */
    private var consignmentId: String = ""
    private var phone: String = ""

    /**
     * Setting the graph in code rather than from the layout lets its start destination receive
     * this bundle; the keys match the ones LoadingFragment reads.
     */
    private fun navigateToCourier() {
        val bundle = bundleOf(
            "key_consignment_id" to consignmentId,
            "key_phone_no" to phone
        )

        navController.setGraph(R.navigation.nav_courier, bundle)
    }

    private fun setupToolbar2() {
        setSupportActionBar(binding.toolbar)
        // Uses the same configuration as onSupportNavigateUp, so the action bar's up arrow and the
        // up action agree on which destinations are top level.
        NavigationUI.setupActionBarWithNavController(this, navController, appBarConfiguration)

        binding.toolbar.apply {
            setTitleTextAppearance(context, R.style.CourierToolbarTitle)
            setTitleTextColor(ContextCompat.getColor(context, R.color.courier_title_color))
        }
    }

    private fun handleDeepLink() {
        val uri = deepLinkManager.linkFor(this)
        if (uri != null) {
            val queryParameterNames: Set<String> = uri.queryParameterNames
            // Both parameters must be present; with only one, neither is taken and both fields
            // stay empty.
            if (queryParameterNames.contains("consignment_id") && queryParameterNames.contains("phone")) {
                // A null parameter value falls back to an empty string, so the fields are never
                // null.
                consignmentId = uri.getQueryParameter("consignment_id") ?: ""
                phone = uri.getQueryParameter("phone") ?: ""
            }
        }
    }

    private fun initComponents() {
        // The cast assumes the container holds a NavHostFragment and throws a ClassCastException
        // otherwise.
        navController =
            (supportFragmentManager.findFragmentById(binding.fragmentContainer.id) as NavHostFragment).navController
        // Built with no top-level destination ids, so no destination is treated as top level.
        appBarConfiguration = AppBarConfiguration.Builder().build()
    }

    override fun goBack() {
        // The pending link is cleared on every back press, whichever branch follows.
        if (deepLinkManager.hasPendingUri()) {
            deepLinkManager.reset()
        }
        // The loading page leaves the back stack once it has routed, so the page it opened stands
        // alone; there (and where navigateUp returns false, at the graph's start destination) base
        // back handling takes over, as navigateUp would otherwise relaunch this screen.
        if (navController.previousBackStackEntry == null || navController.navigateUp().not()) {
            super.goBack()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = DataBindingUtil.setContentView(this, R.layout.activity_courier_home)
        initComponents()
        // Order matters: the deep-link values must be read before navigateToCourier builds the start arguments from them.
        handleDeepLink()
        setupToolbar2()
        // Registered after setupActionBarWithNavController adds its own listener, so on each
        // change this activity's back icon is applied after the default one.
        addDestinationListener()
        navigateToCourier()
    }

    override fun onDestinationChanged(
        controller: NavController,
        destination: NavDestination,
        arguments: Bundle?
    ) {
        supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_toolbar_back)
        AppUtils.hideKeyboard(this)
    }

    private fun addDestinationListener() {
        navController.addOnDestinationChangedListener(this)
    }

    /**
     * Unlike goBack, the up button neither clears a pending deep link nor falls back to base back
     * handling.
     */
    override fun onSupportNavigateUp(): Boolean =
        NavigationUI.navigateUp(navController, appBarConfiguration)
}
