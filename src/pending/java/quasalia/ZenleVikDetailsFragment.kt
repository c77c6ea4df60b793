package quasalia

import androidx.fragment.app.Fragment

/**
 * Placeholder of the screen of p09-courier, which is not built yet: it only lets navigation code name
 * the screen. Opening it fails.
 */
class ZenleVikDetailsFragment : Fragment() {
    init {
        throw UnsupportedOperationException("not built yet")
    }
}
