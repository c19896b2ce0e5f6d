package com.lorletix.common.systemprop.debug.proxyredirection

/** Helper for proxy redirection  */
object ProxyRedirectionHelper
