/*
 * Dead end: every call throws, so TransitMachine stays in this state and each later action is only
 * logged.
 */
package transit.state

import app.ref.holder.ValueHolder
import com.ixdenix.user.ui.parcels.ontransit.state.InvalidActionException

class ErrorState : TransitionState {
    @Throws(InvalidActionException::class)
    override fun next(action: ValueHolder?, state: TransitionState?, lastAction: ValueHolder?): TransitionState {
        throw InvalidActionException()
    }
}
