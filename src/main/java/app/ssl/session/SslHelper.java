/*
 * Holds a process-wide concurrent map named sessionCache and a singleton hostname verifier.
 */
package app.ssl.session;

import java.util.concurrent.ConcurrentHashMap;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

public final class SslHelper {

    public static final ConcurrentHashMap sessionCache = new ConcurrentHashMap<>();

    public static final class DefaultHostnameVerifier implements HostnameVerifier {

        public static final DefaultHostnameVerifier INSTANCE = new DefaultHostnameVerifier();

        @Override
        public boolean verify(String s, SSLSession sslSession) {
            return HttpsURLConnection.getDefaultHostnameVerifier().verify(s, sslSession);
        }
    }


}
