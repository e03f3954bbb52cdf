// Stand-in for the live SDK's protocol wrapper (outside code): keeps the event bus it is handed
// until released.
package com.yy.mobile.sdkwrapper.yylive

import com.yy.mobile.RxBus

class LiveProtocol private constructor() {
    var eventBus: RxBus? = null
        private set

    fun initEventHandler(bus: RxBus) {
        eventBus = bus
    }

    fun release() {
        eventBus = null
    }

    object Factory {
        private val protocol = LiveProtocol()

        fun get() = protocol
    }
}
