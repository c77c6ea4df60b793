/*
 * Holds one global ride state and a single listener, and turns state changes into listener
 * callbacks. changeState usually picks the callback from the state being left. It re-dispatches
 * through notifyState for the new state instead when the current state repeats, when 11 to 13
 * moves to 12 or 13, or when leaving 14, 15 or an unlisted state. Without a listener the state
 * still changes, but nothing is called.
 */
package app.order.bidding

object RideStateNavigator {

    interface StateListener {
        fun onStateZero()
        fun onStateOne()
        fun onStateTwo()
        fun onStateFive()
        fun onStateSix()
        fun onStateNine()
        fun onStateNineAlt()
        fun onStateTen()
        fun onStateTenAlt()
        fun onStateEleven()
        fun onStateEleventh()
        fun onStateFourteen()
        fun onStateSixteen()
        fun onStateSixteenAlt()
        fun onStateSeventeen()
        fun onStateEighteen()
    }

    private var currentState = 0
    private var stateListener: StateListener? = null

    /**
     * From 0, a call with 5 stores 5 and calls onStateOne, not onStateFive; a second call with 5
     * then calls onStateFive.
     */
    fun changeState(state: Int) {
        if (state == currentState) {
            notifyState()
        } else {
            when (currentState) {
                0, 2, 3, 4 -> {
                    currentState = state
                    stateListener?.onStateOne()
                }
                5, 6, 7 -> {
                    currentState = state
                    stateListener?.onStateSix()
                }
                9 -> {
                    currentState = state
                    stateListener?.onStateNineAlt()
                }
                10 -> {
                    currentState = state
                    stateListener?.onStateTen()
                }
                11, 12, 13 -> {
                    currentState = state
                    if (state != 12 && state != 13) {
                        stateListener?.onStateEleven()
                    } else {
                        notifyState()
                    }
                }
                14, 15 -> {
                    currentState = state
                    notifyState()
                }
                16 -> {
                    currentState = state
                    stateListener?.onStateSixteenAlt()
                }
                else -> {
                    currentState = state
                    notifyState()
                }
            }
        }
    }

    /**
     * States 1 and 8, and any value above 18 or below 0, match no branch and produce no callback.
     */
    fun notifyState() {
        when (currentState) {
            0 -> stateListener?.onStateZero()
            2, 3, 4 -> stateListener?.onStateTwo()
            5, 6, 7 -> stateListener?.onStateFive()
            9 -> stateListener?.onStateNine()
            10 -> stateListener?.onStateTenAlt()
            11, 12, 13 -> stateListener?.onStateEleventh()
            14, 15 -> stateListener?.onStateFourteen()
            16 -> stateListener?.onStateSixteen()
            17 -> stateListener?.onStateSeventeen()
            18 -> stateListener?.onStateEighteen()
        }
    }

    /**
     * Resets without any callback, so the next changeState is judged as leaving state 0.
     */
    fun resetState() {
        currentState = 0
    }

    /**
     * Replaces any earlier listener; only one is held at a time.
     */
    fun setStateListener(listener: StateListener) {
        stateListener = listener
    }
}
