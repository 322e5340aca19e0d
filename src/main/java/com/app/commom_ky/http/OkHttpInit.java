/*
 * Sets up the shared OkGo HTTP client once, given the Application. A debug preference picks
 * whether the logging interceptor prints bodies or nothing. Connect, read and write timeouts are
 * 30 seconds each. TLS uses a socket factory paired with a trust manager that checks the leaf
 * certificate's dates and then hands chain checking to the platform's default trust manager. Cache
 * and retry settings come from RequestConfig. Any exception during setup is printed and swallowed,
 * which leaves OkGo without this configuration.
 */
package com.app.commom_ky.http;

import android.app.Application;

import com.app.commom_ky.http.util.RequestConfig;
import com.app.commom_ky.http.util.SSLSocketFactoryCompat;
import com.app.commom_ky.shared.AppSharedPreferences;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.interceptor.HttpLoggingInterceptor;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;

public class OkHttpInit {


    /**
     * One static instance is shared by the socket factory and the builder.
     */
    private static X509TrustManager trustManager = new X509TrustManager() {
        @Override
        public void checkServerTrusted(java.security.cert.X509Certificate[] chain, String authType)
                throws java.security.cert.CertificateException {
            try {
                // Only chain[0], the server's own certificate, is checked for expiry or
                // not-yet-valid dates here; that failure is rethrown as a CertificateException.
                chain[0].checkValidity();
            } catch (Exception e) {
                throw new CertificateException("Certificate not valid or trusted.");
            }
            // 交由系统默认的信任管理器校验证书链
            systemTrustManager().checkServerTrusted(chain, authType);
        }

        @Override
        public void checkClientTrusted(
                X509Certificate[] chain,
                String authType) throws CertificateException {
        }
        @Override
        public X509Certificate[] getAcceptedIssuers() {
            return new X509Certificate[0];
        }
    };

    /**
     * Builds a fresh default TrustManagerFactory on each call. init with a null KeyStore selects
     * the platform's installed roots. Returns the first X509TrustManager found; when there is
     * none, or setup fails, it throws CertificateException, so the handshake fails.
     */
    private static X509TrustManager systemTrustManager() throws CertificateException {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            factory.init((KeyStore) null);
            for (TrustManager manager : factory.getTrustManagers()) {
                if (manager instanceof X509TrustManager) {
                    return (X509TrustManager) manager;
                }
            }
        } catch (GeneralSecurityException e) {
            throw new CertificateException(e);
        }
        throw new CertificateException("No system X509TrustManager available.");
    }

    public static void init(Application application) {
        try {
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            //log信息拦截器
            HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor("==================");
            // Reads the "ky_sdk_debug" flag, false by default, so logging stays at NONE unless the
            // flag is set.
            if (AppSharedPreferences.getBoolean(application, "ky_sdk_debug", false)){
                loggingInterceptor.setPrintLevel(HttpLoggingInterceptor.Level.BODY); //log打印级别
            }else {
                loggingInterceptor.setPrintLevel(HttpLoggingInterceptor.Level.NONE);
            }
            loggingInterceptor.setColorLevel(Level.INFO);        //log颜色级别
            builder.addInterceptor(loggingInterceptor);
            //全局的读取超时时间
            builder.readTimeout(30 * 1000, TimeUnit.MILLISECONDS);
            //全局的写入超时时间
            builder.writeTimeout(30 * 1000, TimeUnit.MILLISECONDS);
            //全局的连接超时时间
            builder.connectTimeout(30 * 1000, TimeUnit.MILLISECONDS);

            // OkHttp takes the trust manager next to the factory; passing the same instance keeps
            // certificate handling consistent between them.
            builder.sslSocketFactory(new SSLSocketFactoryCompat(trustManager) , trustManager);

            RequestConfig requestConfig = new RequestConfig();
            // init(application) has to come first in the chain; the setters after it apply to that
            // initialised instance.
            OkGo.getInstance().init(application)                           //必须调用初始化
                    .setOkHttpClient(builder.build())               //设置OkHttpClient
                    .setCacheTime(requestConfig.getCacheTime())     //全局统一缓存时间
                    .setRetryCount(requestConfig.getRetryCount())   //全局统一超时重连次数
                    .setCacheMode(requestConfig.getCacheMode());    //全局统一缓存模式
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
