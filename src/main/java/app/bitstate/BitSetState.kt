package app.bitstate

import java.util.BitSet

/** The filter sheet's view state, posted on the event bus: which of its flags are set. */
class BitSetState(private val bits: BitSet) {
    fun isSet(index: Int): Boolean = bits.get(index)
}
