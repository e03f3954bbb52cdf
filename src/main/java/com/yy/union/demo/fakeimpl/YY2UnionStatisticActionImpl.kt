/*
 * Provides a no-op YY2UnionStatisticAction. Event and flow calls are accepted and discarded, and
 * both beginFlow overloads hand back a new plain object as the flow handle. The flow methods never
 * inspect the handle, so any object passed as flow is accepted without error.
 */
package com.yy.union.demo.fakeimpl

import com.yy.mobile.internal.InternalApiBridge
import com.yy.mobile.internal.yy2union.YY2UnionStatisticAction
import org.json.JSONObject

class YY2UnionStatisticActionImpl : YY2UnionStatisticAction {
    /**
     * Each call returns a distinct Any, so two handles are never identical, though nothing else
     * distinguishes them.
     */
    override fun beginFlow(flowId: String): Any {
        return Any()
    }

    override fun onEvent(eventId: String, value: JSONObject) {
    }

    override fun beginFlow(flowId: String, value: JSONObject): Any {
        return Any()
    }

    override fun flowAddEvent(flow: Any, eventId: String, value: String) {
    }

    override fun flowStartSlot(flow: Any, category: String, option: JSONObject) {
    }

    override fun flowEndSlot(flow: Any, category: String) {
    }

    override fun flowAddEventWithDate(flow: Any, eventId: String, value: String, eventDate: Long) {
    }

    override fun flowSetValue(flow: Any, value: String) {
    }

    override fun flowCancel(flow: Any) {
    }

    override fun flowEnd(flow: Any) {
    }

    override fun flowSetValueWithDuration(flow: Any, value: String) {
    }

    companion object {
        /**
         * Binds a lambda that builds a new instance each time it is invoked, matching the other
         * registrations.
         */
        fun register() {
            InternalApiBridge.register(YY2UnionStatisticAction::class.java) {
                YY2UnionStatisticActionImpl()
            }
        }
    }

}
