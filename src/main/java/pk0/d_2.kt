/*
 * Interface extending KDeclarationContainer with one member that returns a Java Class.
 */
package pk0

interface d_2 : kotlin.reflect.KDeclarationContainer {
    fun a(): Class<*>
}
