/*
 * Configures an OkHttp builder. Every build gets SSL redirects and the given cache. Builds below
 * Android 5.1 also get a socket factory and connection specs that put TLS 1.2 first.
 * Tls12SocketFactory wraps another factory and passes every socket it creates through enableTls12.
 */
package com.mitalin.core.app.country;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.Cache;
import okhttp3.ConnectionSpec;
import okhttp3.OkHttpClient;
import okhttp3.TlsVersion;

public class TlsConfigurer {


  // Forces TLS 1.2 on created sockets; used on devices below Android 5.1
  public static class Tls12SocketFactory extends SSLSocketFactory {
    /**
     * Enabled protocols are replaced rather than extended, so sockets from this factory offer TLS
     * 1.2 alone.
     */
    private static final String[] TLS_PROTOCOLS = {"TLSv1.2"};

    final SSLSocketFactory delegate;

    public Tls12SocketFactory(SSLSocketFactory base) {
      this.delegate = base;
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
      return enableTls12(delegate.createSocket(s, host, port, autoClose));
    }

    @Override
    public Socket createSocket(String host, int port) throws IOException, UnknownHostException {
      return enableTls12(delegate.createSocket(host, port));
    }

    @Override
    public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException, UnknownHostException {
      return enableTls12(delegate.createSocket(host, port, localHost, localPort));
    }

    @Override
    public Socket createSocket(InetAddress host, int port) throws IOException {
      return enableTls12(delegate.createSocket(host, port));
    }

    @Override
    public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
      return enableTls12(delegate.createSocket(address, port, localAddress, localPort));
    }

    private Socket enableTls12(Socket socket) {
      // Plain non-SSL sockets from the delegate are returned unchanged.
      if (socket instanceof SSLSocket) {
        ((SSLSocket) socket).setEnabledProtocols(TLS_PROTOCOLS);
      }
      return socket;
    }
  }

  public static OkHttpClient.Builder applyTls12(OkHttpClient.Builder okHttpClientBuilder, X509TrustManager trustManager, Cache cache) {

    okHttpClientBuilder.followSslRedirects(true);
    okHttpClientBuilder.cache(cache);
    if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.LOLLIPOP_MR1) {
      // Any exception in this block is swallowed, which leaves the builder with only the redirect
      // and cache settings.
      try {
        SSLContext sc = SSLContext.getInstance("TLSv1.2");
        // Null arguments select the platform default key managers, trust managers and random
        // source; the trustManager parameter goes only to OkHttp.
        sc.init(null, null, null);
        okHttpClientBuilder.sslSocketFactory(new Tls12SocketFactory(sc.getSocketFactory()), trustManager);

        // OkHttp tries these specs in list order: modern cipher suites limited to TLS 1.2, then
        // the compatible spec, then cleartext so plain http URLs still work.
        ConnectionSpec cs = new ConnectionSpec.Builder(ConnectionSpec.MODERN_TLS)
          .tlsVersions(TlsVersion.TLS_1_2)
          .build();

        List<ConnectionSpec> specs = new ArrayList<>();
        specs.add(cs);
        specs.add(ConnectionSpec.COMPATIBLE_TLS);
        specs.add(ConnectionSpec.CLEARTEXT);

        okHttpClientBuilder.connectionSpecs(specs);
      } catch (Exception e) {}
    }

    return okHttpClientBuilder;
  }
}
