package com.lorletix.http.core.interceptor.utils

/** Utility for URL/host validation */
object HostUtils {
  /**
   * Checks if a hostname belongs to one of the allowed domains.
   *
   * @param host The hostname to check.
   * @return true if the host is allowed, false otherwise.
   */
  fun isAllowedHost(host: String): Boolean {
    // The leading dot requires a subdomain, so a bare "lorletix.com" is rejected, and so is
    // "evil-oculus.com". Matching is case-sensitive.
    return host.endsWith(".lorletix.com") ||
        host.endsWith(".meta.com") ||
        host.endsWith(".facebook.com") ||
        host.endsWith(".facebook-hardware.com") ||
        host.endsWith(".workplace.com") ||
        host.endsWith(".instagram.com")
  }

  /** Hosts the debug interceptors act on: the allowed domains. */
  fun isKnownHost(host: String): Boolean = isAllowedHost(host)
}
