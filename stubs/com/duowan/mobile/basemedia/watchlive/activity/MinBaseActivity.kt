// Stand-in for the live SDK's base activity (outside code).
package com.duowan.mobile.basemedia.watchlive.activity

import androidx.fragment.app.FragmentActivity

open class MinBaseActivity : FragmentActivity()
