// Stand-in for the Capacitor host that loads the plugin.
package com.getcapacitor

import android.app.Activity
import android.content.Context
import android.os.Bundle
import org.json.JSONObject

annotation class PluginMethod

typealias JSObject = JSONObject

/**
 * Only records results, unlike Capacitor, whose PluginCall sends resolve and reject to JavaScript.
 */
class PluginCall {
    var data: JSObject? = null
    var error: Pair<String, String>? = null

    fun resolve(data: JSObject) { this.data = data }

    fun reject(message: String, code: String) { error = code to message }
}

open class Plugin {
    lateinit var context: Context
    val activity get() = context as? Activity

    open fun load() {}
}

open class BridgeActivity : Activity() {
    val plugins = mutableListOf<Plugin>()

    fun registerPlugin(plugin: Class<out Plugin>) { plugins += plugin.getDeclaredConstructor().newInstance() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        plugins.forEach { it.context = this; it.load() }
    }
}
