package app.core.network;

/**
 * The server setting: the base URL is the system property "kjv.api.baseUrl", by default the
 * stand-in server (stubs/standin/server) on this machine.
 */
public class ApiConfig {

    public static final String BASE_URL_PROPERTY = "kjv.api.baseUrl";

    public static final String DEFAULT_BASE_URL = "http://127.0.0.1:8787/";

    public static String baseUrl() {
        return System.getProperty(BASE_URL_PROPERTY, DEFAULT_BASE_URL);
    }
}
