/*
 * Inflates the payment_info_main_container layout directly into this ConstraintLayout, adding
 * fixed content with no further logic.
 */
package app.ride.view

import android.content.Context
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import app.R

class ConstraintContentView(context: Context) : ConstraintLayout(context) {
    init {
        LayoutInflater.from(context).inflate(R.layout.payment_info_main_container, this, true)
    }
}
