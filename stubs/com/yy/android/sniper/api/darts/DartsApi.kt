// Stand-in for the injection lookup (outside code): a lookup by type, null when nothing is set.
package com.yy.android.sniper.api.darts

object DartsApi {
    val impls = HashMap<Class<*>, Any>()

    fun <T> getDartsNullable(type: Class<T>): T? = type.cast(impls[type])
}
