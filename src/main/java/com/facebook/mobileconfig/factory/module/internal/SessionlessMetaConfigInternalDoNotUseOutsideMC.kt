package com.facebook.mobileconfig.factory.module.internal

import com.google.inject.BindingAnnotation

/** @see [MetaConfigInternalDoNotUseOutsideMC].  */
@BindingAnnotation
@Retention(AnnotationRetention.RUNTIME)
annotation class SessionlessMetaConfigInternalDoNotUseOutsideMC
