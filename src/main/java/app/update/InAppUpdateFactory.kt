/*
 * Creation point for the controller; each call builds a new InAppUpdateManager for the given
 * context.
 */
package app.update

import android.content.Context

object InAppUpdateFactory {

    fun create(context: Context): InAppUpdateController {
        return InAppUpdateManager(context)
    }
}
