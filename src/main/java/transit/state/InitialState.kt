/*
 * Maps the first action of a transit to its entry state: a create goes to pending, an accept or
 * transit action to confirmed, and a search to arrived.
 */
package transit.state

import app.ref.holder.ValueHolder
import app.ref.holder.CreateAction
import app.ref.holder.AcceptedAction
import app.ref.holder.SearchAction
import app.ref.holder.OnTransitAction
import com.ixdenix.user.ui.parcels.ontransit.state.InvalidActionException

/**
 * Starting state set by TransitMachine.start. Only CreateAction, AcceptedAction, OnTransitAction or
 * SearchAction are accepted here.
 */
class InitialState : TransitionState {
    @Throws(InvalidActionException::class)
    override fun next(action: ValueHolder?, state: TransitionState?, lastAction: ValueHolder?): TransitionState {
        val v: TransitionState
        if (action is CreateAction) {
            v = PendingState()
        } else if (action is AcceptedAction || action is OnTransitAction) {
            v = ConfirmedState()
        } else if (action is SearchAction) {
            v = ArrivedState()
        } else {
            // Null and every other action type throw, so dispatching anything else first leaves
            // the machine in this state.
            throw InvalidActionException()
        }
        return v
    }
}
