package com.lorletix.auth.logging

/** Constants for possible event values when logging in consistently useful ways. */
object AuthEvents {
    /**
     * The action event and the component event are separate event names, so each record belongs to
     * exactly one of them.
     */
    const val EVENT_ACTION: String = "oculus_mobile_auth_action"
    const val EVENT_COMPONENT: String = "oculus_mobile_auth_component"
}
