/*
 * Private constructor; the static field a holds the only instance.
 */
package pk0

class k_2 private constructor() {
    companion object {
        @JvmField
        val a = k_2()
    }
}
