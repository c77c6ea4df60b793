/*
 * Callback with one method that receives a single value of type T through accept.
 */
package app.util2

interface ValueCallback<T> {
    fun accept(t: T)
}
