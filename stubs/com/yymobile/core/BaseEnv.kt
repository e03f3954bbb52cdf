// Stand-in for the live SDK's environment setting (outside code).
package com.yymobile.core

class BaseEnv private constructor() {
    enum class SvcSetting { Dev, Test, Product }

    /** Which service environment the app talks to; a setting. */
    var svcSetting = SvcSetting.Product

    companion object {
        private val env = BaseEnv()

        fun instance() = env
    }
}
