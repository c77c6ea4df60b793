/*
 * Copies a collection's elements into arrays, following what its iterator actually yields rather
 * than trusting the reported size. a returns a new Object array, or the shared empty array a when
 * the size is 0. b fills the caller's array when it is large enough, and otherwise allocates one
 * of the same component type. Both grow by about half when more elements arrive than expected, and
 * trim when fewer arrive.
 */
@file:JvmName("f_2")

package pk0

private val a = arrayOfNulls<Any?>(0)

// Copies the elements, growing or trimming the result if the size changes during iteration
fun a(collection: Collection<*>): Array<Any?> {
    val size = collection.size
    if (size != 0) {
        val iterator = collection.iterator()
        if (iterator.hasNext()) {
            var result = arrayOfNulls<Any?>(size)
            var i = 0
            while (true) {
                val next = i + 1
                result[i] = iterator.next()
                if (next >= result.size) {
                    if (!iterator.hasNext()) {
                        return result
                    }
                    // Growth adds about half: at next = 4 this is 13 ushr 1 = 6. If next * 3 + 1
                    // overflows, the result is not above next. The size is then capped at
                    // 2147483645, or OutOfMemoryError is thrown once next has reached that cap.
                    var newSize = (next * 3 + 1) ushr 1
                    if (newSize <= next) {
                        if (next >= 2147483645) {
                            throw OutOfMemoryError()
                        }
                        newSize = 2147483645
                    }
                    result = result.copyOf(newSize)
                } else if (!iterator.hasNext()) {
                    // This handles fewer elements than the reported size: if size is 3 but two are
                    // yielded, the array is trimmed to length 2.
                    return result.copyOf(next)
                }
                i = next
            }
        }
    }
    return a
}

// Fills the given array when it is large enough, null-terminating it, otherwise copies into a new one
fun b(collection: Collection<*>, array: Array<Any?>): Array<Any?> {
    val size = collection.size
    var i = 0
    if (size == 0) {
        if (array.isNotEmpty()) {
            array[0] = null
        }
    } else {
        val iterator = collection.iterator()
        if (iterator.hasNext()) {
            @Suppress("UNCHECKED_CAST")
            var result: Array<Any?> = if (size <= array.size) {
                array
            } else {
                // Reflection creates the new array with the caller's component type, so the result
                // has the same element type as the array passed in.
                java.lang.reflect.Array.newInstance(array.javaClass.componentType, size) as Array<Any?>
            }
            while (true) {
                val next = i + 1
                result[i] = iterator.next()
                if (next >= result.size) {
                    if (!iterator.hasNext()) {
                        return result
                    }
                    var newSize = (next * 3 + 1) ushr 1
                    if (newSize <= next) {
                        if (next >= 2147483645) {
                            throw OutOfMemoryError()
                        }
                        newSize = 2147483645
                    }
                    result = result.copyOf(newSize)
                } else if (!iterator.hasNext()) {
                    // When the caller's array was filled and has room left, a null is written
                    // right after the last element instead of copying.
                    if (result === array) {
                        array[next] = null
                        return array
                    }
                    return result.copyOf(next)
                }
                i = next
            }
        }
        // A collection that reports elements but yields none is treated like an empty one.
        if (array.isNotEmpty()) {
            array[0] = null
        }
    }
    return array
}
