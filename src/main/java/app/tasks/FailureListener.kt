package app.tasks

/**
 * Receives the exception of a task that failed.
 */
fun interface FailureListener {
    fun onFailure(e: Exception)
}
