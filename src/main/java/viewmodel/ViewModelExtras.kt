package viewmodel

/**
 * Map-like structure to hold extra data which can be used to provide advanced dependencies to [ViewModel]
 */
abstract class ViewModelExtras internal constructor() {

   /**
    * Returns the value stored for [key], or null if there is none.
    *
    * The type of the Key serves as the type of the associated value.
    */
   abstract operator fun <T> get(key: ExtrasKey<T>): T?

   /**
    * Key is an identifier for the extra values.
    */
   interface ExtrasKey<T>

   /**
    * Backing store shared with subclasses; MutableExtras copies it when built from another
    * instance. Keys match by equals, identity unless overridden.
    */
   internal val map: MutableMap<ExtrasKey<*>, Any?> = mutableMapOf()

   /**
    * [ViewModelExtras] object which does not hold any values.
    */
   object Empty : ViewModelExtras() {

      override fun <T> get(key: ExtrasKey<T>): T? = null
   }
}
