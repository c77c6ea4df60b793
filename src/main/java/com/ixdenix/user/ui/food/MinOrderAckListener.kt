/*
 * Click listener that ignores clicks; showMinOrderWarning passes it as the dismiss callback.
 */
package com.ixdenix.user.ui.food

import android.view.View

internal object MinOrderAckListener : View.OnClickListener {

    override fun onClick(v: View) {
        // do nothing
    }
}
