/*
 * Bridges the app's channel layer to a JavaScript-facing callback for one target channel at a
 * time. joinChannel first replaces any earlier event subscriptions with a new set bound to the
 * requested top and sub channel ids, then asks the channel core to join only when it is not
 * already in that exact channel. Channel events arrive on the default RxBus, and stream events
 * arrive on a private bus handed to LiveProtocol. A join success for the target top channel is
 * turned into JSON and passed to mCallback, which must be set beforehand or nothing is forwarded.
 * autoLeaveChannel reverses the setup using the top sid recorded at subscription time.
 */
package com.yy.union.channel

import com.yy.mobile.RxBus
import com.yy.mobile.plugin.main.events.IAuthClient_onKickOff_EventArgs
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onCurrentMultiKick_EventArgs
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onRequestJoinChannelError_EventArgs
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onRequestJoinChannelExist_EventArgs
import com.yy.mobile.plugin.main.events.IChannelLinkClient_updateCurrentChannelInfo_EventArgs
import com.yy.mobile.plugin.main.events.IChannelLinkClient_updateCurrentChannelMicQueue_EventArgs
import com.yy.mobile.sdkwrapper.yylive.LiveProtocol
import com.yy.mobile.sdkwrapper.yylive.event.JoinTimeoutEventArgs
import com.yy.mobile.sdkwrapper.yylive.event.KickOffnotifyEventArgs
import com.yy.mobile.sdkwrapper.yylive.event.MultiKickOffNotifyEventArgs
import com.yy.mobile.sdkwrapper.yylive.event.MultiKickOffResEventArgs
import com.yy.mobile.util.RxUtils
import com.yy.mobile.util.log.MLog
import com.yymobile.core.ICoreManagerBase
import io.reactivex.disposables.CompositeDisposable
import org.json.JSONObject

/**
 * A singleton, so the recorded channel, the subscriptions and the callback are shared by every
 * caller, and a later joinChannel replaces the state of an earlier one.
 */
object XRChannelManager {
    private val TAG = "XRChannelManager"
    /**
     * Private bus given to LiveProtocol's event handler in subscribeChannelEvents; the
     * join-timeout and kick-off stream events are read from it rather than from
     * RxBus.getDefault().
     */
    private val rxBus = RxBus.create(128, "JavascriptAPI")

    /**
     * Top sid from the last subscribeChannelEvents call; autoLeaveChannel does nothing while it is
     * 0 or negative.
     */
    private var mCurrentChannelTopSid = 0L
    /**
     * Holds every subscription made by the current joinChannel call, so clearing it detaches them
     * all at once.
     */
    private var mCompositeDisposable = CompositeDisposable()

    /**
     * Receives results for the JavaScript side; while it is null, events are only logged.
     */
    var mCallback: IDataCallback? = null

    /**
     * Event names meant as the fn argument of invokeJSCallback; SUB_CHANNEL_CHANGED is the one
     * passed here.
     */
    var SUB_CHANNEL_CHANGED = "subChannelChanged"
    var MAIXU_CHANGED = "maiXuChanged"
    var MIC_STATE_CHANGED = "micStateChanged"
    var ERR_INFO = "errorInfo"

    /**
     * Public mutable error codes numbered 1 through 7, each value distinct.
     */
    var ERROR_CODE_JOIN_CHANNEL_FAILED = 1
    var ERROR_CODE_JOIN_MAIXU_FAILED = 2
    var ERROR_CODE_OPEN_MIC_FAILED = 3
    var ERROR_CODE_JOIN_OTHER_CHANNEL = 4
    var ERROR_CODE_KICK_OFF = 5
    var ERROR_CODE_LOGIN_SESSION_LOSS = 6
    var ERROR_CODE_JOIN_CHANNEL_IN_OTHER_DEVICE = 7
    /**
     * 订阅关注的事件，未处于目标频道时加入频道
     */
    fun joinChannel(topSid: Long, subSid: Long) {
        MLog.info(TAG, "joinChannel, topSid:${topSid}, subSid:${subSid}")
        // Subscribing before the join request means the handlers are already registered when the
        // core reports the join result.
        subscribeChannelEvents(topSid, subSid)
        val info = ICoreManagerBase.getChannelLinkCore().currentChannelInfo
        MLog.info(TAG, "currentChannelInfo:${info?.topSid}, ${info?.subSid}")
        // The join is skipped only on an exact match of both ids: current 100/3 with request 100/3
        // skips it, 100/2 with request 100/3 joins, and a null current channel always joins. The
        // subscriptions are refreshed in every case.
        if (info == null || info.topSid != topSid || info.subSid != subSid) {
            ICoreManagerBase.getChannelLinkCore().joinChannel(
                topSid,
                subSid,
                "",
                null
            )
        }
    }

