package com.yy.union.builtin.fakeimpl

import android.content.Context
import android.widget.Toast
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.internal.InternalApiBridge
import com.yy.mobile.internal.yy2union.ShareResultCallback
import com.yy.mobile.internal.yy2union.YY2UnionShareAction

class YY2UnionShareActionImpl : YY2UnionShareAction {
    companion object{
        fun register(){
            InternalApiBridge.register(YY2UnionShareAction::class.java) {
                YY2UnionShareActionImpl()
            }
        }
    }

    override fun showShareDialog(
        context: Context,
        url: String,
        title: String,
        content: String,
        iconUrl: String,
        callback: ShareResultCallback?,
        extInfo: MutableMap<String, String>
    ) {
        // The url, title, content, icon, callback and extInfo are all ignored, so the callback is
        // never invoked.
        Toast.makeText(context, "你点击了demohost的分享按钮", Toast.LENGTH_SHORT).show()
    }

    override fun clean() {
        // clean receives no Context, so the Toast uses the application context held by
        // BasicConfig.
        Toast.makeText(BasicConfig.getInstance().appContext, "你点击了清理分享按钮", Toast.LENGTH_SHORT).show()
    }
}
