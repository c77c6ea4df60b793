package transit.state

import app.ref.holder.ValueHolder
import app.ref.holder.BackAction
import app.ref.holder.CompleteAction
import app.ref.holder.TransitInfoAction
import com.ixdenix.user.ui.parcels.ontransit.state.InvalidActionException

/**
 * From here BackAction or CompleteAction lead to ErrorState and TransitInfoAction to ArrivedState. Any
 * other action, or null, throws.
 */
class ConfirmedState : TransitionState {
    @Throws(InvalidActionException::class)
    override fun next(action: ValueHolder?, state: TransitionState?, lastAction: ValueHolder?): TransitionState {
        val v: TransitionState
        if (action is BackAction || action is CompleteAction) {
            v = ErrorState()
        } else if (action is TransitInfoAction) {
            v = ArrivedState()
        } else {
            throw InvalidActionException()
        }
        return v
    }
}
