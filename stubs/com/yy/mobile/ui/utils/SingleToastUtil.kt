// Stand-in for the live SDK's toast helper (outside code): a toast through the app context.
package com.yy.mobile.ui.utils

import android.widget.Toast
import com.yy.mobile.config.BasicConfig

object SingleToastUtil {
    fun showToast(text: String) {
        Toast.makeText(BasicConfig.getInstance().appContext, text, Toast.LENGTH_SHORT).show()
    }
}
