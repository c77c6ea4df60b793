package app.extensions

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

/** The fragment added under the tag; it must be there. */
fun FragmentManager.requireFragmentByTag(tag: String): Fragment =
    checkNotNull(findFragmentByTag(tag)) { "No fragment tagged $tag" }
