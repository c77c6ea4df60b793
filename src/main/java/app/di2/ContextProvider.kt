/*
 * Holds one Android Context in a read-only property for injection.
 */
package app.di2

import android.content.Context

class ContextProvider(val context: Context)
