// Stand-in for the live SDK's preferences (outside code): the app's SharedPreferences.
package com.yy.mobile.util.pref

import android.content.Context
import com.yy.mobile.config.BasicConfig

class CommonPref private constructor(context: Context) {
    private val prefs = context.getSharedPreferences("CommonPref", Context.MODE_PRIVATE)

    fun getString(key: String, defaultValue: String): String = prefs.getString(key, defaultValue) ?: defaultValue

    fun putString(key: String, value: String) {
        prefs.edit().putString(key, value).apply()
    }

    companion object {
        fun instance() = CommonPref(BasicConfig.getInstance().appContext!!)
    }
}
