/*
 * Runs tooltip tasks one at a time, in enqueue order. The head of the list is the running task and
 * stays there until its listener's onComplete removes it and starts the next. For that reason,
 * enqueue starts a task only when it is the sole entry.
 */
package app.extensions

class TooltipTaskQueue {

    private val taskList = ArrayList<ToolTipTask>()

    fun enqueue(task: (TaskCompleteListener) -> Unit) {
        synchronized(this) {
            taskList.add(ToolTipTask(task))
            if (taskList.size == 1) {
                runTask(taskList[0])
            }
        }
    }

    private fun runTask(task: ToolTipTask) {
        task.tooltipMethod(object : TaskCompleteListener {
            override fun onComplete() {
                taskList.remove(task)
                if (taskList.isNotEmpty())
                    runTask(taskList[0])
            }
        })
    }

    fun clear() {
        taskList.clear()
    }

    private data class ToolTipTask(var tooltipMethod: (complete: TaskCompleteListener) -> Unit)

    interface TaskCompleteListener {
        fun onComplete()
    }
}
