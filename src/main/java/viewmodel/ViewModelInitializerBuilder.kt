package viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import kotlin.reflect.KClass

class ViewModelInitializerBuilder {

   /**
    * Collection of all [Initializer]s added with [addInitializer].
    */
   private val initializers = mutableListOf<Initializer<*>>()

   /**
    * Adds an initializer for a ViewModel of the type [clazz].
    */
   fun <T : ViewModel> addInitializer(
      clazz: KClass<T>,
      initializer: ViewModelExtras.() -> T
   ) {
      // Duplicates are kept; the factory runs every initializer for a class and uses the last
      // added.
      initializers.add(
         Initializer(clazz.java, initializer)
      )
   }

   /**
    * Returns a [ViewModelProvider.Factory] built from the added initializers.
    */
   fun build(): ViewModelProvider.Factory {
      // The factory gets a copied array, so initializers added after build are not included.
      return InitializerFactory(*initializers.toTypedArray())
   }
}
