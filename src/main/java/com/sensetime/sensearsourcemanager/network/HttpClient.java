/*
 * Provides static HTTP helpers: post sends a UTF-8 body to a URL and returns the response text,
 * and downloadFile streams a GET response into a file. post opens its connection through
 * createConnection, adds the session token and any cookies held for the URL, reports the status
 * code to the caller's callback, and on success folds an authorization response header into the
 * returned JSON. downloadFile opens its own connection with a much longer read timeout and reports
 * each chunk to a progress listener. Both wrap connections in the instrumentation layer before
 * use.
 */
package com.sensetime.sensearsourcemanager.network;

import android.text.TextUtils;
import android.util.Log;

import com.networkbench.agent.impl.instrumentation.NBSInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.sensetime.sensearsourcemanager.SenseArMaterial;
import com.sensetime.sensearsourcemanager.constants.Keys;
import com.sensetime.sensearsourcemanager.download.listener.ProgressListener;
import com.sensetime.sensearsourcemanager.util.Logger;
import com.sensetime.sensearsourcemanager.util.ResponseCallback;
import com.sensetime.sensearsourcemanager.util.SessionManager;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.CookieManager;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONException;
import org.json.JSONObject;

@NBSInstrumented
public class HttpClient {

    /**
     * Timeouts are in milliseconds; this 5-second connect timeout is applied only by post.
     */
    private static int            CONNECT_TIMEOUT    = 5000;
    /**
     * Read timeout for post; downloadFile reuses it as its connect timeout.
     */
    private static int            READ_TIMEOUT       = 10000;
    /**
     * 5 * 60 * 1000 = 300000 ms, so a download read may block for up to five minutes.
     */
    private static int            DOWNLOAD_TIMEOUT   = 5 * 60 * 1000;
    private static final String   TAG                = "ApiHttpUrlConnection";

    /**
     * Returns the response text for any status, or null when any exception occurs or the
     * connection cannot be created. On an exception the callback receives -302 in place of a real
     * status, but when createConnection returns null the callback is not called at all.
     */
    public static String post(String url, String postBody, CookieManager cookieManager,
                              ResponseCallback responseCallback) {

        // Each line read is appended after a leading newline, so a non-empty result starts with
        // "\n" and a body with no lines leaves it empty.
        String ret = "";

        try {
            HttpURLConnection conn = createConnection(url);

            if (conn == null) {
                Logger.error(TAG, "create http failed");
                return null;
            }

            conn.setRequestMethod("POST");
            conn.setConnectTimeout(CONNECT_TIMEOUT);
            conn.setReadTimeout(READ_TIMEOUT);

            //Set to POST
            conn.setDoOutput(true);
            // only needed if receiving data
            conn.setDoInput(true);


            String token = SessionManager.getInstance().getToken();
            // The token is sent on every request except those whose URL contains sdk/authorize.
            if (token != null && !url.contains("sdk/authorize")) {
                conn.setRequestProperty(Keys.AUTHORIZATION, token);
            }
            conn.setUseCaches(false);
            // Cookies stored for this URL are copied as request headers, each header's values
            // joined with "; ", so values a=1 and b=2 become "a=1; b=2".
            if (cookieManager != null) {
                Map<String, ?> cookies = cookieManager.get(new URI(url),
                        new HashMap<String, List<String>>());
                if (cookies != null && cookies.size() > 0) {
                    Iterator it = cookies.keySet().iterator();
                    while (it.hasNext()) {
                        String key = (String) it.next();
                        List<?> values = (List<?>) cookies.get(key);
                        if (values != null && !values.isEmpty()) {
                            conn.setRequestProperty(key, TextUtils.join("; ", values));
                        }
                    }
                }
            }

            // All request properties must be set before connect; the body is written afterwards
            // through the output stream.
            conn.connect();
            //Send request
            final OutputStream outputStream = conn.getOutputStream();
            DataOutputStream wr = new DataOutputStream(outputStream);
            // Encoded as UTF-8 regardless of the platform default; a null postBody throws here and
            // is handled by the catch, returning null.
            wr.write(postBody.getBytes("UTF-8"));
            wr.flush();
            wr.close();

            //Get Response
            int responseCode = conn.getResponseCode();

            if (responseCallback != null) {
                // Reported before the body is read, so the callback sees the status even if
                // reading the body later fails.
                responseCallback.onResponseCode(responseCode);
            }
            // Only 200 counts as success; any other code, including other 2xx codes, takes the
            // error-stream branch.
            if (responseCode == 200) {
                // A returned authorization header is added to the body JSON under the same key, so
                // callers find it in the parsed result. If the body is not a JSON object the
                // exception is logged and the raw text is returned unchanged.
                String headerField = conn.getHeaderField(Keys.AUTHORIZATION);
                final InputStream inputStream = conn.getInputStream();
                InputStreamReader isr = new InputStreamReader(inputStream);
                BufferedReader rd = new BufferedReader(isr);

                String line = "";
                while ((line = rd.readLine()) != null) {
                    ret += "\n" + line;
                }
                if (headerField != null) {
                    try {
                        JSONObject jsonObject = NBSJSONObjectInstrumentation.init(ret);
                        jsonObject.put(Keys.AUTHORIZATION, headerField);
                        if(jsonObject instanceof JSONObject){
                            ret = NBSJSONObjectInstrumentation.toString(jsonObject);
                        }else{
                            ret = jsonObject.toString();
                        }
                    } catch (JSONException e) {
                        Logger.error(TAG, "Fatal json exception: " + e.toString());
                    }
                }
                rd.close();
            } else {
                // Non-200 bodies are still collected into the returned string and logged, so
                // callers must use the callback's code to tell an error body from a success.
                final InputStream errorStream = conn.getErrorStream();
                if (errorStream != null) {
                    InputStreamReader isr = new InputStreamReader(errorStream);
                    BufferedReader rd = new BufferedReader(isr);
                    String line = "";
                    while ((line = rd.readLine()) != null) {
                        ret += "\n" + line;
                    }
                    Log.e(TAG, url + " return error code " + responseCode
                            + " with result " + ret);
                }
            }
            conn.disconnect();

        } catch (Exception e) {
            if (responseCallback != null) {
                // -302 is the value passed to the callback for any exception, whether from
                // connecting, writing or reading.
                responseCallback.onResponseCode(-302);
            }
            e.printStackTrace();
            return null;
        }
        return ret;
    }

