/*
 * Private singleton callback whose invocation does nothing; usable as an empty action.
 */
package com.ixdenix.user.ui.food.restaurantinfo.view

private object NoOpAction : () -> Unit {
    fun doNothing() {}

    override fun invoke() {
        doNothing()
    }
}
