package viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/**
 * Factory that creates ViewModels with the [Initializer] registered for the requested class.
 */
internal class InitializerFactory(
   private vararg val initializers: Initializer<*>
) : ViewModelProvider.Factory {

   override fun <T : ViewModel> b(modelClass: Class<T>, extras: ViewModelExtras): T {
      var viewModel: T? = null
      // Every matching initializer is run; the last one decides the result.
      for (initializer in initializers) {
         // The class must match exactly; subclasses and superclasses of a registered class do not
         // count.
         if (initializer.clazz == modelClass) {
            @Suppress("UNCHECKED_CAST")
            viewModel = initializer.initializer.invoke(extras) as? T
         }
      }
      // Reached as null when no initializer matched the requested class.
      return viewModel
         ?: throw IllegalArgumentException("No initializer set for given class ${modelClass.name}")
   }
}
