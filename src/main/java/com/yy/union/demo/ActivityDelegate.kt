/*
 * Starts MainActivity from whatever Context the caller supplies.
 */
package com.yy.union.demo

import android.content.Context
import android.content.Intent
import com.duowan.pluginsdemo.MainActivity

/**
 * 跳转到MainActivity
 */
object ActivityDelegate {
    fun toActivity(context: Context) {
        val intent = Intent(context, MainActivity::class.java)
        // No FLAG_ACTIVITY_NEW_TASK is added, so starting from a non-Activity context can fail
        // here.
        context.startActivity(intent)
    }
}
