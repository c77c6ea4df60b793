/*
 * Chooses the state that follows a pending request from the action type: search goes to arrived,
 * accept or transit to confirmed, and back or dismiss to error.
 */
package transit.state

import app.ref.holder.ValueHolder
import app.ref.holder.BackAction
import app.ref.holder.DismissAction
import app.ref.holder.AcceptedAction
import app.ref.holder.SearchAction
import app.ref.holder.OnTransitAction
import com.ixdenix.user.ui.parcels.ontransit.state.InvalidActionException

/**
 * Reached from InitialState on CreateAction and from ArrivedState on CancelAction.
 */
class PendingState : TransitionState {
    @Throws(InvalidActionException::class)
    override fun next(action: ValueHolder?, state: TransitionState?, lastAction: ValueHolder?): TransitionState {
        val v: TransitionState
        if (action is SearchAction) {
            v = ArrivedState()
        } else if (action is AcceptedAction || action is OnTransitAction) {
            v = ConfirmedState()
        } else if (action is BackAction || action is DismissAction) {
            v = ErrorState()
        } else {
            // Any action not tested above, or null, throws, and the machine stays pending.
            throw InvalidActionException()
        }
        return v
    }
}
