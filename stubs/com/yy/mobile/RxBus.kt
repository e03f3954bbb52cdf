// Stand-in for the live SDK's event bus (outside code): an in-process bus on an RxJava subject.
package com.yy.mobile

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

class RxBus private constructor(val name: String) {
    private val subject = PublishSubject.create<Any>().toSerialized()

    fun <T> register(type: Class<T>): Observable<T> = subject.ofType(type)

    fun post(event: Any) = subject.onNext(event)

    companion object {
        private val default = RxBus("default")

        @JvmStatic
        fun getDefault() = default

        /** size is the real bus's queue size; this in-process bus needs none. */
        fun create(size: Int, name: String) = RxBus(name)
    }
}
