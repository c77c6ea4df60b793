/*
 * Wraps an inflated shutter layout whose capture button forwards clicks to a listener set from
 * outside. The button is looked up once by the constructors, so the listener and the enabled flag
 * can be changed at any time after construction.
 */
package com.ixdenix.user.ui.bnpl.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import com.ixdenix.user.R
import com.ixdenix.user.utils.ItemClickListener

class CustomCameraShutterLayoutPay : RelativeLayout {
    private lateinit var captureButton: View
    private var itemClickListener: ItemClickListener<View>? = null

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initView(context, attrs)
    }

    private fun initView(context: Context, attrs: AttributeSet?) {
        val inflater = LayoutInflater.from(context)
        inflater.inflate(R.layout.custom_camera_shutter_layout_bnpl, this, true)
        captureButton = findViewById(R.id.captureButton)
        // The listener is read at click time, so one set after construction still receives clicks,
        // and with none set the click is ignored.
        captureButton.setOnClickListener(View.OnClickListener { v ->
            val itemClick = itemClickListener
            itemClick?.onItemClick(v)
        })
    }

    fun setItemClickListener(itemClick: ItemClickListener<View>) {
        itemClickListener = itemClick
    }

    // Method to enable or disable the capture button
    fun setCaptureEnabled(enabled: Boolean) {
        // A disabled view does not dispatch clicks, so disabling here also stops calls to the
        // listener.
        captureButton.isEnabled = enabled
    }
}
