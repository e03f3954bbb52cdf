// Stand-in for the app-id core (outside code).
package com.yy.mobile.framework.unionapi

interface IAppIdCore {
    val appId: String
}
