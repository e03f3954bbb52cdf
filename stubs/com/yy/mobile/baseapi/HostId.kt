// Stand-in for the host id (outside code): the host's package name.
package com.yy.mobile.baseapi

import com.yy.mobile.config.BasicConfig

object HostId {
    fun getHostId(): String = BasicConfig.getInstance().appContext?.packageName ?: ""
}
