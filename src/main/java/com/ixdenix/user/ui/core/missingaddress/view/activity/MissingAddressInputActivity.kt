/*
 * Runs the screen for submitting a missing place: a two-tab pager for the place types, a guide
 * video button and two cards that scroll back and forth on a timer. The pager's fragments reach
 * the activity through two activity-scoped view models, one asking for categories and submitting a
 * place, the other reporting a chosen or closed category list. Those requests go to the presenter,
 * whose results come back through onCategoriesLoaded, onAddressSubmitted and hideLoading. The
 * presenter is attached in onCreate and detached in onDestroy, where the timer loop is also
 * stopped.
 */
package com.ixdenix.user.ui.core.missingaddress.view.activity

import adapter.PlaceTypeAdapter
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.tabs.TabLayoutMediator
import com.ixdenix.user.R
import com.ixdenix.user.ui.base.BaseActivity
import com.ixdenix.user.utils.ActivityUtils
import contract.MissingAddressPresenter
import contract.MissingAddressView
import di.PresenterFactory
import dialog.DialogHelper
import dialog.SuccessDialogBuilder
import fragment.CategoriesFragment
import model.Category
import ui.ActivityMissingAddressInputBinding
import viewmodel.CategoryViewModel
import viewmodel.PlaceTypeViewModel

class MissingAddressInputActivity : BaseActivity(), MissingAddressView {
    private lateinit var binding: ActivityMissingAddressInputBinding
    private lateinit var placeTypeViewModel: PlaceTypeViewModel
    private lateinit var categoryViewModel: CategoryViewModel
    private lateinit var presenter: MissingAddressPresenter
    private var screenWidth = 0
    private val categoriesFragment = CategoriesFragment()

