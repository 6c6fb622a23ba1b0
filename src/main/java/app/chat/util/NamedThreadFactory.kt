/*
 * Creates threads for executors such as createTaskExecutor's pool. Each factory takes a pool
 * number from poolCounter, shared by all instances, and numbers its threads from 1. For example,
 * the second factory created with "uil-pool-" names threads "uil-pool-2-thread-1",
 * "uil-pool-2-thread-2" and so on.
 */
package app.chat.util

import java.util.concurrent.ThreadFactory
import java.util.concurrent.atomic.AtomicInteger

class NamedThreadFactory(val threadPriority: Int, threadName: String) :
    ThreadFactory {
    val threadPoolNumber = AtomicInteger(1)
    val group: ThreadGroup
    val threadNamePrefix: String

    private fun newCounterThreadNamePrefix(threadName: String): String {
        val poolNumber = poolCounter.getAndIncrement()
        val prefix = StringBuilder()
        prefix.append(threadName)
        prefix.append(poolNumber)
        prefix.append("-thread-")
        return prefix.toString()
    }

    override fun newThread(r: Runnable): Thread {
        val t =
            Thread(group, r, threadNamePrefix + threadPoolNumber.getAndIncrement(), 0)
        // Daemon status is inherited from the creating thread, so it is cleared here.
        if (t.isDaemon) t.isDaemon = false
        t.priority = threadPriority
        return t
    }

    companion object {
        val poolCounter = AtomicInteger(1)
    }

    init {
        group = Thread.currentThread().threadGroup
        threadNamePrefix = newCounterThreadNamePrefix(threadName)
    }
}
