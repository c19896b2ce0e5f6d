package com.facebook.mobileconfig.annotation

/** Triggers source generation on the given interface */
@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.SOURCE)
annotation class MobileConfigs
