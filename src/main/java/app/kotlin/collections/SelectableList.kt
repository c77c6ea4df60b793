/*
 * The explicit import makes this base java.util.AbstractList, and subclasses must supply size and
 * removeAt.
 */
package app.kotlin.collections

import java.util.AbstractList

abstract class SelectableList<E> protected constructor() : AbstractList<E>(), MutableList<E> {

    abstract override val size: Int

    abstract override fun removeAt(index: Int): E
}
