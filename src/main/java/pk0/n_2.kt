/*
 * Wraps a Java class and a module name. Equality and hash code compare only the wrapped class, and
 * toString appends a note that Kotlin reflection is not available.
 */
package pk0

class n_2(jClass: Class<*>, moduleName: String) : d_2 {
    private val a: Class<*> = jClass
    private val b: String = moduleName

    override fun a(): Class<*> = a

    override fun equals(other: Any?): Boolean {
        return other is n_2 && a() == other.a()
    }

    override fun hashCode(): Int {
        return a().hashCode()
    }

    override fun toString(): String {
        return a().toString() + " (Kotlin reflection is not available)"
    }
}