    private fun subscribeChannelEvents(topSid: Long, subSid: Long) {
        // Connects LiveProtocol to the private rxBus; autoLeaveChannel later calls release() on
        // the same factory instance.
        LiveProtocol.Factory.get().initEventHandler(rxBus)
        mCurrentChannelTopSid = topSid
        // Clearing disposes the handlers of the previous call, so repeated joinChannel calls do
        // not stack duplicate handlers or keep reacting to an old topSid.
        mCompositeDisposable.clear()
        mCompositeDisposable = CompositeDisposable()
        // Each lambda captures this call's topSid and subSid as fixed values, which is why the
        // whole set is rebuilt on every join.
        mCompositeDisposable.addAll(
            RxBus.getDefault()
                .register(IChannelLinkClient_onJoinChannelSuccess_EventArgs::class.java)
                .filter {
                    // Only the top sid is compared, so a success for any sub channel under the
                    // target top channel passes.
                    it.info != null && it.info.topSid == topSid
                }
                .subscribe(
                    {
                        val info = it.info
                        MLog.info(TAG, "IChannelLinkClient_onJoinChannelSuccess_EventArgs")
                        mCallback?.apply {
                            if (info != null) {
                                // For topSid 100 and subSid 5 the callback gets
                                // SUB_CHANNEL_CHANGED with {"sid":"100","subsid":"5"}, with both
                                // ids written as strings.
                                val resultObject = JSONObject()
                                resultObject.put(
                                    "sid",
                                    info.topSid.toString()
                                )
                                resultObject.put(
                                    "subsid",
                                    info.subSid.toString()
                                )
                                invokeJSCallback(SUB_CHANNEL_CHANGED, resultObject)
                            }
                        }
                    },
                    RxUtils.errorConsumer(TAG)
                ),
            RxBus.getDefault()
                .register(IChannelLinkClient_leaveCurrentChannel_EventArgs::class.java)
                .subscribe(
                    {
                        val info = it.getInfo()
                        // Leave events for other top channels are dropped silently.
                        if (info != null && info.topSid == topSid) {
                            MLog.info(
                                TAG,
                                "accept: IChannelLinkClient_leaveCurrentChannel_EventArgs"
                            )
                        }
                    },
                    RxUtils.errorConsumer(TAG)
                ),
            RxBus.getDefault()
                .register(IChannelLinkClient_onRequestJoinChannelExist_EventArgs::class.java)
                .filter {
                    // The null check comes first so the !! dereference cannot throw.
                    it.channelInfo != null
                            && it.channelInfo!!.topSid == topSid
                }
                .subscribe(
                    {
                        MLog.info(
                            TAG,
                            "accept: IChannelLinkClient_onRequestJoinChannelExist_EventArgs"
                        )
                        if (it.error != null) {
                            mCallback?.apply {

                            }
                        }
                    },
                    RxUtils.errorConsumer(TAG)
                ),
            RxBus.getDefault()
                .register(IChannelLinkClient_onRequestJoinChannelError_EventArgs::class.java)
                .subscribe(
                    {
                        // Unlike the success handler, this one has no top sid filter, so join
                        // errors for any channel are logged.
                        MLog.info(
                            TAG,
                            "accept: IChannelLinkClient_onRequestJoinChannelError_EventArgs"
                        )
                        if (it.error != null) {
                            mCallback?.apply {
                                it.error?.apply {
                                    when (it.error!!.code) {
                                        19 -> {

                                        }

                                        else -> {

                                        }
                                    }
                                }
                            }
                        }
                    },
                    RxUtils.errorConsumer(TAG)
                ),
            RxBus.getDefault()
                .register(IChannelLinkClient_updateCurrentChannelMicQueue_EventArgs::class.java)
                .subscribe(
                    {
                        // Logged for every mic queue update, whichever channel it comes from.
                        MLog.info(
                            TAG,
                            "accept: IChannelLinkClient_updateCurrentChannelMicQueue_EventArgs"
                        )

                        mCallback?.apply {
                            it.micList.let {
                            }
                        }

                    },
                    RxUtils.errorConsumer(TAG)
                ),
            RxBus.getDefault()
                .register(IChannelLinkClient_updateCurrentChannelInfo_EventArgs::class.java)
                .subscribe(
                    {
                        // Logged for every channel info update, before the ids are compared with
                        // the captured topSid and subSid.
                        MLog.info(
                            TAG,
                            "accept: IChannelLinkClient_updateCurrentChannelInfo_EventArgs"
                        )

                        val info = it.channelInfo
                        if (info != null) {
                            if (info.topSid == topSid && info.subSid != subSid) {
                                val resultObject = JSONObject()
                                resultObject.put("sid", info.topSid.toString())
                                resultObject.put("subsid", info.subSid.toString())

                            } else if (info.topSid != topSid) {

                            }
                        }
                    },
                    RxUtils.errorConsumer(TAG)
                ),
            RxBus.getDefault()
                .register(IAuthClient_onKickOff_EventArgs::class.java)
                .subscribe(
                    {
                        // Account-level kick-off, logged with no channel check.
                        MLog.info(
                            TAG,
                            "accept: IAuthClient_onKickOff_EventArgs"
                        )
                    },
                    RxUtils.errorConsumer(TAG)
                ),
            RxBus.getDefault()
                .register(IChannelLinkClient_onCurrentMultiKick_EventArgs::class.java)
                .subscribe(
                    {
                        MLog.info(
                            TAG,
                            "accept: IChannelLinkClient_onCurrentMultiKick_EventArgs"
                        )
                        mCallback?.apply {
                            it.kick.let {

                            }
                        }
                    },
                    RxUtils.errorConsumer(TAG)
                ),
            rxBus.register(JoinTimeoutEventArgs::class.java)
                .subscribe(
                    {
                        // Read from the private rxBus, so it only arrives after initEventHandler
                        // has run.
                        MLog.info(
                            TAG,
                            "accept: JoinTimeoutEventArgs"
                        )
                    },
                    RxUtils.errorConsumer(TAG)
                ),
            rxBus.register(MultiKickOffNotifyEventArgs::class.java)
                .subscribe(
                    {
                        // Only notices for the target top channel are logged.
                        if (it.getTopSid() == topSid) {
                            MLog.info(
                                TAG,
                                "accept: MultiKickOffNotifyEventArgs"
                            )
                        }
                    },
                    RxUtils.errorConsumer(TAG)
                ),
            rxBus.register(MultiKickOffResEventArgs::class.java)
                .subscribe(
                    {
                        // Logged for every event of this type, with no channel check.
                        MLog.info(
                            TAG,
                            "accept: MultiKickOffResEventArgs"
                        )
                    },
                    RxUtils.errorConsumer(TAG)
                ),
            rxBus.register(KickOffnotifyEventArgs::class.java)
                .subscribe(
                    {
                        // Logged for every event of this type, with no channel check.
                        MLog.info(
                            TAG,
                            "accept: KickOffnotifyEventArgs"
                        )
                    },
                    RxUtils.errorConsumer(TAG)
                )

        )

    }

