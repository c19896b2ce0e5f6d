package com.lorletix.http.core;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSession;

public class JestE2EProxyRedirector$2 implements HostnameVerifier {
    @Override // javax.net.ssl.HostnameVerifier
    public final boolean verify(String str, SSLSession sSLSession) {
        return true;
    }
}
