/*
 * Shows a restaurant's header and a paged list of its reviews. The restaurant arrives as a
 * parcelable extra, and its logo, name and ratings are bound. A presenter fetches page 1, then
 * later pages as the user scrolls down. Each result is appended to the reviews list that the
 * adapter wraps, while the hasMore and page fields gate paging so that one request is pending at a
 * time.
 */
package com.ixdenix.user.ui.food.reviews.view

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import analytics2.FoodAnalytics
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.contracts.RideActionPresenter
import app.contracts.RideActionView
import app.imageui.ImageLoader
import app.reviews.ReviewAdapter
import app.ui.binding.RestaurantReviewBinding
import com.ixdenix.user.R
import com.ixdenix.user.entities.food.Restaurant
import com.ixdenix.user.ui.base.BaseActivity
import app.di4.TransferComponentFactory
import di.getAppComponent
import restaurant.review.ReviewResponse
import restaurant.review.UserReview

class RestaurantReviewActivity : BaseActivity(), RideActionView {
    private lateinit var binding: RestaurantReviewBinding

    private var adapter: ReviewAdapter? = null
    private var reviews: ArrayList<UserReview> = ArrayList()
    private var restaurant: Restaurant? = null
    /**
     * Shared by the list and the scroll listener, which reads positions and counts from it.
     */
    private val layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
    private var presenter: RideActionPresenter? = null
    /**
     * Gate for the next page request. It closes while a request is pending and reopens when
     * showDetails gets a next link, or when the request is skipped offline.
     */
    private var hasMore = true
    /**
     * Last page requested, starting at 1 for the first load.
     */
    private var page = 1
    private var visibleItemCount = 0
    private var totalItemCount = 0
    private var firstVisibleItem = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = RestaurantReviewBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setupToolbar()
        setToolbarTitle(getString(R.string.text_review_rating))
        readRestaurantFromIntent()
        bindRestaurant()
        setupList()
        setupScrollPaging()
        loadReviews()
    }

    private fun readRestaurantFromIntent() {
        // Throws if the activity was started without extras; start() always supplies them.
        val extras = intent.extras!!
        // API 33 added the typed getParcelable. Older versions use the untyped call and a safe
        // cast, which yields null for any other type.
        restaurant = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            extras.getParcelable("key_restaurant", Restaurant::class.java)
        } else {
            extras.getParcelable<Parcelable>("key_restaurant") as? Restaurant
        }
    }

    private fun bindRestaurant() {
        // Without a restaurant the header stays as inflated and no analytics event is logged.
        val entity = restaurant ?: return
        ImageLoader.create(this)
            .loadPath(entity.logo)
            .errorId(R.drawable.ic_food_menu_item_placeholder)
            .into(binding.ivRestaurantLogo)

        binding.tvRestaurantName.text = entity.name
        bindRatings(entity)
        FoodAnalytics.logMenuReviews(entity.restaurantId)
    }

    private fun setupList() {
        binding.srReview.setColorSchemeResources(R.color.colorRed, R.color.colorGreen, R.color.colorBlue)
        binding.rvReview.layoutManager = layoutManager
        adapter = ReviewAdapter(reviews).also {
            binding.rvReview.adapter = it
        }
    }

    private fun setupScrollPaging() {
        binding.rvReview.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Only downward scrolls can reach the end, so upward ones are ignored.
                if (dy > 0) {
                    firstVisibleItem = layoutManager.findFirstVisibleItemPosition()
                    totalItemCount = layoutManager.itemCount
                    visibleItemCount = layoutManager.childCount

                    // True once the last item is visible, e.g. a first visible item of 15 plus 5
                    // visible reaches a total of 20.
                    if (hasMore && firstVisibleItem + visibleItemCount >= totalItemCount) {
                        // Closing the gate before the request stops repeated scroll callbacks from
                        // asking for the same page again.
                        hasMore = false
                        page++

                        if (checkInternet()) {
                            presenter?.showStatus(restaurant!!.restaurantId, page)
                        } else {
                            // When offline, the page and gate are rolled back so the same page is
                            // retried on a later scroll.
                            page--
                            hasMore = true
                            binding.srReview.isRefreshing = false
                        }
                    }
                }
            }
        })
    }

    private fun loadReviews() {
        // Created after the scroll listener is attached, so a scroll before this point reaches no
        // presenter through the safe call.
        presenter = TransferComponentFactory.builder().setDependencies(getAppComponent()).build().getTransferAuditApi()
        presenter?.attachView(this)
        // The first page is requested only when a restaurant was read from the extras.
        restaurant?.let { presenter?.showStatus(it.restaurantId, page) }
    }

    private fun bindRatings(entity: Restaurant) {
        val averageRating = entity.averageRating
        // A null average and a zero or negative average both hide the rating text.
        if (averageRating == null) {
            binding.tvRating.visibility = View.GONE
        } else {
            val rating = averageRating.toDouble()
            if (rating > 0) {
                binding.tvRating.text = String.format(getString(R.string.double_val), rating)
            } else {
                binding.tvRating.visibility = View.GONE
            }
        }

        val ratingCount = entity.ratingCount
        // A missing count hides both the count text and its separating dot, but a zero count is
        // still shown.
        if (ratingCount != null) {
            val count = ratingCount.toInt()
            binding.tvRatingCount.text = String.format(getString(R.string.restaurant_rating_review), count)
        } else {
            binding.ivDot.visibility = View.GONE
            binding.tvRatingCount.visibility = View.GONE
        }
    }

    override fun showLoading() {
        if (!binding.srReview.isRefreshing) {
            binding.srReview.isRefreshing = true
        }
    }

    override fun hideLoading() {
        if (binding.srReview.isRefreshing) {
            binding.srReview.isRefreshing = false
        }
    }

    override fun showDetails(restaurantRatingReviewEntity: ReviewResponse) {
        // A missing meta or next link ends paging, so the scroll listener stops requesting.
        hasMore = restaurantRatingReviewEntity.meta?.next != null
        // Pages are appended to the list here, so the list grows in response order.
        restaurantRatingReviewEntity.data?.let { reviews.addAll(it) }
        adapter?.notifyDataSetChanged()
        // The empty state shows only while no page has returned any review.
        binding.llEmptyState.visibility = if (reviews.size == 0) View.VISIBLE else View.GONE
    }

    companion object {
        /**
         * Puts the restaurant under the key that readRestaurantFromIntent reads.
         */
        fun start(context: Context, restaurantEntity: Restaurant) {
            val intent = Intent(context, RestaurantReviewActivity::class.java)
            intent.putExtra("key_restaurant", restaurantEntity)
            context.startActivity(intent)
        }
    }
}