    /**
     * Undoes joinChannel. It releases LiveProtocol, then leaves only if the core is still in the
     * recorded top channel, so a user who has since moved to another top channel is not pulled out
     * of it. Example: recorded 100 and current 200 means no leave, though the subscriptions are
     * still cleared.
     */
    fun autoLeaveChannel() {
        if (mCurrentChannelTopSid > 0) {
            LiveProtocol.Factory.get().release()
            ICoreManagerBase.getChannelLinkCore()?.apply {
                if (currentChannelInfo != null
                    && currentChannelInfo.topSid == mCurrentChannelTopSid
                ) {
                    doLeaveChannel()
                }
            }
            // The channel subscriptions made by joinChannel end with the leave.
            mCompositeDisposable.clear()
        }
    }

    /**
     * Asks the channel core to leave its current channel without checking ids, so callers must do
     * that check themselves, as autoLeaveChannel does.
     */
    private fun doLeaveChannel() {
        MLog.info(TAG, "doLeaveChannel")
        ICoreManagerBase.getChannelLinkCore()?.apply {
            leaveChannel()
        }
    }

    /**
     * Implemented by the JavaScript host: fn names the event and params carries its JSON data,
     * such as the sid and subsid strings above.
     */
    interface IDataCallback {
        fun invokeJSCallback(fn: String?, params: JSONObject?)
    }


}
