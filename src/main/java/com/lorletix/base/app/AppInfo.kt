package com.lorletix.base.app

/** The running app's name, as sent to the backend. */
class AppInfo(@JvmField val appName: String)
