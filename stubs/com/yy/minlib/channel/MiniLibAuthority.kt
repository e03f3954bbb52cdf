// Stand-in for the mini lib's authority (outside code): the token comes from the host's bridged
// login action, the signature is a SHA-256 of the timestamp.
package com.yy.minlib.channel

import com.yy.mobile.config.BasicConfig
import com.yy.mobile.internal.InternalApiBridge
import com.yy.mobile.internal.yy2union.OpenThirdPartyInfoCallback
import com.yy.mobile.internal.yy2union.YY2UnionLoginAction
import java.security.MessageDigest

object MiniLibAuthority {
    fun getOpenAccessToken(callback: (String) -> Unit) {
        val login = InternalApiBridge.getApi(YY2UnionLoginAction::class.java)
        val context = BasicConfig.getInstance().appContext
        if (login == null || context == null) callback("")
        else login.getOpenAccessToken(context, OpenThirdPartyInfoCallback(callback), false)
    }

    fun generateSignKey(timeStamp: Long): String =
        MessageDigest.getInstance("SHA-256").digest("$timeStamp".toByteArray()).joinToString("") { "%02x".format(it) }

    /** No one signs in through the sign-in stand-in, so there is no uid. */
    fun getLoginUid(): Long = 0L
}
