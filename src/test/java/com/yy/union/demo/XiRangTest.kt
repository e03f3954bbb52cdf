/*
 * Drives XiRangActivity through the launcher under Robolectric: launch types ids into MainActivity
 * and captures the intent its button starts, and open builds the screen from that intent. Each
 * test then clicks the screen's buttons and reads the channel core, the LiveProtocol event bus and
 * the logged lines. The Before step leaves any channel so state in the shared core does not carry
 * over between tests.
 */
package com.yy.union.demo

import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.duowan.pluginsdemo.MainActivity
import com.duowan.pluginsdemo.logs
import com.yy.mobile.sdkwrapper.yylive.LiveProtocol
import com.yy.union.builtin.R
import com.yymobile.core.ICoreManagerBase
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class XiRangTest {
    private val core = ICoreManagerBase.getChannelLinkCore()

    @Before
    fun leaveAnyChannel() = core.leaveChannel()

    private fun launch(sid: String, ssid: String): Intent {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<EditText>(R.id.et_sid).setText(sid)
        main.findViewById<EditText>(R.id.et_ssid).setText(ssid)
        main.findViewById<View>(R.id.btn_open_xirang).performClick()
        // Robolectric does not really start the activity; it records the intent, and the caller
        // builds an activity from it.
        return shadowOf(main).nextStartedActivity
    }

    private fun open(sid: Long, ssid: Long): XiRangActivity =
        Robolectric.buildActivity(XiRangActivity::class.java, launch("$sid", "$ssid")).setup().get()

    private fun XiRangActivity.click(id: Int) = findViewById<View>(id).performClick()

    /**
     * Keeps only the callback reports the screen logs, each line starting with invokeJSCallback.
     */
    private fun reports() = logs("XiRangActivity").filter { it.startsWith("invokeJSCallback") }

    private fun channel() = core.currentChannelInfo?.let { it.topSid to it.subSid }

    @Test
    fun launcherOpensXiRangWithTypedIdsAndZeroForEmptyFields() {
        val typed = launch("12", "34")
        assertEquals(XiRangActivity::class.java.name, typed.component!!.className)
        assertEquals(listOf(12L, 34L), listOf(typed.getLongExtra("xirang-sid", -1), typed.getLongExtra("xirang-ssid", -1)))
        val empty = launch("", "")
        // Empty fields give 0, not the -1 default, because readId always puts an extra.
        assertEquals(listOf(0L, 0L), listOf(empty.getLongExtra("xirang-sid", -1), empty.getLongExtra("xirang-ssid", -1)))

        val screen = Robolectric.buildActivity(XiRangActivity::class.java, typed).setup().get()
        // toActivity starts MainActivity from the given screen.
        ActivityDelegate.toActivity(screen)
        assertEquals(MainActivity::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)
    }

    @Test
    fun joinReportsSubChannelChanged() {
        val screen = open(100, 200)
        assertEquals("100", screen.findViewById<TextView>(R.id.tv_sid).text.toString())
        screen.click(R.id.btn_join_channel)
        assertEquals(100L to 200L, channel())
        // The report carries both ids as strings in a JSON payload.
        assertEquals(listOf("invokeJSCallback: subChannelChanged {\"sid\":\"100\",\"subsid\":\"200\"}"), reports())
    }

    @Test
    fun leaveReleasesProtocolAndLeavesTheJoinedChannel() {
        val screen = open(110, 1)
        screen.click(R.id.btn_join_channel)
        // Joining sets the protocol's event bus; leaving must clear it as well as the channel.
        assertNotNull(LiveProtocol.Factory.get().eventBus)
        screen.click(R.id.btn_leave_channel)
        assertNull(LiveProtocol.Factory.get().eventBus)
        assertNull(core.currentChannelInfo)
    }

    @Test
    fun sendHandsTheChatTextToThePresenterAndAnEmptyFieldSendsEmpty() {
        val screen = open(120, 1)
        // A click with the field still empty sends anyway, as an empty message list.
        screen.click(R.id.btn_send_public_chat)
        screen.findViewById<EditText>(R.id.et_public_chat).setText("hello")
        screen.click(R.id.btn_send_public_chat)
        assertEquals(
            listOf("sendMessage: [] notify=[true] type=0", "sendMessage: [hello] notify=[true] type=0"),
            logs("SendChatPresenter")
        )
    }

    @Test
    fun joinAsksTheCoreOnlyWhenTopOrSubChannelDiffersAndReportsOnlyItsTopChannel() {
        // Other code joins first; the same top and sub ids mean the screen's join keeps the
        // channel object and reports nothing.
        core.joinChannel(130, 2, "", null)
        val joined = core.currentChannelInfo
        open(130, 2).click(R.id.btn_join_channel)
        assertSame(joined, core.currentChannelInfo)
        assertEquals(emptyList<String>(), reports())

        // Same top id but a different sub id makes the screen join, and it reports once.
        core.joinChannel(140, 1, "", null)
        open(140, 2).click(R.id.btn_join_channel)
        assertEquals(140L to 2L, channel())
        assertEquals(1, reports().size)

        // Other code moving to top channel 141 adds no report, so the count stays 1.
        core.joinChannel(141, 2, "", null)
        assertEquals(1, reports().size)
    }

    @Test
    fun leaveKeepsAChannelThatOtherCodeJoinedSince() {
        val screen = open(150, 1)
        screen.click(R.id.btn_join_channel)
        // Other code switches channel after the screen joined; leave then clears the bus but keeps
        // 151/1.
        core.joinChannel(151, 1, "", null)
        screen.click(R.id.btn_leave_channel)
        assertNull(LiveProtocol.Factory.get().eventBus)
        assertEquals(151L to 1L, channel())
    }
}
