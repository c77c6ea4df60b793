/*
 * Click listener that calls the wrapped OnCompleteListener's onComplete, doing nothing when that
 * listener is null.
 */
package com.ixdenix.user.ui.food

import android.view.View
import com.ixdenix.user.ui.food.listeners.OnCompleteListener

internal class MaxOrderCompleteListener constructor(private val listener: OnCompleteListener?) : View.OnClickListener {

    override fun onClick(v: View) {
        listener?.onComplete()
    }
}
