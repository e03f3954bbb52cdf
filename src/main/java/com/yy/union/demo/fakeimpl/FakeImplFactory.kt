/*
 * Registers the login, slip-channel and statistic implementations with InternalApiBridge in one
 * call.
 */
package com.yy.union.demo.fakeimpl

object FakeImplFactory {

    fun register() {
        YY2UnionLoginActionImpl.register()
        YY2UnionSlipChannelInfoImpl.register()
        YY2UnionStatisticActionImpl.register()
    }
}
