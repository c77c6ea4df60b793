/*
 * Shows a food order's event timeline, read from a JSON string passed in the intent extra "data".
 * createIntent puts that string into the intent. onCreate inflates the binding and sets up the
 * toolbar before parsing the extra with Gson. A parsed order records its id through updateOrderId
 * and fills the timeline widget with events from FoodOrderEventMapper. If the extra is missing or
 * parses to null, the activity finishes. The base-class callback showItems later replaces the
 * timeline data with a fresh event list.
 */
package com.ixdenix.user.ui.food.orderdetails.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.google.gson.Gson
import com.ixdenix.user.R
import com.ixdenix.user.entities.food.OrderDetailsEntity
import com.ixdenix.user.ui.food.tracking.view.FoodTrackingBaseActivity
import app.ui.binding.FoodTimelineBinding
import app.foodorder.FoodOrderEventMapper
import app.foodorder.FoodOrderEventModel
import food.model.FoodmanLocationEntity

class FoodTimelineActivity : FoodTrackingBaseActivity() {
    private lateinit var binding: FoodTimelineBinding

    /**
     * A null intent leaves the screen open and empty. Gson returns null for a null or empty
     * string, so an extra holding no JSON reaches the finish() branch.
     */
    private fun loadOrderFromIntent(intent: Intent?) {
        if (intent != null) {
            if (intent.hasExtra("data")) {
                Gson().fromJson(intent.extras?.getString("data"), OrderDetailsEntity::class.java)
                        ?.let { orderDetails ->
                            updateOrderId(orderDetails.id)
                            showOrderTimeline(orderDetails)
                        }
                        ?: finish()
            } else {
                finish()
            }
        }
    }

    private fun showOrderTimeline(orderDetails: OrderDetailsEntity) {
        // The title uses trackingId, not the id passed to updateOrderId.
        binding.widgetFoodTimeline.setTimelineTitle(String.format(getString(R.string.text_order_id), orderDetails.trackingId))
        binding.widgetFoodTimeline.setTimelineData(FoodOrderEventMapper.buildOrderEvents(orderDetails))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = FoodTimelineBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupToolbar()
        setToolbarTitle(getString(R.string.text_timeline))
        // This must run after the binding is inflated, because showOrderTimeline writes into
        // binding.
        loadOrderFromIntent(intent)
    }

    override fun showOrderDetails(foodmanLocationEntity: FoodmanLocationEntity) {
    }

    override fun showItems(orderDetailsEntity: OrderDetailsEntity, orderEvents: ArrayList<FoodOrderEventModel>, currentEventIndex: Int) {
        binding.widgetFoodTimeline.setTimelineData(orderEvents)
    }

    companion object {

        /**
         * The string must already be an OrderDetailsEntity serialized as JSON, because
         * loadOrderFromIntent parses it back with Gson.
         */
        fun createIntent(context: Context, orderDetailsEntity: String): Intent {
            val intent = Intent(context, FoodTimelineActivity::class.java)
            intent.putExtra("data", orderDetailsEntity)
            return intent
        }
    }
}