    /**
     * Only configures a connection and does no network traffic; returns null for a null URL or
     * when opening fails, and a malformed URL is an IOException subclass so it lands in the catch.
     */
    private static HttpURLConnection createConnection(String urlStr) {
        if (urlStr == null) {
            return null;
        }
        try {
            // HTTPS URLs are cast to HttpsURLConnection, but callers receive both kinds as
            // HttpURLConnection.
            if (urlStr.startsWith("https")) {
                HttpsURLConnection conn =
                        (HttpsURLConnection) NBSInstrumentation.openConnection(new URL(urlStr).openConnection());
                return conn;
            } else {
                HttpURLConnection conn = (HttpURLConnection) NBSInstrumentation.openConnection(new URL(urlStr).openConnection());
                return conn;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns true only when the server answers 200 and the whole body is copied without an
     * exception; every failure yields false and nothing is thrown to the caller.
     */
    public static boolean downloadFile(URL url, SenseArMaterial m, File zipFile, ProgressListener pl) {
        HttpURLConnection conn = null;
        FileOutputStream fos = null;
        InputStream is = null;
        boolean success = false;
        long startDownload = System.currentTimeMillis();
        try {
            conn = (HttpURLConnection) NBSInstrumentation.openConnection(url.openConnection());
            // Connect waits use READ_TIMEOUT (10 s), while each read may block up to
            // DOWNLOAD_TIMEOUT.
            conn.setConnectTimeout(READ_TIMEOUT);
            conn.setReadTimeout(DOWNLOAD_TIMEOUT);
            conn.setRequestMethod("GET");
            conn.connect();

            int response = conn.getResponseCode();
            if (response == 200) {
                // This is -1 when the server sends no length, and it is passed to the listener as
                // is.
                int total = conn.getContentLength();
                fos = new FileOutputStream(zipFile);
                is = conn.getInputStream();
                byte[] buffer = new byte[4096];
                int bytesRead = 0;
                // Copies in chunks of at most 4096 bytes and stops when read returns 0 or -1.
                while ((bytesRead = is.read(buffer)) > 0) {
                    fos.write(buffer, 0, bytesRead);
                    if (pl != null) {
                        // The listener gets the total and this chunk's size, not a running sum; a
                        // 10000-byte file read in full chunks gives calls with 4096, 4096 and
                        // 1808.
                        pl.onProgress(total, bytesRead);
                    }
                }
                is.close();
            } else {
                final InputStream errorStream = conn.getErrorStream();
                if (errorStream != null) {
                    BufferedReader br = new BufferedReader(new InputStreamReader(
                            errorStream));
                    String line = new String("");
                    String ret = line;
                    // 读取新数据
                    while ((line = br.readLine()) != null) {
                        ret += "\n" + line;
                    }
                    errorStream.close();
                }
                // No file is opened on this branch, so there is nothing for the finally block to
                // close.
                fos = null;
            }
            conn.disconnect();
            // Set only after the copy loop has finished, so an exception while copying leaves
            // success false.
            if (response == 200) {
                success = true;
            }
        } catch (Exception e) {
            // failure is reported through the return value
        } finally {
            // Runs on every path, releasing the connection and closing any open streams even when
            // copying threw.
            if (conn != null) {
                conn.disconnect();
            }
            try {
                if (is != null) {
                    is.close();
                }
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return success;
    }
}
