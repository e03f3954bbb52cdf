// Stand-in for the live SDK's task executor (outside code): a background pool and the main thread.
package com.yy.mobile.util.taskexecutor

import android.os.Handler
import android.os.Looper
import java.util.concurrent.Executors

object YYTaskExecutor {
    private val background = Executors.newCachedThreadPool()

    fun execute(task: Runnable) {
        background.execute(task)
    }

    fun postToMainThread(task: Runnable) {
        Handler(Looper.getMainLooper()).post(task)
    }
}
