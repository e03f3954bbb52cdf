// Stand-in for the live SDK's common request params (outside code): no device identifiers.
package com.yymobile.core.utils

import android.os.Build
import com.yy.mobile.config.BasicConfig

object CommonParamUtil {
    fun fillCommonParamPrivacy(): Map<String, String> = mapOf(
        "os" to "android",
        "osVersion" to "${Build.VERSION.SDK_INT}",
        "hostPkg" to "${BasicConfig.getInstance().appContext?.packageName}"
    )
}
