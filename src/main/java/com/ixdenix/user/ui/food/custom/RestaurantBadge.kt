/*
 * Shows one piece of badge text by inflating restaurant_badge into this ConstraintLayout and
 * writing into its tvBadge view.
 */
package com.ixdenix.user.ui.food.custom

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.ixdenix.user.R

class RestaurantBadge(context: Context, attrs: AttributeSet?, defStyle: Int) : ConstraintLayout(context, attrs, defStyle)  {

    private val badgeView: TextView

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    /**
     * Runs for both constructors, since the two-argument one delegates to the primary.
     */
    init {
        inflate(context, R.layout.restaurant_badge, this)
        badgeView = findViewById(R.id.tvBadge)
    }

    fun setBadge(badge: String) {
        badgeView.text = badge
    }
}
