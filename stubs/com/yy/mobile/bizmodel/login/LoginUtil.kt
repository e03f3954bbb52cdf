// Stand-in for the sign-in service (outside code, not rebuilt): no one is ever signed in.
package com.yy.mobile.bizmodel.login

object LoginUtil {
    fun isLogined() = false
}
