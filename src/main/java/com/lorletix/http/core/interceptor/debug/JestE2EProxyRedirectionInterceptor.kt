package com.lorletix.http.core.interceptor.debug

import java.io.IOException
import java.util.regex.Pattern
import app.parcel.Request as HttpRequest
import app.parcel.Response as HttpResponse
import app.parcel.Chain as InterceptorChain
import app.parcel.Log2
import app.parcel.RequestBuilder
import app.parcel.RequestInterceptor
import app.parcel.StringFormatter
import app.parcel.StringMatcher
import parcel.StringReplacer

/**
 * Redirects requests to known domains to the E2E test subdomain, optionally through an X2P proxy
 * that receives the destination host in the `X-FB-E2E-DestHost` header.
 */
class JestE2EProxyRedirectionInterceptor(
    private val redirectionUrl: String,
    private val proxyUrl: String
) : RequestInterceptor {
  // The redirection URL without its base domain suffix
  private var subdomain: String

  private var x2pProxyUrl: String

  init {
    // Removes ".social.example" from the redirection URL, e.g. "abc.social.example" gives "abc".
    subdomain = StringReplacer.replaceText(redirectionUrl, ".social.example", "", false)
    x2pProxyUrl = proxyUrl
  }

  @Throws(IOException::class)
  override fun intercept(chain: InterceptorChain): HttpResponse {
    val origRequest: HttpRequest = chain.request()
    var newRequest: HttpRequest
    val domain: String = origRequest.url().host()

    // Only the first matching domain in DOMAINS is applied, because each matching branch either
    // returns or breaks.
    for (foundDomain in DOMAINS) {
      val search_domain: String = StringBuilder().append('.').append(foundDomain).toString()

      // Matches the host only when it ends with "." plus the domain, so a bare "vr.example" host
      // does not match.
      if (domain != search_domain && !domain.endsWith(search_domain)) {
        continue
      }

      var targetHst: String
      var modifiedUrl: String = origRequest.url().toString()

      // The subdomain goes before `.graph` for the graph host of the corp domain
      when {
        // Lookaside hosts break out of the loop and the original request is sent unchanged.
        StringMatcher.containsText(modifiedUrl, "lookaside.work.corp.example", false) -> {
          // Leave lookaside requests unmodified
          break
        }
        StringMatcher.containsText(modifiedUrl, "corp.graph.corp.example", false) -> {
          // Subdomains containing "intern" keep the corp graph URL and host unchanged.
          if (!StringMatcher.containsText(subdomain, "intern", false)) {
            // Only the first "graph" is replaced, e.g. "corp.graph.corp.example" with subdomain
            // "abc" gives "corp.abc.graph.corp.example".
            modifiedUrl =
                StringReplacer.replaceFirstText(
                    modifiedUrl, "graph", subdomain + ".graph", false)
            targetHst =
                StringReplacer.replaceFirstText(domain, "graph", subdomain + ".graph", false)
          } else {
            // Do not modify intern
            targetHst = domain
          }
        }
        foundDomain == "devices.example" -> {
          // Do nothing with the devices domain
          targetHst = domain
        }
        else -> {
          // Generic regex replace of the domain
          modifiedUrl =
              Pattern.compile(foundDomain).matcher(modifiedUrl).replaceFirst(subdomain + '.' + foundDomain)
          targetHst =
              Pattern.compile(foundDomain).matcher(domain).replaceFirst(subdomain + '.' + foundDomain)
        }
      }

      val newRequestBuilder: RequestBuilder = RequestBuilder(origRequest)

      // An empty proxy URL means the rewritten URL is sent directly.
      if (x2pProxyUrl.length == 0) {
        // If no X2P url given just change URL
        newRequestBuilder.url(modifiedUrl)
      } else {
        // If X2P url is provided then we need the proxy domain replaced instead of whole url
        val originalHost: String = origRequest.url().host()

        if (originalHost.length == 0) {
          // Error checking in case URL does not contain a host
          throw StringFormatter.toException(
              "Original URL does not have a hostname.", origRequest.url().toString())
        }

        // X2P header override - need to replace domain rather than whole url
       modifiedUrl = Pattern.compile(originalHost)
         .matcher(origRequest.url().toString())
         .replaceFirst(x2pProxyUrl)

        Log2.log(TAG, StringFormatter.concatAll(
            "Using X2P Proxy URL: ", modifiedUrl, " Destination Host: ", targetHst))

        newRequestBuilder.url(modifiedUrl)
        newRequestBuilder.header("X-FB-E2E-DestHost", targetHst)
      }

      newRequest = newRequestBuilder.build()

      Log2.log(TAG, StringFormatter.concatAll(
          "Redirecting OriginalURL:", origRequest.url().toString(), " to NewURL: ", modifiedUrl))

      return chain.proceed(newRequest)
    }

    return chain.proceed(origRequest)
  }

  /**
   * Order matters, since the first domain that matches the host wins.
   */
  private val DOMAINS =
      arrayOf("social.example", "vr.example", "corp.example", "devices.example", "office.example")
}

private const val TAG = "JestE2EProxyRedirectionInterceptor"
