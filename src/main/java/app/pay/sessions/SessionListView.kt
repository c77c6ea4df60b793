/*
 * View contract that shows a session total and a batch of session logs.
 */
package app.pay.sessions

import app.mvp.base.MvpView
import rennenix.SessionLog

interface SessionListView : MvpView {
    fun showTotalCount(count: Int)
    fun showSessionLogs(sessionsLog: ArrayList<SessionLog>)
}
