/*
 * Decides the state that follows arrival from the action's type alone and returns a new state
 * object each time; the state and lastAction arguments go unused.
 */
package transit.state

import app.ref.holder.ValueHolder
import app.ref.holder.BackAction
import app.ref.holder.AcceptedAction
import app.ref.holder.CancelAction
import app.ref.holder.CompleteAction
import app.ref.holder.OnTransitAction
import com.ixdenix.user.ui.parcels.ontransit.state.InvalidActionException

/**
 * AcceptedAction or OnTransitAction go to ConfirmedState and CancelAction goes back to PendingState.
 * CompleteAction and BackAction both lead to ErrorState.
 */
class ArrivedState : TransitionState {
    @Throws(InvalidActionException::class)
    override fun next(action: ValueHolder?, state: TransitionState?, lastAction: ValueHolder?): TransitionState {
        val v: TransitionState
        if (action is AcceptedAction || action is OnTransitAction) {
            v = ConfirmedState()
        } else if (action is CompleteAction) {
            v = ErrorState()
        } else if (action is CancelAction) {
            v = PendingState()
        } else if (action is BackAction) {
            v = ErrorState()
        } else {
            // A null action or any type not tested above throws InvalidActionException, which
            // TransitMachine catches and logs while its state stays unchanged.
            throw InvalidActionException()
        }
        return v
    }
}
