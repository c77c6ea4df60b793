/*
 * A Serializable, Countable menu category whose count is always three.
 */
package restaurant.menu

import app.restaurant.view.Countable
import java.io.Serializable

class DefaultMenuCategory : Serializable, Countable {

    override fun count(): Int {
        return 3
    }
}
