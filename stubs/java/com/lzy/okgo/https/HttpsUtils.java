// Stands in for OkGo 3.0.4 (com.lzy.net:okgo, not served by the registry), over okhttp 3.
package com.lzy.okgo.https;

import java.io.IOException;
import java.io.InputStream;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateFactory;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class HttpsUtils {
    public static class SSLParams {
        public SSLSocketFactory sSLSocketFactory;
        public X509TrustManager trustManager;
    }

    // Client key from the BKS key store (if given); trust in the given certificates, or the system's when none.
    // A key store type this runtime lacks (BKS on a desktop JVM) or a bad store comes out as an IOException.
    public static SSLParams getSslSocketFactory(InputStream bksFile, String password, InputStream... certificates) throws IOException {
        try {
            KeyManagerFactory kmf = null;
            if (bksFile != null) {
                KeyStore clientStore = KeyStore.getInstance("BKS");
                clientStore.load(bksFile, password.toCharArray());
                bksFile.close();
                kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
                kmf.init(clientStore, password.toCharArray());
            }
            KeyStore trustStore = null;
            if (certificates.length > 0) {
                trustStore = KeyStore.getInstance(KeyStore.getDefaultType());
                trustStore.load(null);
                CertificateFactory cf = CertificateFactory.getInstance("X.509");
                for (int i = 0; i < certificates.length; i++) {
                    trustStore.setCertificateEntry("cert" + i, cf.generateCertificate(certificates[i]));
                    certificates[i].close();
                }
            }
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            tmf.init(trustStore);
            SSLParams params = new SSLParams();
            params.trustManager = (X509TrustManager) tmf.getTrustManagers()[0];
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(kmf == null ? null : kmf.getKeyManagers(), tmf.getTrustManagers(), null);
            params.sSLSocketFactory = context.getSocketFactory();
            return params;
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
    }
}
