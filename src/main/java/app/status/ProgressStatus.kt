/*
 * Progress states with integer codes 1 to 5, plus INVALID at -1.
 */
package app.status

enum class ProgressStatus(val code: Int) {
    ON_GOING(1),
    DONE(2),
    ON_HOLD(3),
    PARTIAL(4),
    FAILED(5),
    INVALID(-1);
}
