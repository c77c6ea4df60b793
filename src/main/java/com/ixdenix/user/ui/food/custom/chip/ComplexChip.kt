/*
 * A selectable chip view that shows a filter label and an optional icon whose image path follows
 * the selected state. A tap toggles select and deselect, and each of these refreshes the icon and
 * reports the chip's index to a listener if one is set. The nested Builder collects label, images,
 * index, initial state and listener, writes them onto a new chip, and renders the icon and text
 * once.
 */
package com.ixdenix.user.ui.food.custom.chip

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.ixdenix.user.R
import app.imageui.ImageLoader

class ComplexChip(context: Context, set: AttributeSet? = null) : LinearLayout(context, set) {

    private val filterView: TextView
    private val iconView: ImageView

    lateinit var listener: ChipListener

    /**
     * Sent to the listener on every toggle. A chip built through Builder without index() gets -1
     * instead of this 1.
     */
    var index: Int = 1
    var selectedImage: String? = null
    var unselectedImage: String? = null
    /**
     * Must be assigned before updateText runs, or reading it throws. Builder substitutes an empty
     * string when no name was given.
     */
    lateinit var filterName: String

    init {
        val view = inflate(context, R.layout.item_complex_chip, this)
        filterView = view.findViewById(R.id.tvFilter)
        iconView = view.findViewById(R.id.ivFilterIcon)

        setOnClickListener {
            if (isSelected) deselect(index)
            else select(index)
        }
    }

    private fun updateIcon() {
        // The icon is only shown when both images are set
        iconView.visibility = if (selectedImage.isNullOrEmpty() || unselectedImage.isNullOrEmpty()) View.GONE
        else View.VISIBLE

        // The path is picked from the selected flag even while the view is hidden, which is why
        // select and deselect set isSelected before calling this.
        ImageLoader
            .create(context)
            .loadPath(if (isSelected) selectedImage else unselectedImage)
            .into(iconView)
    }

    private fun updateText() {
        filterView.text = filterName
    }

    fun select(index: Int) {
        isSelected = true
        updateIcon()
        // If no listener was set, the chip still changes state but reports nothing.
        if (this::listener.isInitialized)
            listener.onChipSelected(index)
    }

    fun deselect(index: Int) {
        isSelected = false
        updateIcon()
        if (this::listener.isInitialized)
            listener.onChipDeselected(index)
    }

    fun setChipListener(listener: ChipListener) {
        this.listener = listener
    }

    companion object Properties {

        class Builder {
            private var filterName: String? = null
            private var selectedImage: String? = null
            private var unselectedImage: String? = null

            private var selected: Boolean = false
            private var index: Int = -1

            private var listener: ChipListener? = null

            fun filterName(filterName: String): Builder {
                this.filterName = filterName
                return this
            }

            fun index(index: Int): Builder {
                this.index = index
                return this
            }

            fun selectedImage(selectedImage: String): Builder {
                this.selectedImage = selectedImage
                return this
            }

            fun unselectedImage(unselectedImage: String): Builder {
                this.unselectedImage = unselectedImage
                return this
            }

            fun selected(selected: Boolean): Builder {
                this.selected = selected
                return this
            }

            fun listener(listener: ChipListener): Builder {
                this.listener = listener
                return this
            }

            fun build(context: Context): ComplexChip {
                val chip = ComplexChip(context)

                // Setting isSelected directly rather than calling select() applies the initial
                // state without a listener callback. The listener is only attached below.
                chip.isSelected = selected
                chip.index = index

                chip.filterName = filterName ?: ""
                chip.selectedImage = selectedImage
                chip.unselectedImage = unselectedImage

                listener?.let { chip.setChipListener(it) }

                // Rendering happens here, after every field is assigned, because the chip's
                // property setters do not refresh the view themselves.
                chip.updateIcon()
                chip.updateText()

                return chip
            }
        }
    }
}
