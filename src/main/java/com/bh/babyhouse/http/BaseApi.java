package com.bh.babyhouse.http;

import com.bh.babyhouse.BuildConfig;

/**
 * Builds full addresses on the API host. The host is the system property "api.host" when set
 * (for example "127.0.0.1:8080"), otherwise BuildConfig.API_HOST; a host without a scheme gets
 * "http://".
 */
public class BaseApi {

    private static String getHost() {
        String host = System.getProperty("api.host", BuildConfig.API_HOST);
        if (!host.startsWith("http://") && !host.startsWith("https://")) {
            host = "http://" + host;
        }
        if (host.endsWith("/")) {
            host = host.substring(0, host.length() - 1);
        }
        return host;
    }

    /**
     * "/apiv1/Login/login" gives "http://host/apiv1/Login/login"; a full address is kept.
     */
    public static String getApiUrl(String path) {
        if (path.startsWith("http://") || path.startsWith("https://")) {
            return path;
        }
        return getHost() + (path.startsWith("/") ? path : "/" + path);
    }

    /**
     * A stored image path such as "uploads/a.jpg" or "/uploads/a.jpg" gives
     * "http://host/uploads/a.jpg"; a full address is kept, and an empty path stays empty.
     */
    public static String getImageService(String path) {
        if (path == null || path.length() == 0) {
            return "";
        }
        return getApiUrl(path);
    }
}
