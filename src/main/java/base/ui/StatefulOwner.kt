package base.ui

import android.os.Bundle
import androidx.lifecycle.LifecycleObserver as n_2
import androidx.lifecycle.LifecycleOwner as o

interface StatefulOwner : n_2 {

    val argumentsBundle: Bundle

    /**
     * Accepts null, as on a first creation with nothing saved.
     */
    fun restoreState(savedInstanceState: Bundle?)

    fun addObserver(observer: o)
}
