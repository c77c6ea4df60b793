/*
 * Inflates a camera shutter layout and forwards clicks on its capture button to a callback set by
 * the host. `setCaptureEnabled` toggles the button. A disabled view performs no click, so the
 * callback then stops firing.
 */
package com.melralio.usersdk.util.customview.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import app.extensions.ResultCallback
import usersdk.R

class CustomCameraShutterLayoutPay : RelativeLayout {

    /**
     * Null until `setItemClickListener` is called, so any capture taps before that are silently
     * dropped.
     */
    private var itemClickListener: ResultCallback<View>? = null
    private lateinit var captureButton: View

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        setupView(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context, attrs, defStyleAttr
    ) {
        setupView(context, attrs)
    }

    private fun setupView(context: Context, attrs: AttributeSet?) {
        LayoutInflater.from(context).inflate(R.layout.layout_custom_camera_shutter, this, true)
        captureButton = findViewById(R.id.captureButton)
        // The listener is attached once at inflation and reads `itemClickListener` at tap time, so
        // a later `setItemClickListener` takes effect without rewiring.
        captureButton.setOnClickListener(this::onCaptureClicked)
    }

    private fun onCaptureClicked(view: View) {
        itemClickListener?.onResult(view)
    }

    fun setItemClickListener(itemClickListener: ResultCallback<View>) {
        this.itemClickListener = itemClickListener
    }

    fun setCaptureEnabled(isEnable:Boolean){
        captureButton.isEnabled = isEnable
    }
}
