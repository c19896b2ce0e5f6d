/*
 * Adds a record-token header to requests bound for known hosts while the matching debug system
 * property is non-empty. Every other request proceeds exactly as it arrived.
 */
package com.lorletix.http.core.interceptor.debug

import com.lorletix.http.core.interceptor.utils.HostUtils
import java.io.IOException
import app.parcel.AndroidUtils
import app.parcel.Response as HttpResponse
import app.parcel.Chain as InterceptorChain
import app.parcel.RequestBuilder
import app.parcel.RequestInterceptor

class DebugGraphApiRecordInterceptor : RequestInterceptor {
    @Throws(IOException::class)
    override fun intercept(chain: InterceptorChain): HttpResponse {
        val request = chain.request()
        val host = request.url().host()

        // If the request is a KnownHost, and the record-graphapi-token is set,
        // then we will add a header for record-api-token
        if (HostUtils.isKnownHost(host)) {
            // The property is read again for the header value, so the length check and the value
            // sent come from two separate reads.
            if (AndroidUtils.getSystemProperty(RECORD_GRAPHAPI_TOKEN_PROPERTY).length > 0) {
                val requestBuilder = RequestBuilder(request)
                requestBuilder.setHeader(
                    GRAPH_API_RECORD_TOKEN_HEADER,
                    AndroidUtils.getSystemProperty(RECORD_GRAPHAPI_TOKEN_PROPERTY))
                return chain.proceed(requestBuilder.build())
            }
        }
        return chain.proceed(request)
    }
}

/**
 * System property holding the record token; an empty value turns the header off.
 */
private const val RECORD_GRAPHAPI_TOKEN_PROPERTY = "debug.oculus.record-graphapi-token"
const val GRAPH_API_RECORD_TOKEN_HEADER = "X-FB-GRAPH-API-RECORD-TOKEN"
