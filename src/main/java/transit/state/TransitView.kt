/*
 * Plays a transition; the machine commits the new state only once onComplete is called.
 */
package transit.state

interface TransitView {

    fun performTransition(context: TransitionContext, callback: CompletionCallback)

    interface CompletionCallback {

        fun onComplete()
    }
}
