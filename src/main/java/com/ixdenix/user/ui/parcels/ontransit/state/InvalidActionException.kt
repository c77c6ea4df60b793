/*
 * Exception whose message is always the fixed text "Invalid Action Exception".
 */
package com.ixdenix.user.ui.parcels.ontransit.state

class InvalidActionException : Exception() {
    override val message: String
        get() = "Invalid Action Exception"
}
