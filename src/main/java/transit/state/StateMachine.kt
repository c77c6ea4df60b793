/*
 * Contract for a machine that is started with a view and then fed actions.
 */
package transit.state

import app.ref.holder.ValueHolder

interface StateMachine {
    fun start(view: TransitView?)
    fun dispatch(action: ValueHolder?)
}
