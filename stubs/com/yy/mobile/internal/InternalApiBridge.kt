// Stand-in for the host/plugin bridge (outside code): the host registers a factory per interface and
// the plugin looks the interface up.
package com.yy.mobile.internal

import java.util.concurrent.ConcurrentHashMap

object InternalApiBridge {
    private val factories = ConcurrentHashMap<Class<*>, () -> Any?>()

    fun <T> register(type: Class<T>, factory: () -> T) {
        factories[type] = factory
    }

    /** A new instance from the registered factory, or null when none is registered. */
    fun <T> getApi(type: Class<T>): T? = type.cast(factories[type]?.invoke())
}
