/*
 * Inflates its own layout into this ConstraintLayout and turns clicks into calls on an optional
 * CourierInfoActionListener. The init block builds the binding and then registers this widget as
 * click listener on two text views. onClick chooses the listener method by the clicked view's id
 * and passes a fixed URL with a localized title; any other id does nothing.
 */
package com.ixdenix.user.ui.courier.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.binding.WidgetCourierInfoBinding
import com.ixdenix.user.R

class CourierInfoWidget : ConstraintLayout,
    View.OnClickListener {
    private lateinit var binding: WidgetCourierInfoBinding
    /**
     * Nullable and set from outside; while it is null, clicks are consumed and nothing else
     * happens.
     */
    var courierInfoActionListener: CourierInfoActionListener? = null

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(
        context: Context,
        attrs: AttributeSet,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr)

    /**
     * Runs after the superclass constructor in either constructor, so context is ready; inflation
     * must come first because bindClickListeners reads binding.
     */
    init {
        inflateBinding()
        bindClickListeners()
    }


    private fun inflateBinding() {
        // Passing this with attachToParent true adds the inflated views as children of this
        // widget.
        binding = WidgetCourierInfoBinding.inflate(
            LayoutInflater.from(context),
            this,
            true
        )
    }


    private fun bindClickListeners() {
        binding.titleText.setOnClickListener(this)
        binding.detailText.setOnClickListener(this)
    }


    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tvBecomeMerchant -> {
                courierInfoActionListener?.openMerchantRegistration(
                    "https://merchant.company.example/register", context.getString(
                        R.string.become_a_merchant
                    )
                )
            }

            R.id.tvDetails -> {
                courierInfoActionListener?.openCourierPage(
                    "https://company.example/courier",
                    context.getString(R.string.txt_learn_more)
                )
            }

            else -> {}
        }
    }

    interface CourierInfoActionListener {
        fun openCourierPage(url: String, title: String)
        fun openMerchantRegistration(url: String, title: String)
    }
}
