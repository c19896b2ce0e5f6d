package com.facebook.http.annotations

import com.google.inject.BindingAnnotation

/** FbHttpRequestParams pool for FbHttpRequestProcessor.  */
@BindingAnnotation
@Retention(AnnotationRetention.RUNTIME)
annotation class ParamsCollectionPoolForFbHttpModule
