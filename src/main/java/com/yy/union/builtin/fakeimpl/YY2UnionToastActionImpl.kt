package com.yy.union.builtin.fakeimpl

import android.content.Context
import android.util.Log
import com.yy.mobile.internal.InternalApiBridge
import com.yy.mobile.internal.yy2union.YY2UnionToastAction

class YY2UnionToastActionImpl : YY2UnionToastAction {
    /**
     * Only logs the text. context and duration are unused, so nothing appears on screen.
     */
    override fun showNormalToast(context: Context, text: String, duration: Int) {
        Log.i("FakeToastImpl", "showNormalToast -> $text")
    }

    override fun showBottomToast(context: Context, text: String, duration: Int) {
        Log.i("FakeToastImpl", "showBottomToast -> $text")
    }
    companion object{
        fun register(){
            // Binds YY2UnionToastAction to a lambda that creates a new YY2UnionToastActionImpl.
            InternalApiBridge.register(YY2UnionToastAction::class.java){
                YY2UnionToastActionImpl()
            }
        }
    }

}
