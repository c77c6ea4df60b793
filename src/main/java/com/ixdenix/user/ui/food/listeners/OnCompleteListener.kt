package com.ixdenix.user.ui.food.listeners

/**
 * Called once a dialog's completing action was taken.
 */
fun interface OnCompleteListener {
    fun onComplete()
}
