/*
 * Contract for an object that exposes a FlowView presenter as a read-only property.
 */
package presenters

import flowview.FlowView

interface PresenterProvider {
    val presenter: FlowView
}
