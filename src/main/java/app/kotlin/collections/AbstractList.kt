/*
 * The companion's checks differ by one: element indices must lie in 0 until size, while position
 * indices may also equal size. For size 3, index 3 fails checkElementIndex and passes
 * checkPositionIndex.
 */
package app.kotlin.collections

abstract class AbstractList<E> : AbstractCollection<E>(), List<E> {

    companion object {
        fun checkElementIndex(index: Int, size: Int) {
            if (index < 0 || index >= size) {
                throw IndexOutOfBoundsException("index: $index, size: $size")
            }
        }

        fun checkPositionIndex(index: Int, size: Int) {
            if (index < 0 || index > size) {
                throw IndexOutOfBoundsException("index: $index, size: $size")
            }
        }
    }
}
