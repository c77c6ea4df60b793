package app.tasks

/**
 * Receives the exception of a task that failed.
 */
interface FailureListener {
    fun onFailure(e: Exception)
}