    // 0 loaded, 1 loading, 2 not requested yet, 3 failed
    private var categoryState = 2
    /**
     * Bound to the main looper so the timer callbacks run on the UI thread and may touch views.
     */
    private val handler = Handler(Looper.getMainLooper())
    private var autoScrollForward = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMissingAddressInputBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Sets the lateinit presenter and view models first, since the observers and presenter
        // callbacks rely on them.
        observeViewModels()
        setupViews()
    }

    private fun setupViews() {
        initToolbar()
        setToolbarTitle(getString(R.string.add_missing_place))
        binding.viewPager.adapter = PlaceTypeAdapter(this)
        TabLayoutMediator(binding.tabLayout, binding.viewPager) { tab, position ->
            tab.r(if (position == 0) getString(R.string.private_residence) else getString(R.string.public_place))
        }.a()

        binding.guideLayout.btnWatchVideo.setOnClickListener {
            // One language code picks the first video; every other code gets the second.
            val url = if (getAppPreferences().getLanguageCode() == "2") "https://www.youtube.com/shorts/1By8iUHVBP0"
            else "https://www.youtube.com/shorts/ssptMRCPSt4"
            ActivityUtils.openUrl(this, url)
        }

        startAutoScroll()
    }

    private fun startAutoScroll() {
        // Each card is made 80% of the screen width, e.g. 864 px on a 1080 px screen, before the
        // timer starts.
        screenWidth = ActivityUtils.getScreenWidth()
        val lp1 = binding.firstCard.root.layoutParams
        val lp2 = binding.secondCard.root.layoutParams
        val width = (screenWidth * 0.8).toInt()
        lp1.width = width
        lp2.width = width
        binding.firstCard.root.layoutParams = lp1
        binding.secondCard.root.layoutParams = lp2

        // Scrolls back and forth between the two cards every 5 seconds
        val autoScrollRunnable = object : Runnable {
            // Trace: 5 s after setup it scrolls to screenWidth and flips the flag to false; 5 s
            // later it scrolls back to 0 and flips to true, repeating until onDestroy clears the
            // handler.
            override fun run() {
                binding.cardsScrollView.smoothScrollTo(if (autoScrollForward) screenWidth else 0, 0)
                handler.postDelayed(this, 5000)
                autoScrollForward = !autoScrollForward
            }
        }
        handler.postDelayed(autoScrollRunnable, 5000)
    }

    private fun observeViewModels() {
        presenter = PresenterFactory.getInstance().getMissingAddressPresenter()
        presenter.attachView(this)

        placeTypeViewModel = ViewModelProvider(this).get(PlaceTypeViewModel::class)
        placeTypeViewModel.categoriesRequested().observe(this) {
            // Skips the update whenever isActivityRunning reports false.
            if (isActivityRunning()) {
                showCategories()
                // Requests only in state 2 or 3, the first request or a retry after a failure; in
                // state 1 or 0 the container is shown with no new load, so repeated taps while
                // loading make no duplicate calls.
                if (categoryState != 1 && categoryState != 0) {
                    categoryState = 1
                    presenter.loadCategories()
                }
            }
        }
        placeTypeViewModel.placeSubmission()
            .observe(this) { selectedPlaceType ->
                selectedPlaceType?.let {
                    presenter.submitAddress(
                        it
                    )
                }
            }

        categoryViewModel = ViewModelProvider(this).get(CategoryViewModel::class)
        categoryViewModel.categoriesClosed().observe(this) { hideCategories() }
        categoryViewModel.selectedCategory().observe(this) { category ->
            hideCategories()
            placeTypeViewModel.setSelectedCategory(category!!)
        }
    }

    private fun hideCategories() {
        binding.categoriesContainer.visibility = View.GONE
    }

    private fun showCategories() {
        binding.categoriesContainer.visibility = View.VISIBLE
        supportFragmentManager.r()
            .u(R.ViewIds.flCategoriesContainer, categoriesFragment)
            .j()
    }

    /**
     * Back first closes the open category list and leaves the screen only when it is already
     * hidden.
     */
    override fun handleBackPressed() {
        if (binding.categoriesContainer.visibility == View.VISIBLE) hideCategories()
        else super.handleBackPressed()
    }

    /**
     * A null list counts as a failure: state 3 lets the next request retry, and the container is
     * hidden.
     */
    override fun onCategoriesLoaded(categories: ArrayList<Category>?) {
        if (categories == null) {
            categoryState = 3
            hideCategories()
        } else {
            categoryState = 0
            categoryViewModel.setCategories(categories)
        }
    }

    override fun onAddressSubmitted() {
        // Marks the place as submitted and resets the category choice before the success dialog
        // opens, whose primary button finishes the screen.
        placeTypeViewModel.setSubmitted(true)
        categoryViewModel.reset()
        val dialogBuilder = SuccessDialogBuilder(603)
            .setStyle(1)
            .setCancelable(true)
            .setCanceledOnTouchOutside(true)
            .setImage(R.drawable.img_missing_address_submit_success)
            .setTitle(getString(R.string.thanks_for_contribution))
            .setMessage(getString(R.string.insert_address_success_msg))
            .setSecondaryButtonText(getString(R.string.add_new_place))
            .setPrimaryButtonText(getString(R.string.done))
            .setPrimaryButtonClickListener { finish() }

        DialogHelper.getInstance().show(dialogBuilder, supportFragmentManager)
    }

    /**
     * Hides the keyboard on every touch while any view has focus, then dispatches the touch as
     * usual so views still receive it.
     */
    override fun dispatchTouchEvent(event: MotionEvent?): Boolean {
        if (currentFocus != null) {
            val inputMethodManager =
                getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            inputMethodManager.hideSoftInputFromWindow(currentFocus!!.windowToken, 0)
        }
        return super.dispatchTouchEvent(event)
    }

    /**
     * Clears the submitted flag that onAddressSubmitted sets to true.
     */
    override fun hideLoading() {
        placeTypeViewModel.setSubmitted(false)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes the self-reposting scroll runnable, which would otherwise keep firing after the
        // activity is gone, then detaches the presenter attached in observeViewModels.
        handler.removeCallbacksAndMessages(null)
        presenter.detachView()
    }

    companion object
}
