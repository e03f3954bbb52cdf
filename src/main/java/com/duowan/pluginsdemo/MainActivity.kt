/*
 * Single-screen launcher: a click reads both text fields through readId and starts XiRangActivity
 * with them as the long extras xirang-sid and xirang-ssid.
 */
package com.duowan.pluginsdemo

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import com.yy.union.builtin.R
import com.yy.union.demo.XiRangActivity

/**
 * Launcher: opens the XiRang screen with the typed ids; an empty field gives 0.
 */
class MainActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        findViewById<Button>(R.id.btn_open_xirang).setOnClickListener {
            startActivity(Intent(this, XiRangActivity::class.java)
                .putExtra("xirang-sid", readId(R.id.et_sid))
                .putExtra("xirang-ssid", readId(R.id.et_ssid)))
        }
    }

    /**
     * Text that does not parse as a Long, such as "", "12a" or a value past Long.MAX_VALUE, gives
     * 0L; "12" gives 12L.
     */
    private fun readId(id: Int): Long = findViewById<EditText>(id).text.toString().toLongOrNull() ?: 0L
}
