/*
 * Contract for a lifecycle observer that exposes an arguments Bundle, restores saved state and
 * accepts a LifecycleOwner.
 */
package base.ui

import android.os.Bundle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner

interface StatefulOwner : LifecycleObserver {

    val argumentsBundle: Bundle

    fun restoreState(savedInstanceState: Bundle?)

    fun addObserver(observer: LifecycleOwner)
}
