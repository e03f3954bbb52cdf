// Stand-in for the live SDK's chat sender (outside code): logs what it is asked to send.
package com.yy.mobile.livebizwrapper.chatinput

import android.app.Activity
import com.yy.mobile.util.log.MLog

class SendChatPresenter(activity: Activity) {
    fun sendMessage(content: String, extend: Map<String, String>?, notify: BooleanArray, type: String) {
        MLog.info("SendChatPresenter", "sendMessage: [$content] notify=${notify.toList()} type=$type")
    }
}
