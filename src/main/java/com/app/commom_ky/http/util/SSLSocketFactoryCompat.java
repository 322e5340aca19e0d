/*
 * Wraps the socket factory of a TLS context built with the caller's trust manager. Every
 * createSocket call goes to that factory, and the socket it returns passes through enableTls
 * before reaching the caller. Cipher suite queries pass straight through, so only the enabled
 * protocol list differs from the wrapped factory.
 */
package com.app.commom_ky.http.util;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

/**
 * A TLS socket factory that checks servers with the given trust manager and turns on every TLS
 * 1.1 and newer protocol the platform supports.
 */
public class SSLSocketFactoryCompat extends SSLSocketFactory {
    private final SSLSocketFactory delegate;

    public SSLSocketFactoryCompat(X509TrustManager trustManager) throws GeneralSecurityException {
        // Null key managers mean no client certificate is offered; a null random source uses the
        // platform default.
        SSLContext context = SSLContext.getInstance("TLS");
        // Only the given trust manager decides which server certificates are accepted.
        context.init(null, new TrustManager[]{trustManager}, null);
        delegate = context.getSocketFactory();
    }

    private Socket enableTls(Socket socket) {
        // Sockets that are not TLS sockets are returned unchanged.
        if (socket instanceof SSLSocket) {
            SSLSocket ssl = (SSLSocket) socket;
            List<String> protocols = new ArrayList<>();
            // The result keeps the platform's order and holds only what the socket supports. For
            // example, a socket supporting TLSv1, TLSv1.1 and TLSv1.2 ends with TLSv1.1 and
            // TLSv1.2 enabled and TLSv1 off.
            for (String protocol : ssl.getSupportedProtocols()) {
                if (Arrays.asList("TLSv1.1", "TLSv1.2", "TLSv1.3").contains(protocol)) {
                    protocols.add(protocol);
                }
            }
            ssl.setEnabledProtocols(protocols.toArray(new String[0]));
        }
        return socket;
    }

    @Override
    public String[] getDefaultCipherSuites() {
        return delegate.getDefaultCipherSuites();
    }

    @Override
    public String[] getSupportedCipherSuites() {
        return delegate.getSupportedCipherSuites();
    }

    @Override
    public Socket createSocket(Socket s, String host, int port, boolean autoClose) throws IOException {
        // Layers TLS over an already connected socket; autoClose makes closing the TLS socket
        // close s too.
        return enableTls(delegate.createSocket(s, host, port, autoClose));
    }

    @Override
    public Socket createSocket(String host, int port) throws IOException {
        return enableTls(delegate.createSocket(host, port));
    }

    @Override
    public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException {
        return enableTls(delegate.createSocket(host, port, localHost, localPort));
    }

    @Override
    public Socket createSocket(InetAddress host, int port) throws IOException {
        return enableTls(delegate.createSocket(host, port));
    }

    @Override
    public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
        return enableTls(delegate.createSocket(address, port, localAddress, localPort));
    }
}
