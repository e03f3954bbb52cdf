// Stand-in for the live SDK's Rx helpers (outside code).
package com.yy.mobile.util

import com.yy.mobile.util.log.MLog
import io.reactivex.functions.Consumer

object RxUtils {
    fun errorConsumer(tag: String) = Consumer<Throwable> { MLog.error(tag, "$it") }
}
