/*
 * One state of the machine; next returns the following state or throws for an action it does not
 * accept.
 */
package transit.state

import app.ref.holder.ValueHolder
import com.ixdenix.user.ui.parcels.ontransit.state.InvalidActionException

interface TransitionState {
    @Throws(InvalidActionException::class)
    fun next(action: ValueHolder?, state: TransitionState?, lastAction: ValueHolder?): TransitionState
}
