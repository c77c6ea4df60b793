/*
 * Gives implementers a single read-only ReorderPresenter property that callers can reach.
 */
package withdraw.presenter

import app.reorder.contract.ReorderPresenter

interface HasPresenter {
    val presenter: ReorderPresenter
}
