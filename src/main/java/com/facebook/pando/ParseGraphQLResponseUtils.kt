/*
 * Exposes one static native function that parses a GraphQL response body into a PandoDataJNI; the
 * companion loads its library at class initialization.
 */
package com.facebook.pando

import app.parcel.NativeLibLoader
import com.facebook.proguard.annotations.DoNotStripAny

@DoNotStripAny
class ParseGraphQLResponseUtils {

  companion object {

    init {
      NativeLibLoader.loadLibrary("pando-graphql-jni")
    }

    @JvmStatic
    external fun <T> parseGraphQLResponse(
        body: String,
        request: PandoGraphQLRequest<T>,
        parseConfig: PandoParseConfig,
    ): PandoDataJNI
  }
}
