/*
 * A checkable card showing a leading operator icon, a title and a trailing indicator; the checked
 * state swaps the content background and the trailing icon. Its init block reads the checked flag,
 * icon and optional icon size from XML attributes and sets a ripple foreground. setOperator loads
 * a remote icon with Picasso and hides the title only once that load succeeds.
 */
package com.ixdenix.sdk.topup.widget

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.Checkable
import androidx.cardview.widget.CardView
import androidx.core.content.res.ResourcesCompat
import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso
import app.binding.ItemHeaderBinding
import topup.R

class OperatorButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0
) : CardView(context, attrs, defStyleAttr), Checkable {

    /**
     * Inflates the layout with this card as its parent, so the inflated views become children of
     * the card.
     */
    private val binding: ItemHeaderBinding = ItemHeaderBinding.inflate(LayoutInflater.from(context), this)
    private var checked: Boolean = false

    init {
        context.obtainStyledAttributes(
            attrs,
            R.styleable.OperatorButton,
            defStyleAttr,
            0
        ).apply {
            checked = getBoolean(R.styleable.OperatorButton_checked, false)
            val icon = getDrawable(R.styleable.OperatorButton_icon)
            val iconWidth = getDimensionPixelSize(R.styleable.OperatorButton_iconWidth, 0)
            val iconHeight = getDimensionPixelSize(R.styleable.OperatorButton_iconHeight, 0)
            recycle()

            // Resolves the theme's selectableItemBackground to a resource id and uses it as the
            // foreground, giving touch feedback over the card content.
            TypedValue().also { outValue ->
                context.theme.resolveAttribute(android.R.attr.selectableItemBackground, outValue, true)
                foreground = ResourcesCompat.getDrawable(this@OperatorButton.resources, outValue.resourceId, context.theme)
            }
            isClickable = true
            isFocusable = true

            // A size of 0 counts as unset. Only a positive width or height replaces the layout
            // value; for example, a width of 48px with height 0 changes the width and keeps the
            // layout height.
            if (iconWidth > 0 || iconHeight > 0) {
                binding.leadingIcon.layoutParams.apply {
                    if (iconWidth > 0) {
                        width = iconWidth
                    }
                    if (iconHeight > 0) {
                        height = iconHeight
                    }
                    // Reassigning layoutParams makes the view request a new layout with the
                    // changed size.
                    binding.leadingIcon.layoutParams = this
                }
            }

            binding.leadingIcon.setImageDrawable(icon)
            // Applies the checked flag read from XML, because setChecked is not called during
            // init.
            updateState()
        }
    }

    private fun updateState() {
        if (checked) {
            binding.content.setBackgroundResource(R.drawable.bg_operator_button_checked)
            binding.trailingIcon.setImageResource(R.drawable.ic_checked)
        } else {
            binding.content.background = null
            binding.trailingIcon.setImageResource(R.drawable.ic_stat_arrow_right)
        }
    }

    /**
     * The title is shown first as a fallback; onSuccess hides it, and onError leaves it visible.
     */
    fun setOperator(iconUrl: String?, operatorName: String?) {
        binding.titleText.text = operatorName
        binding.titleText.visibility = View.VISIBLE
        Picasso.get()
            .load(iconUrl)
            .fit()
            .centerCrop()
            .into(binding.leadingIcon, object : Callback {
                override fun onSuccess() {
                    binding.titleText.visibility = View.GONE
                }

                override fun onError(e: Exception) {
                    // Nothing
                }
            })
    }

    /**
     * Redraws only when the value actually changes.
     */
    override fun setChecked(checked: Boolean) {
        if (this.checked != checked) {
            this.checked = checked
            updateState()
        }
    }

    override fun isChecked(): Boolean = checked

    fun setIcon(icon: Drawable?) {
        binding.leadingIcon.setImageDrawable(icon)
    }

    override fun toggle() {
        // The property assignment calls setChecked, so toggling also updates the visuals.
        isChecked = !isChecked
    }
}
