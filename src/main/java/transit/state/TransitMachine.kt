/*
 * Drives the transit states. start installs InitialState, and each dispatch asks the current state
 * for the next one and hands both to the view. The change is committed only when the view reports
 * completion, and actions that arrive during a transition are held so that only the newest runs
 * afterwards.
 */
package transit.state

import app.ref.holder.ValueHolder
import com.ixdenix.user.ui.parcels.ontransit.state.InvalidActionException
import java.util.Stack

class TransitMachine : StateMachine {
    private var state: TransitionState? = null
    private var action: ValueHolder? = null
    private var view: TransitView? = null
    private var stack: Stack<ValueHolder?>? = null
    private var phase: Phase? = null

    enum class Phase {
        IDLE, VIEW_TRANSITION
    }

    /**
     * Must be called before any dispatch whose transition completes, because onComplete
     * dereferences the stack created here.
     */
    override fun start(view: TransitView?) {
        reset()
        state = InitialState()
        this.view = view
        stack = Stack()
        phase = Phase.IDLE
    }

    @Synchronized
    override fun dispatch(action: ValueHolder?) {
        try {
            // While a view transition runs, actions are queued; only the latest one is replayed afterwards
            if (phase == Phase.VIEW_TRANSITION) {
                stack?.push(action)
                return
            }
            phase = Phase.VIEW_TRANSITION
            // The state is not changed yet; an invalid action throws here and the view is never
            // called.
            val nextState = if (state == null) null else state!!.next(action, state, this.action)
            val context = TransitionContext()
            context.nextState = nextState
            context.action = action
            context.machineState = state
            context.lastAction = this.action

            view?.performTransition(context, object : TransitView.CompletionCallback {
                override fun onComplete() {
                    state = nextState
                    this@TransitMachine.action = action
                    phase = Phase.IDLE
                    // For example, if actions A, B and C are queued during one transition, C is
                    // popped and replayed and A and B are discarded.
                    if (stack!!.isNotEmpty()) {
                        val stackAction = stack!!.pop()
                        stack!!.clear()
                        dispatch(stackAction)
                    }
                }
            })
        } catch (e: InvalidActionException) {
            e.printStackTrace()
            phase = Phase.IDLE
        }
    }

    fun reset() {
        state = null
        action = null
    }
}
