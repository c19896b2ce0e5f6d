/*
 * Each intercept call checks the host first and then the token property. Only when both pass does
 * it build a rewritten request with a mapped host and the token header. A 401 from the rerouted
 * request is logged with a usage hint but still returned as is, so callers see the failure.
 */
package com.lorletix.http.core.interceptor.debug

import com.lorletix.http.core.interceptor.utils.HostUtils
import java.io.IOException
import java.net.HttpURLConnection
import java.util.NoSuchElementException
import app.parcel.AndroidUtils
import app.parcel.CollectionUtils
import app.parcel.Response as HttpResponse
import app.parcel.Chain as InterceptorChain
import app.parcel.Log2
import app.parcel.RequestBuilder
import app.parcel.RequestInterceptor
import parcel.UrlBuilder

/**
 * Interceptor that re-routes requests to known hosts to their `at-od` counterparts and passes
 * along the ondemand token in the `X-FB-Atod-Token` header. It is a no-op unless the ondemand
 * token system property is set.
 */
class DebugOnDemandInterceptor : RequestInterceptor {
    @Throws(IOException::class)
    override fun intercept(chain: InterceptorChain): HttpResponse {
        val request = chain.request()
        var urlBuilder: UrlBuilder? = request.url().newBuilder()
        val host = request.url().host()
        if (!HostUtils.isKnownHost(host)) {
            return chain.proceed(request)
        }

        // Hostnames are only re-routed when an ondemand token is set
        try {
            // A NullPointerException or NoSuchElementException raised while reading the property
            // is rethrown through CollectionUtils.toException, keeping only its message.
            if (AndroidUtils.getSystemProperty(ONDEMAND_TOKEN_PROPERTY).length <= 0) {
                return chain.proceed(request)
            }
        } catch (e: NullPointerException) {
            throw CollectionUtils.toException(e.message)
        } catch (e: NoSuchElementException) {
            throw CollectionUtils.toException(e.message)
        }
        val builder = RequestBuilder(request)
        // Only these ten hosts are mapped, each by inserting at-od after the first label; for
        // example, graph.vr.example becomes graph.at-od.vr.example and corp.graph.corp.example
        // becomes corp.at-od.graph.corp.example. A known host outside this list keeps its name but
        // still gets the token header.
        val onDemandHost =
            when (host) {
                "graph.social.example" -> "graph.at-od.social.example"
                "graph.vr.example" -> "graph.at-od.vr.example"
                "corp.graph.corp.example" -> "corp.at-od.graph.corp.example"
                "graph.work.corp.example" -> "graph.at-od.work.corp.example"
                "graph.devices.example" -> "graph.at-od.devices.example"
                "graph.office.example" -> "graph.at-od.office.example"
                "www.vr.example" -> "www.at-od.vr.example"
                "labs-graph.vr.example" -> "labs-graph.at-od.vr.example"
                "graph.photos.example" -> "graph.at-od.photos.example"
                "i.photos.example" -> "i.at-od.photos.example"
                else -> host
            }
        urlBuilder!!.host(onDemandHost)
        // The property is read a second time here for the header value.
        builder.setHeader(ON_DEMAND_TOKEN_HEADER, AndroidUtils.getSystemProperty(ONDEMAND_TOKEN_PROPERTY))
        builder.url(urlBuilder.build())
        val response = chain.proceed(builder.build())
        // HTTP_UNAUTHORIZED is 401, which is logged here as an expired ondemand token.
        if (response.code() == HttpURLConnection.HTTP_UNAUTHORIZED) {
            Log2.log(TAG, USAGE_MESSAGE)
        }
        return response
    }
}

private const val ONDEMAND_TOKEN_PROPERTY = "diagnostics.debug.ondemand_token"
const val ON_DEMAND_TOKEN_HEADER = "X-FB-Atod-Token"
/**
 * Log tag for the expired-token message.
 */
private const val TAG = "DebugOnDemandInterceptor"
private const val USAGE_MESSAGE =
    "The OnDemand auth token has expired. Please re-run `maui debug ondemand --start` again, or run `maui debug ondemand --stop` to disable routing requests to your ondemand"
