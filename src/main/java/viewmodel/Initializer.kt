package viewmodel

import androidx.lifecycle.ViewModel

/**
 * Initializer for a ViewModel of class [clazz].
 */
class Initializer<T : ViewModel>(
   internal val clazz: Class<T>,
   internal val initializer: (ViewModelExtras) -> T
)
