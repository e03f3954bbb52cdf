/*
 * Supplies the YY2UnionLoginAction for InternalApiBridge. Login state comes from LoginUtil, and
 * both login-dialog overloads show a PasswordLoginFragment on the caller's activity. Neither
 * overload calls the listener. register binds a lambda that builds a new instance each time it is
 * invoked.
 */
package com.yy.union.demo.fakeimpl

import android.content.Context
import androidx.fragment.app.FragmentActivity
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.internal.InternalApiBridge
import com.yy.mobile.internal.yy2union.LoginResultListener
import com.yy.mobile.internal.yy2union.OpenThirdPartyInfoCallback
import com.yy.mobile.internal.yy2union.YY2UnionLoginAction
import com.yy.mobile.ui.utils.SingleToastUtil
import com.yy.mobile.util.log.MLog
import com.yy.mobile.ycloud.unionimpl.ui.dialog.PasswordLoginFragment

class YY2UnionLoginActionImpl : YY2UnionLoginAction {

    override val openId: String
        get() = ""

    override fun isHostLogined(): Boolean {
        return LoginUtil.isLogined()
    }

    /**
     * context must be a FragmentActivity, or the cast throws ClassCastException; a toast is shown
     * before the dialog.
     */
    override fun showLoginDialog(context: Context, listener: LoginResultListener?) {
        SingleToastUtil.showToast("未登陆，请使用YY登陆")
        PasswordLoginFragment().show((context as FragmentActivity).supportFragmentManager, "PasswordLoginFragment")
    }

    /**
     * Answers the callback at once on the calling thread, whatever forceRefresh is.
     */
    override fun getOpenAccessToken(context: Context, callback: OpenThirdPartyInfoCallback, forceRefresh: Boolean) {
        callback.onResult("")
    }

    /**
     * Unlike the two-argument overload, this one shows no toast and logs extInfo after showing the
     * dialog.
     */
    override fun showLoginDialog(context: Context, listener: LoginResultListener?, extInfo: MutableMap<String, String>) {
        PasswordLoginFragment().show((context as FragmentActivity).supportFragmentManager, "PasswordLoginFragment")
        MLog.info("PasswordLoginFragment", "SOURCE = $extInfo")
    }

    companion object {
        fun register() {
            InternalApiBridge.register(YY2UnionLoginAction::class.java) { YY2UnionLoginActionImpl() }
        }
    }

}
