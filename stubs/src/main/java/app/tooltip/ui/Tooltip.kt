// Stand-in for the tooltip popup library that the tree names as app.tooltip.ui.Tooltip (no registry
// serves it here): a small working replacement with only the builder members that the app calls.
package app.tooltip.ui

import android.content.Context
import android.graphics.Path
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.PathShape
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.PopupWindow

/**
 * A popup with the builder's layout inside a coloured, rounded box, shown beside its anchor on the
 * side named by gravity, with an optional arrow pointing at the anchor.
 */
class Tooltip private constructor(private val builder: Builder) {

    private val contentView: View =
        LayoutInflater.from(builder.context).inflate(builder.layoutId, FrameLayout(builder.context), false)
    private val popup: PopupWindow

    init {
        val context = builder.context
        val box = FrameLayout(context).apply {
            background = GradientDrawable().apply {
                setColor(builder.backgroundColor)
                cornerRadius = builder.cornerRadius
            }
            setPadding(builder.padding, builder.padding, builder.padding, builder.padding)
            if (builder.shadowEnabled) elevation = 4 * context.resources.displayMetrics.density
            addView(contentView, FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, builder.contentGravity))
        }
        val vertical = builder.gravity == Gravity.TOP || builder.gravity == Gravity.BOTTOM
        val root = LinearLayout(context).apply {
            orientation = if (vertical) LinearLayout.VERTICAL else LinearLayout.HORIZONTAL
            gravity = builder.contentGravity
        }
        val arrow = if (builder.arrowEnabled) arrowView(context) else null
        // The arrow stands on the side that faces the anchor.
        val arrowFirst = builder.gravity == Gravity.BOTTOM || isEnd(builder.gravity)
        if (arrow != null && arrowFirst) root.addView(arrow)
        root.addView(box, LinearLayout.LayoutParams(if (vertical) builder.width else ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        if (arrow != null && !arrowFirst) root.addView(arrow)
        if (builder.dismissOnTouch) root.setOnClickListener { dismiss() }
        popup = PopupWindow(root, builder.width, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
            setOnDismissListener { builder.onDismiss?.invoke(); builder.onDismissTip?.invoke(this@Tooltip) }
            isOutsideTouchable = builder.outsideTouchable
            isFocusable = builder.outsideTouchable
            if (builder.animated) animationStyle = android.R.style.Animation_Dialog
        }
    }

    private fun isEnd(gravity: Int) = gravity == Gravity.END || gravity == Gravity.RIGHT

    private fun arrowView(context: Context): View {
        val w = builder.arrowWidth
        val h = builder.arrowHeight
        val path = Path()
        when {
            builder.gravity == Gravity.TOP -> { path.moveTo(0f, 0f); path.lineTo(w, 0f); path.lineTo(w / 2, h) }
            builder.gravity == Gravity.BOTTOM -> { path.moveTo(0f, h); path.lineTo(w, h); path.lineTo(w / 2, 0f) }
            isEnd(builder.gravity) -> { path.moveTo(h, 0f); path.lineTo(h, w); path.lineTo(0f, w / 2) }
            else -> { path.moveTo(0f, 0f); path.lineTo(0f, w); path.lineTo(h, w / 2) }
        }
        val vertical = builder.gravity == Gravity.TOP || builder.gravity == Gravity.BOTTOM
        val pw = if (vertical) w else h
        val ph = if (vertical) h else w
        return View(context).apply {
            background = ShapeDrawable(PathShape(path, pw, ph)).apply { paint.color = builder.backgroundColor }
            // arrowPosition: 0 = start, 1 = middle, anything else = end of the box's edge (guessed).
            val along = when (builder.arrowPosition) {
                0 -> if (vertical) Gravity.START else Gravity.TOP
                1 -> if (vertical) Gravity.CENTER_HORIZONTAL else Gravity.CENTER_VERTICAL
                else -> if (vertical) Gravity.END else Gravity.BOTTOM
            }
            layoutParams = LinearLayout.LayoutParams(pw.toInt(), ph.toInt()).apply { gravity = along }
        }
    }

    val isShowing: Boolean
        get() = popup.isShowing

    fun <T : View> findViewById(id: Int): T = contentView.findViewById(id)

    fun show() {
        val anchor = builder.anchor ?: return
        anchor.post {
            if (anchor.windowToken == null) return@post
            val root = popup.contentView
            root.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
            val margin = builder.margin.toInt()
            val x: Int
            val y: Int
            when {
                builder.gravity == Gravity.TOP -> {
                    x = (anchor.width - root.measuredWidth) / 2
                    y = -anchor.height - root.measuredHeight - margin
                }
                builder.gravity == Gravity.BOTTOM -> {
                    x = (anchor.width - root.measuredWidth) / 2
                    y = margin
                }
                isEnd(builder.gravity) -> {
                    x = anchor.width + margin
                    y = -(anchor.height + root.measuredHeight) / 2
                }
                else -> {
                    x = -root.measuredWidth - margin
                    y = -(anchor.height + root.measuredHeight) / 2
                }
            }
            popup.showAsDropDown(anchor, x + builder.offsetX, y + builder.offsetY.toInt())
            builder.onShow?.invoke()
        }
    }

    fun dismiss() {
        if (popup.isShowing) popup.dismiss()
    }

    /** The setter-style builder that the food home calls; it fills a Builder. */
    class TooltipBuilder(context: Context) {
        private val builder = Builder(context)
        fun anchorView(view: View) = apply { builder.anchor(view) }
        fun gravity(gravity: Int) = apply { builder.gravity(gravity) }
        fun setClickable(clickable: Boolean) = apply { builder.outsideTouchable(clickable) }
        fun setBackgroundColor(color: Int) = apply { builder.backgroundColor(color) }
        fun setTextGravity(gravity: Int) = apply { builder.contentGravity(gravity) }
        fun setLayout(layoutId: Int) = apply { builder.layout(layoutId) }
        fun setShadow(shadow: Boolean) = apply { builder.shadowEnabled(shadow) }
        fun setHighlight(highlight: Boolean) = this
        fun setFocusable(focusable: Boolean) = apply { builder.outsideTouchable(focusable) }
        fun setDismissOnTouch(dismiss: Boolean) = apply { builder.dismissOnTouch(dismiss) }
        fun setArrowDirection(direction: Int) = apply { builder.arrowPosition(direction) }
        fun setArrowSize(size: Int) = apply { builder.arrowWidth(size.toFloat()).arrowHeight(size / 2f) }
        fun setOffsetX(offset: Float) = apply { builder.margin(offset) }
        fun setRadius(radius: Float) = apply { builder.cornerRadius(radius) }
        fun setCornerRadius(radius: Float) = apply { builder.cornerRadius(radius) }
        fun setDelay(delay: Int) = this
        fun backgroundColor(color: Int) = apply { builder.backgroundColor(color) }
        fun contentView(layoutId: Int) = apply { builder.layout(layoutId) }
        fun dismissOnInsideTouch(dismiss: Boolean) = apply { builder.dismissOnTouch(dismiss) }
        fun dismissOnOutsideTouch(dismiss: Boolean) = apply { builder.outsideTouchable(dismiss) }
        fun modal(modal: Boolean) = this
        fun arrowWidth(width: Float) = apply { builder.arrowWidth(width) }
        fun arrowHeight(height: Float) = apply { builder.arrowHeight(height) }
        // The members that the ride in progress's rider tooltip calls.
        private var onDismissTip: ((Tooltip) -> Unit)? = null
        fun offset(offset: Int) = apply { builder.margin(offset.toFloat()) }
        fun cancelable(cancelable: Boolean) = apply { builder.dismissOnTouch(cancelable) }
        fun layout(layoutId: Int) = apply { builder.layout(layoutId) }
        fun arrowPosition(position: Int) = apply { builder.arrowPosition(position) }
        fun outsideTouchable(touchable: Boolean) = apply { builder.outsideTouchable(touchable) }
        fun showArrow(show: Boolean) = apply { builder.arrowEnabled(show) }
        fun onDismissListener(listener: (Tooltip) -> Unit) = apply { onDismissTip = listener }
        fun clickable(clickable: Boolean) = this
        fun focusable(focusable: Boolean) = this
        fun elevation(elevation: Float) = apply { builder.shadowEnabled(elevation > 0) }
        fun width(width: Float) = this
        fun height(height: Float) = this
        fun build(): Tooltip = builder.build().also { tip ->
            onDismissTip?.let { listener -> builder.onDismissListener { listener(tip) } }
        }
        fun contentGravity(gravity: Int) = apply { builder.contentGravity(gravity) }
        fun transparentOverlay(transparent: Boolean) = this
        fun animationStyle(style: Int) = this
        fun animationDuration(duration: Int) = this
        fun margin(margin: Int) = apply { builder.margin(margin.toFloat()) }
        fun padding(padding: Float) = this
    }

    class Builder(val context: Context) {
        internal var anchor: View? = null
        internal var gravity: Int = Gravity.BOTTOM
        internal var backgroundColor: Int = 0xFF000000.toInt()
        internal var layoutId: Int = 0
        internal var dismissOnTouch: Boolean = true
        internal var outsideTouchable: Boolean = true
        internal var arrowWidth: Float = 0f
        internal var arrowHeight: Float = 0f
        internal var margin: Float = 0f
        internal var arrowEnabled: Boolean = true
        internal var arrowPosition: Int = 1
        internal var shadowEnabled: Boolean = false
        internal var animated: Boolean = false
        internal var contentGravity: Int = Gravity.CENTER
        internal var cornerRadius: Float = 0f
        internal var width: Int = ViewGroup.LayoutParams.WRAP_CONTENT
        internal var padding: Int = 0
        internal var onShow: (() -> Unit)? = null
        internal var onDismiss: (() -> Unit)? = null
        internal var onDismissTip: ((Tooltip) -> Unit)? = null
        internal var offsetX: Int = 0
        internal var offsetY: Float = 0f

        fun anchor(view: View) = apply { anchor = view }
        fun gravity(gravity: Int) = apply { this.gravity = gravity }
        fun backgroundColor(color: Int) = apply { backgroundColor = color }
        fun layout(layoutId: Int) = apply { this.layoutId = layoutId }
        fun dismissOnTouch(dismiss: Boolean) = apply { dismissOnTouch = dismiss }
        fun outsideTouchable(touchable: Boolean) = apply { outsideTouchable = touchable }
        fun arrowWidth(width: Float) = apply { arrowWidth = width }
        fun arrowHeight(height: Float) = apply { arrowHeight = height }
        fun margin(margin: Float) = apply { this.margin = margin }
        fun arrowEnabled(enabled: Boolean) = apply { arrowEnabled = enabled }
        fun arrowPosition(position: Int) = apply { arrowPosition = position }
        fun shadowEnabled(enabled: Boolean) = apply { shadowEnabled = enabled }
        fun animated(animated: Boolean) = apply { this.animated = animated }
        fun contentGravity(gravity: Int) = apply { contentGravity = gravity }
        fun cornerRadius(radius: Float) = apply { cornerRadius = radius }

        // The builder members that the wallet's tooltip helper calls.
        fun position(gravity: Int) = gravity(gravity)
        fun arrowMode(position: Int) = arrowPosition(position)
        fun clickable(clickable: Boolean) = outsideTouchable(clickable)
        fun focusable(focusable: Boolean) = this
        fun shadow(shadow: Boolean) = shadowEnabled(shadow)
        fun rounded(rounded: Boolean) = this
        fun width(width: Int) = apply { this.width = width }
        fun textSize(size: Float) = this
        fun arrow(enabled: Boolean) = arrowEnabled(enabled)
        fun dismissOnOutside(dismiss: Boolean) = outsideTouchable(dismiss)
        fun textGravity(gravity: Int) = contentGravity(gravity)
        fun padding(padding: Int) = apply { this.padding = padding }
        fun arrowOffset(offset: Float) = this
        fun onShowListener(listener: () -> Unit) = apply { onShow = listener }
        fun onDismissListener(listener: () -> Unit) = apply { onDismiss = listener }

        // The builder members that the ride search sheet calls.
        fun anchorView(view: View) = anchor(view)
        fun contentView(layoutId: Int) = layout(layoutId)
        fun dismissOnInsideTouch(dismiss: Boolean) = dismissOnTouch(dismiss)
        fun dismissOnOutsideTouch(dismiss: Boolean) = outsideTouchable(dismiss)
        fun highlightShape(shape: Int) = this
        fun transparentOverlay(transparent: Boolean) = this
        fun showArrow(show: Boolean) = arrowEnabled(show)
        fun padding(padding: Float) = padding(padding.toInt())

        // The builder members that the home tooltips (app/ui/tooltip) call.
        fun setOffsetX(offset: Int) = apply { offsetX = offset }
        fun setOffsetY(offset: Float) = apply { offsetY = offset }
        fun setGravity(gravity: Int) = gravity(gravity)
        fun setArrowMargin(margin: Float) = arrowOffset(margin)
        fun setOnDismissListener(listener: (Tooltip) -> Unit) = apply { onDismissTip = listener }

        fun build(): Tooltip = Tooltip(this)
    }
}
