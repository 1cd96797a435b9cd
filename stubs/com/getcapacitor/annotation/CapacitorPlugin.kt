// Stand-in for the Capacitor host that loads the plugin.
package com.getcapacitor.annotation

annotation class CapacitorPlugin(val name: String)
