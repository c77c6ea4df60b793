/*
 * Lets an owner expose one read-only presenter, typed as LearnMoreView.
 */
package publicapi.presenter

import learnmore.LearnMoreView

interface PublicApiPresenterHolder {
    val presenter: LearnMoreView
}
