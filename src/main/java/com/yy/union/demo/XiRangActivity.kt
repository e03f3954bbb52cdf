/*
 * A test screen for joining and leaving a channel and sending public chat. onCreate reads the
 * channel ids from the launching Intent, shows sid, and installs a callback on XRChannelManager
 * that only logs what it receives. It then wires three buttons: join with the stored sid and ssid,
 * leave, and send the edit text's content through the SendChatPresenter created in onCreate.
 */
package com.yy.union.demo

import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.duowan.mobile.basemedia.watchlive.activity.MinBaseActivity
import com.yy.mobile.livebizwrapper.chatinput.SendChatPresenter
import com.yy.mobile.util.log.MLog
import com.yy.union.builtin.R
import com.yy.union.channel.XRChannelManager
import org.json.JSONObject

class XiRangActivity : MinBaseActivity()  {

    private val TAG = "XiRangActivity"

    var sid: Long = 0
    var ssid: Long = 0

    var presenter: SendChatPresenter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        MLog.info(TAG, "onCreate")
        setContentView(R.layout.activity_xirang)
        presenter = SendChatPresenter(this)
        MLog.info(TAG, "onCreateView")
        sid = intent.getLongExtra("xirang-sid", 0)
        // Missing extras default to 0, so joining then uses id 0.
        ssid = intent.getLongExtra("xirang-ssid", 0)
        val tvSid = findViewById<TextView>(R.id.tv_sid)
        tvSid.text = sid.toString()
        // Setting mCallback replaces whatever callback the manager held before, and this one only
        // logs.
        XRChannelManager.mCallback = object : XRChannelManager.IDataCallback {
            override fun invokeJSCallback(fn: String?, params: JSONObject?) {
                MLog.info(TAG, "invokeJSCallback: $fn $params")
            }
        }
        findViewById<Button>(R.id.btn_join_channel).setOnClickListener {
            MLog.info(TAG, "onJoinChannel")
            XRChannelManager.joinChannel(sid, ssid)
        }
        findViewById<Button>(R.id.btn_leave_channel).setOnClickListener {
            MLog.info(TAG, "onLeaveChannel")
            XRChannelManager.autoLeaveChannel()
        }
        findViewById<Button>(R.id.btn_send_public_chat).setOnClickListener {
            // The single true flag is passed to sendMessage as a one-element array, alongside null
            // and "0".
            val notify = booleanArrayOf(true)
            presenter?.let { presenter ->
                val content = this.findViewById<EditText>(R.id.et_public_chat).text.toString()

                presenter.sendMessage(
                    content,
                    null, notify, "0"
                )
            }
        }
    }


    /**
     * Only forwards to the superclass, so view creation is unchanged.
     */
    override fun onCreateView(name: String, context: Context, attrs: AttributeSet): View? {
        return super.onCreateView(name, context, attrs)
    }
}
