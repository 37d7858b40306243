/*
 * Sends GET and POST requests with URL-encoded parameters and returns the "data" object of a JSON
 * reply as a string, or null on failure. Both entry points build a connection through
 * prepareConnection, which sets timeouts and headers for locale, timezone and date, plus app
 * version headers once setContext has stored a Context. executeRequest reads the body only for
 * status 200, unzipping gzip replies, then extracts "data". The callers catch and log exceptions,
 * so a null result covers both errors and non-200 codes.
 */
package com.minovex.abtest.util;

import android.content.Context;
import android.os.Build;

import com.minovex.abtest.https.HttpsFixUtil;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.zip.GZIPInputStream;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpUtil {
    public static final int REQUEST_READ_TIMEOUT = 30 * 1000;
    public static final int REQUEST_CONNECT_TIMEOUT = 10 * 1000;
    public static final String ENCODE_CHARSET_NAME = "UTF-8";
    /**
     * Shared by all requests; while it is null, the User-Agent and version headers are left out.
     */
    private static Context context;

    public static String doGet(String url, Map<String, String> params) {
        String result = null;
        HttpURLConnection conn = null;
        try {
            url = new StringBuilder(url).append("/params?").append(encodingRequestParams(params, ENCODE_CHARSET_NAME)).toString();
            conn = prepareConnection(url, "GET");
            result = executeRequest(conn);
            AbTestLog.log("result:" + result);
        } catch (Exception e) {
            e.printStackTrace();
            AbTestLog.log("request fail:" + e.getMessage());
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
        return result;
    }

    public static String doPost(String url, Map<String, String> params) {
        String result = null;
        HttpURLConnection conn = null;
        try {
            conn = prepareConnection(url, "POST");
            // Must be set before getOutputStream is called, or the stream cannot be opened for
            // writing.
            conn.setDoOutput(true);
            OutputStream out = null;
            try {
                out = conn.getOutputStream();
                String body = encodingRequestParams(params, ENCODE_CHARSET_NAME);
                byte[] data = body.getBytes();
                out.write(data);
            } finally {
                IOUtil.close(out);
            }
            // The body is already written and closed, so asking for the response code here
            // completes the exchange.
            result = executeRequest(conn);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
        return result;
    }

    /**
     * Joins entries as key=value pairs separated by "&". Only values are encoded, so {q="a b"}
     * gives "q=a+b". Pair order follows the map's iteration order, and a null or empty map gives
     * "".
     */
    public static String encodingRequestParams(Map<String, String> params, String charsetName) throws Exception {
        StringBuilder sb = new StringBuilder();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                sb.append(entry.getKey());
                sb.append("=");
                sb.append(URLEncoder.encode(entry.getValue(), charsetName));
                sb.append("&");
            }
            if (sb.length() > 0) {
                // Drops the trailing "&" left by the loop.
                sb.deleteCharAt(sb.length() - 1);
            }
        }
        return sb.toString();
    }

    public static String executeRequest(HttpURLConnection conn) throws Exception {
        String result = null;
        int responseCode = conn.getResponseCode();
        AbTestLog.log("请求返回码：" + responseCode);
        // Any other status code leaves result null without reading the body.
        if (responseCode == HttpURLConnection.HTTP_OK) {
            InputStream inputStream = conn.getInputStream();
            result = readInputStream(conn, inputStream);
            try {
                // If the body is not JSON or lacks a "data" object, the JSONException is swallowed
                // and the raw body is returned instead.
                JSONObject resp = new JSONObject(result);
                result = resp.getJSONObject("data").toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    public static HttpURLConnection prepareConnection(String url, String method) throws Exception {
        HttpsFixUtil.fixHttps();
        URL urlObj = new URL(url);
        HttpURLConnection conn = (HttpURLConnection) urlObj.openConnection();
        conn.setConnectTimeout(REQUEST_CONNECT_TIMEOUT);
        conn.setReadTimeout(REQUEST_READ_TIMEOUT);
        conn.setRequestMethod(method);
        conn.setRequestProperty("Accept-Encoding", "gzip");
        conn.setRequestProperty("platform", "android");
        // These values are read fresh on each request, so changes to the default locale or
        // timezone apply to the next call.
        conn.setRequestProperty("country", Locale.getDefault().getCountry());
        conn.setRequestProperty("language", Locale.getDefault().getLanguage());
        conn.setRequestProperty("timezone", TimeZone.getDefault().getID());
        // Gives eight digits (year, month, day) in the device's local timezone; Locale.US keeps
        // the digits ASCII whatever the default locale is.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd", Locale.US);
        Date curDate = new Date(System.currentTimeMillis());
        String date = sdf.format(curDate);
        conn.setRequestProperty("today", date);

        if (context != null) {
            String version = AbTestUtil.getVersionName(context);
            String userAgent = "Android/" + Build.VERSION.SDK_INT + " kjv.bible.kingjamesbible/" + version;
            conn.setRequestProperty("User-Agent", userAgent);
            conn.setRequestProperty("app", "kjv.bible.kingjamesbible");
            conn.setRequestProperty("version", version);
            conn.setRequestProperty("versionNum", String.valueOf(AbTestUtil.getVersionCode(context)));
        }
        AbTestLog.log("request url:" + conn.getURL().toString());
        return conn;
    }

    private static String readInputStream(HttpURLConnection connection, InputStream inputStream)
            throws Exception {
        String cookie = connection.getHeaderField("set-cookie");
        if (cookie != null) {
            cookie.trim();
            cookie.length();
        }
        // prepareConnection asks for gzip, but the stream is wrapped only when the server reports
        // that it used gzip.
        if ("gzip".equals(connection.getContentEncoding())) {
            inputStream = new GZIPInputStream(inputStream);
        }
        return IOUtil.inputStream2String(inputStream, ENCODE_CHARSET_NAME);
    }

    /**
     * The field is static, so the last Context passed in applies to every later request from any
     * thread.
     */
    public static void setContext(Context context) {
        HttpUtil.context = context;
    }

}
