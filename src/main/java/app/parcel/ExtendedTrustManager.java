package app.parcel;

import javax.net.ssl.X509ExtendedTrustManager;

/** A trust manager that also sees the socket or engine of the handshake. */
public abstract class ExtendedTrustManager extends X509ExtendedTrustManager {}
