package function

import kotlin.Function as c_2

/**
 * Declares nothing beyond c_2, and is not a fun interface.
 */
interface Function7<in P1, in P2, in P3, in P4, in P5, in P6, in P7, out R : Any?> : c_2<R>
