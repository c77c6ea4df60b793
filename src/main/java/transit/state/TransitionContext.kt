/*
 * Snapshot handed to the view: the action, the current and next states and the previous action.
 */
package transit.state

import app.ref.holder.ValueHolder

class TransitionContext {
    var action: ValueHolder? = null
    var machineState: TransitionState? = null
    var nextState: TransitionState? = null
    var lastAction: ValueHolder? = null
}
