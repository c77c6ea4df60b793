/*
 * Writable ViewModelExtras whose map starts as a copy of initialExtras' entries. set adds or
 * replaces one value per key.
 */
package viewmodel

internal class MutableExtras(initialExtras: ViewModelExtras = ViewModelExtras.Empty) : ViewModelExtras() {

   init {
      map.putAll(initialExtras.map)
   }

   @Suppress("UNCHECKED_CAST")
   override fun <T> get(key: ViewModelExtras.ExtrasKey<T>): T? = map[key] as T?

   operator fun <T> set(key: ViewModelExtras.ExtrasKey<T>, value: T) {
      map[key] = value
   }
}
