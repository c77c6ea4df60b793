/*
 * Error-capable UI state that adds one mutable text field, which starts empty.
 */
package app.ui.state

import app.error.model.ApiErrorBase

class SettingsState : ApiErrorBase() {

    var text: String = ""

    companion object
}
