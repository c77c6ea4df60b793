/*
 * Private constructor; the static field a holds the only instance.
 */
package pk0

class x_2 private constructor() {
    companion object {
        @JvmField
        val a = x_2()
    }
}
