package com.lorletix.common.intentutils

/** Constants used to build and route intents  */
object IntentUtils {

    /** TAG for log  */
    const val TAG = "IntentUtils"

    /** Package name for Browser  */
    const val PKG_BROWSER = "com.lorletix.browser"

    /** Package name for Settings  */
    const val PKG_SETTINGS = "com.lorletix.panelapp.settings"

    /** WebPWA Action  */
    const val ACTION_WEB_PWA = "com.lorletix.action.LAUNCH_PWA"

    /** WebTask Action  */
    const val ACTION_WEB_TASK = "com.lorletix.action.WEBTASK"

    /** Quick settings action  */
    const val ACTION_QUICK_SETTINGS = "com.lorletix.action.QUICK_SETTINGS"

    /** Regular settings action  */
    const val ACTION_SETTINGS = "com.lorletix.action.SETTINGS"

    /** WiFi settings action  */
    const val ACTION_WIFI_SETTINGS = "com.lorletix.action.WIFI_SETTINGS"

    /** Bluetooth settings action  */
    const val ACTION_BLUETOOTH_SETTINGS = "com.lorletix.action.BLUETOOTH_SETTINGS"

    /** Storage settings action  */
    const val ACTION_STORAGE_SETTINGS = "com.lorletix.action.STORAGE_SETTINGS"

    /** Launch Bug Report Action  */
    const val ACTION_BUG_REPORT = "com.lorletix.action.BUG_REPORT"

    /** Extra key for passing a URI  */
    const val EXTRA_URI = "uri"

    /** WebTask/WebPWA URI scheme "custom" extension  */
    const val URI_SCHEME_OVRWEB = "ovrweb"

    /** WebPWA hosts  */
    const val URI_HOST_PWA = "pwa"
    const val URI_HOST_WEBTASK = "webtask"
    const val URI_QUERY_PARAM_WEBTASK_URI = "uri"
    /** PWA custom scheme auth  */
    const val URI_PREFIX_WEB_PWA = "$URI_SCHEME_OVRWEB://$URI_HOST_PWA"

    /** WebTask custom scheme auth  */
    const val URI_PREFIX_WEB_TASK = "$URI_SCHEME_OVRWEB://$URI_HOST_WEBTASK?$URI_QUERY_PARAM_WEBTASK_URI="

    /**
     * Matches the "file" URI scheme used for media preview.
     */
    const val URI_PREFIX_MEDIA_PREVIEW = "file"

    /** Avatar Editor  */
    const val ACTION_AVATAR_EDITOR = "com.lorletix.avatareditor.action.ACTION_AVATAR_EDITOR"
}
