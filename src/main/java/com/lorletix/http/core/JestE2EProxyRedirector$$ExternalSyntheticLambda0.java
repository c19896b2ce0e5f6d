/*
 * Accepts every hostname during TLS hostname verification, returning true whatever hostname or
 * session it is given.
 */
package com.lorletix.http.core;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSession;

public final /* synthetic */ class JestE2EProxyRedirector$$ExternalSyntheticLambda0 implements HostnameVerifier{
    @Override
    public final boolean verify(String hostname, SSLSession session) {
        String tag = JestE2EProxyRedirector.TAG;
        return true;
    }
}
